/*
 * Keeps the current screen as a static byte code and one shared MyMenu, and sends button presses
 * to the action for that screen. Each goTo method calls setLevel first, which saves the old code
 * into previousLevel and records whether a menu is showing, then replaces genericMenu with a new
 * MyMenu of the matching type. The saved previous code is read later to preselect the entry the
 * user came from, or to go back to it. The scores table screen handles the four arrow buttons
 * itself, cycling mode and level index across unlocked entries and rebuilding the menu on every
 * press. initializeValues must run before draw or any button handler, because genericMenu starts
 * out null.
 */
package com.jg36.avoidthem.managers;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.jg36.avoidthem.MyAlertDialog;
import com.jg36.avoidthem.MyMenu;
import com.jg36.avoidthem.MyPaintsHelper;
import com.jg36.avoidthem.ParticleSystem;
import com.jg36.avoidthem.R;
import com.jg36.avoidthem.Utils;

public class LevelManager {
	/**
	 * Code of the screen being shown, one of the level constants below; it starts at
	 * MAIN_MENU_LEVEL.
	 */
	private static byte level = 0;
	/**
	 * Code of the screen shown before the last setLevel call; goToMainMenu, goToPauseMenu and
	 * goToPreviousLevel read it to choose a selection or a destination.
	 */
	private static byte previousLevel = 0;
	/**
	 * The only code that setLevel treats as gameplay rather than a menu. The codes are not
	 * consecutive, so they are only ever compared for equality.
	 */
	public static final byte IN_GAME_LEVEL = 36;
	public static final byte MAIN_MENU_LEVEL = 0;
	public static final byte OPTIONS_LEVEL = 1;
	public static final byte DIFFICULTY_SELECTION_LEVEL = 2;
	public static final byte GAME_OVER_LEVEL = 4;
	public static final byte PAUSE_LEVEL = 3;
	public static final byte SCORE_LEVEL = 5;
	public static final byte SCORES_TABLE_LEVEL = 6;
	public static final byte OPTIONS_IN_GAME_LEVEL = 7;
	public static final byte ABOUT_LEVEL = 9;
	/**
	 * True for every level except IN_GAME_LEVEL; only setLevel assigns it.
	 */
	private static boolean itsAMenu;
	/**
	 * Menu for the current screen. It is replaced on every transition, so selection state lasts
	 * only until the next goTo call. It is null until initializeValues runs.
	 */
	private static MyMenu genericMenu;

	/**
	 * Opens the main menu, which also creates the first genericMenu.
	 */
	public static void initializeValues() {
		goToMainMenu();
	}

	public static void draw() {
		genericMenu.draw();
	}

	/**
	 * The order matters: setPreviousLevel must read level before it is overwritten, otherwise
	 * previousLevel would equal the new code. Setting the same level twice leaves previousLevel
	 * equal to that level.
	 */
	public static void setLevel(byte _level) {
		setPreviousLevel();
		LevelManager.level = _level;
		itsAMenu = (_level != IN_GAME_LEVEL);
	}

	private static void setPreviousLevel() {
		LevelManager.previousLevel = LevelManager.level;
	}

	public static boolean isLevel(byte _level) {
		return LevelManager.level == _level;
	}

	public static boolean isThereAMenu() {
		return itsAMenu;
	}

	public static byte getMenuSelectorIndex() {
		return genericMenu.getMenuSelectorIndex();
	}

	public static byte getDifficultyMode() {
		return genericMenu.getDifficultyMode();
	}

	/**
	 * On the scores table, up steps to the previous level index of the same mode and wraps from 0
	 * to the highest unlocked index; with indices 0 to 3 unlocked, 0 becomes 3. On other screens
	 * the menu moves its own selector.
	 */
	public static void upButtonPressed() {
		if (!isLevel(LevelManager.SCORES_TABLE_LEVEL)) genericMenu.upButtonPressed();
		else {
			byte difficultyMode = genericMenu.getDifficultyMode();
			byte difficultyIndex = genericMenu.getMenuSelectorIndex();
			--difficultyIndex;
			if (difficultyIndex < 0) difficultyIndex = GameStatusManager.getIndexOfMaxLevelUnlocked(difficultyMode);
			goToScoresTableMenu(difficultyMode, difficultyIndex);
		}
	}

	/**
	 * Mirror of upButtonPressed: the index goes up by 1 and wraps past the highest unlocked index
	 * back to 0, so 3 becomes 0 when 3 is the maximum.
	 */
	public static void downButtonPressed() {
		if (!isLevel(LevelManager.SCORES_TABLE_LEVEL)) genericMenu.downButtonPressed();
		else {
			byte difficultyMode = genericMenu.getDifficultyMode();
			byte difficultyIndex = genericMenu.getMenuSelectorIndex();
			++difficultyIndex;
			if (difficultyIndex > GameStatusManager.getIndexOfMaxLevelUnlocked(difficultyMode)) difficultyIndex = 0;
			goToScoresTableMenu(difficultyMode, difficultyIndex);
		}
	}

	/**
	 * On the scores table, right moves to the next mode and wraps past the highest unlocked mode
	 * to 0. The level index is kept if that level is unlocked in the new mode; otherwise it is
	 * clamped to that mode's highest unlocked index.
	 */
	public static void rightButtonPressed() {
		if (!isLevel(SCORES_TABLE_LEVEL)) genericMenu.rightButtonPressed();
		else {
			byte difficultyMode = genericMenu.getDifficultyMode();
			byte difficultyIndex = genericMenu.getMenuSelectorIndex();
			++difficultyMode;
			if (difficultyMode > GameStatusManager.getMaxModeUnlocked()) difficultyMode = 0;
			if (!GameStatusManager.isLevelUnlocked(difficultyMode, difficultyIndex)) difficultyIndex = GameStatusManager.getIndexOfMaxLevelUnlocked(difficultyMode);
			goToScoresTableMenu(difficultyMode, difficultyIndex);
		}
	}

	/**
	 * Left moves to the previous mode and wraps from 0 to the highest unlocked mode, with the same
	 * index clamping as rightButtonPressed.
	 */
	public static void leftButtonPressed() {
		if (!isLevel(LevelManager.SCORES_TABLE_LEVEL)) genericMenu.leftButtonPressed();
		else {
			byte difficultyMode = genericMenu.getDifficultyMode();
			byte difficultyIndex = genericMenu.getMenuSelectorIndex();
			--difficultyMode;
			if (difficultyMode < 0) difficultyMode = GameStatusManager.getMaxModeUnlocked();
			if (!GameStatusManager.isLevelUnlocked(difficultyMode, difficultyIndex)) difficultyIndex = GameStatusManager.getIndexOfMaxLevelUnlocked(difficultyMode);
			goToScoresTableMenu(difficultyMode, difficultyIndex);
		}
	}

	/**
	 * Routes the confirm button by screen; IN_GAME_LEVEL and unlisted codes do nothing. On the
	 * scores table, confirm does the same as back: it returns to the scores list.
	 */
	public static void oButtonPressed() {
		if (isLevel(LevelManager.MAIN_MENU_LEVEL)) oButtonOnMainMenu();
		else if (isLevel(LevelManager.OPTIONS_LEVEL) || isLevel(LevelManager.OPTIONS_IN_GAME_LEVEL)) oButtonOnOptionsMenu();
		else if (isLevel(LevelManager.PAUSE_LEVEL)) oButtonOnPauseMenu();
		else if (isLevel(LevelManager.GAME_OVER_LEVEL)) oButtonOnGameOverMenu();
		else if (isLevel(LevelManager.DIFFICULTY_SELECTION_LEVEL)) oButtonOnDifficultySelectionMenu();
		else if (isLevel(LevelManager.SCORE_LEVEL)) oButtonOnScoreMenu();
		else if (isLevel(LevelManager.SCORES_TABLE_LEVEL)) actionButtonOnScoreTableMenu();
		else if (isLevel(LevelManager.ABOUT_LEVEL)) oButtonOnAboutMenu();
	}

	/**
	 * Back button: options, about and the scores list return to the main menu. Pause and game over
	 * resume without restarting, in-game options returns to pause, and difficulty selection
	 * returns to the screen it was opened from. The main menu and in-game levels ignore it.
	 */
	public static void xButtonPressed() {
		if (isLevel(LevelManager.OPTIONS_LEVEL) || isLevel(LevelManager.ABOUT_LEVEL) || isLevel(LevelManager.SCORE_LEVEL)) goToMainMenu();
		else if (isLevel(LevelManager.PAUSE_LEVEL) || isLevel(LevelManager.GAME_OVER_LEVEL)) goToTheGame(false);
		else if (isLevel(LevelManager.OPTIONS_IN_GAME_LEVEL)) goToPauseMenu();
		else if (isLevel(LevelManager.DIFFICULTY_SELECTION_LEVEL)) goToPreviousLevel();
		else if (isLevel(LevelManager.SCORES_TABLE_LEVEL)) actionButtonOnScoreTableMenu();
	}

	/**
	 * On pause and game over this resumes the game. On the about and scores table screens it plays
	 * particles and a sound instead; no other screen reacts.
	 */
	public static void pauseButtonPressed() {
		if (isLevel(LevelManager.PAUSE_LEVEL) || isLevel(LevelManager.GAME_OVER_LEVEL)) goToTheGame(false);
		else if (isLevel(LevelManager.ABOUT_LEVEL)) {
			ParticleSystem.restartParticles(true, true);
			SoundsManager.playASound(SoundsManager.NEW_RECORD_SOUND);
		} else if (isLevel(LevelManager.SCORES_TABLE_LEVEL)) if (genericMenu.getDifficultyMode() != GameStatusManager.SECRET_MODE) if (Math.random() < 0.5) {
			ParticleSystem.restartParticles(false, false);
			SoundsManager.playASound(SoundsManager.WIN_SOUND);
		} else {
			ParticleSystem.restartParticles(true, false);
			SoundsManager.playASound(SoundsManager.NEW_RECORD_SOUND);
		} else {
			ParticleSystem.restartParticles(true, false);
			ParticleSystem.setCanBounce();
			SoundsManager.playASound(SoundsManager.SECRET_MODE_SOUND);
		}
	}

	// *** MENU ACTIONS PRIVATE METHODS ***

	private static void oButtonOnMainMenu() {
		// Selector positions 0 to 4 follow the main menu entries; Continue is ignored when no game
		// can continue.
		switch(genericMenu.getMenuSelectorIndex()) {
		case 0:// *** CONTINUE ***
			if (GameStatusManager.aGameCanContinue()) goToTheGame(false);
			break;
		case 1:// *** NEW GAME ***
			goToDifficultySelectionMenu();
			break;
		case 2:// *** Go to Options ***
			goToOptionsMenu();
			break;
		case 3:// *** Go to Scores ***
			// Passing 0 for both mode and index leaves the new score menu at its default
			// selection.
			goToScoresMenu((byte) 0, (byte) 0);
			break;
		case 4:// *** About ***
			goToAboutMenu();
		}
	}

	private static void oButtonOnOptionsMenu() {
		// Shared by both options screens. Entries 1 and 2 step to the next colour or style by
		// passing 1, and entry 4 only opens a confirmation dialog whose outcome DialogManager
		// handles.
		switch(genericMenu.getMenuSelectorIndex()) {
		case 0:// Sound
			Utils.toggleSoundMode();
			break;
		case 1:// Chassis Color
			MyPaintsHelper.setChassisADifferentColor((byte) 1);
			break;
		case 2:// Buttons Color
			MyPaintsHelper.setButtonsADifferentStyle((byte) 1);
			break;
		case 3:// Show Question Mark
			Utils.toggleQuestionMarkMode();
			break;
		case 4:
			DialogManager.createANewDialog(MyAlertDialog.ARE_YOU_SURE_TYPE);
			break;
		default:
			break;
		}
	}

	private static void oButtonOnPauseMenu() {
		switch(genericMenu.getMenuSelectorIndex()) {
		case 0:// *** RESUME ***
			goToTheGame(false);
			break;
		case 1:// *** RESTART ***
			// Restarting a game that can still continue needs confirmation through a dialog.
			// Otherwise the ad counter rises by 1 and a fresh game starts at once.
			if (GameStatusManager.aGameCanContinue()) DialogManager.createANewDialog(MyAlertDialog.ARE_YOU_SURE_TYPE);
			else {
				AdsManager.incrementValueToInterstitialAdCounter((byte) +1);
				goToTheGame(true);
			}
			break;
		case 2:// *** NEW GAME ***
			goToDifficultySelectionMenu();
			break;
		case 3:// *** Go to Options ***
			goToOptionsInGameMenu();
			break;
		case 4:// *** Back To Main Menu ***
			goToMainMenu();
			break;
		}
	}

	private static void oButtonOnGameOverMenu() {
		switch(genericMenu.getMenuSelectorIndex()) {
		case 0:// *** REPLAY ***
			// The counter is raised according to how the finished game ended, before the restart.
			setAValueToIncrementOnInterstitialAdCounter();
			goToTheGame(true);
			break;
		case 1:// *** NEW GAME ***
			goToDifficultySelectionMenu();
			break;
		case 2:// *** BACK TO MAIN MENU ***
			goToMainMenu();
			break;
		case 3:// *** Go to end screen ***
			goToTheGame(false);
			break;
		}
	}

	private static void oButtonOnScoreMenu() {
		// Opens the table only for unlocked levels; pressing on a locked entry does nothing.
		byte difficultyMode = genericMenu.getDifficultyMode();
		byte difficultyIndex = genericMenu.getMenuSelectorIndex();
		if (GameStatusManager.isLevelUnlocked(difficultyMode, difficultyIndex)) {
			goToScoresTableMenu(difficultyMode, difficultyIndex);
		}
	}

	/**
	 * Raises the interstitial ad counter according to the last result. A win adds 3 with 75%
	 * chance on easy and easy-plus, 2 with 85% chance on normal and hard-plus-plus, and 1 every
	 * time on other difficulties. A loss adds 3 with 80% chance, and any other status adds
	 * nothing.
	 */
	private static void setAValueToIncrementOnInterstitialAdCounter() {
		if (GameStatusManager.isGameStatus(GameStatusManager.WIN_GAME_STATUS)) switch(GameStatusManager.getSelectedDifficulty()) {
		case GameStatusManager.EASY_PLUS_DIFFICULTY:
		case GameStatusManager.EASY_DIFFICULTY:
			if (Math.random() < 0.75) AdsManager.incrementValueToInterstitialAdCounter((byte) +3);
			break;
		case GameStatusManager.NORMAL_DIFFICULTY:
		case GameStatusManager.HARD_PLUS_PLUS_DIFFICULTY:
			if (Math.random() < 0.85) AdsManager.incrementValueToInterstitialAdCounter((byte) +2);
			break;
		default:
			AdsManager.incrementValueToInterstitialAdCounter((byte) +1);
		} else if (GameStatusManager.isGameStatus(GameStatusManager.LOSE_GAME_STATUS)) if (Math.random() < 0.8) AdsManager.incrementValueToInterstitialAdCounter((byte) +3);
	}

	/**
	 * Locked levels ignore the press. If a game could still continue, only a confirmation dialog
	 * is shown. Otherwise the ad counter is raised (by 1 when no game has finished, else according
	 * to the result), the chosen index and mode are stored, and a fresh game starts.
	 */
	private static void oButtonOnDifficultySelectionMenu() {
		byte difficultyMode = genericMenu.getDifficultyMode();
		byte difficultyIndex = genericMenu.getMenuSelectorIndex();
		if (GameStatusManager.isLevelUnlocked(difficultyMode, difficultyIndex)) {
			if (GameStatusManager.aGameCanContinue()) DialogManager.createANewDialog(MyAlertDialog.ARE_YOU_SURE_TYPE);
			else {
				if (GameStatusManager.isGameStatus(GameStatusManager.NO_GAME_YET_STATUS) || GameStatusManager.isGameStatus(GameStatusManager.IN_GAME_STATUS)) {
					AdsManager.incrementValueToInterstitialAdCounter((byte) +1);
				} else setAValueToIncrementOnInterstitialAdCounter();
				GameStatusManager.setDifficulty(genericMenu.getMenuSelectorIndex());
				GameStatusManager.setDifficultyMode(genericMenu.getDifficultyMode());
				goToTheGame(true);
			}
		}
	}

	private static void oButtonOnAboutMenu() {
		switch(genericMenu.getMenuSelectorIndex()) {
		case 0:// Open this app's store page
		{
			// Opening the store page lowers the ad counter by 3.
			AdsManager.incrementValueToInterstitialAdCounter((byte) -3);
			String appPackageName = Utils.getContext().getPackageName();
			try {
				// The market scheme is tried first. ActivityNotFoundException means no app handles
				// it, so the web store page is opened instead; the fallback call itself has no
				// catch.
				Utils.getMainActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			} catch (ActivityNotFoundException anfe) {
				Utils.getMainActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
			}
		}
			break;
		case 1:// Wanna see more videogames?
			// Lowers the ad counter by 2 before opening the developer's store page.
			AdsManager.incrementValueToInterstitialAdCounter((byte) -2);
			Utils.getMainActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
			break;
		case 2:// Musical references
		{
			// The extra song line is added only once the secret mode's easy-plus level is
			// unlocked. Both the button and cancelling hide the navigation bar again.
			AlertDialog.Builder builder = new AlertDialog.Builder(Utils.getMainActivity());
			builder.setTitle(Utils.getContext().getResources().getString(R.string.am_MUSICAL_REFERENCES)).setMessage(Utils.getContext().getResources().getString(R.string.am_Victory_songs) + "\nEl Jarabe Tapatío by Mariachi Vargas de Tecalitlán."
					+ (GameStatusManager.isLevelUnlocked(GameStatusManager.SECRET_MODE, GameStatusManager.EASY_PLUS_DIFFICULTY) ? ("\n\n" + Utils.getContext().getResources().getString(R.string.am_Secret_unlocked_song) + "\nCielito Lindo by Quirino Mendoza y Cortés.") : ""))
					.setPositiveButton(Utils.getContext().getResources().getString(R.string.d_GOT_IT), (_d, _id) -> {
						Utils.hideNavigationBar();
					}).setOnCancelListener(dialog -> {
						Utils.hideNavigationBar();
					});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
			break;
		case 3:// Submit a Bug Report
		{
			// This is a two-step flow: confirming the instructions opens a second dialog that asks
			// whether to write the email now.
			AlertDialog.Builder firstDialogBuilder = new AlertDialog.Builder(Utils.getMainActivity());
			firstDialogBuilder.setMessage(Utils.getContext().getResources().getString(R.string.am_BUG_EMAIL) + "\n\n" + Utils.getContext().getResources().getString(R.string.am_BUG_PLEASE) + "\n" + Utils.getContext().getResources().getString(R.string.am_BUG_REQUIRED) + "\n\n"
					+ Utils.getContext().getResources().getString(R.string.am_BUG_IF_YOU_CAN) + "\n\n" + Utils.getContext().getResources().getString(R.string.am_BUG_LANGUAGE)).setTitle(Utils.getContext().getResources().getString(R.string.am_BUG_TITLE))
					.setPositiveButton(Utils.getContext().getResources().getString(R.string.nd_GOT_IT), (d, id) -> {
						// Every way of closing the second dialog ends by hiding the navigation
						// bar.
						AlertDialog.Builder secondDialogBuilder = new AlertDialog.Builder(Utils.getMainActivity());
						secondDialogBuilder.setMessage(Utils.getContext().getResources().getString(R.string.am_SUBMIT_NOW) + EmojisManager.getEmoji(EmojisManager.EMAIL)).setPositiveButton(Utils.getContext().getResources().getString(R.string.d_YES), (_d, _id) -> {
							// ACTION_SENDTO with mailto: data limits matches to email apps, and
							// the recipient, subject and template body are prefilled.
							Intent intent = new Intent(Intent.ACTION_SENDTO);
							intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "bugreports@sample-studio.example" });
							intent.putExtra(Intent.EXTRA_SUBJECT, "AvoidThem-App Bug Report");
							intent.putExtra(Intent.EXTRA_TEXT, emailBodyExample());
							intent.setData(Uri.parse("mailto:"));
							// resolveActivity checks that an email app exists before starting it;
							// if none does, a toast explains why nothing opened.
							if (intent.resolveActivity(Utils.getMainActivity().getPackageManager()) != null) {
								Utils.getMainActivity().startActivity(intent);
								Utils.hideNavigationBar();
							} else {
								Toast.makeText(Utils.getContext(), Utils.getContext().getResources().getString(R.string.am_ERROR_YOU_DO_NOT_HAVE_AN_APP), Toast.LENGTH_LONG).show();
								Utils.hideNavigationBar();
							}
						}).setNegativeButton(Utils.getContext().getResources().getString(R.string.d_NO), (_d, _id) -> {
							Utils.hideNavigationBar();
						}).setOnCancelListener(dialog -> {
							Utils.hideNavigationBar();
						});
						AlertDialog dialog2 = secondDialogBuilder.create();
						dialog2.show();
					}).setOnCancelListener(dialog -> {
						Utils.hideNavigationBar();
					});
			AlertDialog dialog = firstDialogBuilder.create();
			dialog.show();
		}
			break;
		}
	}

	/**
	 * Template put into the email body, with sections for the user to fill in.
	 */
	private static String emailBodyExample() {
		return "=============================\n------ MESSAGE EXAMPLE ------" + "\n=============================" + "\n\n" + "\n> AppName: Avoid Them" + "\n> The bug occurs when ... \n\n" + "\n> But it never occurs when ... \n\n" + "\n> I think it's obviously a bug and not a correct feature because ... \n\n" + "\n> I think it probably occurs because ..."
				+ "\n\n" + "---------------------\n" + "--- EXAMPLE OF INFORMATION YOU MAY OR MAY NOT TELL ME (Because some people may consider it as personal information) --- \n\n" + "> I know that my device model is a ... and I agree you to know it"
				+ "\n> I know that my Android OS version is: ... and I agree you to know it\n" + "---------------------" + "\n\n\nHave a nice day! :)" + "\n\n------ MESSAGE EXAMPLE ------";
	}

	/**
	 * Returns to the scores list with the table's mode and index preselected.
	 */
	private static void actionButtonOnScoreTableMenu() {
		byte difficultyMode = genericMenu.getDifficultyMode();
		byte difficultyIndex = genericMenu.getMenuSelectorIndex();
		goToScoresMenu(difficultyMode, difficultyIndex);
	}

	// *** GAME STUFF PRIVATE METHODS ***

	public static void goToTheGame(boolean restartTheGame) {
		// true restarts the game and false resumes it; this method does not call setLevel itself.
		GameManager.runTheGame(restartTheGame);
	}

	/**
	 * The game properties are applied before the reset, and the level becomes IN_GAME_LEVEL before
	 * the text views are refreshed.
	 */
	public static void resetTheGameAfterInterstitialCheck() {
		GameManager.setGameProperties();
		GameManager.resetGame();
		setLevel(IN_GAME_LEVEL);
		GameManager.updateTextViewsOnGame();
	}

	/**
	 * After setLevel, previousLevel is the screen that was just left. It picks the preselected
	 * entry so the cursor lands on the entry that led there: difficulty selection gives 1, options
	 * 2, scores 3, about 4, and anything else keeps the default.
	 */
	private static void goToMainMenu() {
		setLevel(MAIN_MENU_LEVEL);
		LevelManager.genericMenu = new MyMenu(MyMenu.MAIN_MENU);
		// The text views show game information only while a game can continue; otherwise they are
		// cleared.
		if (GameStatusManager.aGameCanContinue()) GameManager.updateTextViewsOnGame();
		else Utils.clearTextViews();
		if (previousLevel == DIFFICULTY_SELECTION_LEVEL) LevelManager.genericMenu.setMenuSelectorIndex((byte) 1);
		if (previousLevel == OPTIONS_LEVEL) LevelManager.genericMenu.setMenuSelectorIndex((byte) 2);
		if (previousLevel == SCORE_LEVEL) LevelManager.genericMenu.setMenuSelectorIndex((byte) 3);
		if (previousLevel == ABOUT_LEVEL) LevelManager.genericMenu.setMenuSelectorIndex((byte) 4);
	}

	private static void goToDifficultySelectionMenu() {
		setLevel(DIFFICULTY_SELECTION_LEVEL);
		LevelManager.genericMenu = new MyMenu(MyMenu.DIFFICULTIES_MENU);
	}

	private static void goToOptionsMenu() {
		setLevel(OPTIONS_LEVEL);
		LevelManager.genericMenu = new MyMenu(MyMenu.OPTIONS_MENU);
		MyPaintsHelper.updateChassisColorTextView();
		MyPaintsHelper.updateButtonsColorTextView();
	}

	/**
	 * Same menu as goToOptionsMenu but a separate level code, so back returns to pause instead of
	 * the main menu.
	 */
	private static void goToOptionsInGameMenu() {
		setLevel(OPTIONS_IN_GAME_LEVEL);
		LevelManager.genericMenu = new MyMenu(MyMenu.OPTIONS_MENU);
		MyPaintsHelper.updateChassisColorTextView();
		MyPaintsHelper.updateButtonsColorTextView();
	}

	/**
	 * The pair (0, 0) cannot be told apart from the default, so the selection is only overridden
	 * for other pairs.
	 */
	private static void goToScoresMenu(byte difficultyMode, byte difficultyIndex) {
		setLevel(SCORE_LEVEL);
		LevelManager.genericMenu = new MyMenu(MyMenu.SCORE_MENU);
		if (difficultyMode != 0 || difficultyIndex != 0) {
			LevelManager.genericMenu.setMenuSelectorIndex(difficultyIndex);
			LevelManager.genericMenu.setDifficultyMode(difficultyMode);
		}
	}

	/**
	 * This MyMenu constructor takes a mode and index instead of a menu type.
	 */
	private static void goToScoresTableMenu(byte difficultyMode, byte difficultyIndex) {
		setLevel(SCORES_TABLE_LEVEL);
		LevelManager.genericMenu = new MyMenu(difficultyMode, difficultyIndex);
	}

	/**
	 * Preselects New Game (2) when coming back from difficulty selection and Options (3) when
	 * coming back from in-game options.
	 */
	public static void goToPauseMenu() {
		setLevel(PAUSE_LEVEL);
		LevelManager.genericMenu = new MyMenu(MyMenu.PAUSE_MENU);
		GameManager.updateTextViewsOnGame();
		if (previousLevel == DIFFICULTY_SELECTION_LEVEL) LevelManager.genericMenu.setMenuSelectorIndex((byte) 2);
		if (previousLevel == OPTIONS_IN_GAME_LEVEL) LevelManager.genericMenu.setMenuSelectorIndex((byte) 3);
	}

	public static void goToGameOverMenu() {
		setLevel(GAME_OVER_LEVEL);
		LevelManager.genericMenu = new MyMenu(MyMenu.GAME_OVER_MENU);
		GameManager.updateTextViewsOnGame();
	}

	private static void goToAboutMenu() {
		setLevel(ABOUT_LEVEL);
		LevelManager.genericMenu = new MyMenu(MyMenu.ABOUT_MENU);
	}

	// Other methods

	private static void goToPreviousLevel() {
		// Handles only the main menu, game over and pause, the screens that open difficulty
		// selection. Any other previous level leaves the screen unchanged.
		if (previousLevel == MAIN_MENU_LEVEL) goToMainMenu();
		else if (previousLevel == GAME_OVER_LEVEL) goToGameOverMenu();
		else if (previousLevel == PAUSE_LEVEL) goToPauseMenu();
	}
}
