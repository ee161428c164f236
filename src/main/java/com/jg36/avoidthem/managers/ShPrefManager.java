/*
 * Persists game settings, progress and enemy positions in three private Android preference files
 * named "settings", "status" and "enemies", all through static methods keyed by the public String
 * constants. initializePreferences must run once before any save or get call, since it fills the
 * static preference and editor fields that every other method dereferences. Each save writes one
 * key and commits it at once. Byte values are stored as ints and cast back on read.
 */
package com.jg36.avoidthem.managers;

import android.app.Activity;
import android.content.SharedPreferences;

import com.jg36.avoidthem.Utils;

public class ShPrefManager {
	/**
	 * Null until initializePreferences runs, so a save or get before then throws
	 * NullPointerException.
	 */
	private static SharedPreferences configPreferences, statusPreferences, enemyPreferences;
	/**
	 * One editor per file is created once and reused for every save. Each save call puts a single
	 * key and then commits.
	 */
	private static SharedPreferences.Editor configPreferencesEditor, statusPreferencesEditor, enemyPreferencesEditor;
	public static final String CHASSIS_COLOR_INDEX = "chassisColorIndex", BUTTONS_STYLE_INDEX = "buttonsStyleIndex",
			DIFFICULTY_MODE = "difficultyMode", GAME_STATUS = "gameStatus", A_GAME_CAN_CONTINUE = "aGameCanContinue",
			SELECTED_DIFFICULTY = "selectedDifficulty", MINUTE = "minute", SECOND = "second",
			QUESTION_MARK_MODE = "questionMarkMode", ATTEMPTS = "attempts",
			REVEALED_BOXES = "revealedBoxes", PLAYER_ROW_POSITION = "playerRowPosition", PLAYER_COLUMN_POSITION = "playerColumnPosition";
	public static final String HIDER_ENEMY_ROW_POSITION = "hiEnemyRowPosition", HIDER_ENEMY_COLUMN_POSITION = "hiEnemyColumnPosition",
			HIDER_ENEMY_SECOND = "hiEnemySecond", HIDER_ENEMY_SECONDS_PASSED = "hiEnemySecondsPassed";
	public static final String CHASER_ENEMY_ROW_POSITION = "chEnemyRowPosition", CHASER_ENEMY_COLUMN_POSITION = "chEnemyColumnPosition",
			CHASER_ENEMY_SECOND = "chEnemySecond", CHASER_ENEMY_SECONDS_PASSED = "chEnemySecondsPassed";
	public static final String FLAG_SETTER_ENEMY_ROW_POSITION = "flEnemyRowPosition", FLAG_SETTER_ENEMY_COLUMN_POSITION = "flEnemyColumnPosition",
			FLAG_SETTER_ENEMY_SECOND = "flEnemySecond", FLAG_SETTER_ENEMY_SECONDS_PASSED = "flEnemySecondsPassed";
	public static final String WORM_HEAD_ENEMY_ROW_POSITION = "whEnemyRowPosition",
			WORM_HEAD_ENEMY_COLUMN_POSITION = "whEnemyColumnPosition";
	public static final String WORM_TAIL_ENEMY_ROW_POSITION = "wtEnemyRowPositionNumber",
			WORM_TAIL_ENEMY_COLUMN_POSITION = "wtEnemyColumnPositionNumber";
	public static final String TIME_TRIAL_MODE_LEVELS_UNLOCKED = "ttMLevelsUnlocked",
			NO_FLAGS_MODE_LEVELS_UNLOCKED = "nfMLevelsUnlocked",
			ULTIMATE_MODE_LEVELS_UNLOCKED = "uMLevelsUnlocked", SECRET_MODE_LEVELS_UNLOCKED = "sMLevelsUnlocked",
			CLASSIC_MODE_LEVELS_UNLOCKED = "cMLevelsUnlocked", FLAGS_SETTED = "flagsSetted";
	public static final String ATTEMPTS_TIMER = "attemptsTimer", REWARDED_AD_TIMER = "rewardedAdTimer",
			INTERSTITIAL_AD_TIMER = "interstitialAdTimer", INTERSTITIAL_AD_COUNTER = "interstitialAdCounter",
			REWARDED_AD_COUNTER = "rewardedAdCounter", SECRET_POINTS = "sPoints", SOUND_MODE = "soundMode";
	
	/**
	 * Must be called after the main activity exists, because each file is opened through
	 * Utils.getMainActivity().
	 */
	public static void initializePreferences() {
		configPreferences = Utils.getMainActivity().getSharedPreferences("settings", Activity.MODE_PRIVATE);
		configPreferencesEditor = configPreferences.edit();
		statusPreferences = Utils.getMainActivity().getSharedPreferences("status", Activity.MODE_PRIVATE);
		statusPreferencesEditor = statusPreferences.edit();
		enemyPreferences = Utils.getMainActivity().getSharedPreferences("enemies", Activity.MODE_PRIVATE);
		enemyPreferencesEditor = enemyPreferences.edit();
	}
	
	public static void saveByteConfigPreference(String preference, byte value) {
		configPreferencesEditor.putInt(preference, value);
		// commit writes synchronously on the calling thread. Its boolean success result is
		// ignored, so a failed write goes unreported.
		configPreferencesEditor.commit();
	}
	
	public static byte getByteConfigPreference(String preference, byte defaultValue) {
		// The stored int is narrowed to a byte. A value outside -128..127 written under the same
		// key by another int writer would wrap, for example 200 reads back as -56.
		return (byte) configPreferences.getInt(preference, defaultValue);
	}
	
	public static void saveLongStatusPreference(String preference, long value) {
		statusPreferencesEditor.putLong(preference, value);
		statusPreferencesEditor.commit();
	}
	
	/**
	 * As with every SharedPreferences getter, reading a key that was saved with a different type,
	 * such as one written by putInt, throws ClassCastException.
	 */
	public static long getLongStatusPreference(String preference, long defaultValue) {
		return statusPreferences.getLong(preference, defaultValue);
	}
	
	public static void saveBooleanStatusPreference(String preference, boolean value) {
		statusPreferencesEditor.putBoolean(preference, value);
		statusPreferencesEditor.commit();
	}
	
	public static boolean getBooleanStatusPreference(String preference, boolean defaultValue) {
		return statusPreferences.getBoolean(preference, defaultValue);
	}
	
	public static void saveByteStatusPreference(String preference, byte value) {
		// Bytes go through the int methods, so a byte status key can also be read with
		// getIntStatusPreference and returns the same value.
		saveIntStatusPreference(preference, value);
	}
	
	public static byte getByteStatusPreference(String preference, byte defaultValue) {
		return (byte) getIntStatusPreference(preference, defaultValue);
	}
	
	public static void saveIntStatusPreference(String preference, int value) {
		statusPreferencesEditor.putInt(preference, value);
		statusPreferencesEditor.commit();
	}
	
	public static int getIntStatusPreference(String preference, int defaultValue) {
		return statusPreferences.getInt(preference, defaultValue);
	}
	
	public static void saveByteEnemyPreference(String preference, byte value) {
		enemyPreferencesEditor.putInt(preference, value);
		enemyPreferencesEditor.commit();
	}
	
	public static byte getByteEnemyPreference(String preference, byte defaultValue) {
		// The enemy file has only byte accessors, so any row, column or second value kept here
		// must fit in a byte.
		return (byte) enemyPreferences.getInt(preference, defaultValue);
	}
}
