package com.jg36.avoidthem;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jg36.avoidthem.managers.GameStatusManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Starts the app through Host and reaches its state the way a player and the device do. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
    protected Host host;
    /** The cursor, as the presses of the test moved it. */
    protected int row, column;
    private AdminSQLiteOpenHelper database;

    protected void start() throws Exception {
        host = Host.start();
    }

    @After
    public void closeTheApp() {
        if (host != null) host.close();
        if (database != null) database.close();
    }

    protected static SharedPreferences preferences(String file) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    protected static void status(String key, int value) {
        preferences("status").edit().putInt(key, value).commit();
    }

    protected static void status(String key, long value) {
        preferences("status").edit().putLong(key, value).commit();
    }

    protected static void config(String key, int value) {
        preferences("settings").edit().putInt(key, value).commit();
    }

    protected static int status(String key) {
        return preferences("status").getInt(key, -100);
    }

    protected SQLiteDatabase db() {
        if (database == null) {
            database = new AdminSQLiteOpenHelper(RuntimeEnvironment.getApplication(), AdminSQLiteOpenHelper.DATABASE_NAME, null, 1);
        }
        return database.getWritableDatabase();
    }

    protected int count(String sql) {
        try (Cursor cursor = db().rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** The traps of the board in play as the game stored them, each {row, column}. */
    protected List<int[]> traps() {
        List<int[]> traps = new ArrayList<>();
        try (Cursor cursor = db().rawQuery("SELECT id FROM boxes WHERE hasTrap = 1 ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                int box = cursor.getInt(0) - 1;
                traps.add(new int[] {box / GameStatusManager.getColumns(), box % GameStatusManager.getColumns()});
            }
        }
        return traps;
    }

    /** Leaves the app for a moment, which saves the game, and comes back. */
    protected void save() {
        host.controller.pause();
        host.controller.resume();
    }

    /** Whether the saved board shows the box opened; save() first. */
    protected boolean revealed(int boxRow, int boxColumn) {
        return count("SELECT revealed FROM boxes WHERE id = " + (boxColumn + boxRow * GameStatusManager.getColumns() + 1)) == 1;
    }

    /** The colour at the centre of a box, as last drawn, on a board that fits the screen. */
    protected int centreColour(int boxRow, int boxColumn) {
        float length = Utils.getBoxLength();
        float left = (Utils.getCanvasWidth() - GameStatusManager.getColumns() * length) / 2f;
        float top = (Utils.getCanvasHeight() - GameStatusManager.getRows() * length) / 2f;
        return host.surface().getPixel((int) (left + (boxColumn + 0.5f) * length), (int) (top + (boxRow + 0.5f) * length));
    }

    /** From the main menu or the game-over menu: NEW GAME, the mode and level, O. */
    protected void newGame(int modeSteps, int level) {
        host.press("o");
        for (int i = 0; i < modeSteps; i++) host.press("right");
        for (int i = 0; i < level; i++) host.press("down");
        host.press("o");
        centre();
    }

    protected void centre() {
        row = (GameStatusManager.getRows() - 1) / 2;
        column = (GameStatusManager.getColumns() - 1) / 2;
    }

    protected void moveTo(int toRow, int toColumn) {
        for (; row < toRow; row++) host.press("down");
        for (; row > toRow; row--) host.press("up");
        for (; column < toColumn; column++) host.press("right");
        for (; column > toColumn; column--) host.press("left");
    }

    /** Opens the first box, where the cursor is. */
    protected void openFirstBox() {
        host.press("o");
    }

    /** Steps on a trap and gives up, then continues to the game-over menu. */
    protected void lose() {
        int[] trap = traps().get(0);
        moveTo(trap[0], trap[1]);
        host.press("o", "right", "o", "right", "o");
    }

    protected void flagAllTraps() {
        for (int[] trap : traps()) {
            if (!GameStatusManager.isGameStatus(GameStatusManager.IN_GAME_STATUS)) return;
            moveTo(trap[0], trap[1]);
            host.press("x");
        }
    }
}
