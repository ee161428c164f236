/*
 * Builds a set of Paint objects for the title, menus, score table, in-game board, dialogs and
 * attempts display, and keeps them in static fields for drawing code to read. It also applies two
 * saved appearance settings to the main activity's views: the background color of the main layout
 * and the style of the on-screen buttons. initializeAllPaints creates each group of paints, sizing
 * text and strokes from the canvas width, Utils.resize or the box length, and then loads the two
 * saved indices through ShPrefManager. The two setters step an index, wrap it into range, update
 * views and a counter text view, then save it.
 */
package com.jg36.avoidthem;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jg36.avoidthem.managers.EmojisManager;
import com.jg36.avoidthem.managers.ShPrefManager;

/**
 * Every member is static, so the paints and the two indices are shared state for the whole
 * process. The paint fields stay null until initializeAllPaints has run, so any drawing that reads
 * them must happen after that call.
 */
public class MyPaintsHelper
{
    /**
     * Each call in this class passes a value from 0 to 127, where the byte widens to the same int,
     * so the result is an opaque gray with equal red, green and blue; for example 80 gives rgb(80,
     * 80, 80).
     */
    public static int grayscale(byte value) {return Color.rgb(value, value, value);}

    /**
     * Index into CHASSIS_COLOR, kept in 0 to 11 by setChassisADifferentColor and saved under the
     * key "chassisColorIndex".
     */
    static private byte chassisColorIndex;
    /**
     * Index of the button style, kept in 0 to 23 by setButtonsADifferentStyle. Its remainder by 3
     * picks the O and X labels, and its block of three picks the tint set.
     */
    static private byte buttonsStyleIndex;

    // Title paints
    static public Paint avoidThemTitlePaint;

    // Menus paints
    static public Paint menuTitlePaint;
    static public Paint menuModePaint;
    static public Paint menuOptionPaint;
    static public Paint menuOptionUnavailablePaint;
    static public Paint menuSelectorPaint;
    static public Paint scoreTableEmojiPaint;
    static public Paint scoreTableItemPaint0;
    static public Paint scoreTableItemPaint1;
    static public Paint scoreTableItemPaint2;
    static public Paint scoreTableItemPaint3;
    static public Paint scoreTableItemPaintGeneric1;
    static public Paint scoreTableItemPaintGeneric2;
    // The main part
    static public Paint cameraPaint;
    static public Paint playerPaint;
    static public Paint superPlayerPaint;
    static public Paint superPlayerPaintDying;
    static public Paint wormHeadEnemyPaint;
    static public Paint chaserEnemyPaint;
    static public Paint flagSetterEnemyPaint;
    static public Paint hiderEnemyPaint;
    static public Paint wormTailEnemyPaint;

    static public Paint boxRevealedPaint;
    static public Paint boxUnrevealedPaint;
    static public Paint boxStrokePaint;
    static public Paint boxFlagPaint;
    static public Paint boxFlagStrokePaint;
    static public Paint boxQuestionMarkPaint;
    static public Paint boxTrapColorFillPaint;
    static public Paint boxTrapColorStrokePaint;
    static public Paint boxCrossOutPaint;

    // Dialog paints
    static public Paint dialogBackgroundPaint;
    static public Paint dialogBackgroundStrokePaint;
    static public Paint dialogTitlePaint;
    static public Paint dialogNewRecordPaint;
    static public Paint dialogBadNewsPaint;
    static public Paint dialogOptionPaint;
    static public Paint dialogSelectorPaint;
    static public Paint dialogAdFillPaint;
    static public Paint dialogAdTextPaint;
    static public Paint dialogInfoPaint;
    static public Paint dialogArrowPaint;
    static public Paint dialogAttemptPaint;
    static public Paint dialogTimerPaint;
    // Attempts paints
    static public Paint attemptsBackgroundPaint;
    static public Paint attemptsBackgroundStrokePaint;
    static public Paint attemptsCounterPaint;
    static public Paint attemptsTimerPaint;

    /**
     * The paint groups are built first, and the saved indices are applied last because that step
     * touches the main activity's views rather than paints. Sizes are read once from Utils at this
     * moment and stored in the paints, so the canvas width and box length must already hold their
     * final values. A later change to them reaches the paints only if this method runs again.
     */
    static public void initializeAllPaints()
    {
        initializeTheTitlePaint();
        initializeMenusPaints();
        initializeInGamePaints();
        initializeDialogPaints();
        initializeAttemptsPaint();
        // Needs the main activity's layout, with the chassis layout and all seven button ids, to
        // be in place, since both setters look those views up by id.
        initializeChassisColorIndex();

    }

    static private void initializeTheTitlePaint()
    {
        // Title Paint
        avoidThemTitlePaint = new Paint();
        avoidThemTitlePaint.setColor(Color.rgb(255,100,0));
        // Text size scales with the canvas width, so on a 1080-pixel-wide canvas the title is 1080
        // / 8 = 135 pixels.
        avoidThemTitlePaint.setTextSize(Utils.getCanvasWidth() / 8.0f);
        avoidThemTitlePaint.setTextAlign(Paint.Align.CENTER);
        avoidThemTitlePaint.setFakeBoldText(true);
        avoidThemTitlePaint.setAntiAlias(true);
    }
    static private void initializeMenusPaints()
    {
        // Menu Title Paint
        menuTitlePaint = new Paint();
        menuTitlePaint.setColor(Color.rgb(212,255,0));
        // 1080 / 20 = 54 pixels on a 1080-wide canvas; the italic typeface is derived from the
        // default one.
        menuTitlePaint.setTextSize(Utils.getCanvasWidth() / 20.0f);
        menuTitlePaint.setTextAlign(Paint.Align.CENTER);
        menuTitlePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        menuTitlePaint.setAntiAlias(true);
        // Menu Mode Paint
        menuModePaint = new Paint();
        menuModePaint.setColor(Color.rgb(0,255,255));
        menuModePaint.setAntiAlias(true);
        // The shadow has a blur radius of 5 with a negative x offset and a positive y offset, all
        // run through Utils.resize, so it falls to the left of and below the text.
        menuModePaint.setShadowLayer(Utils.resize(5), Utils.resize(-10), Utils.resize(10), Color.BLACK);
        menuModePaint.setTextSize(Utils.getCanvasWidth() / 15.0f);
        menuModePaint.setTextAlign(Paint.Align.CENTER);
        menuModePaint.setFakeBoldText(true);
        // Menu Option Paint
        menuOptionPaint = new Paint();
        menuOptionPaint.setColor(Color.RED);
        menuOptionPaint.setAntiAlias(true);
        // With both offsets at zero the black shadow spreads evenly around the glyphs instead of
        // being cast to one side.
        menuOptionPaint.setShadowLayer(Utils.resize(5), 0, 0, Color.BLACK);
        menuOptionPaint.setTextSize(Utils.getCanvasWidth() / 16.0f);
        menuOptionPaint.setTextAlign(Paint.Align.CENTER);
        menuOptionPaint.setFakeBoldText(true);
        // Menu Option Unavailable Paint
        menuOptionUnavailablePaint = new Paint();
        menuOptionUnavailablePaint.setColor(grayscale((byte) 100));
        menuOptionUnavailablePaint.setAntiAlias(true);
        // Same size and alignment as menuOptionPaint, so drawing an option with either paint keeps
        // the same layout; it differs only in its gray color and in having no shadow or bold.
        menuOptionUnavailablePaint.setTextSize(Utils.getCanvasWidth() / 16.0f);
        menuOptionUnavailablePaint.setTextAlign(Paint.Align.CENTER);
        // Menu Selector Paint
        menuSelectorPaint = new Paint();
        menuSelectorPaint.setStyle(Paint.Style.STROKE);
        menuSelectorPaint.setColor(Color.WHITE);
        // This stroke width is a fixed 2 pixels and is not run through Utils.resize, unlike the
        // other stroke widths in this class, and anti-aliasing is not turned on here.
        menuSelectorPaint.setStrokeWidth(2.0f);
        menuSelectorPaint.setStrokeCap(Paint.Cap.ROUND);

        // Score Table Emoji Paint
        scoreTableEmojiPaint = new Paint();
        scoreTableEmojiPaint.setColor(Color.WHITE);
        scoreTableEmojiPaint.setAntiAlias(true);
        scoreTableEmojiPaint.setTextSize(Utils.getCanvasWidth() / 16.0f);
        scoreTableEmojiPaint.setTextAlign(Paint.Align.CENTER);
        // scoreTableItemPaint0
        scoreTableItemPaint0 = new Paint();
        // The score table item paints all use canvas width / 24 (45 pixels on a 1080-wide canvas)
        // and center alignment, and differ only in color, so choosing one per row changes nothing
        // but the color.
        scoreTableItemPaint0.setColor(Color.BLACK);
        scoreTableItemPaint0.setAntiAlias(true);
        scoreTableItemPaint0.setTextSize(Utils.getCanvasWidth() / 24.0f);
        scoreTableItemPaint0.setTextAlign(Paint.Align.CENTER);
        // scoreTableItemPaint1
        scoreTableItemPaint1 = new Paint();
        scoreTableItemPaint1.setColor(Color.rgb(255,215,0));
        scoreTableItemPaint1.setAntiAlias(true);
        scoreTableItemPaint1.setTextSize(Utils.getCanvasWidth() / 24.0f);
        scoreTableItemPaint1.setTextAlign(Paint.Align.CENTER);
        // scoreTableItemPaint2
        scoreTableItemPaint2 = new Paint();
        scoreTableItemPaint2.setColor(Color.rgb(192,192,192));
        scoreTableItemPaint2.setAntiAlias(true);
        scoreTableItemPaint2.setTextSize(Utils.getCanvasWidth() / 24.0f);
        scoreTableItemPaint2.setTextAlign(Paint.Align.CENTER);
        // scoreTableItemPaint3
        scoreTableItemPaint3 = new Paint();
        scoreTableItemPaint3.setColor(Color.rgb(184,115,51));
        scoreTableItemPaint3.setAntiAlias(true);
        scoreTableItemPaint3.setTextSize(Utils.getCanvasWidth() / 24.0f);
        scoreTableItemPaint3.setTextAlign(Paint.Align.CENTER);
        // scoreTableItemPaintGeneric1
        scoreTableItemPaintGeneric1 = new Paint();
        scoreTableItemPaintGeneric1.setColor(Color.rgb(50,50,220));
        scoreTableItemPaintGeneric1.setAntiAlias(true);
        scoreTableItemPaintGeneric1.setTextSize(Utils.getCanvasWidth() / 24.0f);
        scoreTableItemPaintGeneric1.setTextAlign(Paint.Align.CENTER);
        // scoreTableItemPaintGeneric2
        scoreTableItemPaintGeneric2 = new Paint();
        scoreTableItemPaintGeneric2.setColor(Color.rgb(100,100,200));
        scoreTableItemPaintGeneric2.setAntiAlias(true);
        scoreTableItemPaintGeneric2.setTextSize(Utils.getCanvasWidth() / 24.0f);
        scoreTableItemPaintGeneric2.setTextAlign(Paint.Align.CENTER);
    }
    static private void initializeInGamePaints()
    {
        // Camera Paint
        cameraPaint = new Paint();
        // Stroke-only with no anti-aliasing; its width, like the rest of the in-game strokes, goes
        // through Utils.resize.
        cameraPaint.setColor(Color.LTGRAY);
        cameraPaint.setStyle(Paint.Style.STROKE);
        cameraPaint.setStrokeWidth(Utils.resize(8));
        cameraPaint.setStrokeCap(Paint.Cap.ROUND);
        // Player Paint
        playerPaint = new Paint();
        playerPaint.setColor(Color.WHITE);
        playerPaint.setStyle(Paint.Style.STROKE);
        // The three player paints differ in color and resized width (12, 16 and 14), all with
        // round caps so line ends are rounded.
        playerPaint.setStrokeWidth(Utils.resize(12));
        playerPaint.setStrokeCap(Paint.Cap.ROUND);
        playerPaint.setAntiAlias(true);
        // Super Player
        superPlayerPaint = new Paint();
        superPlayerPaint.setColor(Color.rgb(255,215,0));
        superPlayerPaint.setStyle(Paint.Style.STROKE);
        superPlayerPaint.setStrokeWidth(Utils.resize(16));
        superPlayerPaint.setStrokeCap(Paint.Cap.ROUND);
        superPlayerPaint.setAntiAlias(true);
        // Super Player Dying
        superPlayerPaintDying = new Paint();
        superPlayerPaintDying.setColor(Color.rgb(192, 192, 192));
        superPlayerPaintDying.setStyle(Paint.Style.STROKE);
        superPlayerPaintDying.setStrokeWidth(Utils.resize(14));
        superPlayerPaintDying.setStrokeCap(Paint.Cap.ROUND);
        superPlayerPaintDying.setAntiAlias(true);

        // Box paints are built before the enemy paints; the two groups share no state, so this
        // order does not affect the result.
        initializeBoxPaints();

        initializeEnemyPaints();
    }
    static private void initializeEnemyPaints()
    {
        // Worm Head Enemy Paint
        wormHeadEnemyPaint = new Paint();
        wormHeadEnemyPaint.setColor(Color.rgb(230,50,0));
        wormHeadEnemyPaint.setStyle(Paint.Style.STROKE);
        // Enemy paints are all round-capped, anti-aliased strokes; the worm head uses width 10 and
        // the worm tail 14 through Utils.resize, while the other three use 8.
        wormHeadEnemyPaint.setStrokeWidth(Utils.resize(10));
        wormHeadEnemyPaint.setStrokeCap(Paint.Cap.ROUND);
        wormHeadEnemyPaint.setAntiAlias(true);
        // Chaser Enemy Paint
        chaserEnemyPaint = new Paint();
        chaserEnemyPaint.setColor(Color.rgb(240,0,0));
        chaserEnemyPaint.setStyle(Paint.Style.STROKE);
        chaserEnemyPaint.setStrokeWidth(Utils.resize(8));
        chaserEnemyPaint.setStrokeCap(Paint.Cap.ROUND);
        chaserEnemyPaint.setAntiAlias(true);
        // Flag Setter Enemy Paint
        flagSetterEnemyPaint = new Paint();
        flagSetterEnemyPaint.setColor(Color.YELLOW);
        flagSetterEnemyPaint.setStyle(Paint.Style.STROKE);
        flagSetterEnemyPaint.setStrokeWidth(Utils.resize(8));
        flagSetterEnemyPaint.setStrokeCap(Paint.Cap.ROUND);
        flagSetterEnemyPaint.setAntiAlias(true);
        // Hider Enemy Paint
        hiderEnemyPaint = new Paint();
        hiderEnemyPaint.setColor(Color.rgb(0,255,255));
        hiderEnemyPaint.setStyle(Paint.Style.STROKE);
        hiderEnemyPaint.setStrokeWidth(Utils.resize(8));
        hiderEnemyPaint.setStrokeCap(Paint.Cap.ROUND);
        hiderEnemyPaint.setAntiAlias(true);
        // Worm Tail Enemy Paint
        wormTailEnemyPaint = new Paint();
        wormTailEnemyPaint.setColor(Color.rgb(170, 0, 130));
        wormTailEnemyPaint.setStyle(Paint.Style.STROKE);
        wormTailEnemyPaint.setStrokeWidth(Utils.resize(14));
        wormTailEnemyPaint.setStrokeCap(Paint.Cap.ROUND);
        wormTailEnemyPaint.setAntiAlias(true);
    }
    static private void initializeBoxPaints()
    {
        // Revealed Box Paint
        boxRevealedPaint = new Paint();
        // Paints with no style set keep Paint's default fill style, so this one and the other
        // plain color paints fill whole shapes.
        boxRevealedPaint.setColor(Color.BLACK);
        // Unrevealed Box Paint
        boxUnrevealedPaint = new Paint();
        boxUnrevealedPaint.setColor(grayscale((byte) 80));
        // Box Stroke Paint
        boxStrokePaint = new Paint();
        boxStrokePaint.setColor(grayscale((byte) 30));
        boxStrokePaint.setStyle(Paint.Style.STROKE);
        boxStrokePaint.setStrokeWidth(Utils.resize(8));
        boxStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        // Flag (On Box) Paint
        boxFlagPaint = new Paint();
        boxFlagPaint.setColor(Color.RED);
        // Box Flag Stroke Paint
        boxFlagStrokePaint = new Paint();
        boxFlagStrokePaint.setColor(Color.WHITE);
        boxFlagStrokePaint.setAntiAlias(true);
        boxFlagStrokePaint.setStyle(Paint.Style.STROKE);
        // This width and the other box-based sizes below scale with Utils.getBoxLength() rather
        // than Utils.resize; with an 84-pixel box this stroke is 84 / 21 = 4 pixels.
        boxFlagStrokePaint.setStrokeWidth(Utils.getBoxLength() / 21.0f);
        // Question Mark (On Box) Paint
        boxQuestionMarkPaint = new Paint();
        boxQuestionMarkPaint.setColor(Color.GREEN);
        boxQuestionMarkPaint.setFakeBoldText(true);
        // The shadow is white, blurred by 5 and offset 3 right and 3 down after resizing, drawn
        // behind the green glyph.
        boxQuestionMarkPaint.setShadowLayer(Utils.resize(5), Utils.resize(3), Utils.resize(3), Color.WHITE);
        // Text is three quarters of the box length; with an 84-pixel box, 84 / 4 * 3 = 63 pixels.
        boxQuestionMarkPaint.setTextSize(Utils.getBoxLength() / 4.0f * 3.0f);
        boxQuestionMarkPaint.setTextAlign(Paint.Align.CENTER);
        // Trap (On a Box) Color Fill Paint
        boxTrapColorFillPaint = new Paint();
        boxTrapColorFillPaint.setColor(Color.RED);
        // Trap (On a Box) Color Stroke Paint
        boxTrapColorStrokePaint = new Paint();
        boxTrapColorStrokePaint.setColor(Color.WHITE);
        boxTrapColorStrokePaint.setStyle(Paint.Style.STROKE);
        boxTrapColorStrokePaint.setAntiAlias(true);
        // With an 84-pixel box the outline is 84 / 12 = 7 pixels wide.
        boxTrapColorStrokePaint.setStrokeWidth(Utils.getBoxLength() / 12.0f);
        // Trap (On a Box)'s Cross Out Paint
        boxCrossOutPaint = new Paint();
        boxCrossOutPaint.setColor(Color.rgb(180, 0, 0));
        boxCrossOutPaint.setStyle(Paint.Style.STROKE);
        boxCrossOutPaint.setAntiAlias(true);
        // With an 84-pixel box the cross-out stroke is 84 / 8 = 10.5 pixels wide, thicker than the
        // trap outline drawn with boxTrapColorStrokePaint.
        boxCrossOutPaint.setStrokeWidth(Utils.getBoxLength() / 8.0f);
        boxCrossOutPaint.setStrokeCap(Paint.Cap.ROUND);
    }
    static private void initializeDialogPaints()
    {
        // Dialogs
        // Dialog Background Paint
        dialogBackgroundPaint = new Paint();
        dialogBackgroundPaint.setColor(Color.BLACK);
        // Dialog Background Stroke Paint
        dialogBackgroundStrokePaint = new Paint();
        dialogBackgroundStrokePaint.setStyle(Paint.Style.STROKE);
        dialogBackgroundStrokePaint.setColor(Color.YELLOW);
        // A resized width of 20 makes this the second widest stroke in this class after
        // dialogArrowPaint.
        dialogBackgroundStrokePaint.setStrokeWidth(Utils.resize(20));
        dialogBackgroundStrokePaint.setAntiAlias(true);
        dialogBackgroundStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        // Dialog Title Paint
        dialogTitlePaint = new Paint();
        // No color is set here, so this paint keeps Paint's default color unless the drawing code
        // sets one before use.
        dialogTitlePaint.setTextSize(Utils.getCanvasWidth() / 14.0f);
        dialogTitlePaint.setTextAlign(Paint.Align.CENTER);
        dialogTitlePaint.setAntiAlias(true);
        dialogTitlePaint.setFakeBoldText(true);
        // dialogNewRecordPaint : new Record text color!
        dialogNewRecordPaint = new Paint();
        dialogNewRecordPaint.setColor(Color.rgb(255,170,17));
        dialogNewRecordPaint.setTextSize(Utils.getCanvasWidth() / 18.0f);
        dialogNewRecordPaint.setTextAlign(Paint.Align.CENTER);
        dialogNewRecordPaint.setAntiAlias(true);
        dialogNewRecordPaint.setFakeBoldText(true);
        dialogNewRecordPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        // dialogBadNewsPaint
        dialogBadNewsPaint = new Paint();
        dialogBadNewsPaint.setColor(Color.rgb(255, 100, 15));
        dialogBadNewsPaint.setTextSize(Utils.getCanvasWidth() / 24.0f);
        dialogBadNewsPaint.setTextAlign(Paint.Align.CENTER);
        dialogBadNewsPaint.setAntiAlias(true);
        dialogBadNewsPaint.setFakeBoldText(true);
        dialogBadNewsPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        // dialogOptionPaint
        dialogOptionPaint = new Paint();
        dialogOptionPaint.setColor(Color.WHITE);
        dialogOptionPaint.setTextSize(Utils.getCanvasWidth() / 18.0f);
        dialogOptionPaint.setTextAlign(Paint.Align.CENTER);
        dialogOptionPaint.setAntiAlias(true);
        // dialogSelectorPaint
        dialogSelectorPaint = new Paint();
        dialogSelectorPaint.setStyle(Paint.Style.STROKE);
        dialogSelectorPaint.setColor(Color.WHITE);
        dialogSelectorPaint.setStrokeWidth(Utils.resize(12));
        dialogSelectorPaint.setAntiAlias(true);
        dialogSelectorPaint.setStrokeCap(Paint.Cap.ROUND);
        // dialogAdPaint
        dialogAdFillPaint = new Paint();
        dialogAdFillPaint.setColor(Color.rgb(180,60,220));
        // dialogAdTextPaint
        dialogAdTextPaint = new Paint();
        // No text alignment is set, so it keeps Paint's default left alignment and the x passed to
        // drawText is the text's left edge; dialogInfoPaint and attemptsCounterPaint behave the
        // same way.
        dialogAdTextPaint.setTextSize(Utils.getCanvasWidth() / 30.0f);
        dialogAdTextPaint.setAntiAlias(true);
        dialogAdTextPaint.setColor(Color.BLACK);
        dialogAdTextPaint.setFakeBoldText(true);
        // dialogInfoPaint
        dialogInfoPaint = new Paint();
        dialogInfoPaint.setColor(Color.GREEN);
        dialogInfoPaint.setTextSize(Utils.getCanvasWidth() / 18.0f);
        dialogInfoPaint.setAntiAlias(true);
        // dialogArrowPaint
        dialogArrowPaint = new Paint();
        dialogArrowPaint.setColor(Color.rgb(255,100,0));
        dialogArrowPaint.setStyle(Paint.Style.STROKE);
        dialogArrowPaint.setStrokeWidth(Utils.resize(30));
        dialogArrowPaint.setAntiAlias(true);
        dialogArrowPaint.setStrokeCap(Paint.Cap.ROUND);
        // dialogAttemptPaint
        dialogAttemptPaint = new Paint();
        // Only color and anti-aliasing are set, so text size, style and stroke keep Paint's
        // defaults.
        dialogAttemptPaint.setColor(Color.rgb(255,100,0));
        dialogAttemptPaint.setAntiAlias(true);
        // dialogTimerPaint
        dialogTimerPaint = new Paint();
        dialogTimerPaint.setColor(Color.RED);
        // The largest text size in this class: 1080 / 5 = 216 pixels on a 1080-wide canvas.
        dialogTimerPaint.setTextSize(Utils.getCanvasWidth() / 5.0f);
        dialogTimerPaint.setTextAlign(Paint.Align.CENTER);
        dialogTimerPaint.setAntiAlias(true);
        dialogTimerPaint.setFakeBoldText(true);
    }

    static private void initializeAttemptsPaint()
    {
        // Same plain black fill as dialogBackgroundPaint, paired below with an outline in the same
        // orange used by the attempts counter text.
        attemptsBackgroundPaint = new Paint();
        attemptsBackgroundPaint.setColor(Color.BLACK);
        // Attempts Background Stroke Paint
        attemptsBackgroundStrokePaint = new Paint();
        attemptsBackgroundStrokePaint.setStyle(Paint.Style.STROKE);
        attemptsBackgroundStrokePaint.setColor(Color.rgb(255, 100, 0));
        attemptsBackgroundStrokePaint.setStrokeWidth(Utils.resize(10));
        attemptsBackgroundStrokePaint.setAntiAlias(true);
        attemptsBackgroundStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        // attemptsCounterPaint
        attemptsCounterPaint = new Paint();
        attemptsCounterPaint.setColor(Color.rgb(255,100,0));
        attemptsCounterPaint.setTextSize(Utils.getCanvasWidth() / 18.0f);
        attemptsCounterPaint.setAntiAlias(true);
        attemptsCounterPaint.setFakeBoldText(true);
        // attemptsTimerPaint
        attemptsTimerPaint = new Paint();
        attemptsTimerPaint.setColor(Color.RED);
        // Canvas width / 24, so 45 pixels on a 1080-wide canvas, centered unlike
        // attemptsCounterPaint.
        attemptsTimerPaint.setTextSize(Utils.getCanvasWidth() / 24.0f);
        attemptsTimerPaint.setAntiAlias(true);
        attemptsTimerPaint.setTextAlign(Paint.Align.CENTER);
    }



    /**
     * Nine colors for indexes 0 to 8; any index outside that range throws
     * ArrayIndexOutOfBoundsException when read.
     */
    static public final int[] NUMBER_COLOR =
            {
                    Color.BLACK, // 0 = Black
                    Color.rgb(50, 50, 255), // 1 = Blue
                    Color.RED, // 2 = Red
                    Color.rgb(0, 200, 0), // 3 = Green
                    Color.rgb(255, 80, 200), //4 = Pink
                    Color.rgb(0, 255, 255), // 5 = Cyan
                    Color.YELLOW, // 6 = Yellow
                    Color.WHITE, // 7 = White
                    Color.rgb(255, 180, 0), // 8 = Orange
            };

    /**
     * Twelve entries, matching the bounds 0 and 11 in setChassisADifferentColor and the "/12"
     * shown by updateChassisColorTextView. Changing the length needs those three places changed
     * together.
     */
    static public final int[] CHASSIS_COLOR =
            {
                    Color.rgb(238, 34, 34), // Red 0
                    Color.rgb(17, 170, 17), // Green 1
                    Color.rgb(17, 17, 204), // Blue 2
                    Color.rgb(255, 0, 180), // Pink 3
                    Color.rgb(255, 255, 17), // Yellow 4
                    Color.rgb(0, 204, 255), // Cyan 5
                    Color.rgb(255, 170, 17), // Golden Rod 6
                    Color.rgb(136, 0, 255), // Magenta 7
                    Color.BLACK, // Black 8
                    Color.rgb(68, 68, 68), // Dark Grey 9
                    Color.rgb(150, 150, 150), // Mild Grey 10
                    Color.WHITE // White 11

            };

    /**
     * Loads both saved indices, with 0 when nothing is stored. Then each setter is called with a
     * step of 0, which applies the loaded value to the views, refreshes its counter text and saves
     * it again without moving it. A stored value outside the range is snapped by the setters'
     * bounds checks, so a saved chassis index of 30 becomes 0.
     */
    static private void initializeChassisColorIndex()
    {
        chassisColorIndex = ShPrefManager.getByteConfigPreference("chassisColorIndex", (byte) 0);
        buttonsStyleIndex = ShPrefManager.getByteConfigPreference("buttonsStyleIndex", (byte) 0); // Remember: index-0 = A default style.
        // The two setters write different text views (timer and score), so calling the buttons
        // setter first does not overwrite the chassis counter.
        setButtonsADifferentStyle((byte) 0);
        setChassisADifferentColor((byte) 0);
    }

    /**
     * Sets both indices to 0 and uses a step of 0 so the setters apply the default look to the
     * views and save 0 for both keys.
     */
    static public void resetOptionValues()
    {
        chassisColorIndex = 0;
        buttonsStyleIndex = 0;
        setButtonsADifferentStyle((byte) 0);
        setChassisADifferentColor((byte) 0);
    }

    // Cycles the background color, wrapping around at both ends
    static public void setChassisADifferentColor(byte quantity)
    {
        // The layout is looked up on every call, so the main activity's layout must be present
        // whenever this runs.
        ConstraintLayout mainConstraintLayout = Utils.getMainActivity().findViewById(R.id.mainConstraintLayout);

        // Any result outside 0 to 11 snaps to the opposite end instead of wrapping by the
        // remainder. A step of -1 from 0 gives -1 and becomes 11, and a step of +2 from 11 gives
        // 13 and becomes 0, not 1.
        chassisColorIndex += quantity;
        if(chassisColorIndex<0)
        {
            chassisColorIndex=11;
        }
        if(chassisColorIndex>11)
        {
            chassisColorIndex=0;
        }
        // The index is now in 0 to 11, so this read stays within CHASSIS_COLOR's twelve entries.
        mainConstraintLayout.setBackgroundColor(CHASSIS_COLOR[chassisColorIndex]);
        updateChassisColorTextView();

        // Saved on every call, including the step-0 calls made at startup and by
        // resetOptionValues.
        ShPrefManager.saveByteConfigPreference("chassisColorIndex", chassisColorIndex);
    }
    static public void updateChassisColorTextView()
    {
        // Shows the index one-based in the score text view, so index 0 reads as 1/12 and index 11
        // as 12/12, after the paint emoji.
        Utils.updateScoreTextView(EmojisManager.getEmoji(EmojisManager.PAINT) + " " + (chassisColorIndex+1) + "/12");
    }


    /**
     * Writes to the timer text view, one-based out of 24; index 23 shows 24/24 after the joystick
     * emoji.
     */
    static public void updateButtonsColorTextView() {Utils.updateTimerTextView(EmojisManager.getEmoji(EmojisManager.JOYSTICK) + " " +  (buttonsStyleIndex+1) + "/24");}

    // Cycles the buttons style, wrapping around at both ends
    static public void setButtonsADifferentStyle(byte quantity)
    {
        // Same snap-to-the-other-end rule as the chassis color, with bounds 0 and 23: 23 + 1 gives
        // 24 and becomes 0, and 0 - 1 becomes 23.
        MyPaintsHelper.buttonsStyleIndex += quantity;
        if(MyPaintsHelper.buttonsStyleIndex > 23)
            MyPaintsHelper.buttonsStyleIndex = 0;
        if(MyPaintsHelper.buttonsStyleIndex < 0)
            MyPaintsHelper.buttonsStyleIndex = 23;

        // Changing the text of both the O and the X Button
        Button oButton = Utils.getMainActivity().findViewById(R.id.oButton);
        Button xButton = Utils.getMainActivity().findViewById(R.id.xButton);
        // The remainder by 3 picks the label variant within each block of three styles: 0 shows
        // the letters, 2 shows emojis, and 1 falls to the blank branch. For example, index 7 gives
        // remainder 1 and blank labels, while index 20 gives remainder 2 and emoji labels.
        if(MyPaintsHelper.buttonsStyleIndex % 3 == 0)   // O and X Version
        {
            oButton.setText("O");
            xButton.setText("X");
        }
        else if(MyPaintsHelper.buttonsStyleIndex % 3 == 2) // Emoji Version
        {
            oButton.setText(EmojisManager.getEmoji(EmojisManager.MG_GLASS));
            xButton.setText(EmojisManager.getEmoji(EmojisManager.FLAG));
        }
        else    // Pure Square version
        {
            // Setting empty text removes any letters or emojis left by the previous style.
            oButton.setText("");
            xButton.setText("");
        }


        // Updating the style counter text
        updateButtonsColorTextView();

        // Changing the background tint of each button
        Button upButton = Utils.getMainActivity().findViewById(R.id.upButton);
        Button downButton = Utils.getMainActivity().findViewById(R.id.downButton);
        Button rightButton = Utils.getMainActivity().findViewById(R.id.rightButton);
        Button leftButton = Utils.getMainActivity().findViewById(R.id.leftButton);
        Button pauseButton = Utils.getMainActivity().findViewById(R.id.pauseButton);
        // Each group of three consecutive indices picks one tint set, checked in rising order so
        // the first bound that holds wins. Index 7 falls past 5 and stops at 8, giving the dark
        // red set. Every branch sets all seven buttons and both label colors, so nothing from the
        // previous style remains.
        if(MyPaintsHelper.buttonsStyleIndex <= 2) // 0, 1, 2
        {
            // Tints are read from color resources through the activity's base context each time;
            // the pause button gets a different resource from the four direction buttons in every
            // branch.
            upButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_buttons_color));
            downButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_buttons_color));
            rightButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_buttons_color));
            leftButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_buttons_color));
            oButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_buttons_color));
            xButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_buttons_color));
            pauseButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.secondary_buttons_color));

            oButton.setTextColor(Color.BLACK);
            xButton.setTextColor(Color.BLACK);
        }
        else if(MyPaintsHelper.buttonsStyleIndex <= 5) // 3, 4, 5
        {
            upButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_buttons_color));
            downButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_buttons_color));
            rightButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_buttons_color));
            leftButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_buttons_color));
            // From this block on, the O and X buttons may get a tint different from the direction
            // buttons; here they differ from each other as well.
            oButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_green));
            xButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_red));
            pauseButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_blue));

            oButton.setTextColor(Color.BLACK);
            xButton.setTextColor(Color.BLACK);
        }
        else if(MyPaintsHelper.buttonsStyleIndex <= 8) // 6, 7, 8
        {
            upButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_dark_red));
            downButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_dark_red));
            rightButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_dark_red));
            leftButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_dark_red));
            oButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.secondary_red));
            xButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.secondary_red));
            pauseButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_crimson));

            oButton.setTextColor(Color.BLACK);
            xButton.setTextColor(Color.BLACK);
        }
        else if(MyPaintsHelper.buttonsStyleIndex <= 11) // 9, 10, 11
        {
            upButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_dark_green));
            downButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_dark_green));
            rightButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_dark_green));
            leftButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_dark_green));
            oButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.secondary_green));
            xButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.secondary_green));
            pauseButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_green));

            oButton.setTextColor(Color.BLACK);
            xButton.setTextColor(Color.BLACK);
        }
        else if(MyPaintsHelper.buttonsStyleIndex <= 14) // 12, 13, 14
        {
            upButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_dark_blue));
            downButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_dark_blue));
            rightButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_dark_blue));
            leftButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_dark_blue));
            oButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_blue));
            xButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_blue));
            pauseButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_cyan));

            oButton.setTextColor(Color.BLACK);
            xButton.setTextColor(Color.BLACK);
        }
        else if(MyPaintsHelper.buttonsStyleIndex <= 17) // 15, 16, 17
        {
            upButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_pink));
            downButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_pink));
            rightButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_pink));
            leftButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_pink));
            oButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_magenta));
            xButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_magenta));
            pauseButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_violet));

            oButton.setTextColor(Color.BLACK);
            xButton.setTextColor(Color.BLACK);
        }
        else if(MyPaintsHelper.buttonsStyleIndex <= 20) // 18, 19, 20
        {
            upButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.black));
            downButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.black));
            rightButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.black));
            leftButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.black));
            oButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.black));
            xButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.black));
            pauseButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_dark_gray));

            // The only block with white label text, since the O and X buttons are tinted black
            // here.
            oButton.setTextColor(Color.WHITE);
            xButton.setTextColor(Color.WHITE);
        }
        else // 21, 22, 23
        {
            // Direction, O and X buttons are all white in this last block, which covers indices 21
            // to 23 because every lower index is caught by an earlier bound.
            upButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.white));
            downButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.white));
            rightButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.white));
            leftButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.white));
            oButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.white));
            xButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.white));
            pauseButton.setBackgroundTintList(Utils.getMainActivity().getBaseContext().getResources().getColorStateList(R.color.main_light_gray));

            oButton.setTextColor(Color.BLACK);
            xButton.setTextColor(Color.BLACK);
        }

        // Saved last, after all views are updated, so the stored index always matches the index
        // that was just applied.
        ShPrefManager.saveByteConfigPreference("buttonsStyleIndex", MyPaintsHelper.buttonsStyleIndex);
    }
}
