/*
 * Tests the game's rules against the running app through the GameTest helpers. trapGrid and
 * openedGrid turn the traps and the saved opened boxes into row-by-column grids.
 * numberBesideACoveredSafeBox picks the positions to press, and flagTrapsAround sets up chords.
 * The tests then cover flood opening, chording, flag cycling, winning, records, dates, the time
 * limit, attempts, unlocks, enemy moves and ad gates. Several tests first write saved values with
 * status, then start or reopen the host, so the app reads those values when it opens.
 */
package com.jg36.avoidthem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.jg36.avoidthem.managers.AdsManager;
import com.jg36.avoidthem.managers.AttemptsManager;
import com.jg36.avoidthem.managers.DatesManager;
import com.jg36.avoidthem.managers.DialogManager;
import com.jg36.avoidthem.managers.EmojisManager;
import com.jg36.avoidthem.managers.GameManager;
import com.jg36.avoidthem.managers.GameStatusManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends GameTest {
    /**
     * The score text starts with the flag emoji and a space, followed by the flag counter, e.g.
     * FLAG + 14.
     */
    private static final String FLAG = EmojisManager.getEmoji(0x1F6A9) + " ";

    private boolean[][] trapGrid() {
        boolean[][] grid = new boolean[GameStatusManager.getRows()][GameStatusManager.getColumns()];
        // Each entry of traps() is {row, column}.
        for (int[] trap : traps()) grid[trap[0]][trap[1]] = true;
        return grid;
    }

    /** The saved board's opened boxes; leaves the app for a moment to save it. */
    private boolean[][] openedGrid() {
        save();
        boolean[][] grid = new boolean[GameStatusManager.getRows()][GameStatusManager.getColumns()];
        try (Cursor cursor = db().rawQuery("SELECT id FROM boxes WHERE revealed = 1", null)) {
            while (cursor.moveToNext()) {
                // Box ids start at 1, so the index is the id minus 1. Row is index / columns and
                // column is index % columns: on 12 columns, id 14 gives index 13, which is row 1,
                // column 1. Ids beyond the grid are skipped.
                int box = cursor.getInt(0) - 1;
                if (box < grid.length * grid[0].length) grid[box / grid[0].length][box % grid[0].length] = true;
            }
        }
        return grid;
    }

    private static boolean near(boolean[][] grid, int boxRow, int boxColumn) {
        // Positions off the board count as false, so edge and corner boxes simply have fewer
        // neighbours.
        return boxRow >= 0 && boxColumn >= 0 && boxRow < grid.length && boxColumn < grid[0].length && grid[boxRow][boxColumn];
    }

    private static int trapsAround(boolean[][] traps, int boxRow, int boxColumn) {
        int count = 0;
        // The nine cells include the box itself. For an opened box, which is safe, that cell adds
        // nothing.
        for (int r = -1; r <= 1; r++) for (int c = -1; c <= 1; c++) if (near(traps, boxRow + r, boxColumn + c)) count++;
        return count;
    }

    /**
     * An opened number with a covered safe box beside it and none of its traps flagged, as
     * {row, column, safe row, safe column}.
     */
    private static int[] numberBesideACoveredSafeBox(boolean[][] traps, boolean[][] opened, boolean[][] flagged) {
        for (int r = 0; r < traps.length; r++) {
            for (int c = 0; c < traps[0].length; c++) {
                // Covered boxes are skipped, and so are boxes with no trap around them, because
                // those flood open and cannot be chorded.
                if (!opened[r][c] || trapsAround(traps, r, c) == 0) continue;
                int[] found = null;
                boolean clear = true;
                for (int dr = -1; dr <= 1; dr++) {
                    for (int dc = -1; dc <= 1; dc++) {
                        int nr = r + dr, nc = c + dc;
                        if (nr < 0 || nc < 0 || nr >= traps.length || nc >= traps[0].length) continue;
                        // One flagged trap around the number is enough to reject it.
                        if (traps[nr][nc] && flagged[nr][nc]) clear = false;
                        // found keeps the last covered safe neighbour in scan order. The first
                        // number that qualifies, in row-major order, is returned.
                        if (!traps[nr][nc] && !opened[nr][nc]) found = new int[] {r, c, nr, nc};
                    }
                }
                if (clear && found != null) return found;
            }
        }
        return null;
    }

    /** Flags all traps around a box but the given number of them. */
    private void flagTrapsAround(boolean[][] traps, boolean[][] flagged, int[] number, int leftOut) {
        // With 3 traps around and leftOut 1, toFlag is 2, so the first two traps in scan order are
        // flagged and one stays covered.
        int toFlag = trapsAround(traps, number[0], number[1]) - leftOut;
        for (int dr = -1; dr <= 1 && toFlag > 0; dr++) for (int dc = -1; dc <= 1 && toFlag > 0; dc++) {
            if (near(traps, number[0] + dr, number[1] + dc)) {
                moveTo(number[0] + dr, number[1] + dc);
                host.press("x");
                // Recording the flag makes later searches skip this number, since one of its traps
                // is now flagged.
                flagged[row][column] = true;
                toFlag--;
            }
        }
    }

    @Test
    public void opening_floodsFromEmptyBoxesAndChordsOnlyOnMatchingFlags() throws Exception {
        start();
        newGame(0, 2);
        openFirstBox();
        boolean[][] traps = trapGrid(), opened = openedGrid();
        boolean[][] flagged = new boolean[traps.length][traps[0].length];
        for (int r = 0; r < traps.length; r++) {
            for (int c = 0; c < traps[0].length; c++) {
                if (!opened[r][c]) continue;
                // Opening never uncovers a trap.
                assertFalse(traps[r][c]);
                if (trapsAround(traps, r, c) > 0) continue;
                for (int dr = -1; dr <= 1; dr++) for (int dc = -1; dc <= 1; dc++) {
                    // Every opened box with no trap around it must have all its neighbours opened,
                    // which is the flood rule.
                    if (r + dr >= 0 && c + dc >= 0 && r + dr < traps.length && c + dc < traps[0].length) assertTrue(opened[r + dr][c + dc]);
                }
            }
        }
        // O on a number whose traps are all flagged opens the rest around it.
        int[] number = numberBesideACoveredSafeBox(traps, opened, flagged);
        flagTrapsAround(traps, flagged, number, 0);
        moveTo(number[0], number[1]);
        host.press("o");
        assertTrue(openedGrid()[number[2]][number[3]]);
        assertTrue(GameStatusManager.isGameStatus(GameStatusManager.IN_GAME_STATUS));
        // With one flag on a safe box instead of a trap, the same press opens the trap.
        number = numberBesideACoveredSafeBox(traps, openedGrid(), flagged);
        moveTo(number[2], number[3]);
        host.press("x");
        // The safe box flagged above plus all traps but one make the flag count match the number
        // while one trap is still covered.
        flagTrapsAround(traps, flagged, number, 1);
        moveTo(number[0], number[1]);
        host.press("o");
        assertTrue(DialogManager.isThereAFoundTrapDialog());
    }

    @Test
    public void flags_cycleThroughTheQuestionMarkOnlyWhileItIsOnAndKeepTheCounter() throws Exception {
        start();
        newGame(0, 1);
        openFirstBox();
        boolean[][] traps = trapGrid(), opened = openedGrid();
        // The 12 by 12 grid sizes the empty flag grid for this level's board.
        int[] number = numberBesideACoveredSafeBox(traps, opened, new boolean[12][12]);
        moveTo(number[2], number[3]);
        host.press("x");
        assertEquals(FLAG + 14, host.score());
        host.press("x");
        assertEquals(FLAG + 15, host.score());
        // Pressing X four times brings the count back to one flag: 14, 15, then 15 and 14 again.
        // So while the question mark is on, the cycle has a third step after the flag.
        host.press("x", "x");
        assertEquals(FLAG + 14, host.score());
        // These menu presses turn the question mark off; from then on each X simply adds or
        // removes the flag, 15 then 14.
        host.press("pause", "down", "down", "down", "o", "down", "down", "down", "o", "x", "x");
        host.press("x");
        assertEquals(FLAG + 15, host.score());
        host.press("x");
        assertEquals(FLAG + 14, host.score());
        moveTo(number[0], number[1]);
        // X on an opened number leaves the counter unchanged.
        host.press("x");
        assertEquals(FLAG + 14, host.score());
    }

    @Test
    public void win_byOpeningEverySafeBoxButNotWithAFlagOnASafeBox() throws Exception {
        start();
        newGame(0, 1);
        openFirstBox();
        boolean[][] traps = trapGrid();
        // Once won, the cross would move the selection of the YOU WIN dialog instead.
        for (int r = 0; r < traps.length; r++) {
            // Once the game is won the inner loop stops at once, and every later row is skipped as
            // well.
            for (int c = 0; c < traps[0].length && GameStatusManager.isGameStatus(GameStatusManager.IN_GAME_STATUS); c++) {
                if (traps[r][c]) continue;
                moveTo(r, c);
                host.press("o");
            }
        }
        assertTrue(GameStatusManager.isGameStatus(GameStatusManager.WIN_GAME_STATUS));
        // After the win the counter reads 0.
        assertEquals(FLAG + 0, host.score());
        // These presses leave the win dialog for a fresh board, which the new trap grid below
        // reads.
        host.press("right", "o", "o");
        centre();
        openFirstBox();
        traps = trapGrid();
        int[] safe = numberBesideACoveredSafeBox(traps, openedGrid(), new boolean[12][12]);
        moveTo(safe[2], safe[3]);
        host.press("x");
        List<int[]> trapList = traps();
        // Together with the flag on the safe box, this makes as many flags as traps, yet the game
        // goes on because one trap is unflagged.
        for (int[] trap : trapList.subList(1, trapList.size())) {
            moveTo(trap[0], trap[1]);
            host.press("x");
        }
        assertTrue(GameStatusManager.isGameStatus(GameStatusManager.IN_GAME_STATUS));
        moveTo(safe[2], safe[3]);
        // Two presses take the safe box from flag to question mark to covered. Flagging the last
        // trap after that wins.
        host.press("x", "x");
        moveTo(trapList.get(0)[0], trapList.get(0)[1]);
        host.press("x");
        assertTrue(GameStatusManager.isGameStatus(GameStatusManager.WIN_GAME_STATUS));
    }

    @Test
    public void records_takeThePlaceAfterEqualTimesAndPushTheRestDown() {
        AdminSQLiteOpenHelper scores = new AdminSQLiteOpenHelper(RuntimeEnvironment.getApplication(), AdminSQLiteOpenHelper.DATABASE_NAME, null, 1);
        scores.fillTheDatabaseForTheFirstTime();
        // Times 10, 20 and 30 fill positions 1 to 3 of mode 0.
        db().execSQL("UPDATE scores SET time = position * 10 WHERE mode = 0 AND position <= 3");
        // 20 ties with position 2 and takes position 3, after the equal time.
        assertEquals(3, scores.getScorePosition(20, (byte) 0));
        assertEquals(1, scores.getScorePosition(5, (byte) 0));
        assertFalse(scores.checkIfItsANewRecord(5999999, (byte) 0));
        // A time that is not a record gets position 11, past the ten kept rows.
        assertEquals(11, scores.getScorePosition(5999999, (byte) 0));
        scores.updateANewRecord(15, (byte) 0, (byte) 2);
        String[][] table = scores.getTheScoresTable((byte) 0);
        // Table row 1 is position 2, so 15 goes in there and 20 and 30 move down one row each.
        assertEquals("15", table[1][1]);
        assertEquals("20", table[2][1]);
        assertEquals("30", table[3][1]);
        // Only ten rows stay in mode 0, so the bottom record drops out.
        assertEquals(10, count("SELECT COUNT(*) FROM scores WHERE mode = 0"));
        scores.close();
    }

    @Test
    public void dates_getTheMonthsShortNameOrErr() throws Exception {
        start();
        assertEquals("05/Mar/2024 10:00", DatesManager.getDateWithTheRegionalMonthName("05/3/2024 10:00"));
        assertEquals("05/Dec/2024 10:00", DatesManager.getDateWithTheRegionalMonthName("05/12/2024 10:00"));
        // Month 13 has no name and gives ERR.
        assertEquals("05/ERR/2024 10:00", DatesManager.getDateWithTheRegionalMonthName("05/13/2024 10:00"));
    }

    @Test
    public void timeLimit_isAtLeastFiveSecondsAndARewardTakesTimeOff() throws Exception {
        status("ttMLevelsUnlocked", 1);
        Host.setOnline(false);
        start();
        // The tenth record of mode 21 is 2 seconds, but the limit shown below is 0:05.
        db().execSQL("UPDATE scores SET time = 2 WHERE mode = 21 AND position = 10");
        newGame(2, 1);
        assertTrue(host.timer().endsWith("/ 0:05"));
        openFirstBox();
        host.close();
        status("minute", 2);
        status("second", 10);
        // Saves a game that is 2:10 in and whose time is up, for the reopened host to load.
        status("gameStatus", GameStatusManager.TIME_IS_UP_STATUS);
        host.open();
        host.press("o");
        assertTrue(DialogManager.isThereATimeIsUpDialog());
        assertTrue(host.timer().contains("2:10 / 0:05"));
        // No rewarded ad is loaded: SERVER ERROR 503, and closing it brings back TIME IS UP.
        host.press("o", "x");
        assertTrue(DialogManager.isThereATimeIsUpDialog());
        Host.setOnline(true);
        host.waitFor(6.5);
        host.press("o");
        assertTrue(DialogManager.isThereARewardedInfoDialog());
        // 2:10 is 130 seconds, and the reward leaves 109.
        assertEquals(2 * 60 + 10 - 21, GameManager.getAbsoluteSeconds());
    }

    @Test
    public void attempts_runOutWhenTheirTimeHasPassedAndStayWhileItRuns() throws Exception {
        status("attempts", 3);
        // Three attempts whose timer started 300 seconds ago are read as none remaining, and the
        // saved value becomes 0.
        status("attemptsTimer", System.currentTimeMillis() - 300_000);
        start();
        assertEquals(0, AttemptsManager.getAttemptsRemaining());
        assertEquals(0, status("attempts"));
        host.close();
        status("attempts", 2);
        // Ten seconds after the timer started, the two attempts stay.
        status("attemptsTimer", System.currentTimeMillis() - 10_000);
        host.open();
        assertEquals(2, AttemptsManager.getAttemptsRemaining());
    }

    @Test
    public void unlocks_followTheModeAndLevelWonAndSecretPointsNeedUltimate() throws Exception {
        start();
        win(GameStatusManager.CLASSIC_MODE, GameStatusManager.EASY_PLUS_DIFFICULTY);
        // A classic EASY_PLUS win does not unlock HARD, and it gives 1 secret point.
        assertFalse(GameStatusManager.isLevelUnlocked(GameStatusManager.CLASSIC_MODE, GameStatusManager.HARD_DIFFICULTY));
        assertEquals(1, status("sPoints"));
        win(GameStatusManager.CLASSIC_MODE, GameStatusManager.HARD_DIFFICULTY);
        // A classic HARD win unlocks up to HARD_PLUS in classic only.
        assertEquals(GameStatusManager.HARD_PLUS_DIFFICULTY, status("cMLevelsUnlocked"));
        assertEquals(0, status("nfMLevelsUnlocked"));
        assertEquals(0, status("ttMLevelsUnlocked"));
        win(GameStatusManager.TIME_TRIAL_MODE, GameStatusManager.EASY_PLUS_DIFFICULTY);
        assertEquals(1, status("ttMLevelsUnlocked"));
        assertEquals(0, status("uMLevelsUnlocked"));
        win(GameStatusManager.ULTIMATE_MODE, GameStatusManager.HARD_PLUS_DIFFICULTY);
        // The ultimate HARD_PLUS win raises the no-flag and time-trial unlocks to 4. The four wins
        // total 1 + 2 + 2 + 6 = 11 points, which still leaves the secret mode locked.
        assertEquals(4, status("nfMLevelsUnlocked"));
        assertEquals(4, status("ttMLevelsUnlocked"));
        assertEquals(1 + 2 + 2 + 6, status("sPoints"));
        assertFalse(GameStatusManager.isLevelUnlocked(GameStatusManager.SECRET_MODE, (byte) 0));
        status("sPoints", 29);
        win(GameStatusManager.CLASSIC_MODE, GameStatusManager.EASY_DIFFICULTY);
        // With 29 points, one more win brings the secret levels to 5.
        assertEquals(5, status("sMLevelsUnlocked"));
        status("sPoints", 60);
        win(GameStatusManager.CLASSIC_MODE, GameStatusManager.EASY_DIFFICULTY);
        // With 60 points, one win leaves 36.
        assertEquals(36, status("sPoints"));
    }

    /** What the game does on a win of this mode and level. */
    private static void win(byte mode, byte level) {
        GameStatusManager.setDifficultyMode(mode);
        GameStatusManager.setDifficulty(level);
        GameStatusManager.unlockLevels();
    }

    @Test
    public void enemies_chaseAlongTheLongerWayNeverReverseAndWrapAroundTheCursor() throws Exception {
        start();
        Enemy chaser = new Enemy((byte) 5, (byte) 5, (byte) 10, (byte) 10, Enemy.CHASER_ENEMY_TYPE);
        // The arguments are the cursor's row and column, then the second. In second 1 the chaser
        // stays on row 5.
        chaser.update((byte) 0, (byte) 4, (byte) 1);
        assertEquals(5, chaser.getRow());
        chaser.update((byte) 0, (byte) 4, (byte) 2);
        chaser.update((byte) 0, (byte) 4, (byte) 2);
        // After the second-2 updates it is one row up at column 5: it closes the row gap of 5
        // rather than the column gap of 1.
        assertEquals(4, chaser.getRow());
        assertEquals(5, chaser.getColumn());

        Enemy worm = new Enemy((byte) 0, (byte) 0, (byte) 4, (byte) 4, Enemy.WORM_HEAD_ENEMY_TYPE);
        // A new worm counts as having moved up.
        int lastRowStep = -1, lastColumnStep = 0;
        for (byte second = 1; second <= 40; second++) {
            int rowBefore = worm.getRow(), columnBefore = worm.getColumn();
            worm.update((byte) 3, (byte) 3, second);
            int rowStep = worm.getRow() - rowBefore, columnStep = worm.getColumn() - columnBefore;
            // Each update moves the worm exactly one box, across or down.
            assertEquals(1, Math.abs(rowStep) + Math.abs(columnStep));
            // A step is never the reverse of the one before.
            assertFalse(rowStep == -lastRowStep && columnStep == -lastColumnStep);
            lastRowStep = rowStep;
            lastColumnStep = columnStep;
        }

        // On a board of one row, the hider beside the cursor can only stay or wrap to the far end.
        Enemy hider = new Enemy((byte) 0, (byte) 0, (byte) 1, (byte) 3, Enemy.HIDER_ENEMY_TYPE);
        hider.setBox(new Box((byte) 0, (byte) 0));
        boolean wrapped = false;
        for (byte second = 1; second <= 40; second++) {
            hider.update((byte) 0, (byte) 1, second);
            // The hider never steps onto the cursor's column.
            assertNotEquals(1, hider.getColumn());
            wrapped |= hider.getColumn() == 2;
            // Putting it back each second makes every update start from column 0.
            hider.setColumn((byte) 0);
        }
        assertTrue(wrapped);
    }

    @Test
    public void adGates_rewardedAdsWaitLongerAfterEachAndInterstitialsKeepTheirGap() throws Exception {
        status("rewardedAdCounter", 1);
        status("rewardedAdTimer", System.currentTimeMillis() - 30_000);
        status("interstitialAdCounter", 20);
        status("interstitialAdTimer", System.currentTimeMillis() - 30_000);
        start();
        assertFalse(AdsManager.canShowARewardedAd());
        // One rewarded ad shown 30 seconds ago blocks the next one for a wait above 25 and at most
        // 30 seconds.
        assertTrue(AdsManager.getTheWaitingTime() > 25 && AdsManager.getTheWaitingTime() <= 30);
        newGame(0, 0);
        // Starting a game adds 1 to the interstitial counter, 20 to 21.
        assertEquals(21, status("interstitialAdCounter"));
        for (int i = 0; i < 25; i++) AdsManager.incrementValueToInterstitialAdCounter((byte) 4);
        // 25 steps of 4 from 21 would reach 121, but the counter stops at 100.
        assertEquals(100, status("interstitialAdCounter"));
        for (int i = 0; i < 30; i++) AdsManager.incrementValueToInterstitialAdCounter((byte) -4);
        // 30 steps of -4 from 100 end at -3, not at -20.
        assertEquals(-3, status("interstitialAdCounter"));
        host.close();
        status("rewardedAdCounter", 2);
        status("rewardedAdTimer", System.currentTimeMillis() - 300_000);
        host = Host.start();
        assertTrue(AdsManager.canShowARewardedAd());
        // After two rewarded ads and 300 seconds, the gate opens and the counter resets to 0.
        assertEquals(0, status("rewardedAdCounter"));
    }

    @Test
    public void ads_offlineShowServerErrorThenLoadFiveSecondsAfterTheNetworkComesBack() throws Exception {
        Host.setOnline(false);
        start();
        newGame(0, 1);
        openFirstBox();
        int[] trap = traps().get(0);
        moveTo(trap[0], trap[1]);
        host.press("o", "o");
        assertTrue(DialogManager.isThereADialog());
        // Offline, the dialog shown on the trap is not the found-trap dialog.
        assertFalse(DialogManager.isThereAFoundTrapDialog());
        host.press("x");
        // Closing that dialog with X brings the found-trap dialog back.
        assertTrue(DialogManager.isThereAFoundTrapDialog());
        Host.setOnline(true);
        // The 6.5 seconds cover the five-second wait before the ads load once the network returns.
        host.waitFor(6.5);
        assertFalse(AdsManager.isRewardedAdNull());
        assertFalse(AdsManager.isInterstitialAdNull());
    }
}
