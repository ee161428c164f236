/*
 * Drives the real app through Host, starting it fresh in each test the way its launcher does, and
 * checks what a player and the device would see. Tests that need a particular saved state write
 * the status and settings preferences before start() and edit the database only after it. After
 * that, a test presses buttons and asserts on the static state of LevelManager, GameStatusManager
 * and the other managers, on the score and timer labels, on rows of the boxes and scores tables,
 * and on pixels of the last drawn frame. GameTest tracks the cursor in row and column, so moveTo
 * only works after newGame() or centre() has put those fields where the game puts its cursor.
 * Host.press runs what a button posted but draws no frame, so pixel checks first call frame() or
 * key().
 */
package com.jg36.avoidthem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.jg36.avoidthem.managers.AdsManager;
import com.jg36.avoidthem.managers.AttemptsManager;
import com.jg36.avoidthem.managers.DatesManager;
import com.jg36.avoidthem.managers.DialogManager;
import com.jg36.avoidthem.managers.EmojisManager;
import com.jg36.avoidthem.managers.GameManager;
import com.jg36.avoidthem.managers.GameStatusManager;
import com.jg36.avoidthem.managers.LevelManager;
import com.jg36.avoidthem.managers.ScoresManager;

import org.junit.Test;

import java.util.List;

/** One test a job of shared/JOBS.md, each run from the app's start. */
public class JobsTest extends GameTest {

    /**
     * Casts to ColorDrawable, so it expects the main layout's background to be a plain colour.
     */
    private int background() {
        return ((ColorDrawable) host.activity.findViewById(R.id.mainConstraintLayout).getBackground()).getColor();
    }

    /**
     * Reads the text of any TextView by id; the tests use it for button labels and for the ad
     * view.
     */
    private String label(int id) {
        return ((TextView) host.activity.findViewById(id)).getText().toString();
    }

    @Test
    public void start_fillsTheDatabaseAndShowsTheMainMenuInTheSavedLook() throws Exception {
        // Settings are written before start() so that the app reads them as it opens; commit()
        // makes the write synchronous.
        config("chassisColorIndex", 3);
        config("buttonsStyleIndex", 2);
        start();
        // The scores table holds 300 rows across 30 modes, which is ten positions per mode;
        // timeModes relies on that when it edits position 10.
        assertEquals(720, count("SELECT COUNT(*) FROM boxes"));
        assertEquals(300, count("SELECT COUNT(*) FROM scores"));
        assertEquals(30, count("SELECT COUNT(DISTINCT mode) FROM scores"));
        assertTrue(LevelManager.isLevel(LevelManager.MAIN_MENU_LEVEL));
        // CONTINUE is greyed, so NEW GAME is selected.
        assertEquals(1, LevelManager.getMenuSelectorIndex());
        // Colour index 3 in the settings must come back as entry 3 of CHASSIS_COLOR.
        assertEquals(MyPaintsHelper.CHASSIS_COLOR[3], background());
        assertEquals(EmojisManager.getEmoji(0x1F50D), label(R.id.oButton));
    }

    @Test
    public void menuNavigation_wrapsSelectsAndGoesBack() throws Exception {
        // The menu opens on index 1. Pressing up twice goes 1, 0 and then wraps to 4, so the menu
        // has five entries.
        start();
        host.press("up");
        assertEquals(0, LevelManager.getMenuSelectorIndex());
        host.press("up");
        assertEquals(4, LevelManager.getMenuSelectorIndex());
        // From 4, pressing down three times goes 0, 1, 2, so OPTIONS is entry 2. Going back with x
        // keeps that index.
        host.press("down", "down", "down", "o");
        assertTrue(LevelManager.isLevel(LevelManager.OPTIONS_LEVEL));
        host.press("x");
        assertTrue(LevelManager.isLevel(LevelManager.MAIN_MENU_LEVEL));
        assertEquals(2, LevelManager.getMenuSelectorIndex());
        host.press("down", "down", "o");
        assertTrue(LevelManager.isLevel(LevelManager.ABOUT_LEVEL));
        // After ABOUT (entry 4), pressing up three times reaches entry 1, NEW GAME, which opens
        // the difficulty selection.
        host.press("x", "up", "up", "up", "o");
        assertTrue(LevelManager.isLevel(LevelManager.DIFFICULTY_SELECTION_LEVEL));
        host.press("x");
        assertTrue(LevelManager.isLevel(LevelManager.MAIN_MENU_LEVEL));
        assertEquals(1, LevelManager.getMenuSelectorIndex());
    }

    @Test
    public void newGame_choosesModeAndLevelAndAsksBeforeReplacingAGame() throws Exception {
        start();
        // On the difficulty selection, the timer label names the mode and the score label shows
        // what the chosen mode's level offers, or a lock.
        host.press("o");
        assertEquals("Mode 1/4", host.timer());
        assertTrue(host.score().contains("7") && host.score().contains("100"));
        host.press("right");
        assertEquals("Mode 2/4", host.timer());
        assertEquals(EmojisManager.getEmoji(0x1f512), host.score());
        // Pressing left twice from mode 2 goes 1 and then wraps to 4; the next right wraps back to
        // mode 1.
        host.press("left", "left");
        assertEquals("Mode 4/4", host.timer());
        host.press("right", "down", "down", "down", "o");
        // Hard is locked in Classic at first.
        assertTrue(LevelManager.isLevel(LevelManager.DIFFICULTY_SELECTION_LEVEL));
        host.press("up", "o");
        assertTrue(LevelManager.isLevel(LevelManager.IN_GAME_LEVEL));
        // Three downs and one up leave level 2, whose board has 30 traps, as the flag counter
        // shows.
        assertEquals(EmojisManager.getEmoji(0x1F6A9) + " 30", host.score());
        // The game was started without newGame(), so the cursor fields are set here by hand.
        centre();
        openFirstBox();
        // The first pause-menu round ends in a dialog that o, x and x dismiss, and the game stays
        // as it was.
        host.press("pause", "down", "down", "o", "o");
        assertTrue(DialogManager.isThereADialog());
        host.press("o");
        host.press("x", "x");
        assertTrue(LevelManager.isLevel(LevelManager.IN_GAME_LEVEL));
        assertEquals(EmojisManager.getEmoji(0x1F6A9) + " 30", host.score());
        // Here right picks the dialog's other button, so the board is replaced by one with 7 traps
        // and no game is left to continue.
        host.press("pause", "down", "down", "o", "o", "right", "o");
        assertTrue(LevelManager.isLevel(LevelManager.IN_GAME_LEVEL));
        assertEquals(EmojisManager.getEmoji(0x1F6A9) + " 7", host.score());
        assertFalse(GameStatusManager.aGameCanContinue());
    }

    @Test
    public void play_opensSafelyStartsTheClockFlagsAndScrolls() throws Exception {
        start();
        newGame(0, 2);
        openFirstBox();
        // No trap lies in the 3×3 square around the first opened box: a trap must be more than one
        // row or more than one column away.
        for (int[] trap : traps()) {
            assertTrue(Math.abs(trap[0] - row) > 1 || Math.abs(trap[1] - column) > 1);
        }
        assertTrue(GameStatusManager.isGameStatus(GameStatusManager.IN_GAME_STATUS));
        // waitFor draws frames for 1.5 seconds of real time, so the game clock passes one full
        // second.
        host.waitFor(1.5);
        assertTrue(host.timer().endsWith("0:01"));
        int[] trap = traps().get(0);
        moveTo(trap[0], trap[1]);
        host.press("x");
        // Flagging one of the 30 traps brings the counter down to 29.
        assertEquals(EmojisManager.getEmoji(0x1F6A9) + " 29", host.score());
        // The Normal board is wider than the screen: walking right scrolls its right edge in.
        host.frame();
        // The pixel two from the right edge and half-way down is where the board's right edge
        // appears once scrolled in.
        int edge = host.surface().getWidth() - 2, middle = host.surface().getHeight() / 2;
        assertNotEquals(Color.LTGRAY, host.surface().getPixel(edge, middle));
        // key() draws a frame after each press, so each scroll step is rendered; key() leaves the
        // row and column fields as they were.
        for (int i = 0; i < 15; i++) host.key("right");
        assertEquals(Color.LTGRAY, host.surface().getPixel(edge, middle));
        save();
        // The centre box is worked out again from the board size instead of from the tracked
        // cursor, and save() must come first so the table holds the opened state.
        assertTrue(revealed((GameStatusManager.getRows() - 1) / 2, (GameStatusManager.getColumns() - 1) / 2));
    }

    @Test
    public void win_withAllTrapsFlaggedStoresTheRecordAndUnlocks() throws Exception {
        start();
        // Level 1 of mode 1 has 15 traps; flagAllTraps stops early if the game leaves IN_GAME
        // status.
        newGame(0, 1);
        openFirstBox();
        flagAllTraps();
        assertTrue(GameStatusManager.isGameStatus(GameStatusManager.WIN_GAME_STATUS));
        assertTrue(DialogManager.isThereADialog());
        assertTrue(ParticleSystem.canDraw());
        // The winning time must appear as the mode-1 record in position 1, under 60 seconds.
        assertEquals(1, count("SELECT COUNT(*) FROM scores WHERE mode = 1 AND position = 1 AND time < 60 AND date <> '10/2/1996 00:00'"));
        // Winning the level unlocks Classic up to HARD_DIFFICULTY.
        assertEquals(GameStatusManager.HARD_DIFFICULTY, status("cMLevelsUnlocked"));
        host.press("o");
        assertFalse(DialogManager.isThereADialog());
        host.press("pause");
        assertTrue(DialogManager.isThereADialog());
        // From the pause dialog, right and then o leads to the game-over menu.
        host.press("right", "o");
        assertTrue(LevelManager.isLevel(LevelManager.GAME_OVER_LEVEL));
    }

    @Test
    public void trap_attemptClearsTheMistakeAndGivingUpShowsAllTraps() throws Exception {
        // Saving one attempt with a timer of now gives exactly one attempt to spend on the first
        // trap.
        status("attempts", 1);
        status("attemptsTimer", System.currentTimeMillis());
        start();
        newGame(0, 1);
        openFirstBox();
        List<int[]> traps = traps();
        moveTo(traps.get(0)[0], traps.get(0)[1]);
        host.press("o");
        assertTrue(DialogManager.isThereAFoundTrapDialog());
        // Spending the attempt returns to play with none left, and the trap now counts as flagged:
        // 15 − 1 = 14.
        host.press("o");
        assertTrue(GameStatusManager.isGameStatus(GameStatusManager.IN_GAME_STATUS));
        assertEquals(0, AttemptsManager.getAttemptsRemaining());
        assertEquals(EmojisManager.getEmoji(0x1F6A9) + " 14", host.score());
        moveTo(traps.get(1)[0], traps.get(1)[1]);
        // There are no attempts left, so this trap ends the game: o opens it, and right then o
        // gives up.
        host.press("o", "right", "o");
        assertTrue(GameStatusManager.isGameStatus(GameStatusManager.LOSE_GAME_STATUS));
        host.press("o");
        // frame() is needed because press() draws nothing, and centreColour reads the last drawn
        // picture.
        host.frame();
        // SPECTATE shows the board: the flagged trap stays covered, the one stepped on is crossed out.
        for (int[] trap : traps.subList(2, traps.size())) assertEquals(Color.RED, centreColour(trap[0], trap[1]));
        // From spectating, o, right and o continue to the game-over menu.
        host.press("o", "right", "o");
        assertTrue(LevelManager.isLevel(LevelManager.GAME_OVER_LEVEL));
    }

    @Test
    public void gameOverMenu_restartsViewsAgainChangesDifficultyAndLeaves() throws Exception {
        start();
        newGame(0, 1);
        openFirstBox();
        // lose() already ends on the game-over menu; three downs and o then view the lost board
        // again.
        lose();
        host.press("down", "down", "down", "o");
        assertTrue(LevelManager.isLevel(LevelManager.IN_GAME_LEVEL));
        assertTrue(GameStatusManager.isGameStatus(GameStatusManager.LOSE_GAME_STATUS));
        // The YOU LOSE dialog comes back with CONTINUE still selected.
        host.press("o", "o", "down", "o");
        assertTrue(LevelManager.isLevel(LevelManager.DIFFICULTY_SELECTION_LEVEL));
        host.press("x", "o");
        assertTrue(LevelManager.isLevel(LevelManager.IN_GAME_LEVEL));
        assertTrue(GameStatusManager.isGameStatus(GameStatusManager.IN_GAME_STATUS));
        assertEquals(0, count("SELECT COUNT(*) FROM boxes WHERE revealed = 1"));
        // The new board was started without newGame(), so centre() realigns the tracked cursor
        // before lose() uses moveTo.
        centre();
        openFirstBox();
        lose();
        // Two downs from the game-over menu lead back to the main menu.
        host.press("down", "down", "o");
        assertTrue(LevelManager.isLevel(LevelManager.MAIN_MENU_LEVEL));
    }

    @Test
    public void timeModes_noFlagsPlacesNothingAndTimeTrialRunsOutAtTheTenthBestTime() throws Exception {
        status("nfMLevelsUnlocked", 1);
        status("ttMLevelsUnlocked", 1);
        status("attempts", 1);
        status("attemptsTimer", System.currentTimeMillis());
        start();
        // The time limit for this time-trial level is taken from the tenth-best time: 5 seconds,
        // set here on mode 21's position 10.
        db().execSQL("UPDATE scores SET time = 5 WHERE mode = 21 AND position = 10");
        newGame(1, 1);
        openFirstBox();
        int[] trap = traps().get(0);
        moveTo(trap[0], trap[1]);
        host.press("x");
        // In mode 2 an x press places no flag, so the counter stays at 15.
        assertEquals(EmojisManager.getEmoji(0x1F6A9) + " 15", host.score());
        // This pause-menu path ends in a new game of mode 3 (two rights from mode 1) at level 1.
        host.press("pause", "down", "down", "o", "right", "down", "o", "right", "o");
        assertEquals(EmojisManager.getEmoji(0x1F551) + " 0:00 / 0:05", host.timer());
        centre();
        openFirstBox();
        // Eight seconds of frames pass the 5-second limit.
        host.waitFor(8);
        assertTrue(DialogManager.isThereATimeIsUpDialog());
        assertTrue(GameStatusManager.isGameStatus(GameStatusManager.TIME_IS_UP_STATUS));
        host.press("o");
        assertTrue(GameStatusManager.isGameStatus(GameStatusManager.IN_GAME_STATUS));
        assertEquals(0, AttemptsManager.getAttemptsRemaining());
        // Spending the last attempt restarts the clock, so at most one second has passed.
        assertTrue(GameManager.getAbsoluteSeconds() <= 1);
    }

    @Test
    public void secretMode_enemiesBlockCatchAndMoveAndTheShieldSavesTheCursor() throws Exception {
        status("sMLevelsUnlocked", 5);
        status("attempts", 1);
        status("attemptsTimer", System.currentTimeMillis());
        start();
        // Pressing left from mode 1 wraps to the secret mode, which is the fifth mode once
        // unlocked.
        host.press("o", "left", "down", "o");
        assertEquals(GameStatusManager.SECRET_MODE, GameStatusManager.getDifficultyMode());
        centre();
        // On this board the enemies start at: worm (0, 0), chaser (11, 11), flag setter (2, 9),
        // hider (9, 2). They stay until frames are drawn after the first opening.
        moveTo(9, 3);
        // The hider stands at (9, 2), so this left press is blocked and the saved column stays at
        // 3; the tracked column was already 3.
        host.press("left");
        openFirstBox();
        save();
        assertEquals(3, status("playerColumnPosition"));
        // moveTo walks straight onto the chaser's square at (11, 11).
        moveTo(11, 11);
        assertTrue(DialogManager.isThereAnEnemyCollisionDialog());
        assertTrue(GameStatusManager.isGameStatus(GameStatusManager.ENEMY_COLLISION_STATUS));
        host.press("o");
        assertTrue(GameStatusManager.isGameStatus(GameStatusManager.IN_GAME_STATUS));
        // Stepping off the chaser's square and back raises no second collision dialog.
        host.press("up", "down");
        assertFalse(DialogManager.isThereADialog());
        // Frames drawn for 2.5 seconds let the enemies move, and save() writes their positions to
        // the enemies file.
        host.waitFor(2.5);
        save();
        SharedPreferences enemies = preferences("enemies");
        assertNotEquals(0, enemies.getInt("whEnemyRowPosition", 0) + enemies.getInt("whEnemyColumnPosition", 0));
    }

    @Test
    public void pause_resumesRestartsAfterAskingAndReachesOptionsAndTheMainMenu() throws Exception {
        start();
        newGame(0, 1);
        openFirstBox();
        host.press("pause");
        assertTrue(LevelManager.isLevel(LevelManager.PAUSE_LEVEL));
        host.press("o");
        assertTrue(LevelManager.isLevel(LevelManager.IN_GAME_LEVEL));
        // In the pause menu, one down and o asks before restarting; the o that follows answers
        // that dialog.
        host.press("pause", "down", "o");
        assertTrue(DialogManager.isThereADialog());
        host.press("o", "down", "down", "o");
        assertTrue(LevelManager.isLevel(LevelManager.OPTIONS_IN_GAME_LEVEL));
        host.press("x");
        assertTrue(LevelManager.isLevel(LevelManager.PAUSE_LEVEL));
        host.press("pause");
        assertTrue(LevelManager.isLevel(LevelManager.IN_GAME_LEVEL));
        assertTrue(GameStatusManager.aGameCanContinue());
        // Up from the pause menu's first entry leads to the main menu, which then opens on
        // CONTINUE (index 0).
        host.press("pause", "up", "o");
        assertTrue(LevelManager.isLevel(LevelManager.MAIN_MENU_LEVEL));
        assertEquals(0, LevelManager.getMenuSelectorIndex());
        // Continuing, then asking for a restart and choosing right then o, replaces the saved game
        // with a new one.
        host.press("o", "pause", "down", "o", "right", "o");
        assertTrue(LevelManager.isLevel(LevelManager.IN_GAME_LEVEL));
        assertFalse(GameStatusManager.aGameCanContinue());
    }

    @Test
    public void options_changeSoundColourStyleAndMarksKeepThemAndReset() throws Exception {
        start();
        // The first o toggles sound. On the colour row, left from 1 wraps to 12, so the label
        // shows index + 1, which is entry 11 of CHASSIS_COLOR.
        host.press("down", "o", "o", "down", "left");
        assertEquals(EmojisManager.getEmoji(0x1F3A8) + " 12/12", host.score());
        assertEquals(MyPaintsHelper.CHASSIS_COLOR[11], background());
        host.press("down", "right");
        // Style 2 of 24 leaves the O button with no label.
        assertEquals(EmojisManager.getEmoji(0x1F3AE) + " 2/24", host.timer());
        assertEquals("", label(R.id.oButton));
        // This o toggles the question-mark mode; restart() then shows that all four settings
        // persist.
        host.press("down", "o");
        host.restart();
        assertEquals(MyPaintsHelper.CHASSIS_COLOR[11], background());
        assertEquals("", label(R.id.oButton));
        assertEquals(1, Utils.getSelectedSoundMode());
        assertEquals(1, Utils.getSelectedQuestionMarkMode());
        // The main menu keeps its cursor on OPTIONS, the screen left last.
        host.press("o", "up", "o");
        assertTrue(DialogManager.isThereADialog());
        host.press("right", "o");
        assertEquals(MyPaintsHelper.CHASSIS_COLOR[0], background());
        assertEquals("O", label(R.id.oButton));
        assertEquals(0, Utils.getSelectedSoundMode());
        assertEquals(0, preferences("settings").getInt("questionMarkMode", -1));
    }

    @Test
    public void highScores_showTheTableOfAnUnlockedLevel() throws Exception {
        start();
        // 125 seconds is 2 minutes 5 seconds, so the time should read 2:05.
        db().execSQL("UPDATE scores SET time = 125, date = '05/3/2024 10:00' WHERE mode = 1 AND position = 1");
        host.press("down", "down", "o");
        assertTrue(LevelManager.isLevel(LevelManager.SCORE_LEVEL));
        // Three downs pick a level that is still locked, so o stays on the score level.
        host.press("down", "down", "down", "o");
        assertTrue(LevelManager.isLevel(LevelManager.SCORE_LEVEL));
        host.press("up", "up", "o");
        assertTrue(LevelManager.isLevel(LevelManager.SCORES_TABLE_LEVEL));
        host.frame();
        assertEquals("Easy", host.score());
        // Row 0 of the table is position 1; column 1 holds its time and column 2 its date.
        assertEquals("2:05", ScoresManager.getData((byte) 0, (byte) 1));
        assertEquals("05/Mar/2024 10:00", DatesManager.getDateWithTheRegionalMonthName(ScoresManager.getData((byte) 0, (byte) 2)));
        host.press("down");
        host.frame();
        assertEquals("Normal", host.score());
        host.press("pause");
        assertTrue(ParticleSystem.canDraw());
        host.press("x");
        assertTrue(LevelManager.isLevel(LevelManager.SCORE_LEVEL));
    }

    @Test
    public void about_opensTheStoreTheDeveloperPageTheSongsAndTheBugReport() throws Exception {
        // Secret mode is unlocked here, and the songs dialog is checked for the secret mode song.
        status("sMLevelsUnlocked", 5);
        start();
        host.press("down", "down", "down", "o", "o");
        Intent store = host.nextStartedIntent();
        assertEquals("market://details?id=com.jg36.avoidthem", store.getDataString());
        host.press("down", "o");
        assertTrue(host.nextStartedIntent().getDataString().startsWith("https://play.google.com/store/apps/developer"));
        host.press("down", "o");
        assertTrue(Host.dialogText().contains("Victory songs") && Host.dialogText().contains("Secret mode song"));
        // key() draws a frame after answering, unlike press().
        host.key("yes");
        host.press("down", "o");
        assertTrue(Host.dialogText().startsWith("Report a bug"));
        host.key("yes");
        // The second yes goes on to send the report and ends in the toast shown when no email app
        // is there.
        host.key("yes");
        assertEquals("Error: you do not have an email app", Host.toastText());
        host.press("pause");
        assertTrue(ParticleSystem.canDraw());
    }

    @Test
    public void saveAndContinue_restoresTheGameItsTrapAndTopsUpMissingTraps() throws Exception {
        start();
        newGame(0, 1);
        openFirstBox();
        List<int[]> traps = traps();
        moveTo(traps.get(0)[0], traps.get(0)[1]);
        host.press("x");
        host.waitFor(1.5);
        // The restart happens after 1.5 seconds of frames, so the saved clock reads 0:01. The main
        // menu then opens on CONTINUE.
        host.restart();
        assertEquals(0, LevelManager.getMenuSelectorIndex());
        host.press("o");
        assertTrue(LevelManager.isLevel(LevelManager.IN_GAME_LEVEL));
        assertEquals(EmojisManager.getEmoji(0x1F6A9) + " 14", host.score());
        assertTrue(host.timer().endsWith("0:01"));
        moveTo(traps.get(1)[0], traps.get(1)[1]);
        host.press("o");
        // The app is closed with the found-trap dialog showing; the database is edited while it is
        // closed and then read again when it opens.
        host.close();
        db().execSQL("UPDATE boxes SET hasTrap = 0 WHERE id = " + (traps.get(2)[1] + traps.get(2)[0] * GameStatusManager.getColumns() + 1));
        host.open();
        host.press("o");
        assertTrue(DialogManager.isThereAFoundTrapDialog());
        assertNotNull(Host.dialogText());
        // Continuing tops the board back up to its 15 traps, even though one trap was removed from
        // the table.
        assertEquals(15, count("SELECT COUNT(*) FROM boxes WHERE hasTrap = 1"));
    }

    @Test
    public void attempts_countDownEveryEightySecondsAcrossRestarts() throws Exception {
        status("attempts", 3);
        // Each attempt refills after 80 seconds. After 158.5 seconds one period has passed, so
        // start() shows 2. About 1.5 seconds later the second period ends at 160 seconds.
        status("attemptsTimer", System.currentTimeMillis() - 158_500);
        start();
        assertEquals(2, AttemptsManager.getAttemptsRemaining());
        host.waitFor(3.5);
        assertEquals(1, AttemptsManager.getAttemptsRemaining());
        // The drop to one attempt is written to the preferences, so the restart keeps it.
        assertEquals(1, status("attempts"));
        host.restart();
        assertEquals(1, AttemptsManager.getAttemptsRemaining());
    }

    @Test
    public void ads_bannerInterstitialOnANewBoardAndRewardedAdOnATrap() throws Exception {
        // A counter of 15 causes an interstitial on the next new board, which resets the counter
        // to 0 and records a time.
        status("interstitialAdCounter", 15);
        start();
        assertEquals("AD", label(R.id.adView));
        newGame(0, 1);
        assertEquals(0, status("interstitialAdCounter"));
        assertTrue(preferences("status").getLong("interstitialAdTimer", 0) > 0);
        assertTrue(LevelManager.isLevel(LevelManager.IN_GAME_LEVEL));
        assertTrue(GameStatusManager.isGameStatus(GameStatusManager.IN_GAME_STATUS));
        openFirstBox();
        int[] trap = traps().get(0);
        moveTo(trap[0], trap[1]);
        // Opening a trap and pressing o leads to the rewarded-ad dialog, which adds to the
        // attempts (3) and counts one rewarded ad.
        host.press("o", "o");
        assertTrue(DialogManager.isThereARewardedInfoDialog());
        assertEquals(3, AttemptsManager.getAttemptsRemaining());
        assertEquals(1, status("rewardedAdCounter"));
        host.press("o");
        assertTrue(GameStatusManager.isGameStatus(GameStatusManager.IN_GAME_STATUS));
    }

    @Test
    public void secretModeUnlock_afterEnoughPointsWithUltimateOpen() throws Exception {
        // With 29 points stored and Ultimate locked, one win is enough to unlock the secret mode.
        status("sPoints", 29);
        status("uMLevelsUnlocked", 0);
        start();
        newGame(0, 1);
        openFirstBox();
        flagAllTraps();
        assertEquals(5, status("sMLevelsUnlocked"));
        assertTrue(GameStatusManager.isUnlockingSecretMode());
        // The difficulty selection now counts five modes.
        host.press("right", "o", "down", "o");
        assertEquals("Mode 1/5", host.timer());
    }
}
