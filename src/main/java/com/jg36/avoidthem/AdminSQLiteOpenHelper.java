/*
 * Stores the game's persistent state in two SQLite tables: one row per board cell (720 rows, ids 1
 * to 720) and a high-score table of 10 positions for each of 30 modes.
 * fillTheDatabaseForTheFirstTime must run first, because it creates both tables and rebuilds
 * either one whose last expected row is absent. Board cells map to rows through Box.getId() + 1,
 * and their flags are written by updateABox and read back by setThePreviousDataToABox. Scores are
 * read per mode and position, and a new record is inserted by shifting the lower positions down
 * and reusing the dropped tenth row.
 */
package com.jg36.avoidthem;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jg36.avoidthem.managers.DatesManager;

public class AdminSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String TAG = "AdminSQLiteOpenHelper";
    public static final String DATABASE_NAME = "avoidThemDatabase";

    private static final String BOXES_TABLE = "boxes";
    private static final String BOX_COLUMN_ID = "id";
    private static final String BOX_COLUMN_REVEALED = "revealed";
    private static final String BOX_COLUMN_HAS_TRAP = "hasTrap";
    private static final String BOX_COLUMN_HAS_FLAG = "hasFlag";
    private static final String BOX_COLUMN_HAS_QUESTION_MARK = "hasQuestionMark";

    private static final String SCORES_TABLE = "scores";
    private static final String SCORES_COLUMN_POSITION = "position";
    private static final String SCORES_COLUMN_TIME = "time";
    private static final String SCORES_COLUMN_DATE = "date";
    private static final String SCORES_COLUMN_MODE = "mode";

    /**
     * Used only as the sentinel mode when checking that the scores table is filled. Mode 45 is the
     * last mode that createAllNeededScores inserts.
     */
    private static final byte MAX_SCORE_MODE = 45;
    private static final byte MAX_SCORE_POSITION = 10;

    /**
     * Both the number of box rows that createAllNeededBoxes inserts (18 batches of 40) and the id
     * of the last one, which is why a row with this id proves the table is full.
     */
    private static final int MAX_IDS = 720;

    public AdminSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The schema is built by fillTheDatabaseForTheFirstTime, not by this callback.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * getWritableDatabase reopens the handle if it is already closed, so this call is valid in
     * either state.
     */
    public void closeDatabase() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.close();
    }

    private void createBoxesTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // INTEGER PRIMARY KEY makes the id SQLite's row id, assigned automatically from 1 upward
        // when rows go into the empty table, which yields ids 1 to 720.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + BOXES_TABLE + " (" +
                BOX_COLUMN_ID + " INTEGER PRIMARY KEY, " +
                BOX_COLUMN_REVEALED + " INTEGER DEFAULT 0 NOT NULL, " +
                BOX_COLUMN_HAS_TRAP + " INTEGER DEFAULT 0 NOT NULL, " +
                BOX_COLUMN_HAS_FLAG + " INTEGER DEFAULT 0 NOT NULL, " +
                BOX_COLUMN_HAS_QUESTION_MARK + " INTEGER DEFAULT 0 NOT NULL)");
        db.close();
    }

    private void createScoresTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Unused score slots keep the large default time, so any real time compares as smaller and
        // can enter the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SCORES_TABLE + " (" +
                SCORES_COLUMN_POSITION + " INTEGER NOT NULL, " +
                SCORES_COLUMN_TIME + " INTEGER DEFAULT 5999999 NOT NULL, " +
                SCORES_COLUMN_DATE + " TEXT DEFAULT '10/2/1996 00:00' NOT NULL, " +
                SCORES_COLUMN_MODE + " INTEGER NOT NULL)");
        db.close();
    }

    public void fillTheDatabaseForTheFirstTime() {
        Log.d(TAG, "fillTheDatabaseForTheFirstTime: Crating Tables If not Exist...");
        createBoxesTable();
        createScoresTable();
        Log.d(TAG, "fillTheDatabaseForTheFirstTime: Tables Created...");

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor response = null;
        // Each pass re-queries for the row with id 720 and rebuilds the table if it is missing.
        // The loop ends only once that row exists, and the previous cursor is closed before it is
        // replaced.
        do {
            if (response != null) response.close();
            response = db.rawQuery("SELECT * FROM " + BOXES_TABLE + " WHERE " + BOX_COLUMN_ID + " = " + MAX_IDS, null);
            if (response.getCount() != 0) {
                Log.d(TAG, "The table BOXES is full of data. Everything is OK");
            } else {
                Log.d(TAG, "The table BOXES doesn't have any item, but we'll fix that right now");
                // false keeps the shared handle open because this method still queries through db
                // afterwards.
                createAllNeededBoxes(false);
            }
        } while (response.getCount() == 0);

        do {
            // Closes the cursor left over from the boxes check, or from the previous pass of this
            // loop.
            response.close();
            // Position 10 of mode 45 is the last row createAllNeededScores inserts, so its
            // presence means every mode was filled.
            response = db.rawQuery("SELECT * FROM " + SCORES_TABLE + " WHERE " + SCORES_COLUMN_POSITION + " = " + MAX_SCORE_POSITION + " AND " + SCORES_COLUMN_MODE + " = " + MAX_SCORE_MODE, null);
            if (response.getCount() != 0) {
                Log.d(TAG, "The table SCORES is full of data. Everything is OK");
            } else {
                Log.d(TAG, "The table SCORES doesn't have any item, but we'll fix that right now");
                createAllNeededScores(false);
            }
        } while (response.getCount() == 0);

        response.close();
        db.close();
        Log.d(TAG, "fillTheDatabaseForTheFirstTime: END------------------------------------");
    }

    private void createAllNeededBoxes(boolean close) {
        // Clearing first keeps a partial table from gaining duplicates, and lets the new row ids
        // start again at 1.
        deleteAllBoxes();
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < 18; i++) {
            db.execSQL("INSERT INTO " + BOXES_TABLE + " ('" + BOX_COLUMN_REVEALED + "') VALUES (0), (0), (0), (0), (0),    (0), (0), (0), (0), (0), (0), (0), (0), (0), (0),    (0), (0), (0), (0), (0), (0), (0), (0), (0), (0),    (0), (0), (0), (0), (0), (0), (0), (0), (0), (0),    (0), (0), (0), (0), (0)");
        }
        if (close) db.close();
    }

    private void createAllNeededScores(boolean close) {
        deleteAllScores();
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < 30; i++) {
            // Produces modes 0-5, 10-15, 20-25, 30-35 and 40-45, six per group of ten. For
            // example, i = 14 gives 14 % 6 = 2 plus (14 / 6) * 10 = 20, so mode 22, which gets
            // time 85.
            byte mode = (byte) ((i % 6) + (i / 6) * 10);
            int time = (mode >= 20 && mode < 40) ? createASpecificMaximumTime(mode) : 5999999;
            // Writes positions 1 to 10 for the mode in one statement, all with the same starting
            // time, which gives 300 rows in total.
            db.execSQL("INSERT INTO " + SCORES_TABLE + " ('" + SCORES_COLUMN_POSITION + "', '" + SCORES_COLUMN_TIME + "', '" + SCORES_COLUMN_MODE + "') VALUES " + "(1, " + time + ", " + mode + "), " + "(2, " + time + ", " + mode + "), " + "(3, " + time + ", " + mode + "), " + "(4, " + time + ", " + mode + "), " + "(5, " + time + ", " + mode + "), " + "(6, " + time + ", " + mode + "), " + "(7, " + time + ", " + mode + "), " + "(8, " + time + ", " + mode + "), " + "(9, " + time + ", " + mode + "), " + "(10, " + time + ", " + mode + ")");
        }
        if (close) db.close();
    }

    /**
     * Gives the starting time for every slot of modes 20-25 and 30-35. Any other mode keeps the
     * same large default that the table uses.
     */
    private int createASpecificMaximumTime(byte mode) {
        int answer = 5999999;
        switch (mode) {
            case 20:
                answer = 15;
                break;
            case 21:
                answer = 35;
                break;
            case 22:
                answer = 85;
                break;
            case 23:
                answer = 165;
                break;
            case 24:
                answer = 320;
                break;
            case 25:
                answer = 105;
                break;
            case 30:
                answer = 18;
                break;
            case 31:
                answer = 38;
                break;
            case 32:
                answer = 95;
                break;
            case 33:
                answer = 250;
                break;
            case 34:
                answer = 460;
                break;
            case 35:
                answer = 150;
                break;
        }
        return answer;
    }

    public void setThePreviousDataToABox(Box box, boolean close) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Selects the columns in the order revealed, trap, flag, question mark, and the getString
        // indexes below depend on that order.
        Cursor response = db.rawQuery("SELECT " + BOX_COLUMN_REVEALED + ", " + BOX_COLUMN_HAS_TRAP + ", " + BOX_COLUMN_HAS_FLAG + ", " + BOX_COLUMN_HAS_QUESTION_MARK + " FROM " + BOXES_TABLE + " WHERE " + BOX_COLUMN_ID + " = " + (box.getId() + 1), null);

        if (response.moveToFirst()) {
            // The reveal is applied before the markers because reveal() does nothing on a flagged
            // box, and setFlag/setQuestionMark do nothing on a revealed one. A revealed box
            // therefore comes back without markers.
            if (response.getString(0).equals("1")) {
                box.reveal();
            } else {
                if (response.getString(2).equals("1")) box.setFlag();
                if (response.getString(3).equals("1")) box.setQuestionMark();
            }
            // The trap is restored whether or not the box is revealed.
            if (response.getString(1).equals("1")) box.setATrap();
        } else {
            Log.e(TAG, "setThePreviousDataToABox: Something went wrong! ID = " + box.getId() + "+1");
        }

        response.close();
        if (close) db.close();
    }

    public String[][] getTheScoresTable(byte mode) {
        // Row i - 1 holds {position, time, date} as strings. A position with no stored row leaves
        // nulls in its row.
        String[][] answer = new String[MAX_SCORE_POSITION][3];
        SQLiteDatabase db = this.getReadableDatabase();
        for (byte i = 1; i <= MAX_SCORE_POSITION; i++) {
            Cursor response = db.rawQuery("SELECT " + SCORES_COLUMN_TIME + ", " + SCORES_COLUMN_DATE + " FROM " + SCORES_TABLE + " WHERE " + SCORES_COLUMN_MODE + " = " + mode + " AND " + SCORES_COLUMN_POSITION + " = " + i, null);
            if (response.moveToFirst()) {
                answer[i - 1][0] = Byte.toString(i);
                answer[i - 1][1] = response.getString(0);
                answer[i - 1][2] = response.getString(1);
            } else {
                Log.e(TAG, "getTheScoresTable: Something went wrong! MODE = " + mode);
            }
            response.close();
        }
        db.close();
        return answer;
    }

    public boolean checkIfItsANewRecord(int time, byte mode) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Matches only stored times strictly greater than the given time, so equalling a score is
        // not a record. The answer is true when at least one such row exists.
        Cursor response = db.rawQuery("SELECT " + SCORES_COLUMN_POSITION + " FROM " + SCORES_TABLE + " WHERE " + SCORES_COLUMN_MODE + " = " + mode + " AND " + time + " < " + SCORES_COLUMN_TIME + " ORDER BY " + SCORES_COLUMN_POSITION + " ASC", null);
        boolean answer = response.moveToFirst();
        response.close();
        db.close();
        return answer;
    }

    /**
     * Returns the lowest position whose stored time is greater than time, or 11 when none is. For
     * example, with stored times 10, 20, 30, ..., a time of 25 first beats 30 and gets position 3.
     */
    public byte getScorePosition(int time, byte mode) {
        SQLiteDatabase db = this.getReadableDatabase();
        byte answer;
        Cursor response = db.rawQuery("SELECT " + SCORES_COLUMN_POSITION + " FROM " + SCORES_TABLE + " WHERE " + SCORES_COLUMN_MODE + " = " + mode + " AND " + time + " < " + SCORES_COLUMN_TIME + " ORDER BY " + SCORES_COLUMN_POSITION + " ASC", null);
        if (response.moveToFirst()) {
            answer = (byte) response.getInt(0);
        } else {
            answer = 11;
        }
        response.close();
        db.close();
        return answer;
    }

    /**
     * Returns the time at position 10 for modes 20 to 39, and 600 for other modes or when that row
     * is missing.
     */
    public int getLastRecord(byte mode) {
        int answer;
        if (mode >= 20 && mode < 40) {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor response = db.rawQuery("SELECT " + SCORES_COLUMN_TIME + " FROM " + SCORES_TABLE + " WHERE " + SCORES_COLUMN_MODE + " = " + mode + " AND " + SCORES_COLUMN_POSITION + " = " + MAX_SCORE_POSITION, null);
            if (response.moveToFirst()) {
                answer = response.getInt(0);
            } else {
                answer = 600;
            }
            response.close();
            db.close();
        } else {
            answer = 600;
        }
        return answer;
    }

    public void updateANewRecord(int time, byte mode, byte position) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Moves every row at position or below one place down, so the old tenth becomes 11. With
        // position 3, rows 3 to 10 become 4 to 11.
        db.execSQL("UPDATE " + SCORES_TABLE + " SET " + SCORES_COLUMN_POSITION + " = " + SCORES_COLUMN_POSITION + " + 1 WHERE " + SCORES_COLUMN_MODE + " = " + mode + " AND " + SCORES_COLUMN_POSITION + " >= " + position);

        // Reuses the row now at 11 for the new record, which keeps each mode at 10 rows. A
        // position of 11 shifts nothing and matches nothing here, so the table stays unchanged.
        db.execSQL("UPDATE " + SCORES_TABLE + " SET " + SCORES_COLUMN_POSITION + " = " + position + ", " + SCORES_COLUMN_TIME + " = " + time + ", " + SCORES_COLUMN_DATE + " = '" + DatesManager.getFullCurrentDate() + "' WHERE " + SCORES_COLUMN_MODE + " = " + mode + " AND " + SCORES_COLUMN_POSITION + " = 11");

        db.close();
    }

    public void updateABox(Box box, boolean close) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        // Boolean values are stored as 1 or 0, which matches the "1" strings that
        // setThePreviousDataToABox checks for.
        cv.put(BOX_COLUMN_REVEALED, box.isRevealed());
        cv.put(BOX_COLUMN_HAS_TRAP, box.hasATrap());
        cv.put(BOX_COLUMN_HAS_FLAG, box.hasAFlag());
        cv.put(BOX_COLUMN_HAS_QUESTION_MARK, box.hasAQuestionMark());

        db.update(BOXES_TABLE, cv, BOX_COLUMN_ID + " = " + (box.getId() + 1), null);

        if (close) db.close();
    }

    /**
     * Clears every flag but keeps the rows, so the box ids stay at 1 to 720.
     */
    public void resetAllBoxes(boolean close) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE " + BOXES_TABLE + " SET " + BOX_COLUMN_REVEALED + " = 0, " + BOX_COLUMN_HAS_TRAP + " = 0, " + BOX_COLUMN_HAS_FLAG + " = 0, " + BOX_COLUMN_HAS_QUESTION_MARK + " = 0 ");
        if (close) db.close();
    }

    /**
     * Leaves the handle open for the caller, which reopens it with getWritableDatabase right
     * after.
     */
    private void deleteAllBoxes() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + BOXES_TABLE);
    }

    private void deleteAllScores() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + SCORES_TABLE);
    }
}
