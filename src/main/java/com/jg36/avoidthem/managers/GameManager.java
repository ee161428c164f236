/*
 * Runs a grid game where the player moves a cursor over hidden boxes, reveals them and flags the
 * ones holding traps; in secret mode the player also dodges moving enemies. All state lives in
 * static fields shared by every method. resetGame builds a new grid from the rows, columns and
 * traps last read by setGameProperties. A saved game is rebuilt from preferences and the box
 * database through onEverythingLoaded, and onPause writes both back. The first reveal moves traps
 * away from the player, computes neighbour counts and starts the clock. Each frame, draw renders
 * the grid and enemies and ticks the timer, while the button handlers move, reveal, flag and run
 * the win and loss checks.
 */
package com.jg36.avoidthem.managers;

import android.app.AlertDialog;
import android.util.Log;

import com.jg36.avoidthem.AdminSQLiteOpenHelper;
import com.jg36.avoidthem.Box;
import com.jg36.avoidthem.Camera;
import com.jg36.avoidthem.Enemy;
import com.jg36.avoidthem.MyAlertDialog;
import com.jg36.avoidthem.MyPaintsHelper;
import com.jg36.avoidthem.ParticleSystem;
import com.jg36.avoidthem.Player;
import com.jg36.avoidthem.R;
import com.jg36.avoidthem.Utils;

/**
 * Never instantiated in practice: every member is static, so the grid, player, camera, enemies,
 * counters and clock are one global game shared by the drawing loop, the button handlers and the
 * pause and load paths.
 */
public class GameManager {
    private static final String TAG = "GameManager";

    /**
     * Holds the cursor position on the grid; draw, the reveal helpers and every neighbour scan
     * read the player's row and column.
     */
    private static Player player;
    /**
     * Indexed as boxes[row][column]; rebuilt by createGrid whenever rows or columns may have
     * changed.
     */
    private static Box[][] boxes;
    /**
     * Stored as bytes and walked with byte loop indices, so each side must stay below 128 or the
     * loops would overflow before reaching the end.
     */
    private static byte rows, columns;
    /**
     * traps is the target count and trapsSetted the number actually placed; setTraps keeps adding
     * until they match. flagsSetted feeds the remaining-flags display as traps - flagsSetted.
     * revealedBoxesCounter moves up and down through revealingABox. maxTime is the time-trial
     * limit in seconds.
     */
    private static int traps, flagsSetted, revealedBoxesCounter, trapsSetted, minute, maxTime;
    /**
     * Kept in 0..59 by checkTheTimer and discountSeconds; the minute count carries the overflow.
     */
    private static byte second;

    private static Camera camera;

    /**
     * Fixed slots: 0 worm head, 1 chaser, 2 flag setter, 3 hider, as loadEnemies builds them;
     * collisions use slots 0 and 1, and slots 2 and 3 block movement instead.
     */
    private static Enemy[] enemies;
    /**
     * Six segments that follow the worm head one cell at a time, shifted in draw.
     */
    private static Enemy[] wormTailEnemies;

    /**
     * moveCamera depends on the two vertical directions being 0 and 1 and the horizontal ones
     * being 2 and 3.
     */
    private static final byte UP_DIRECTION = 0;
    private static final byte DOWN_DIRECTION = 1;
    private static final byte RIGHT_DIRECTION = 2;
    private static final byte LEFT_DIRECTION = 3;

    /**
     * loadingSomething hides the grid from draw during a rebuild. boxesStatusCanChange is exposed
     * through doesBoxesStatusCanChange and is false during a rebuild. didSomeActionToABox decides
     * whether onPause writes the boxes. The loadingWith flags mark a restored game that had
     * already been lost. errorLoadingBoxes freezes the clock until acknowledged.
     */
    private static boolean boxesStatusCanChange, didSomeActionToABox, enemiesLoaded, loadingSomething,
            firstRevealAlreadyOccurred, loadingWithATrapFound, loadingWithTimeIsUp, loadingWithEnemyCollision,
            errorLoadingBoxes;

    /**
     * Millisecond phase (0..999) of the moment the clock started; every later tick is snapped back
     * onto this phase.
     */
    private static int millisecondReference;
    /**
     * Timestamp of the last counted second, compared against System.currentTimeMillis in
     * checkTheTimer.
     */
    private static long timer;


    /**
     * Clears the per-session flags and the clock, but leaves the grid, firstRevealAlreadyOccurred
     * and boxesStatusCanChange untouched.
     */
    public static void initializeValues() {
        didSomeActionToABox = false;
        loadingWithATrapFound = false;
        loadingWithTimeIsUp = false;
        loadingWithEnemyCollision = false;
        loadingSomething = false;
        errorLoadingBoxes = false;
        enemiesLoaded = false;
        resetTimer();
    }

    /**
     * A saved game is rebuilt only when GameStatusManager reports one can continue; otherwise
     * nothing happens and a new game has to come from resetGame.
     */
    public static void onEverythingLoaded() {
        Log.d(TAG, "onEverythingLoaded:");
        if (GameStatusManager.aGameCanContinue()) {
            loadThePreviousGame();
        } else {
            Log.d(TAG, "There Is No Game To Load");
        }
    }

    /**
     * Rebuilds a saved game. Order matters: the sizes come first, then the grid, then box data,
     * then counters and clock, then enemies, which read the restored second. The neighbour counts
     * are computed only after every trap is back in place.
     */
    private static void loadThePreviousGame() {
        // Makes draw show the loading text instead of touching the grid while it is replaced.
        loadingSomething = true;

        boxesStatusCanChange = false;
        enemiesLoaded = false;

        // Must run before createGrid, because it sets rows, columns and traps.
        setGameProperties();
        createGrid();

        // A restored game has already had its first reveal, so traps must not be moved again and
        // the clock must not restart.
        firstRevealAlreadyOccurred = true;

        // Lo siguiente re carga la partida que estaba guardada

        player = new Player(
                ShPrefManager.getByteStatusPreference(
                        "playerRowPosition",
                        (byte) ((rows - 1) / 2)
                ),
                ShPrefManager.getByteStatusPreference(
                        "playerColumnPosition",
                        (byte) ((columns - 1) / 2)
                ),
                rows,
                columns
        );

        // The camera is built around the restored player cell; when no position was saved the
        // player defaults to the centre, for example (9 - 1) / 2 = 4 on a 9-row grid.
        camera = new Camera(rows, columns, player.getRow(), player.getColumn());

        // Both counters are rebuilt from the boxes as they load, not read from preferences.
        flagsSetted = trapsSetted = 0;

        AdminSQLiteOpenHelper adminSQL = new AdminSQLiteOpenHelper(Utils.getContext(), "avoidThemDatabase", null, 1);

        // The second argument to setThePreviousDataToABox is true only for the last cell of the
        // scan.
        for (byte i = 0; i < rows; i++) {
            for (byte j = 0; j < columns; j++) {
                adminSQL.setThePreviousDataToABox(boxes[i][j], i == rows - 1 && j == columns - 1);
                if (boxes[i][j].hasAFlag()) {
                    flagsSetted++;
                }
                if (boxes[i][j].hasATrap()) {
                    trapsSetted++;
                }
            }
        }

        // Si se cargaron menos trampas, banderas o cajas reveladas de las que estaban guardadas,
        // se marca que hubo un error al cargar las cajas.
        if (trapsSetted < traps || flagsSetted < ShPrefManager.getIntStatusPreference("flagsSetted", 0) ||
                revealedBoxesCounter < ShPrefManager.getIntStatusPreference("revealedBoxes", 0)) {
            // runTheGame reacts to this by placing any missing traps and showing a notice, and
            // checkTheTimer stays frozen until the notice is dismissed.
            errorLoadingBoxes = true;
        }

        // The clock must be restored before loadEnemies, which uses second as the default timing
        // for three of the enemies.
        second = ShPrefManager.getByteStatusPreference(
                "second",
                (byte) 0
        );
        minute = ShPrefManager.getIntStatusPreference(
                "minute",
                0
        );
        // Enemies exist only in secret mode; in other modes the enemy arrays are left as they were
        // and never read.
        if (GameStatusManager.getDifficultyMode() == GameStatusManager.SECRET_MODE) {
            loadEnemies();
        }

        updateTextViewsOnGame();
        Log.d(TAG, "loadThePreviousGame: Everything loaded");

        // Neighbour counts are not saved; they are recomputed from the restored trap layout.
        setNumbersToBoxes();

        // Lo siguiente revisa si la partida guardada habia terminado en derrota

        if (GameStatusManager.isGameStatus(GameStatusManager.FOUND_A_TRAP_GAME_STATUS)) {
            // The loss dialog is created and then marked as not showing; runTheGame raises it
            // again when it sees loadingWithATrapFound.
            loadingWithATrapFound = true;
            DialogManager.createANewDialog(MyAlertDialog.TRAP_FOUND_TYPE);
            DialogManager.thereAreNoDialogs();
        }

        // Time-trial modes are the range from TIME_TRIAL_MODE up to, but not including,
        // SECRET_MODE, so this relies on the order of the mode constants.
        if (GameStatusManager.getDifficultyMode() >= GameStatusManager.TIME_TRIAL_MODE && GameStatusManager.getDifficultyMode() < GameStatusManager.SECRET_MODE) {
            maxTime = ScoresManager.getLastRecordTime(GameStatusManager.getDifficultyMode(), GameStatusManager.getSelectedDifficulty());
            // The limit is the last record time, with a floor of 5 seconds: a record of 3 seconds
            // still allows 5.
            if (maxTime < 5) maxTime = 5;

            if (GameStatusManager.isGameStatus(GameStatusManager.TIME_IS_UP_STATUS)) {
                loadingWithTimeIsUp = true;
                DialogManager.createANewDialog(MyAlertDialog.TIME_IS_UP_TYPE);
                DialogManager.thereAreNoDialogs();
            }
        }

        if (GameStatusManager.isGameStatus(GameStatusManager.ENEMY_COLLISION_STATUS)) {
            loadingWithEnemyCollision = true;
            DialogManager.createANewDialog(MyAlertDialog.ENEMY_COLLISION_TYPE);
            DialogManager.thereAreNoDialogs();
        }

        // Box changes are allowed again and draw resumes only after every counter, dialog and
        // enemy is in place.
        boxesStatusCanChange = true;

        loadingSomething = false;
    }

    /**
     * Rebuilds the four enemies and six tail segments from preferences. Each position falls back
     * to the starting cell Enemy gives for that type. The chaser, flag setter and hider also
     * restore their second and secondsPassed timing, defaulting to the current game second and 0.
     * The preference keys must match saveEnemies and resetSaveEnemiesOnNewGame.
     */
    private static void loadEnemies() {
        enemies = new Enemy[4];

        enemies[0] = new Enemy(
                ShPrefManager.getByteEnemyPreference(
                        "whEnemyRowPosition",
                        Enemy.getWhatValueShouldHaveInRows(rows, Enemy.WORM_HEAD_ENEMY_TYPE)
                ),
                ShPrefManager.getByteEnemyPreference(
                        "whEnemyColumnPosition",
                        Enemy.getWhatValueShouldHaveInColumns(columns, Enemy.WORM_HEAD_ENEMY_TYPE)
                ),
                rows,
                columns,
                Enemy.WORM_HEAD_ENEMY_TYPE
        );

        enemies[1] = new Enemy(
                ShPrefManager.getByteEnemyPreference(
                        "chEnemyRowPosition",
                        Enemy.getWhatValueShouldHaveInRows(rows, Enemy.CHASER_ENEMY_TYPE)
                ),
                ShPrefManager.getByteEnemyPreference(
                        "chEnemyColumnPosition",
                        Enemy.getWhatValueShouldHaveInColumns(columns, Enemy.CHASER_ENEMY_TYPE)
                ),
                rows,
                columns,
                Enemy.CHASER_ENEMY_TYPE
        );
        // Only slots 1 to 3 carry timing state; the worm head keeps whatever its constructor gives
        // it.
        enemies[1].setSecond(ShPrefManager.getByteEnemyPreference("chEnemySecond", second));
        enemies[1].setSecondsPassed(ShPrefManager.getByteEnemyPreference("chEnemySecondsPassed", (byte) 0));

        enemies[2] = new Enemy(
                ShPrefManager.getByteEnemyPreference(
                        "flEnemyRowPosition",
                        Enemy.getWhatValueShouldHaveInRows(rows, Enemy.FLAG_SETTER_ENEMY_TYPE)
                ),
                ShPrefManager.getByteEnemyPreference(
                        "flEnemyColumnPosition",
                        Enemy.getWhatValueShouldHaveInColumns(columns, Enemy.FLAG_SETTER_ENEMY_TYPE)
                ),
                rows,
                columns,
                Enemy.FLAG_SETTER_ENEMY_TYPE
        );
        enemies[2].setSecond(ShPrefManager.getByteEnemyPreference("flEnemySecond", second));
        enemies[2].setSecondsPassed(ShPrefManager.getByteEnemyPreference("flEnemySecondsPassed", (byte) 0));

        enemies[3] = new Enemy(
                ShPrefManager.getByteEnemyPreference(
                        "hiEnemyRowPosition",
                        Enemy.getWhatValueShouldHaveInRows(rows, Enemy.HIDER_ENEMY_TYPE)
                ),
                ShPrefManager.getByteEnemyPreference(
                        "hiEnemyColumnPosition",
                        Enemy.getWhatValueShouldHaveInColumns(columns, Enemy.HIDER_ENEMY_TYPE)
                ),
                rows,
                columns,
                Enemy.HIDER_ENEMY_TYPE
        );
        enemies[3].setSecond(ShPrefManager.getByteEnemyPreference("hiEnemySecond", second));
        enemies[3].setSecondsPassed(ShPrefManager.getByteEnemyPreference("hiEnemySecondsPassed", (byte) 0));

        wormTailEnemies = new Enemy[6];
        for (byte i = 0; i < 6; i++) {
            // Tail segments default to the head enemy's cell and all use the worm tail type.
            wormTailEnemies[i] = new Enemy(
                    ShPrefManager.getByteEnemyPreference("wtEnemyRowPositionNumber" + i, enemies[0].getRow()),
                    ShPrefManager.getByteEnemyPreference("wtEnemyColumnPositionNumber" + i, enemies[0].getColumn()),
                    rows,
                    columns,
                    Enemy.WORM_TAIL_ENEMY_TYPE
            );
        }

        // Set last, so draw and the collision checks never see a half-filled enemies array.
        enemiesLoaded = true;
    }

    /**
     * Saves only while a game can continue, so a game that is won, lost, or has not had its first
     * reveal leaves storage as it was.
     */
    public static void onPause() {
        Log.d(TAG, "on_Pause");
        if (GameStatusManager.aGameCanContinue()) {
            ShPrefManager.saveByteStatusPreference("playerRowPosition", player.getRow());
            ShPrefManager.saveByteStatusPreference("playerColumnPosition", player.getColumn());
            ShPrefManager.saveByteStatusPreference("second", second);
            ShPrefManager.saveIntStatusPreference("minute", minute);
            ShPrefManager.saveIntStatusPreference("flagsSetted", flagsSetted);
            ShPrefManager.saveIntStatusPreference("revealedBoxes", revealedBoxesCounter);

            if (GameStatusManager.getDifficultyMode() == GameStatusManager.SECRET_MODE) {
                saveEnemies();
            }

            // The grid is written only after some reveal, flag or correction has happened since
            // start-up, which avoids a database pass when nothing changed.
            if (didSomeActionToABox) {
                Log.d(TAG, "onPause: SAVING ALL BOXES... (1/2)." +
                        " -> If the message 'ALL BOXES SAVED... (2/2)' doesn't show up in a little while" +
                        " (in less than 8 seconds max), then there was an error with the DB");

                // Passing true keeps each box's changed mark, so a later save from setTraps will
                // write those boxes again.
                saveAllBoxesInDatabase(true);

                Log.d(TAG, "onPause: ALL BOXES SAVED... (2/2). Everything ok!");
            } else {
                Log.d(TAG, "No boxes to be saved");
            }
        } else {
            Log.d(TAG, "Nothing to save");
        }
    }

    /**
     * Writes the same keys loadEnemies reads; the worm head stores only its position, and each
     * tail segment is stored under its index.
     */
    private static void saveEnemies() {
        // Abajo se guardan los enemigos.
        ShPrefManager.saveByteEnemyPreference("whEnemyRowPosition", enemies[0].getRow());
        ShPrefManager.saveByteEnemyPreference("whEnemyColumnPosition", enemies[0].getColumn());
        ShPrefManager.saveByteEnemyPreference("chEnemyRowPosition", enemies[1].getRow());
        ShPrefManager.saveByteEnemyPreference("chEnemyColumnPosition", enemies[1].getColumn());
        ShPrefManager.saveByteEnemyPreference("chEnemySecond", enemies[1].getSecond());
        ShPrefManager.saveByteEnemyPreference("chEnemySecondsPassed", enemies[1].getSecondsPassed());
        ShPrefManager.saveByteEnemyPreference("flEnemyRowPosition", enemies[2].getRow());
        ShPrefManager.saveByteEnemyPreference("flEnemyColumnPosition", enemies[2].getColumn());
        ShPrefManager.saveByteEnemyPreference("flEnemySecond", enemies[2].getSecond());
        ShPrefManager.saveByteEnemyPreference("flEnemySecondsPassed", enemies[2].getSecondsPassed());
        ShPrefManager.saveByteEnemyPreference("hiEnemyRowPosition", enemies[3].getRow());
        ShPrefManager.saveByteEnemyPreference("hiEnemyColumnPosition", enemies[3].getColumn());
        ShPrefManager.saveByteEnemyPreference("hiEnemySecond", enemies[3].getSecond());
        ShPrefManager.saveByteEnemyPreference("hiEnemySecondsPassed", enemies[3].getSecondsPassed());

        for (byte i = 0; i < 6; i++) {
            ShPrefManager.saveByteEnemyPreference("wtEnemyRowPositionNumber" + i, wormTailEnemies[i].getRow());
            ShPrefManager.saveByteEnemyPreference("wtEnemyColumnPositionNumber" + i, wormTailEnemies[i].getColumn());
        }
        // Hasta acá llega el guardado de enemigos
    }

    /**
     * Zeroes the saved status for a fresh game; it is overwritten by onPause once the new game can
     * continue.
     */
    private static void resetSaveThingsOnNewGame() {
        ShPrefManager.saveByteStatusPreference("playerRowPosition", (byte) 0);
        ShPrefManager.saveByteStatusPreference("playerColumnPosition", (byte) 0);
        ShPrefManager.saveByteStatusPreference("second", (byte) 0);
        ShPrefManager.saveIntStatusPreference("minute", 0);
        ShPrefManager.saveIntStatusPreference("flagsSetted", 0);
        ShPrefManager.saveIntStatusPreference("revealedBoxes", 0);
    }

    /**
     * Clears every enemy key that saveEnemies writes, including all six tail segments.
     */
    private static void resetSaveEnemiesOnNewGame() {
        ShPrefManager.saveByteEnemyPreference("whEnemyRowPosition", (byte) 0);
        ShPrefManager.saveByteEnemyPreference("whEnemyColumnPosition", (byte) 0);
        ShPrefManager.saveByteEnemyPreference("chEnemyRowPosition", (byte) 0);
        ShPrefManager.saveByteEnemyPreference("chEnemyColumnPosition", (byte) 0);
        ShPrefManager.saveByteEnemyPreference("chEnemySecond", (byte) 0);
        ShPrefManager.saveByteEnemyPreference("chEnemySecondsPassed", (byte) 0);
        ShPrefManager.saveByteEnemyPreference("flEnemyRowPosition", (byte) 0);
        ShPrefManager.saveByteEnemyPreference("flEnemyColumnPosition", (byte) 0);
        ShPrefManager.saveByteEnemyPreference("flEnemySecond", (byte) 0);
        ShPrefManager.saveByteEnemyPreference("flEnemySecondsPassed", (byte) 0);
        ShPrefManager.saveByteEnemyPreference("hiEnemyRowPosition", (byte) 0);
        ShPrefManager.saveByteEnemyPreference("hiEnemyColumnPosition", (byte) 0);
        ShPrefManager.saveByteEnemyPreference("hiEnemySecond", (byte) 0);
        ShPrefManager.saveByteEnemyPreference("hiEnemySecondsPassed", (byte) 0);

        for (byte i = 0; i < 6; i++) {
            ShPrefManager.saveByteEnemyPreference("wtEnemyRowPositionNumber" + i, (byte) 0);
            ShPrefManager.saveByteEnemyPreference("wtEnemyColumnPositionNumber" + i, (byte) 0);
        }
    }

    /**
     * Writes only boxes whose hasChanged mark is set. When onPause is false the mark is cleared
     * after the write, so the next save skips them; when true the marks stay. The helper is closed
     * once the scan ends.
     */
    private static void saveAllBoxesInDatabase(boolean onPause) {
        Log.d(TAG, "saveAllBoxesInDatabase: ");

        AdminSQLiteOpenHelper adminSQL = new AdminSQLiteOpenHelper(Utils.getContext(), "avoidThemDatabase", null, 1);

        for (byte i = 0; i < rows; i++) {
            for (byte j = 0; j < columns; j++) {
                if (boxes[i][j].hasChanged()) {
                    adminSQL.updateABox(boxes[i][j], false);
                    if (!onPause) {
                        boxes[i][j].resetHasChanged();
                    }
                }
            }
        }

        adminSQL.closeDatabase();

        Log.d(TAG, "saveAllBoxesInDatabase: Everything saved");
    }

    /**
     * Called every frame. While loadingSomething is set it draws only the loading text; otherwise
     * it draws boxes, camera and player, advances and draws the enemies in secret mode, ticks the
     * clock and draws particles.
     */
    public static void draw() {
        if (!loadingSomething) {
            for (byte i = 0; i < rows; i++) {
                // loadingSomething is checked again for each row and cell, so the loop stops as
                // soon as it turns true mid-frame.
                if (loadingSomething) break;

                for (byte j = 0; j < columns; j++) {
                    if (loadingSomething) break;

                    boxes[i][j].draw(camera.getX(), camera.getY());
                }
            }

            camera.draw();
            player.draw(camera.getX(), camera.getY());

            if (GameStatusManager.getDifficultyMode() == GameStatusManager.SECRET_MODE && !loadingSomething && enemiesLoaded) {
                if (player.hasAShield()) {
                    // The shield is measured in absolute seconds, the same unit setPlayerImmunity
                    // uses to start it.
                    player.updateShield(minute * 60 + second);
                }

                // The tail moves back to front so each segment copies the previous one's cell
                // before that cell is overwritten. For example, with the head at H and the tail at
                // A, B, C, D, E, F, the new tail is H, A, B, C, D, E.
                if (enemies[0].getCanMoveTheTail(second)) {
                    for (byte i = (byte) (wormTailEnemies.length - 1); i >= 0; i--) {
                        if (loadingSomething || !enemiesLoaded) {
                            break;
                        }

                        if (i != 0) {
                            wormTailEnemies[i].setRow(wormTailEnemies[i - 1].getRow());
                            wormTailEnemies[i].setColumn(wormTailEnemies[i - 1].getColumn());
                        } else {
                            wormTailEnemies[i].setRow(enemies[0].getRow());
                            wormTailEnemies[i].setColumn(enemies[0].getColumn());
                        }
                    }

                    // The collision check runs right after the tail moves, so a segment landing on
                    // the player counts even if the player did not move.
                    if (!player.hasAShield() || !DialogManager.isThereADialog()) {
                        checkForLoosingWithEnemies();
                    }
                }

                for (byte i = 0; i < wormTailEnemies.length; i++) {
                    if (loadingSomething || !enemiesLoaded) break;

                    wormTailEnemies[i].draw(camera.getX(), camera.getY());
                }

                for (byte i = 0; i < enemies.length; i++) {
                    if (loadingSomething || !enemiesLoaded) break;

                    // The flag setter and hider, in slots 2 and 3, receive the box under them
                    // before updating; their row and column must be inside the grid for this index
                    // to work.
                    if (i >= 2) {
                        enemies[i].setBox(boxes[enemies[i].getRow()][enemies[i].getColumn()]);
                    }

                    // Each enemy updates from the player's cell and the current game second, then
                    // draws at the camera offset.
                    enemies[i].update(player.getRow(), player.getColumn(), second);
                    enemies[i].draw(camera.getX(), camera.getY());
                }
            }

            // Called every frame, but it adds at most one second per call.
            checkTheTimer();
            ParticleSystem.draw();
        } else {
            // The loading text is drawn at 4/5 of the canvas height and the wait message at 9/10,
            // both centred horizontally.
            Utils.getCanvas().drawText(
                    Utils.getContext().getString(R.string.hstm_LOADING) + " " + EmojisManager.getEmoji(EmojisManager.CLOCK),
                    Utils.getCanvasWidth() / 2.0f,
                    Utils.getCanvasHeight() / 5.0f * (5 - 1),
                    MyPaintsHelper.menuTitlePaint
            );

            Utils.getCanvas().drawText(
                    Utils.getContext().getString(R.string.hstm_PLEASE_WAIT),
                    Utils.getCanvasWidth() / 2.0f,
                    Utils.getCanvasHeight() / 10.0f * (10 - 1),
                    MyPaintsHelper.menuTitlePaint
            );
        }
    }


    /**
     * With true, only the interstitial check runs. With false, it enters the in-game level, clears
     * question marks in mode 1, refreshes the text, raises a restored loss dialog and handles a
     * failed box load.
     */
    public static void runTheGame(boolean resetTheGame) {
        if (resetTheGame) {
            AdsManager.checkForInterstitialAd();
        } else {
            // checkTheTimer only ticks while the level is IN_GAME_LEVEL, which is set here.
            LevelManager.setLevel(LevelManager.IN_GAME_LEVEL);

            // In mode 1 the flag key cycles only flag and empty, so question marks left from mode
            // 0 are removed.
            if (Utils.getSelectedQuestionMarkMode() == 1) {
                clearQuestionMarks();
            }

            updateTextViewsOnGame();

            if (loadingWithATrapFound || loadingWithTimeIsUp || loadingWithEnemyCollision) {
                DialogManager.thereIsADialog();
            }

            if (errorLoadingBoxes) {
                Log.e(TAG, "runTheGame: ERROR LOADING BOXES");

                // Missing traps are placed again on free cells. The counts are zeroed before
                // recounting because setNumbersToBoxes only increments; without the reset every
                // count would be doubled.
                if (trapsSetted < traps) {
                    setTraps();

                    for (byte row = 0; row < rows; row++) {
                        for (byte column = 0; column < columns; column++) {
                            boxes[row][column].resetNeighbourTraps();
                        }
                    }

                    setNumbersToBoxes();
                }

                // Both the button and cancelling clear errorLoadingBoxes, which lets checkTheTimer
                // start counting again.
                AlertDialog.Builder builder = new AlertDialog.Builder(Utils.getMainActivity());

                builder.setMessage(Utils.getContext().getResources().getString(R.string.nd_MESSAGE))
                        .setTitle(Utils.getContext().getResources().getString(R.string.nd_TITLE))
                        .setPositiveButton(Utils.getContext().getResources().getString(R.string.nd_GOT_IT),
                                (dialog, id) -> {
                                    errorLoadingBoxes = false;

                                    Utils.hideNavigationBar();
                                }
                        )
                        .setOnCancelListener(dialog -> {
                            Utils.hideNavigationBar();

                            errorLoadingBoxes = false;
                        });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }


    /**
     * Starts a fresh game with the current rows, columns and traps, so setGameProperties must
     * already have been called for the chosen difficulty. firstRevealAlreadyOccurred is cleared so
     * the first reveal moves traps and starts the clock; until then no game can continue and
     * onPause saves nothing.
     */
    public static void resetGame() {
        if (!loadingSomething) {
            loadingSomething = true;
        }

        boxesStatusCanChange = false;

        enemiesLoaded = false;

        resetSaveThingsOnNewGame();

        AdminSQLiteOpenHelper adminSQL = new AdminSQLiteOpenHelper(Utils.getContext(), "avoidThemDatabase", null, 1);

        // The stored boxes are reset before the new grid exists; the new layout reaches the
        // database through setTraps.
        adminSQL.resetAllBoxes(true);

        resetRevealedBoxesCounter();

        camera = new Camera(rows, columns);

        firstRevealAlreadyOccurred = false;
        GameStatusManager.setAGameCanContinue(false);
        flagsSetted = trapsSetted = 0;
        resetTimer();

        createGrid();
        // The player starts at the centre cell, (rows - 1) / 2 and (columns - 1) / 2.
        player = new Player((byte) ((rows - 1) / 2), (byte) ((columns - 1) / 2), rows, columns);

        if (GameStatusManager.getDifficultyMode() == GameStatusManager.SECRET_MODE) {
            resetSaveEnemiesOnNewGame();

            enemies = new Enemy[4];

            // The loop index is passed as the enemy type, so slot i gets type i.
            for (byte i = 0; i < enemies.length; i++) {
                enemies[i] = new Enemy(
                        Enemy.getWhatValueShouldHaveInRows(rows, i),
                        Enemy.getWhatValueShouldHaveInColumns(columns, i),
                        rows,
                        columns,
                        i
                );
            }

            wormTailEnemies = new Enemy[6];

            // All six segments start on the worm tail start cell; draw spreads them out as the
            // head moves.
            for (byte i = 0; i < wormTailEnemies.length; i++) {
                wormTailEnemies[i] = new Enemy(
                        Enemy.getWhatValueShouldHaveInRows(rows, Enemy.WORM_TAIL_ENEMY_TYPE),
                        Enemy.getWhatValueShouldHaveInColumns(columns, Enemy.WORM_TAIL_ENEMY_TYPE),
                        rows,
                        columns,
                        Enemy.WORM_TAIL_ENEMY_TYPE
                );
            }

            enemiesLoaded = true;
        }

        boxesStatusCanChange = true;

        updateScoreTextViewOnGame();

        if (GameStatusManager.getDifficultyMode() >= GameStatusManager.TIME_TRIAL_MODE && GameStatusManager.getDifficultyMode() < GameStatusManager.SECRET_MODE) {
            maxTime = ScoresManager.getLastRecordTime(GameStatusManager.getDifficultyMode(), GameStatusManager.getSelectedDifficulty());
            if (maxTime < 5) maxTime = 5;
        }

        // trapsSetted is 0 here, so this places all traps at random and then saves the boxes;
        // neighbour counts wait for the first reveal.
        setTraps();
        GameStatusManager.setGameStatus(GameStatusManager.IN_GAME_STATUS);

        // A time-is-up dialog left from the previous game would otherwise stay marked as showing.
        if (DialogManager.isThereATimeIsUpDialog()) {
            DialogManager.thereAreNoDialogs();
        }

        loadingSomething = false;
    }

    /**
     * Leaves loadingSomething set; it is cleared only at the end of loadThePreviousGame or
     * resetGame, so draw shows the loading text until one of them finishes.
     */
    public static void setGameProperties() {
        if (!loadingSomething) {
            loadingSomething = true;
        }

        if (enemiesLoaded) {
            enemiesLoaded = false;
        }

        columns = GameStatusManager.getColumns();
        rows = GameStatusManager.getRows();
        traps = GameStatusManager.getTraps();

        Log.d(TAG, "Columns: " + columns + ", Rows: " + rows + ", Traps: " + traps);
    }

    /**
     * Replaces every box with a new one that knows its own row and column, dropping all previous
     * traps, flags and counts.
     */
    private static void createGrid() {
        boxes = new Box[rows][columns];

        for (byte i = 0; i < rows; i++) {
            for (byte j = 0; j < columns; j++) {
                boxes[i][j] = new Box(i, j);
            }
        }
    }

    /**
     * Picks random cells with Math.random() * rows, a value in 0..rows-1 after truncation, and
     * skips cells that are already trapped or revealed. It loops until trapsSetted equals traps,
     * so enough free cells must exist, then saves the grid.
     */
    private static void setTraps() {
        while (trapsSetted != traps) {
            byte i = (byte) (Math.random() * rows);
            byte j = (byte) (Math.random() * columns);

            if (!boxes[i][j].hasATrap() && !boxes[i][j].isRevealed()) {
                boxes[i][j].setATrap();
                trapsSetted++;
            }
        }

        saveAllBoxesInDatabase(false);
    }

    /**
     * For each box it adds one per trapped cell in the surrounding 3x3 block, including the box
     * itself. A trapped box with two trapped neighbours gets 3. Counts are only incremented, so
     * boxes must start from zero.
     */
    private static void setNumbersToBoxes() {
        for (byte i = 0; i < rows; i++) {
            for (byte j = 0; j < columns; j++) {
                // Estos dos ciclos recorren todas las cajas cercanas y van sumando las trampas.
                // Empiezan en -1, pues desde la caja se revisan todas las que están rodeandola.
                for (byte c = -1; c <= 1; c++) {
                    // c es el desplazamiento en columnas
                    for (byte r = -1; r <= 1; r++) {
                        // r es el desplazamiento en filas
                        byte auxC = (byte) (j + c);
                        byte auxR = (byte) (i + r);

                        // Offsets past an edge are skipped, so a corner box checks only 4 cells of
                        // its block and an edge box 6.
                        if (theBoxExists(auxC, auxR)) {
                            if (boxes[auxR][auxC].hasATrap()) {
                                boxes[i][j].incrementNeighbourTraps();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Traps are moved first and the counts computed afterwards, so the numbers match the final
     * layout; only then does the clock start and the game become savable.
     */
    private static void firstRevealIsOccurring() {
        reSetTrapsAroundThePlayer();

        setNumbersToBoxes();

        startTimer();

        GameStatusManager.setAGameCanContinue(true);

        firstRevealAlreadyOccurred = true;
    }

    /**
     * Removes traps from the player's 3x3 block and places the same number again at random. A new
     * trap can land back inside the block, so it repeats until a pass removes none. With 2 found,
     * trapsSetted drops from 10 to 8 and setTraps adds 2.
     */
    private static void reSetTrapsAroundThePlayer() {
        byte trapsFounded;

        do {
            trapsFounded = getTrapsAroundThePlayer();
            trapsSetted -= trapsFounded;
            setTraps();
        } while (trapsFounded != 0);
    }

    /**
     * Deletes every trap in the player's 3x3 block and returns how many it removed.
     */
    private static byte getTrapsAroundThePlayer() {
        byte trapsFounded = 0;

        for (byte c = -1; c <= 1; c++) {
            for (byte r = -1; r <= 1; r++) {
                byte auxR = (byte) (player.getRow() + r);
                byte auxC = (byte) (player.getColumn() + c);

                if (auxC > -1 && auxC < columns && auxR > -1 && auxR < rows) {
                    if (boxes[auxR][auxC].hasATrap()) {
                        boxes[auxR][auxC].deleteTrap();
                        trapsFounded++;
                    }
                }
            }
        }

        return trapsFounded;
    }

    /**
     * After the first 5 seconds, a roll of 0..99 adds 4 to the interstitial counter for 31..99 (69
     * values), 3 for 0..24 and 2 for 25..30. Inside the first 5 seconds, it adds 1 with about 90%
     * chance and nothing otherwise.
     */
    public static void resettingOnFirstRevealAlreadyOccurred() {
        if (minute > 0 || second > 5) {
            // Bloque IF que intenta agregar una cierta probabilidad de que se deba mostrar un intersticial al reiniciar
            int roll = (int) (Math.random() * 100);
            if (roll > 30) {
                AdsManager.incrementValueToInterstitialAdCounter((byte) 4);
            } else {
                if (roll < 25) {
                    AdsManager.incrementValueToInterstitialAdCounter((byte) 3);
                } else {
                    AdsManager.incrementValueToInterstitialAdCounter((byte) 2);
                }
            }
        } else {
            // Si la partida se reinicia en los primeros 5 segundos, el contador casi siempre sube poco
            if (Math.random() > 0.1) {
                AdsManager.incrementValueToInterstitialAdCounter((byte) 1);
            }
        }
    }

    /**
     * Once traps are cleared from the player's 3x3 block, the player's box has a count of 0. That
     * makes the first reveal always open an area.
     */
    private static void revealingBox() {
        if (!firstRevealAlreadyOccurred) {
            firstRevealIsOccurring();
        }

        boxes[player.getRow()][player.getColumn()].reveal();

        if (boxes[player.getRow()][player.getColumn()].getNeighbourTraps() == 0 &&
                !boxes[player.getRow()][player.getColumn()].hasAFlag()) {
            revealAround(player.getRow(), player.getColumn());
        }
    }

    /**
     * Counts flags in the player's 3x3 block. When the number equals the box's trap count, all
     * unflagged neighbours are revealed, even if a flag is wrong; checkForLoosing then catches any
     * trap exposed.
     */
    private static void tryToRevealAround() {
        byte flagsCounter = 0;
        for (byte c = -1; c <= 1; c++) {
            // c es el contador de columnas, auxC nos sirve para comprobar que la caja exista en ese eje
            for (byte r = -1; r <= 1; r++) {
                // r es el contador de filas, auxR nos sirve para comprobar que la caja exista en ese eje
                byte auxC = (byte) (player.getColumn() + c);
                byte auxR = (byte) (player.getRow() + r);

                if (theBoxExists(auxC, auxR)) {
                    if (boxes[auxR][auxC].hasAFlag()) {
                        flagsCounter++;
                    }
                }
            }
        }

        if (flagsCounter == boxes[player.getRow()][player.getColumn()].getNeighbourTraps()) {
            // With no flags around, revealAround still sets this flag itself if it opens anything.
            if (!didSomeActionToABox && flagsCounter != 0) {
                didSomeActionToABox = true;
            }

            revealAround(player.getRow(), player.getColumn());
        }
    }

    /**
     * Recursive flood fill: it reveals every unrevealed, unflagged neighbour and recurses into
     * those with a count of 0. Revealed boxes are skipped, which ends the recursion. The recursion
     * can reach a depth close to the number of boxes.
     */
    private static void revealAround(byte objectiveRow, byte objectiveColumn) {
        boolean somethingRevealed = false;

        for (byte c = -1; c <= 1; c++) {
            byte auxR, auxC;
            for (byte r = -1; r <= 1; r++) {
                auxC = (byte) (objectiveColumn + c);
                auxR = (byte) (objectiveRow + r);

                if (theBoxExists(auxC, auxR)) {
                    if (!boxes[auxR][auxC].isRevealed() && !boxes[auxR][auxC].hasAFlag()) {
                        boxes[auxR][auxC].reveal();
                        somethingRevealed = true;

                        if (boxes[auxR][auxC].getNeighbourTraps() == 0) {
                            revealAround(auxR, auxC);

                            // El sonido solo suena cuando se revela alrededor de la posición del player
                            if (objectiveRow == player.getRow() &&
                                    objectiveColumn == player.getColumn()) {
                                SoundsManager.playASound(SoundsManager.SLICE_SOUND);
                            }
                        }
                    }
                }
            }
        }

        if (!didSomeActionToABox && somethingRevealed) {
            didSomeActionToABox = true;
        }
    }

    /**
     * Takes the column first and the row second, the reverse of the boxes[row][column] indexing.
     */
    private static boolean theBoxExists(byte auxC, byte auxR) {
        return auxR > -1 && auxR < rows && auxC > -1 && auxC < columns;
    }

    /**
     * The player wins when every safe box is revealed and no trap is. Any box whose revealed state
     * equals its trap state breaks that: an unrevealed safe box, or a revealed trap.
     */
    private static void checkForWinningNormalWay() {
        boolean wins = true;

        for (byte i = 0; i < rows && wins; i++) {
            for (byte j = 0; j < columns && wins; j++) {
                if (boxes[i][j].isRevealed() == boxes[i][j].hasATrap()) {
                    wins = false;
                }
            }
        }

        if (wins) {
            winTheGame();
        }
    }

    /**
     * Wins when flags sit exactly on the traps: every trap flagged and no safe box flagged.
     */
    private static void checkForWinningWithFlags() {
        boolean wins = true;

        for (byte i = 0; i < rows && wins; i++) {
            for (byte j = 0; j < columns && wins; j++) {
                if (boxes[i][j].hasATrap() != boxes[i][j].hasAFlag()) {
                    wins = false;
                }
            }
        }

        if (wins) {
            winTheGame();
        }
    }

    /**
     * Scans only the player's 3x3 block, since a reveal or a chord around the player can expose
     * traps only there. A revealed trap crosses out the wrong flags nearby and opens the trap
     * dialog; the final loss status is set later by loseTheGame.
     */
    public static void checkForLoosing() {
        for (byte c = -1; c <= 1 && !GameStatusManager.isGameStatus(GameStatusManager.LOSE_GAME_STATUS); c++) {
            byte auxC, auxR;
            for (byte r = -1; r <= 1 && !GameStatusManager.isGameStatus(GameStatusManager.LOSE_GAME_STATUS); r++) {
                auxC = (byte) (player.getColumn() + c);
                auxR = (byte) (player.getRow() + r);

                if (theBoxExists(auxC, auxR)) {
                    if (boxes[auxR][auxC].isRevealed()) {
                        if (boxes[auxR][auxC].hasATrap()) {
                            crossOutTheWrongFlags();
                            GameStatusManager.setGameStatus(GameStatusManager.FOUND_A_TRAP_GAME_STATUS);
                            DialogManager.createANewDialog(MyAlertDialog.TRAP_FOUND_TYPE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a hit with the worm head, the chaser or a tail segment counts. It is ignored before the
     * first reveal, while a dialog shows, outside IN_GAME_STATUS, or while the shield is up.
     */
    public static void checkForLoosingWithEnemies() {
        if (GameStatusManager.getDifficultyMode() == GameStatusManager.SECRET_MODE &&
                GameStatusManager.isGameStatus(GameStatusManager.IN_GAME_STATUS) &&
                !DialogManager.isThereADialog() &&
                firstRevealAlreadyOccurred) {
            if (
                    (player.getRow() == enemies[0].getRow() &&
                            player.getColumn() == enemies[0].getColumn()) ||
                            (player.getRow() == enemies[1].getRow() &&
                                    player.getColumn() == enemies[1].getColumn()) ||
                            isCollisionWithWormTail()
            ) {
                if (!player.hasAShield()) {
                    GameStatusManager.setGameStatus(GameStatusManager.ENEMY_COLLISION_STATUS);
                    DialogManager.createANewDialog(MyAlertDialog.ENEMY_COLLISION_TYPE);
                }
            }
        }
    }

    /**
     * Stops at the first segment on the player's cell.
     */
    private static boolean isCollisionWithWormTail() {
        boolean collisioning = false;

        for (byte i = 0; i < wormTailEnemies.length && !collisioning; i++) {
            collisioning = player.getRow() == wormTailEnemies[i].getRow() &&
                    player.getColumn() == wormTailEnemies[i].getColumn();
        }

        return collisioning;
    }

    /**
     * The WIN_GAME_STATUS check keeps it from running twice, since several win checks can pass in
     * one call chain. The status is set before revealAllGoodBoxes so the result is fixed first;
     * the record test uses the final minute and second.
     */
    private static void winTheGame() {
        if (!GameStatusManager.isGameStatus(GameStatusManager.WIN_GAME_STATUS)) {
            Log.d(TAG, "winTheGame");

            if (errorLoadingBoxes) {
                errorLoadingBoxes = false;
            }

            GameStatusManager.setGameStatus(GameStatusManager.WIN_GAME_STATUS);

            revealAllGoodBoxes();
            GameStatusManager.setAGameCanContinue(false);
            GameStatusManager.unlockLevels();

            if (ScoresManager.isNewRecord(minute, second)) {
                SoundsManager.playASound(SoundsManager.NEW_RECORD_SOUND);
                DialogManager.createANewDialog(MyAlertDialog.NEW_RECORD_TYPE);

                DialogManager.setSubtitle(
                        Utils.getContext().getString(R.string.d_NEW_RECORD) + " " +
                                ScoresManager.getScorePosition(minute, second) + "° " +
                                EmojisManager.getEmoji(EmojisManager.TROPHY)
                );

                ScoresManager.saveTheNewRecord(minute, second);

                // Particles are skipped when this win unlocks secret mode.
                if (!GameStatusManager.isUnlockingSecretMode()) {
                    ParticleSystem.restartParticles(true, false);
                }
            } else {
                SoundsManager.playASound(SoundsManager.WIN_SOUND);
                DialogManager.createANewDialog(MyAlertDialog.WINNER_TYPE);

                if (!GameStatusManager.isUnlockingSecretMode()) {
                    ParticleSystem.restartParticles(false, false);
                }
            }
        }
    }

    /**
     * Reveals every remaining safe box and, except in no-flag and ultimate modes, flags each
     * unflagged trap, raising flagsSetted so the remaining count reaches 0.
     */
    private static void revealAllGoodBoxes() {
        if (!loadingSomething) {
            for (byte i = 0; i < rows; i++) {
                if (loadingSomething) break;

                for (byte j = 0; j < columns; j++) {
                    if (loadingSomething) break;

                    if (!boxes[i][j].hasATrap() && !boxes[i][j].isRevealed()) {
                        boxes[i][j].reveal();
                    } else if (boxes[i][j].hasATrap()) {
                        if (!boxes[i][j].hasAFlag() && GameStatusManager.getDifficultyMode() != GameStatusManager.NO_FLAGS_MODE && GameStatusManager.getDifficultyMode() != GameStatusManager.ULTIMATE_MODE) {
                            boxes[i][j].setFlag();
                            flagsSetted++;
                            updateScoreTextViewOnGame();
                        }
                    }
                }
            }
        }

        if (!didSomeActionToABox) {
            didSomeActionToABox = true;
        }
    }

    /**
     * Clears every restored-loss marker so runTheGame will not raise the loss dialog again, then
     * shows the traps and ends the savable game.
     */
    public static void loseTheGame() {
        if (errorLoadingBoxes) {
            errorLoadingBoxes = false;
        }

        GameStatusManager.setGameStatus(GameStatusManager.LOSE_GAME_STATUS);

        if (loadingWithATrapFound) {
            loadingWithATrapFound = false;
        }

        if (loadingWithTimeIsUp) {
            loadingWithTimeIsUp = false;
        }

        if (loadingWithEnemyCollision) {
            loadingWithEnemyCollision = false;
        }

        revealAllTraps();

        SoundsManager.playASound(SoundsManager.A_LOSE_SOUND);
        GameStatusManager.setAGameCanContinue(false);
        DialogManager.createANewDialog(MyAlertDialog.LOSER_TYPE);
    }

    /**
     * Marks flags on safe boxes in the player's 3x3 block, the area where a trap was just exposed.
     */
    private static void crossOutTheWrongFlags() {
        byte auxC, auxR;

        for (byte c = -1; c <= 1; c++) {
            for (byte r = -1; r <= 1; r++) {
                auxC = (byte) (player.getColumn() + c);
                auxR = (byte) (player.getRow() + r);

                if (theBoxExists(auxC, auxR)) {
                    if (boxes[auxR][auxC].hasAFlag() && !boxes[auxR][auxC].hasATrap()) {
                        boxes[auxR][auxC].setCrossOut();
                    }
                }
            }
        }
    }

    /**
     * An unrevealed trap is revealed and an unrevealed flagged safe box is crossed out. An already
     * revealed trap, the one that was hit, is crossed out.
     */
    private static void revealAllTraps() {
        if (!loadingSomething) {
            for (byte i = 0; i < rows; i++) {
                if (loadingSomething) break;

                for (byte j = 0; j < columns; j++) {
                    if (loadingSomething) break;

                    if (!boxes[i][j].isRevealed()) {
                        if (boxes[i][j].hasATrap()) {
                            boxes[i][j].reveal();
                        } else if (boxes[i][j].hasAFlag()) {
                            boxes[i][j].setCrossOut();
                        }
                    } else {
                        if (boxes[i][j].hasATrap()) {
                            boxes[i][j].setCrossOut();
                        }
                    }
                }
            }
        }
    }

    /**
     * Undoes the mistakes that caused a trap loss. Flags on safe boxes are removed, and revealed
     * traps are covered and flagged unless flags are disabled. Only the 3x3 block is fixed during
     * play; for a game restored in a trap-found state the whole grid is fixed. An attempt is spent
     * unless an ad was just watched.
     */
    public static void clearMistakes(boolean adJustWatched) {
        if (!loadingWithATrapFound) {
            byte auxC, auxR;
            for (byte c = -1; c <= 1; c++) {
                // c es el contador usado para las columnas, auxC es la columna de la caja que se esta analizando
                for (byte r = -1; r <= 1; r++) {
                    // r es el contador usado para las filas, auxR es la fila de la caja que se esta analizando
                    auxC = (byte) (player.getColumn() + c);
                    auxR = (byte) (player.getRow() + r);

                    if (theBoxExists(auxC, auxR)) {
                        if (boxes[auxR][auxC].hasAFlag() && !boxes[auxR][auxC].hasATrap()) {
                            boxes[auxR][auxC].unsetFlagsOrQuestionMarks();
                            boxes[auxR][auxC].unsetCrossOut();
                            flagsSetted--;
                        } else if (boxes[auxR][auxC].isRevealed() && boxes[auxR][auxC].hasATrap()) {
                            boxes[auxR][auxC].cover();
                            if (GameStatusManager.getDifficultyMode() != GameStatusManager.NO_FLAGS_MODE &&
                                    GameStatusManager.getDifficultyMode() != GameStatusManager.ULTIMATE_MODE) {
                                boxes[auxR][auxC].setFlag();
                                flagsSetted++;
                            }
                        }

                        // Text and the win checks run after each cell, so a correction that
                        // completes the flags wins at once.
                        updateTextViewsOnGame();

                        if (flagsSetted == traps) {
                            checkForWinningNormalWay();
                            checkForWinningWithFlags();
                        }
                    }
                }
            }

            // Play resumes in IN_GAME_STATUS unless the corrections produced a win or a loss
            // already ended the game.
            if (!GameStatusManager.isGameStatus(GameStatusManager.WIN_GAME_STATUS) &&
                    !GameStatusManager.isGameStatus(GameStatusManager.LOSE_GAME_STATUS)) {
                GameStatusManager.setGameStatus(GameStatusManager.IN_GAME_STATUS);
            }
        } else {
            for (byte i = 0; i < rows; i++) {
                for (byte j = 0; j < columns; j++) {
                    if (boxes[i][j].hasAFlag() && !boxes[i][j].hasATrap()) {
                        boxes[i][j].unsetFlagsOrQuestionMarks();
                        boxes[i][j].unsetCrossOut();
                        flagsSetted--;
                    } else if (boxes[i][j].isRevealed() && boxes[i][j].hasATrap()) {
                        boxes[i][j].cover();
                        if (GameStatusManager.getDifficultyMode() != GameStatusManager.NO_FLAGS_MODE &&
                                GameStatusManager.getDifficultyMode() != GameStatusManager.ULTIMATE_MODE) {
                            boxes[i][j].setFlag();
                            flagsSetted++;
                        }
                    }

                    updateTextViewsOnGame();

                    if (flagsSetted == traps) {
                        checkForWinningNormalWay();
                        checkForWinningWithFlags();
                    }
                }
            }

            if (!GameStatusManager.isGameStatus(GameStatusManager.WIN_GAME_STATUS) &&
                    !GameStatusManager.isGameStatus(GameStatusManager.LOSE_GAME_STATUS)) {
                GameStatusManager.setGameStatus(GameStatusManager.IN_GAME_STATUS);
            }

            loadingWithATrapFound = false;
        }

        if (!adJustWatched) {
            AttemptsManager.usingOneAttempt();
        }

        if (!didSomeActionToABox) {
            didSomeActionToABox = true;
        }
    }

    /**
     * The shield start is stored in absolute seconds; draw passes the current absolute seconds to
     * updateShield each frame.
     */
    public static void setPlayerImmunity() {
        player.setAShield(minute * 60 + second);
    }

    private static void clearQuestionMarks() {
        for (byte i = 0; i < rows; i++) {
            for (byte j = 0; j < columns; j++) {
                if (boxes[i][j].hasAQuestionMark()) {
                    boxes[i][j].unsetFlagsOrQuestionMarks();
                }
            }
        }
    }

    /**
     * Adjusts the flag count by a signed amount from outside this class, refreshes the display and
     * checks for a flag win.
     */
    public static void addToFlagCounter(int number) {
        if (!didSomeActionToABox) {
            didSomeActionToABox = true;
        }

        flagsSetted += number;
        updateScoreTextViewOnGame();

        checkForWinningWithFlags();
    }

    public static boolean doesBoxesStatusCanChange() {
        return boxesStatusCanChange;
    }

    /**
     * Raises the counter for a reveal and lowers it for a cover; onPause saves it and
     * loadThePreviousGame compares it with the saved value.
     */
    public static void revealingABox(boolean isTheBoxRevealed) {
        if (isTheBoxRevealed) {
            revealedBoxesCounter++;
        } else {
            revealedBoxesCounter--;
        }
    }

    private static void resetRevealedBoxesCounter() {
        revealedBoxesCounter = 0;
    }

    // CONTROLES DEL JUEGO

    public static void upButtonPressed() {
        // Movement is blocked while a trap-found, time-up or enemy-collision dialog status is
        // active.
        if (!GameStatusManager.isGameStatus(GameStatusManager.FOUND_A_TRAP_GAME_STATUS) &&
                !GameStatusManager.isGameStatus(GameStatusManager.TIME_IS_UP_STATUS) &&
                !GameStatusManager.isGameStatus(GameStatusManager.ENEMY_COLLISION_STATUS)) {
            if (GameStatusManager.getDifficultyMode() != GameStatusManager.SECRET_MODE) {
                // The camera is moved before the player, so its edge test uses the player's
                // position before the step.
                moveCamera(UP_DIRECTION);
                player.moveUp();
            } else {
                // In secret mode the step is refused if the flag setter or hider occupies the
                // target cell; for example, with the player at (4,5) and the hider at (3,5), up is
                // blocked.
                if (
                        !(player.getColumn() == enemies[2].getColumn() &&
                                player.getRow() - 1 == enemies[2].getRow()) &&
                                !(player.getColumn() == enemies[3].getColumn() &&
                                        player.getRow() - 1 == enemies[3].getRow())
                ) {
                    moveCamera(UP_DIRECTION);
                    player.moveUp();
                }

                // Collisions are checked even when the step was blocked, since the enemies can
                // move onto the player.
                checkForLoosingWithEnemies();
            }
        }
    }

    public static void downButtonPressed() {
        if (!GameStatusManager.isGameStatus(GameStatusManager.FOUND_A_TRAP_GAME_STATUS) &&
                !GameStatusManager.isGameStatus(GameStatusManager.TIME_IS_UP_STATUS) &&
                !GameStatusManager.isGameStatus(GameStatusManager.ENEMY_COLLISION_STATUS)) {
            if (GameStatusManager.getDifficultyMode() != GameStatusManager.SECRET_MODE) {
                moveCamera(DOWN_DIRECTION);
                player.moveDown();
            } else {
                // Same blocking as moving up, with the target one row further down.
                if (
                        !(player.getColumn() == enemies[2].getColumn() &&
                                player.getRow() + 1 == enemies[2].getRow()) &&
                                !(player.getColumn() == enemies[3].getColumn() &&
                                        player.getRow() + 1 == enemies[3].getRow())
                ) {
                    moveCamera(DOWN_DIRECTION);
                    player.moveDown();
                }

                checkForLoosingWithEnemies();
            }
        }
    }

    public static void rightButtonPressed() {
        if (!GameStatusManager.isGameStatus(GameStatusManager.FOUND_A_TRAP_GAME_STATUS) &&
                !GameStatusManager.isGameStatus(GameStatusManager.TIME_IS_UP_STATUS) &&
                !GameStatusManager.isGameStatus(GameStatusManager.ENEMY_COLLISION_STATUS)) {
            if (GameStatusManager.getDifficultyMode() != GameStatusManager.SECRET_MODE) {
                moveCamera(RIGHT_DIRECTION);
                player.moveRight();
            } else {
                // The right step is refused when slot 2 or 3 sits on the same row one column to
                // the right.
                if (
                        !(player.getRow() == enemies[2].getRow() &&
                                player.getColumn() + 1 == enemies[2].getColumn()) &&
                                !(player.getRow() == enemies[3].getRow() &&
                                        player.getColumn() + 1 == enemies[3].getColumn())
                ) {
                    moveCamera(RIGHT_DIRECTION);
                    player.moveRight();
                }

                checkForLoosingWithEnemies();
            }
        }
    }

    public static void leftButtonPressed() {
        if (!GameStatusManager.isGameStatus(GameStatusManager.FOUND_A_TRAP_GAME_STATUS) &&
                !GameStatusManager.isGameStatus(GameStatusManager.TIME_IS_UP_STATUS) &&
                !GameStatusManager.isGameStatus(GameStatusManager.ENEMY_COLLISION_STATUS)) {
            if (GameStatusManager.getDifficultyMode() != GameStatusManager.SECRET_MODE) {
                moveCamera(LEFT_DIRECTION);
                player.moveLeft();
            } else {
                // The left step is refused when slot 2 or 3 sits on the same row one column to the
                // left.
                if (
                        !(player.getRow() == enemies[2].getRow() &&
                                player.getColumn() - 1 == enemies[2].getColumn()) &&
                                !(player.getRow() == enemies[3].getRow() &&
                                        player.getColumn() - 1 == enemies[3].getColumn())
                ) {
                    moveCamera(LEFT_DIRECTION);
                    player.moveLeft();
                }

                checkForLoosingWithEnemies();
            }
        }
    }

    /**
     * On an unrevealed, unflagged box it reveals; on a revealed box it chords through
     * tryToRevealAround; a flagged box is left alone. The loss check runs before the win check so
     * an exposed trap ends the game first.
     */
    public static void oButtonPressed() {
        if (GameStatusManager.isGameStatus(GameStatusManager.IN_GAME_STATUS)) {
            if (!boxes[player.getRow()][player.getColumn()].isRevealed()) { // Descubrir
                if (!boxes[player.getRow()][player.getColumn()].hasAFlag()) {
                    revealingBox();
                    if (!didSomeActionToABox) {
                        didSomeActionToABox = true;
                    }
                }
            } else { // Descubrir alrededor
                tryToRevealAround();
            }

            checkForLoosing();
            checkForWinningNormalWay();

            if (GameStatusManager.getDifficultyMode() == GameStatusManager.SECRET_MODE) {
                checkForLoosingWithEnemies();
            }
        } else {
            // Outside play the press goes to DialogManager.thereIsADialog instead.
            DialogManager.thereIsADialog();
        }
    }

    /**
     * Cycles the current unrevealed box. In mode 0: empty to flag (+1), flag to question mark
     * (-1), question mark to empty (no change). In mode 1: empty to flag (+1), flag to empty (-1).
     * Flags are unavailable in no-flag and ultimate modes.
     */
    public static void xButtonPressed() {
        if (GameStatusManager.isGameStatus(GameStatusManager.IN_GAME_STATUS)) {
            if (GameStatusManager.getDifficultyMode() != GameStatusManager.NO_FLAGS_MODE &&
                    GameStatusManager.getDifficultyMode() != GameStatusManager.ULTIMATE_MODE &&
                    !boxes[player.getRow()][player.getColumn()].isRevealed()) {
                if (!didSomeActionToABox) {
                    didSomeActionToABox = true;
                }

                if (boxes[player.getRow()][player.getColumn()].doesNotHaveIndicators()) {
                    boxes[player.getRow()][player.getColumn()].setFlag();
                } else if (boxes[player.getRow()][player.getColumn()].hasAFlag()) {
                    if (Utils.getSelectedQuestionMarkMode() == 0) {
                        boxes[player.getRow()][player.getColumn()].setQuestionMark();
                    } else {
                        boxes[player.getRow()][player.getColumn()].unsetFlagsOrQuestionMarks();
                    }
                } else {
                    boxes[player.getRow()][player.getColumn()].unsetFlagsOrQuestionMarks();
                }

                if (boxes[player.getRow()][player.getColumn()].hasAFlag()) {
                    flagsSetted++;
                } else {
                    if (Utils.getSelectedQuestionMarkMode() == 0) {
                        if (boxes[player.getRow()][player.getColumn()].hasAQuestionMark()) {
                            flagsSetted--;
                        }
                    } else {
                        flagsSetted--;
                    }
                }

                updateScoreTextViewOnGame();

                // The flag win is checked only when the flag count equals the trap count, the only
                // case where it can pass.
                if (flagsSetted == traps) {
                    checkForWinningWithFlags();
                }
            }
        } else {
            DialogManager.thereIsADialog();
        }
    }

    public static void pauseButtonPressed() {
        if (GameStatusManager.isGameStatus(GameStatusManager.IN_GAME_STATUS)) {
            // Clearing this lets the clock run again once the game resumes from the pause menu.
            if (errorLoadingBoxes) {
                errorLoadingBoxes = false;
            }

            LevelManager.goToPauseMenu();
        } else {
            DialogManager.thereIsADialog();
        }
    }

    // MANEJO DEL TIMER

    private static void startTimer() {
        // The first tick comes one full second after this moment, on the same millisecond phase.
        millisecondReference = (int) (System.currentTimeMillis() % 1000);
        timer = System.currentTimeMillis();
        fixTheTimerToTheCorrectTime();
    }

    /**
     * Snaps timer onto the millisecond phase of the start. With a phase of 250, a tick at ...7,380
     * becomes ...7,250; a tick at ...8,100 becomes ...8,250, so the next second waits a little
     * longer.
     */
    private static void fixTheTimerToTheCorrectTime() {
        timer -= (timer % 1000 - millisecondReference);
    }

    /**
     * Ticks only in play: not loading, in the game level and status, after the first reveal, and
     * with no box-load error. It adds one second per call even if several seconds passed, since
     * timer is reset to now.
     */
    private static void checkTheTimer() {
        if (!loadingSomething &&
                LevelManager.isLevel(LevelManager.IN_GAME_LEVEL) &&
                GameStatusManager.isGameStatus(GameStatusManager.IN_GAME_STATUS) &&
                firstRevealAlreadyOccurred &&
                !errorLoadingBoxes &&
                timer + 1000 <= System.currentTimeMillis()) {
            timer = System.currentTimeMillis();
            fixTheTimerToTheCorrectTime();

            second++;

            if (second >= 60) {
                second -= 60;
                minute++;
            }

            // The minute count stops at 99999, keeping the display at no more than five minute
            // digits.
            if (minute >= 100000) {
                minute = 99999;
            }

            updateTimerTextViewOnGame();

            // Time is up once the absolute seconds exceed maxTime; with maxTime 90, that happens
            // at 1:31.
            if (GameStatusManager.getDifficultyMode() >= GameStatusManager.TIME_TRIAL_MODE && GameStatusManager.getDifficultyMode() < GameStatusManager.SECRET_MODE && firstRevealAlreadyOccurred && minute * 60 + second > maxTime) {
                Log.d(TAG, "checkTheTimer: TIME IS UP!!!!");
                GameStatusManager.setGameStatus(GameStatusManager.TIME_IS_UP_STATUS);
                DialogManager.createANewDialog(MyAlertDialog.TIME_IS_UP_TYPE);
            }
        }
    }

    public static int getAbsoluteSeconds() {
        return minute * 60 + second;
    }

    /**
     * Subtracting all or more than the elapsed time leaves the clock at 0:00.
     */
    public static void discountSeconds(int seconds) {
        // Subtracts only while the total stays positive. A negative second borrows minutes, for
        // example 2:10 minus 30 gives 1:40. Otherwise the clock is cleared.
        if ((minute * 60) + second - seconds > 0) {
            second = (byte) (second - seconds);
            while (second < 0) {
                // Los segundos quedaron negativos, hay que disminuir el minuto
                second += 60;
                minute -= 1;
            }
        } else {
            second = 0;
            minute = 0;
        }

        // A restored time-up game stops being treated as one once time has been taken off.
        if (loadingWithTimeIsUp) {
            loadingWithTimeIsUp = false;
        }
    }

    public static void resetTimer() {
        second = 0;
        minute = 0;
    }

    // MANEJO DE LA CAMARA

    private static void moveCamera(byte direction) {
        // The camera moves only when it can scroll on that axis and the player is inside the
        // matching edge area.
        if (
                direction <= 1 &&
                        camera.needsToBeMovedUpOrDown()
        ) { // Significa que se debe mover hacia arriba o hacia abajo
            if (direction == UP_DIRECTION &&
                    player.isOnUpLimitArea()) {
                moveCameraUp();
            } else if (direction == DOWN_DIRECTION &&
                    player.isOnDownLimitArea()) {
                moveCameraDown();
            }
        } else if (
                direction >= 2 &&
                        camera.needsToBeMovedRightOrLeft()
        ) { // Significa que se debe mover hacia la izquierda o hacia la derecha
            if (direction == RIGHT_DIRECTION &&
                    player.isOnRightLimitArea()) {
                moveCameraRight();
            } else if (direction == LEFT_DIRECTION &&
                    player.isOnLeftLimitArea()) {
                moveCameraLeft();
            }
        }
    }

    private static void moveCameraUp() {
        // Camera Y is 0 or negative once scrolled. With a box length of 100, Y = -150 becomes -50,
        // and the next step snaps to 0 rather than passing it.
        if (camera.getY() < -Utils.getBoxLength()) {
            camera.moveY(Utils.getBoxLength());
        } else {
            camera.setY(0);
        }
    }

    private static void moveCameraDown() {
        // Moves by one box while the camera's bottom position exceeds the canvas height by more
        // than a box; otherwise it aligns the camera's bottom edge with the canvas bottom.
        if (camera.getHeightPositionOnCanvas() > Utils.getCanvasHeight() + Utils.getBoxLength()) {
            camera.moveY(-Utils.getBoxLength());
        } else {
            camera.setY(Utils.getCanvasHeight() - camera.getHeight());
        }
    }

    private static void moveCameraRight() {
        // Moves by one box while the camera's right position exceeds the canvas width by more than
        // a box; otherwise it aligns the camera's right edge with the canvas right edge.
        if (camera.getWidthPositionOnCanvas() > Utils.getCanvasWidth() + Utils.getBoxLength()) {
            camera.moveX(-Utils.getBoxLength());
        } else {
            camera.setX(Utils.getCanvasWidth() - camera.getWidth());
        }
    }

    private static void moveCameraLeft() {
        // Mirrors moveCameraUp on the X axis: one box at a time, snapping to 0 within the last
        // box.
        if (camera.getX() < -Utils.getBoxLength()) {
            camera.moveX(Utils.getBoxLength());
        } else {
            camera.setX(0);
        }
    }

    /**
     * Shows traps minus flags placed, which goes negative with too many flags: 10 traps and 12
     * flags shows -2.
     */
    private static void updateScoreTextViewOnGame() {
        Utils.updateScoreTextView(
                EmojisManager.getEmoji(EmojisManager.FLAG) +
                        " " +
                        (traps - flagsSetted)
        );
    }

    private static void updateTimerTextViewOnGame() {
        // Formats m:ss with a padded second, for example 3:07.
        String timeToShow = EmojisManager.getEmoji(EmojisManager.CLOCK) + " " + minute + ":" + (second > 9 ? second : ("0" + second));
        if (GameStatusManager.getDifficultyMode() >= GameStatusManager.TIME_TRIAL_MODE && GameStatusManager.getDifficultyMode() < GameStatusManager.SECRET_MODE) {
            // Time-trial modes add the limit in the same format; a maxTime of 90 gives " / 1:30".
            timeToShow += " / " + maxTime / 60 + ":" + ((maxTime % 60 > 9) ? (maxTime % 60) : ("0" + maxTime % 60));
        }

        Utils.updateTimerTextView(timeToShow);
    }

    public static void updateTextViewsOnGame() {
        updateScoreTextViewOnGame();
        updateTimerTextViewOnGame();
    }
}
