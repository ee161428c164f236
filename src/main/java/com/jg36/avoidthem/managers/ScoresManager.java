/*
 * Reads and writes best-time tables through AdminSQLiteOpenHelper, one table per mode and
 * difficulty, each identified by mode * 10 + index, so mode 2 and index 3 give 23. loadTable
 * caches one table in data for getData to read. The record methods take the mode and difficulty
 * from GameStatusManager and open a new helper on each call.
 */
package com.jg36.avoidthem.managers;

import com.jg36.avoidthem.AdminSQLiteOpenHelper;
import com.jg36.avoidthem.Utils;

public class ScoresManager {
	private static String[][] data;
	/**
	 * True only while loadTable is running.
	 */
	private static boolean loadingTable;

	public static void loadTable(byte difficultyMode, byte difficultyIndex) {
		loadingTable = true;
		AdminSQLiteOpenHelper adminSQL = new AdminSQLiteOpenHelper(Utils.getContext(), "avoidThemDatabase", null, 1);
		data = adminSQL.getTheScoresTable((byte) ((difficultyMode * 10) + difficultyIndex));
		loadingTable = false;
	}

	public static boolean isLoadingTable() {
		return loadingTable;
	}

	/**
	 * Column 1 holds total seconds and is shown as m:ss, so "125" becomes 2:05; other columns are
	 * returned as stored. loadTable must run first, since data starts null.
	 */
	public static String getData(byte row, byte col) {
		String answer;
		if (col != 1) answer = data[row][col];
		else {
			int totalSeconds = Integer.parseInt(data[row][col]);
			int mm = totalSeconds / 60;
			int ss = totalSeconds % 60;
			answer = mm + ":" + (((ss < 10) ? "0" : "")) + ss;
		}
		return answer;
	}

	/**
	 * Minutes and seconds are combined into total seconds before the database compares them, so 1
	 * minute 5 seconds is checked as 65.
	 */
	public static boolean isNewRecord(int minutes, byte seconds) {
		int timeToCheck = (minutes * 60) + seconds;
		AdminSQLiteOpenHelper adminSQL = new AdminSQLiteOpenHelper(Utils.getContext(), "avoidThemDatabase", null, 1);
		byte tableId = (byte) ((GameStatusManager.getDifficultyMode() * 10) + GameStatusManager.getSelectedDifficulty());
		return adminSQL.checkIfItsANewRecord(timeToCheck, tableId);
	}

	public static byte getScorePosition(int minutes, byte seconds) {
		int timeToCheck = (minutes * 60) + seconds;
		AdminSQLiteOpenHelper adminSQL = new AdminSQLiteOpenHelper(Utils.getContext(), "avoidThemDatabase", null, 1);
		byte tableId = (byte) ((GameStatusManager.getDifficultyMode() * 10) + GameStatusManager.getSelectedDifficulty());
		return adminSQL.getScorePosition(timeToCheck, tableId);
	}

	public static void saveTheNewRecord(int minutes, byte seconds) {
		// The position is found before the write, so it reflects the table before the new time is
		// stored.
		byte currentPosition = getScorePosition(minutes, seconds);
		int timeToCheck = (minutes * 60) + seconds;
		AdminSQLiteOpenHelper adminSQL = new AdminSQLiteOpenHelper(Utils.getContext(), "avoidThemDatabase", null, 1);
		byte tableId = (byte) ((GameStatusManager.getDifficultyMode() * 10) + GameStatusManager.getSelectedDifficulty());
		adminSQL.updateANewRecord(timeToCheck, tableId, currentPosition);
	}

	/**
	 * Uses the same m:ss format as getData, so 59 becomes 0:59.
	 */
	public static String getLastRecordTimeString(byte difficultyMode, byte difficultyIndex) {
		AdminSQLiteOpenHelper adminSQL = new AdminSQLiteOpenHelper(Utils.getContext(), "avoidThemDatabase", null, 1);
		int totalSeconds = adminSQL.getLastRecord((byte) ((difficultyMode * 10) + difficultyIndex));
		int mm = totalSeconds / 60;
		int ss = totalSeconds % 60;
		String answer = mm + ":" + (((ss < 10) ? "0" : "")) + ss;
		return answer;
	}

	public static int getLastRecordTime(byte difficultyMode, byte difficultyIndex) {
		AdminSQLiteOpenHelper adminSQL = new AdminSQLiteOpenHelper(Utils.getContext(), "avoidThemDatabase", null, 1);
		return adminSQL.getLastRecord((byte) ((difficultyMode * 10) + difficultyIndex));
	}

}
