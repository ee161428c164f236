package com.jg36.avoidthem.managers;

import android.util.Log;

import com.jg36.avoidthem.MyAlertDialog;
import com.jg36.avoidthem.MyPaintsHelper;
import com.jg36.avoidthem.Utils;

/**
 * Holds at most one dialog at a time in static state. itsADialog gates drawing and input; the
 * dialog object stays after it is hidden.
 */
public class DialogManager {

	private static final String TAG = "DialogManager";

	private static boolean itsADialog;

	private static MyAlertDialog genericAlertDialog;


	//Objects handling methods.

	public static void initializeValues() {
		
		itsADialog = false;
	}

	public static void createANewDialog(byte dialogType) {

		// Replaces any previous dialog outright, so a dialog opened from inside a handler becomes
		// the visible one.
		genericAlertDialog = new MyAlertDialog(dialogType);

		itsADialog = true;
	}

	public static void draw() {

		if(itsADialog) {

			genericAlertDialog.draw();
		}
	}

	public static void thereIsADialog() {

		itsADialog = true;
	}

	/**
	 * Requires a dialog to exist already. The amount shown is capped at the current absolute
	 * seconds: with 12 seconds and 21 earned, 12 is shown.
	 */
	public static void secondsEarnedFromRewardedAd(byte secondsEarned) {

		if((GameManager.getAbsoluteSeconds() - secondsEarned) >= 0) {

			genericAlertDialog.setSecondsEarned(secondsEarned);

		} else {

			genericAlertDialog.setSecondsEarned((byte) GameManager.getAbsoluteSeconds());
		}
	}

	public static void setSubtitle(String subtitle) {

		genericAlertDialog.setSubtitle(subtitle);
	}

	public static void thereAreNoDialogs() {

		itsADialog = false;
	}

	//End of Objects handling methods.


	//Objects state methods.

	public static boolean isThereADialog() {

		return itsADialog;
	}

	public static boolean isThereARewardedInfoDialog() {

		// itsADialog is checked first, so these queries never touch genericAlertDialog while no
		// dialog is shown.
		return (itsADialog && (genericAlertDialog.getType() == MyAlertDialog.REWARD_INFO_TYPE));
	}

	public static boolean isThereAFoundTrapDialog() {

		return (itsADialog && (genericAlertDialog.getType() == MyAlertDialog.TRAP_FOUND_TYPE));
	}

	public static boolean isThereATimeIsUpDialog() {

		return (itsADialog && (genericAlertDialog.getType() == MyAlertDialog.TIME_IS_UP_TYPE));
	}

	public static boolean isThereAnEnemyCollisionDialog() {

		return (itsADialog && (genericAlertDialog.getType() == MyAlertDialog.ENEMY_COLLISION_TYPE));
	}
	//End of Objects state methods.


	//Inputs handling methods.

	public static void upButtonPressed() {

		if(itsADialog) {

			genericAlertDialog.upPressed();
		}
	}

	public static void downButtonPressed() {

		if(itsADialog) {

			genericAlertDialog.downPressed();
		}
	}

	public static void rightButtonPressed() {

		if(itsADialog) {

			genericAlertDialog.rightPressed();
		}
	}

	public static void leftButtonPressed() {

		if(itsADialog) {

			genericAlertDialog.leftPressed();
		}
	}

	public static void oButtonPressed() {

		// Cleared before dispatching, so handlers that call createANewDialog or thereIsADialog
		// leave a dialog visible. Moving this after the dispatch would close them.
		itsADialog = false;

		// Selected option: 1 = right, -1 = top, 0 = left.
		if(genericAlertDialog.getSelectedOption() == 1) {

			rightOptionSelected();

		} else if(genericAlertDialog.getSelectedOption() == -1) {

			upOptionSelected();

		} else if(genericAlertDialog.getSelectedOption() == 0) {

			leftOptionSelected();
		}
	}

	public static void xButtonPressed() {

		itsADialog = false;

		// Closing a server error dialog reopens the reward dialog that led to it. Closing a reward
		// info dialog acts like picking its left option.
		if(genericAlertDialog.getType() == MyAlertDialog.SERVER_ERROR_TYPE) {

			reopenTheRewardDialog();

		} else if(genericAlertDialog.getType() == MyAlertDialog.REWARD_INFO_TYPE) {

			leftOptionSelected();
		}
	}

	private static void rightOptionSelected() {

		if(LevelManager.isLevel(LevelManager.DIFFICULTY_SELECTION_LEVEL)) {

			GameStatusManager.setAGameCanContinue(false);

			GameManager.resetTimer();

			// Cleared before switching to IN_GAME_LEVEL so no dialog carries over into the new game.
			thereAreNoDialogs();

			LevelManager.setLevel(LevelManager.IN_GAME_LEVEL);

			GameManager.resettingOnFirstRevealAlreadyOccurred();

			GameStatusManager.setDifficulty(LevelManager.getMenuSelectorIndex());

			GameStatusManager.setDifficultyMode(LevelManager.getDifficultyMode());

			LevelManager.goToTheGame(true);

		} else if(LevelManager.isLevel(LevelManager.PAUSE_LEVEL)) {

			GameStatusManager.setAGameCanContinue(false);

			GameManager.resetGame();

			thereAreNoDialogs();

			LevelManager.setLevel(LevelManager.IN_GAME_LEVEL);

			GameManager.resettingOnFirstRevealAlreadyOccurred();

			LevelManager.goToTheGame(true);

		} else if(LevelManager.isLevel(LevelManager.IN_GAME_LEVEL)) {

			// In game, a game already won or lost goes to the game-over menu. Otherwise this
			// choice loses the running game.
			if(GameStatusManager.isGameStatus(GameStatusManager.WIN_GAME_STATUS) || GameStatusManager.isGameStatus(GameStatusManager.LOSE_GAME_STATUS)) {

				LevelManager.goToGameOverMenu();

			} else {

				GameManager.loseTheGame();
			}

		} else if(LevelManager.isLevel(LevelManager.OPTIONS_LEVEL) || LevelManager.isLevel(LevelManager.OPTIONS_IN_GAME_LEVEL)) {

			// From either options screen, both option stores are reset together.
			Utils.resetOptionValues();

			MyPaintsHelper.resetOptionValues();
		}
	}

	private static final byte SECONDS_TO_CONTINUE = 21;

	private static void upOptionSelected() {

		// With attempts left, continuing from time-up or a collision spends one attempt. The trap
		// case only clears mistakes.
		if(AttemptsManager.getAttemptsRemaining() > 0) {

			if(GameStatusManager.isGameStatus(GameStatusManager.FOUND_A_TRAP_GAME_STATUS)) {

				GameManager.clearMistakes(false);

				if(!GameStatusManager.isGameStatus(GameStatusManager.WIN_GAME_STATUS)) {

					GameStatusManager.setGameStatus(GameStatusManager.IN_GAME_STATUS);
				}

			} else if(GameStatusManager.isGameStatus(GameStatusManager.TIME_IS_UP_STATUS)) {

				// Continuing after time is up costs SECONDS_TO_CONTINUE (21) seconds.
				GameManager.discountSeconds(SECONDS_TO_CONTINUE);

				GameStatusManager.setGameStatus(GameStatusManager.IN_GAME_STATUS);

				AttemptsManager.usingOneAttempt();

			} else if(GameStatusManager.isGameStatus(GameStatusManager.ENEMY_COLLISION_STATUS)) {

				GameManager.setPlayerImmunity();

				GameStatusManager.setGameStatus(GameStatusManager.IN_GAME_STATUS);

				AttemptsManager.usingOneAttempt();
			}

		} else {

			if(!AdsManager.isRewardedAdNull()) {

				if(AdsManager.canShowARewardedAd()) {

					AdsManager.checkForRewardedAd();

				} else {

					Log.d(TAG, "Needs more time to show a Rewarded Ad");

					// The dialog was hidden on press, so it is shown again when the ad cannot play
					// yet.
					thereIsADialog();
				}

			} else {

				// With no rewarded ad loaded, a server error dialog is shown instead.
				DialogManager.createANewDialog(MyAlertDialog.SERVER_ERROR_TYPE);
			}
		}
	}

	private static void leftOptionSelected() {

		// Only reward info and server error dialogs act on the left option; any other type does
		// nothing.
		if(genericAlertDialog.getType() == MyAlertDialog.REWARD_INFO_TYPE) {

			if(GameStatusManager.isGameStatus(GameStatusManager.FOUND_A_TRAP_GAME_STATUS)) {

				GameManager.clearMistakes(true);

			} else if(GameStatusManager.isGameStatus(GameStatusManager.TIME_IS_UP_STATUS)) {

				GameStatusManager.setGameStatus(GameStatusManager.IN_GAME_STATUS);

			} else if(GameStatusManager.isGameStatus(GameStatusManager.ENEMY_COLLISION_STATUS)) {

				GameManager.setPlayerImmunity();

				GameStatusManager.setGameStatus(GameStatusManager.IN_GAME_STATUS);

			} else if(!GameStatusManager.isGameStatus(GameStatusManager.WIN_GAME_STATUS)) {

				GameStatusManager.setGameStatus(GameStatusManager.IN_GAME_STATUS);

			} else {

				// A win during a reward info dialog opens a winner dialog instead of resuming play.
				createANewDialog(MyAlertDialog.WINNER_TYPE);
			}
			
		} else if(genericAlertDialog.getType() == MyAlertDialog.SERVER_ERROR_TYPE) {

			reopenTheRewardDialog();
		}
	}

	// The game's status tells which dialog offered the reward row: time is up, enemy collision,
	// or trap found otherwise.
	private static void reopenTheRewardDialog() {

		if(GameStatusManager.isGameStatus(GameStatusManager.TIME_IS_UP_STATUS)) {

			createANewDialog(MyAlertDialog.TIME_IS_UP_TYPE);

		} else if(GameStatusManager.isGameStatus(GameStatusManager.ENEMY_COLLISION_STATUS)) {

			createANewDialog(MyAlertDialog.ENEMY_COLLISION_TYPE);

		} else {

			createANewDialog(MyAlertDialog.TRAP_FOUND_TYPE);
		}
	}
}
