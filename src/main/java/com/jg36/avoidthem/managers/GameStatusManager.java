/*
 * Holds the game status, chosen difficulty and mode, and per-mode unlock progress as static state
 * that other managers read and change. initializeValues must run first; it loads each value from
 * ShPrefManager, and each setter both updates the field and saves it under the same key.
 * unlockLevels raises unlocked difficulties through unlockALevel and then adds secret points,
 * which can unlock the secret mode. The getters for columns, rows and traps derive the board size
 * from the selected difficulty.
 */
package com.jg36.avoidthem.managers;

import com.jg36.avoidthem.ParticleSystem;

public class GameStatusManager {

	public static final byte CLASSIC_MODE = 0;
	public static final byte NO_FLAGS_MODE = 1;
	public static final byte TIME_TRIAL_MODE = 2;
	public static final byte ULTIMATE_MODE = 3;
	public static final byte SECRET_MODE = 4;

	public static final byte EASY_PLUS_DIFFICULTY = 0;
	public static final byte EASY_DIFFICULTY = 1;
	public static final byte NORMAL_DIFFICULTY = 2;
	public static final byte HARD_DIFFICULTY = 3;
	public static final byte HARD_PLUS_DIFFICULTY = 4;
	public static final byte HARD_PLUS_PLUS_DIFFICULTY = 5;

	public static final byte NO_GAME_YET_STATUS = -1;
	public static final byte IN_GAME_STATUS = 0;
	public static final byte WIN_GAME_STATUS = 1;
	public static final byte LOSE_GAME_STATUS = 2;
	public static final byte FOUND_A_TRAP_GAME_STATUS = 3;
	public static final byte TIME_IS_UP_STATUS = 4;
	public static final byte ENEMY_COLLISION_STATUS = 5;

	/**
	 * Status holds one of the *_STATUS constants, selectedDifficulty one of the *_DIFFICULTY
	 * constants and difficultyMode one of the *_MODE constants.
	 */
	private static byte gameStatus, selectedDifficulty, difficultyMode;

	private static boolean aGameCanContinue, unlockingSecretMode;

	/**
	 * Indexed by the mode constants 0 to 4; each entry is the highest unlocked difficulty index
	 * for that mode, and -1 means the mode has none unlocked.
	 */
	private static final byte[] levelsUnlocked = new byte[5];

	public static void initializeValues() {

		gameStatus = ShPrefManager.getByteStatusPreference("gameStatus", NO_GAME_YET_STATUS);

		aGameCanContinue = ShPrefManager.getBooleanStatusPreference("aGameCanContinue", false);

		selectedDifficulty = ShPrefManager.getByteStatusPreference("selectedDifficulty", EASY_PLUS_DIFFICULTY);

		difficultyMode = ShPrefManager.getByteStatusPreference("difficultyMode", CLASSIC_MODE);

		unlockingSecretMode = false;

		// Classic is seeded with NORMAL_DIFFICULTY, so EASY_PLUS through NORMAL pass
		// isLevelUnlocked. Every other mode is seeded with -1, which no difficulty index reaches.
		levelsUnlocked[CLASSIC_MODE] = ShPrefManager.getByteStatusPreference("cMLevelsUnlocked", NORMAL_DIFFICULTY);

		levelsUnlocked[NO_FLAGS_MODE] = ShPrefManager.getByteStatusPreference("nfMLevelsUnlocked", NO_GAME_YET_STATUS);

		levelsUnlocked[TIME_TRIAL_MODE] = ShPrefManager.getByteStatusPreference("ttMLevelsUnlocked", NO_GAME_YET_STATUS);

		levelsUnlocked[ULTIMATE_MODE] = ShPrefManager.getByteStatusPreference("uMLevelsUnlocked", NO_GAME_YET_STATUS);

		levelsUnlocked[SECRET_MODE] = ShPrefManager.getByteStatusPreference("sMLevelsUnlocked", NO_GAME_YET_STATUS);
	}

	/**
	 * Each of these setters keeps the field and its saved copy in step by writing both in the same
	 * call.
	 */
	public static void setGameStatus(byte _gameStatus) {

		gameStatus = _gameStatus;

		ShPrefManager.saveByteStatusPreference("gameStatus", _gameStatus);
	}

	public static void setAGameCanContinue(boolean _aGameCanContinue) {

		aGameCanContinue = _aGameCanContinue;

		ShPrefManager.saveBooleanStatusPreference("aGameCanContinue", _aGameCanContinue);
	}

	public static void setDifficulty(byte difficulty) {

		selectedDifficulty = difficulty;

		ShPrefManager.saveByteStatusPreference("selectedDifficulty", difficulty);
	}

	public static void setDifficultyMode(byte mode) {

		difficultyMode = mode;

		ShPrefManager.saveByteStatusPreference("difficultyMode", mode);
	}

	/**
	 * For ultimate mode, the selected difficulty is unlocked in classic, no flags and time trial.
	 * For no flags, time trial or secret, the next difficulty in the same mode is unlocked, plus
	 * the same difficulty in ultimate and classic. For example, no flags at HARD (3) unlocks no
	 * flags 4, ultimate 3 and classic 3. At HARD_PLUS_PLUS only ultimate and classic are raised.
	 */
	public static void unlockLevels() {

		if(difficultyMode == ULTIMATE_MODE) {

			unlockALevel(CLASSIC_MODE, selectedDifficulty);
			unlockALevel(NO_FLAGS_MODE, selectedDifficulty);
			unlockALevel(TIME_TRIAL_MODE, selectedDifficulty);

		} else if(difficultyMode == CLASSIC_MODE) {

			switch (selectedDifficulty) {

				// EASY falls through to NORMAL, so both unlock classic HARD. EASY_PLUS has no case
				// and unlocks nothing.
				case EASY_DIFFICULTY:
					
				case NORMAL_DIFFICULTY:

					unlockALevel(CLASSIC_MODE, HARD_DIFFICULTY);

					break;

				case HARD_DIFFICULTY:

					unlockALevel(CLASSIC_MODE, HARD_PLUS_DIFFICULTY);
					// Classic HARD is the step that opens the first difficulty of no flags and
					// time trial.
					unlockALevel(NO_FLAGS_MODE, EASY_PLUS_DIFFICULTY);
					unlockALevel(TIME_TRIAL_MODE, EASY_PLUS_DIFFICULTY);

					break;

				case HARD_PLUS_DIFFICULTY:

					unlockALevel(CLASSIC_MODE, HARD_PLUS_PLUS_DIFFICULTY);

					break;

				default:
					break;
			}

		} else if(selectedDifficulty != HARD_PLUS_PLUS_DIFFICULTY) {

			// The cast is needed because byte plus int gives an int in Java.
			unlockALevel(difficultyMode, (byte) (selectedDifficulty + 1));

			unlockALevel(ULTIMATE_MODE, selectedDifficulty);

			unlockALevel(CLASSIC_MODE, selectedDifficulty);

		} else {

			unlockALevel(ULTIMATE_MODE, selectedDifficulty);

			unlockALevel(CLASSIC_MODE, selectedDifficulty);
		}

		// Runs after every unlock pass, whatever the mode.
		addMoreSecretPoints();
	}

	/**
	 * Points are added only while the stored total is below 30 (totalPoints minus 6), using a
	 * table by mode and difficulty. The largest award is 8, so the total stops at 37 or less. A
	 * stored value above 50 is cut back to 36. For example, 29 stored plus a classic HARD award of
	 * 2 gives 31, which unlocks the secret mode once ultimate or a higher mode is open.
	 */
	private static void addMoreSecretPoints() {

		final byte totalPoints = 36;

		byte earnedPoints = 0, secretPoints = ShPrefManager.getByteStatusPreference("sPoints", (byte) 0);

		if(secretPoints < (totalPoints - 6)) {

			switch (difficultyMode) {

				case CLASSIC_MODE:

					switch (selectedDifficulty) {

						case EASY_PLUS_DIFFICULTY:
							
						case EASY_DIFFICULTY:
							
						case NORMAL_DIFFICULTY:
							
							earnedPoints = 1;
	
							break;
							
						case HARD_DIFFICULTY:
							
							earnedPoints = 2;
	
							break;
							
						case HARD_PLUS_DIFFICULTY:
							
							earnedPoints = 3;
	
							break;
							
						case HARD_PLUS_PLUS_DIFFICULTY:
							
							earnedPoints = 4;
	
							break;
							
						default:
							break;
					}
					
					break;
					
				case NO_FLAGS_MODE:
					
				case TIME_TRIAL_MODE:
					
					switch (selectedDifficulty) {
	
						case EASY_PLUS_DIFFICULTY:
	
						case EASY_DIFFICULTY:
	
						case NORMAL_DIFFICULTY:
	
							earnedPoints = 2;
	
							break;
	
						case HARD_DIFFICULTY:
	
							earnedPoints = 3;
	
							break;
	
						case HARD_PLUS_DIFFICULTY:
	
							earnedPoints = 4;
	
							break;
	
						case HARD_PLUS_PLUS_DIFFICULTY:
	
							earnedPoints = 6;
	
							break;
	
						default:
							break;
					}
					
					break;
					
				case ULTIMATE_MODE:
					
					switch (selectedDifficulty) {
	
						case EASY_PLUS_DIFFICULTY:
	
						case EASY_DIFFICULTY:
	
						case NORMAL_DIFFICULTY:
	
							earnedPoints = 3;
	
							break;
	
						case HARD_DIFFICULTY:
	
							earnedPoints = 4;
	
							break;
	
						case HARD_PLUS_DIFFICULTY:
	
							earnedPoints = 6;
	
							break;
	
						case HARD_PLUS_PLUS_DIFFICULTY:
	
							earnedPoints = 8;
	
							break;
	
						default:
							break;
					}
					
					break;
					
				default:
					break;
			}

			// The saved value is read again and added to the award, so earnedPoints becomes the
			// new total before it is saved.
			earnedPoints += ShPrefManager.getByteStatusPreference("sPoints", (byte) 0);

			ShPrefManager.saveByteStatusPreference("sPoints", earnedPoints);

		} else if(secretPoints > (totalPoints + 14)) {

			ShPrefManager.saveByteStatusPreference("sPoints", totalPoints);
		}

		// The check reads the freshly saved total, so the unlock can happen in the same call that
		// crosses 30.
		if((ShPrefManager.getByteStatusPreference("sPoints", (byte) 0) >= (totalPoints - 6)) && (getMaxModeUnlocked() >= ULTIMATE_MODE)) {

			unlockALevel(SECRET_MODE, HARD_PLUS_PLUS_DIFFICULTY);
		}
	}

	/**
	 * Only raises a mode's level; a lower or equal level leaves the array and the saved value
	 * untouched. A mode outside 0 to 4 throws ArrayIndexOutOfBoundsException.
	 */
	private static void unlockALevel(byte mode, byte level) {

		if(!isLevelUnlocked(mode, level)) {

			levelsUnlocked[mode] = level;

			switch (mode) {

				case CLASSIC_MODE:

					ShPrefManager.saveByteStatusPreference("cMLevelsUnlocked", level);

					break;

				case NO_FLAGS_MODE:

					ShPrefManager.saveByteStatusPreference("nfMLevelsUnlocked", level);

					break;

				case TIME_TRIAL_MODE:

					ShPrefManager.saveByteStatusPreference("ttMLevelsUnlocked", level);

					break;

				case ULTIMATE_MODE:

					ShPrefManager.saveByteStatusPreference("uMLevelsUnlocked", level);

					break;

				case SECRET_MODE:

					// Set here and cleared only by secretModeFullyUnlocked. It is not saved, and
					// initializeValues resets it to false.
					unlockingSecretMode = true;

					ParticleSystem.restartParticles(true, false);
					ParticleSystem.setCanBounce();

					ShPrefManager.saveByteStatusPreference("sMLevelsUnlocked", level);

					SoundsManager.playASound(SoundsManager.SECRET_MODE_SOUND);

					break;

				default:
					break;
			}
		}
	}

	public static void secretModeFullyUnlocked() {

		unlockingSecretMode = false;
	}

	public static boolean isGameStatus(byte _gameStatus) {

		return (gameStatus == _gameStatus);
	}

	public static boolean aGameCanContinue() {

		return aGameCanContinue;
	}

	public static byte getSelectedDifficulty() {

		return selectedDifficulty;
	};

	public static byte getDifficultyMode() {

		return difficultyMode;
	}

	/**
	 * HARD_PLUS_PLUS shares the 12-column board of EASY. The default of 3 applies only to a
	 * difficulty that no case matches.
	 */
	public static byte getColumns() {

		byte columns = 3;

		switch (selectedDifficulty) {

			case EASY_PLUS_DIFFICULTY:

				columns = 10;

				break;

			case EASY_DIFFICULTY:

			case HARD_PLUS_PLUS_DIFFICULTY:

				columns = 12;

				break;

			case NORMAL_DIFFICULTY:

				columns = 16;

				break;

			case HARD_DIFFICULTY:

				columns = 25;

				break;

			case HARD_PLUS_DIFFICULTY:

				columns = 30;

				break;

			default:
				break;
		}

		return columns;
	}

	/**
	 * Paired with getColumns; for example, NORMAL gives 16 by 15, which is 240 cells.
	 */
	public static byte getRows() {

		byte rows = 3;

		switch (selectedDifficulty) {

			case EASY_PLUS_DIFFICULTY:

				rows = 10;

				break;

			case EASY_DIFFICULTY:

			case HARD_PLUS_PLUS_DIFFICULTY:

				rows = 12;

				break;

			case NORMAL_DIFFICULTY:

				rows = 15;

				break;

			case HARD_DIFFICULTY:

				rows = 20;

				break;

			case HARD_PLUS_DIFFICULTY:

				rows = 24;

				break;

			default:
				break;
		}

		return rows;
	}

	/**
	 * Counts are bytes, so they must stay at or below 127; HARD_PLUS already uses 125 on its 30 by
	 * 24 board.
	 */
	public static byte getTraps() {

		byte traps = 0;

		switch (selectedDifficulty) {

			case EASY_PLUS_DIFFICULTY:

				traps = 7;

				break;

			case EASY_DIFFICULTY:

				traps = 15;

				break;

			case NORMAL_DIFFICULTY:

				traps = 30;

				break;

			case HARD_DIFFICULTY:

				traps = 70;

				break;

			case HARD_PLUS_DIFFICULTY:

				traps = 125;

				break;

			case HARD_PLUS_PLUS_DIFFICULTY:

				traps = 36;

				break;

			default:
				break;
		}

		return traps;
	}

	/**
	 * Because levelsUnlocked holds the highest unlocked index, every lower difficulty in the mode
	 * also counts as unlocked.
	 */
	public static boolean isLevelUnlocked(byte mode, byte level) {

		return (levelsUnlocked[mode] >= level);
	}

	/**
	 * True only once HARD_PLUS_PLUS (5) is reached.
	 */
	public static boolean areAllLevelsUnlocked(byte mode) {

		return (levelsUnlocked[mode] > HARD_PLUS_DIFFICULTY);
	}

	public static byte getIndexOfMaxLevelUnlocked(byte mode) {

		return levelsUnlocked[mode];
	}

	/**
	 * Modes are checked from secret downward, and any entry of 0 or more counts as unlocked.
	 * NO_FLAGS_MODE is never returned, so the answer stays CLASSIC_MODE unless time trial,
	 * ultimate or secret is open.
	 */
	public static byte getMaxModeUnlocked() {

		byte answer = CLASSIC_MODE;

		if (levelsUnlocked[SECRET_MODE] >= 0) {

			answer = SECRET_MODE;

		} else if (levelsUnlocked[ULTIMATE_MODE] >= 0) {

			answer = ULTIMATE_MODE;

		} else if (levelsUnlocked[TIME_TRIAL_MODE] >= 0) {

			answer = TIME_TRIAL_MODE;
		}

		return answer;
	}

	/**
	 * The menu always reaches ultimate mode and shows the secret mode only after it is unlocked.
	 */
	public static byte getMaxModeToShowInMenu() {

		byte answer = ULTIMATE_MODE;

		if (getMaxModeUnlocked() == SECRET_MODE) {

			answer = SECRET_MODE;
		}

		return answer;
	}

	public static boolean isUnlockingSecretMode() {

		return unlockingSecretMode;
	}
}
