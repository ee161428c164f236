/*
 * Builds and draws one in-game menu on the shared canvas and turns button presses into selector
 * moves or setting changes. A menu is built with a menu type, which fixes its title, its item list
 * and its vertical offset; the second constructor builds the high-score table for one mode and
 * level instead. draw() is called each frame and picks a layout by menu type, and the button
 * handlers change menuSelectorIndex or difficultyMode, which the next draw() reads. Caption text
 * outside the canvas is pushed through Utils.updateScoreTextView and Utils.updateTimerTextView
 * whenever the shown mode or level changes.
 */
package com.jg36.avoidthem;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jg36.avoidthem.managers.DatesManager;
import com.jg36.avoidthem.managers.EmojisManager;
import com.jg36.avoidthem.managers.GameStatusManager;
import com.jg36.avoidthem.managers.ScoresManager;

/**
 * Each instance has one fixed menuType, so a caller switches menus by building a new MyMenu rather
 * than changing an existing one.
 */
public class MyMenu
{
    /**
     * Stays empty for ABOUT_MENU, because drawMenuTitle draws fixed about-screen lines for that
     * type instead of this title.
     */
    private String title = "";
    /**
     * Labels drawn one per row, in the same order as menuSelectorIndex. Entries written as
     * "(-...-)" are placeholders that drawListOfItems hands to specialOptionCommand instead of
     * drawing them as text. This array is never allocated for SCORES_TABLE_MENU.
     */
    private String[] itemList;

    /**
     * Two labels, picked by Utils.getSelectedSoundMode(), so that index must be 0 or 1. Only
     * OPTIONS_MENU fills it.
     */
    private String[] soundModes;

    /**
     * Two labels, picked by Utils.getSelectedQuestionMarkMode(). Like soundModes, it exists only
     * for OPTIONS_MENU.
     */
    private String[] questionMarkModes;

    /**
     * Game mode being browsed in DIFFICULTIES_MENU, SCORE_MENU and SCORES_TABLE_MENU, kept between
     * 0 and GameStatusManager.getMaxModeToShowInMenu() by the left and right handlers.
     */
    private byte difficultyMode;
    /**
     * Row that is highlighted. In the difficulties and score menus it is also the level index
     * passed to GameStatusManager.isLevelUnlocked. In SCORES_TABLE_MENU it is the level whose
     * table was loaded, and the up and down handlers leave it alone.
     */
    private byte menuSelectorIndex;

    /**
     * Taken once from Utils in the constructor, and every draw call of this menu goes to this
     * reference.
     */
    private final Canvas canvas;
    /**
     * Chooses the item list in createMenuType and the branch taken in each draw and button
     * handler.
     */
    private final byte menuType;

    /**
     * Added to most y coordinates. It is negative for every type except MAIN_MENU and ABOUT_MENU,
     * so on a canvas whose y grows downward those menus sit higher on the screen.
     */
    private final int margin;

    /**
     * Menu type codes passed to the first constructor and compared against menuType.
     * SCORES_TABLE_MENU is set only by the two-argument constructor.
     */
    public static final byte MAIN_MENU = 0;
    public static final byte OPTIONS_MENU = 1;
    public static final byte DIFFICULTIES_MENU = 2;
    public static final byte PAUSE_MENU = 3;
    public static final byte GAME_OVER_MENU = 4;
    public static final byte SCORE_MENU = 5;
    public static final byte ABOUT_MENU = 6;
    public static final byte SCORES_TABLE_MENU = 9;

//======================================================================================================================

    public MyMenu(byte menuType)
    {
        // All later drawing depends on this canvas, so it is fetched first.
        this.canvas = Utils.getCanvas();

        this.menuType = menuType;

        //Set default selectorIndex
        if (menuType == MAIN_MENU && !GameStatusManager.aGameCanContinue())
        {
            // With nothing to continue, the default highlight moves past the first main-menu entry
            // (Continue) to the second, which drawMenuOption greys out.
            menuSelectorIndex = 1;
        }
        else
        {
            menuSelectorIndex = 0;
        }

        //Initialize the item list depending on the menu type
        createMenuType();

        //If the menu type isn't the main menu or about menu, lift it higher
        if (menuType != MAIN_MENU && menuType != ABOUT_MENU)
        {
            // Utils.resize scales a fixed pixel amount, so the upward shift should follow the
            // screen size and not stay a raw 150.
            margin = (int) Utils.resize(-150);
        }
        else
        {
            margin = 0;
        }
    }
//======================================================================================================================
    public MyMenu(byte scoresMenuType, byte scoresMenuIndex)
    {
        // Builds a SCORES_TABLE_MENU for one mode (scoresMenuType) and one level
        // (scoresMenuIndex), and starts loading that table.
        this.canvas = Utils.getCanvas();

        // The menu type has to be set before setDifficultyMode runs. This constructor never
        // allocates itemList, and setDifficultyMode writes into itemList for every type except
        // SCORES_TABLE_MENU.
        this.menuType = SCORES_TABLE_MENU;

        // Uses the same upward shift as the other non-main menus, since the table rows and headers
        // all add margin.
        this.margin = (int) Utils.resize(-150); //Lift-it

        // Sets the title directly because createMenuType is not called for this type.
        this.title = Utils.getContext().getResources().getString(R.string.hsm_High_Scores);

        // Because menuType is already SCORES_TABLE_MENU, this only stores the mode and does not
        // touch the null itemList.
        setDifficultyMode(scoresMenuType);

        // The level index passed in is kept as the selector, which updateTextViewsOnHighScoreTable
        // later uses to pick the level caption.
        this.menuSelectorIndex = scoresMenuIndex;

        // Starts loading the rows for this mode and level. drawTheScoresTable polls
        // ScoresManager.isLoadingTable() each frame and draws rows only once loading is over.
        ScoresManager.loadTable(this.difficultyMode, this.menuSelectorIndex);
    }
//======================================================================================================================

    private void createMenuType()
    {
        // SCORES_TABLE_MENU has no case here, so for that type title and itemList keep their
        // initial values.
        switch (menuType)
        {
            case GAME_OVER_MENU:
                title = Utils.getContext().getResources().getString(R.string.gom_Game_Over);
                // Game-over labels. Their order fixes the selector index the caller must map to
                // actions, from 0 for the first label to 3 for the last.
                itemList = new String[4];
                itemList[0] = Utils.getContext().getResources().getString(R.string.gom_RESTART);
                itemList[1] = Utils.getContext().getResources().getString(R.string.gom_CHANGE_DIFFICULTY);
                itemList[2] = Utils.getContext().getResources().getString(R.string.gom_MAIN_MENU);
                itemList[3] = Utils.getContext().getResources().getString(R.string.gom_VIEW_AGAIN);
                break;
            case PAUSE_MENU:
                title = Utils.getContext().getResources().getString(R.string.pm_Pause);
                itemList = new String[5];
                itemList[0] = Utils.getContext().getResources().getString(R.string.pm_RESUME);
                itemList[1] = Utils.getContext().getResources().getString(R.string.pm_RESTART);
                itemList[2] = Utils.getContext().getResources().getString(R.string.pm_CHANGE_DIFFICULTY);
                itemList[3] = Utils.getContext().getResources().getString(R.string.pm_OPTIONS);
                itemList[4] = Utils.getContext().getResources().getString(R.string.pm_MAIN_MENU);
                break;
            case OPTIONS_MENU:
                title = Utils.getContext().getResources().getString(R.string.om_Options);
                itemList = new String[5];
                // Placeholder row: the visible label depends on the current sound setting, so
                // drawSoundMode draws it instead of this text.
                itemList[0] = "(-SOUND-)";
                itemList[1] = EmojisManager.getEmoji(EmojisManager.LEFT_TRIANGLE) + " " + Utils.getContext().getResources().getString(R.string.om_CASE_COLOR) + " " +
                              EmojisManager.getEmoji(EmojisManager.RIGHT_TRIANGLE);
                itemList[2] = EmojisManager.getEmoji(EmojisManager.LEFT_TRIANGLE) + " " + Utils.getContext().getResources().getString(R.string.om_BUTTONS_STYLE) + " " +
                              EmojisManager.getEmoji(EmojisManager.RIGHT_TRIANGLE);
                // Placeholder row, drawn by drawQuestionMarkMode from questionMarkModes.
                itemList[3] = "(-QUESTION_MARK-)";
                // This row has no left/right action in the button handlers. Only its index, 4,
                // marks it as selectable.
                itemList[4] = Utils.getContext().getResources().getString(R.string.om_RESET_VALUES);

                //Initialize
                soundModes = new String[2];
                // Index 0 pairs with the sound-on label and index 1 with the sound-off label, and
                // the value from Utils.getSelectedSoundMode() indexes this array directly.
                soundModes[0] = EmojisManager.getEmoji(EmojisManager.SOUND_ON) + "  " + Utils.getContext().getResources().getString(R.string.om_SOUND_ON);
                soundModes[1] = EmojisManager.getEmoji(EmojisManager.SOUND_OFF) + "  " + Utils.getContext().getResources().getString(R.string.om_SOUND_OFF);

                questionMarkModes = new String[2];
                questionMarkModes[0] = Utils.getContext().getResources().getString(R.string.om_QUESTION_MARK_ON);
                questionMarkModes[1] = Utils.getContext().getResources().getString(R.string.om_QUESTION_MARK_OFF);
                break;
            case MAIN_MENU:
                title = Utils.getContext().getResources().getString(R.string.m_Main_Menu);
                itemList = new String[5];
                itemList[0] = Utils.getContext().getResources().getString(R.string.m_CONTINUE);
                itemList[1] = Utils.getContext().getResources().getString(R.string.m_NEW_GAME);
                itemList[2] = Utils.getContext().getResources().getString(R.string.m_OPTIONS);
                itemList[3] = Utils.getContext().getResources().getString(R.string.m_SCORE);
                itemList[4] = Utils.getContext().getResources().getString(R.string.m_ABOUT);
                break;
            case SCORE_MENU:
                title = Utils.getContext().getResources().getString(R.string.hsm_High_Scores);
                // The array must have six slots before the next call, because setDifficultyMode
                // writes indices 0 to 5.
                itemList = new String[6];
                // The score menu always opens on CLASSIC_MODE, whatever mode was last played.
                setDifficultyMode(GameStatusManager.CLASSIC_MODE);
                // The score menu shows only the mode counter, not a per-level caption.
                updateTextViewsOnHighScoreSelection();
                break;
            case ABOUT_MENU:
                // ABOUT_MENU sets no title; its heading lines come from drawMenuTitle instead.
                itemList = new String[4];
                itemList[0] = EmojisManager.getEmoji(EmojisManager.STAR) + " " + Utils.getContext().getResources().getString(R.string.am_RATE_THIS_GAME);
                itemList[1] = EmojisManager.getEmoji(EmojisManager.MOBILE) + " " + Utils.getContext().getResources().getString(R.string.am_SEE_MY_OTHER_APPS);
                itemList[2] = EmojisManager.getEmoji(EmojisManager.MUSICAL_NOTE) + " " + Utils.getContext().getResources().getString(R.string.am_MUSICAL_REFERENCES);
                itemList[3] = EmojisManager.getEmoji(EmojisManager.CONSTRUCTION) + " " + Utils.getContext().getResources().getString(R.string.am_REPORT_A_BUG);
                break;
            case DIFFICULTIES_MENU:
                title = Utils.getContext().getResources().getString(R.string.dm_Select_Difficulty);
                // Six slots are allocated before setDifficultyMode fills them, for the same reason
                // as in SCORE_MENU.
                itemList = new String[6];
                // Unlike the score menu, the difficulty menu opens on the mode that is currently
                // set in GameStatusManager.
                setDifficultyMode(GameStatusManager.getDifficultyMode());
                // Fills the caption for the initial selector row, so it is correct before the
                // first up or down press.
                updateTextViewsOnDifficultySelection();
                break;
        }
    }
//======================================================================================================================

    public void draw()
    {
        // Only the main menu draws the large game title above its own menu title.
        if (menuType == MAIN_MENU)
        {
            drawTheAvoidThemTitle();
        }
        // The title is drawn before the selector, so the selector rectangle is painted over it
        // where they overlap.
        drawMenuTitle();

        // The selector is drawn before the items, so the highlight rectangle sits underneath the
        // item text.
        if (menuType != SCORES_TABLE_MENU)
        {
            drawMenuSelector();
            drawListOfItems();
        }
        else
        {
            // The score table has no selectable rows, so it replaces the selector and item list
            // entirely.
            drawTheScoresTable();
        }
    }
//======================================================================================================================

    private void drawTheAvoidThemTitle()
    {
        //Title (x, y)
        drawAText(Utils.getContext().getResources().getString(R.string.m_AVOID_THEM), Utils.getCanvasWidth() / 2.0f, Utils.getCanvasHeight() / 6.0f, MyPaintsHelper.avoidThemTitlePaint);
    }
//======================================================================================================================

    private void drawMenuTitle()
    {
        //Title (x, y)
        if(menuType != ABOUT_MENU) {
            // Drawn at a quarter of the canvas height plus margin. For MAIN_MENU margin is 0, so
            // it lands below the game title, which sits at a sixth of the height.
            drawAText(title, Utils.getCanvasWidth() / 2.0f, Utils.getCanvasHeight() / 4.0f + margin, MyPaintsHelper.menuTitlePaint);
        }
        else
        {
            // The about screen shows four fixed lines at 1/10, 1/5, 3/10 and 2/5 of the canvas
            // height. None of them adds margin, which is 0 for this type anyway.
            drawAText(Utils.getContext().getResources().getString(R.string.am_JG36_Software), Utils.getCanvasWidth() / 2.0f, Utils.getCanvasHeight() / 10.0f, MyPaintsHelper.menuTitlePaint);
            drawAText(Utils.getContext().getResources().getString(R.string.am_DEVELOPED_BY_JENNIFER_GONZALEZ), Utils.getCanvasWidth() / 2.0f, Utils.getCanvasHeight() / 5.0f, MyPaintsHelper.menuTitlePaint);
            drawAText(EmojisManager.getMexicoFlag() + " " + Utils.getContext().getResources().getString(R.string.am_MEXICO_2022), Utils.getCanvasWidth() / 2.0f, (Utils.getCanvasHeight() / 10.0f) * 3, MyPaintsHelper.menuTitlePaint);
            drawAText(Utils.getContext().getResources().getString(R.string.am_Hope) + " " + EmojisManager.getEmoji(EmojisManager.HAPPY_FACE), Utils.getCanvasWidth() / 2.0f, (Utils.getCanvasHeight() / 5.0f) * 2, MyPaintsHelper.menuTitlePaint);
        }
    }
//======================================================================================================================

    private void drawListOfItems()
    {
        // The mode banner for these two menus is drawn above the level rows, at 3/8 of the height.
        if(menuType == DIFFICULTIES_MENU || menuType == SCORE_MENU) {
            drawDifficultyMode();
        }

        // Row spacing differs by menu type, and drawMenuSelector uses matching baselines so the
        // highlight lines up with each row.
        for (int i = 0; i < itemList.length; i++)
        {
            if(menuType == ABOUT_MENU)
            {
                // About rows are 2/16 of the height apart, starting at 9/16. For example, with a
                // height of 1600, item 0 is at y 900 and item 3 is at y 1500.
                drawMenuOption(itemList[i], (Utils.getCanvasHeight() / 16.0f) * (9 + 2 * i));
            }
            else if(menuType == DIFFICULTIES_MENU || menuType == SCORE_MENU)
            {
                // Level rows start at half the height and step by 1/8. Item 5 would be at 9/8 of
                // the height, so these menus depend on the negative margin to pull the rows back
                // up.
                drawMenuOption(itemList[i], (Utils.getCanvasHeight() / 8.0f) * (4 + i));
            }
            else
            {
                // Rows whose text contains "(-" are placeholders. Any real label containing that
                // text would be taken for one and passed to specialOptionCommand.
                if (!itemList[i].contains("(-"))
                {
                    drawMenuOption(itemList[i], (Utils.getCanvasHeight() / 8.0f) * (3 + i));
                }
                else
                {
                    // The placeholder helpers draw at fixed heights that match this row formula:
                    // sound at 3/8 (row 0) and question mark at 3/4 (row 3, since 3 + 3 = 6
                    // eighths).
                    specialOptionCommand(itemList[i]);
                }
            }
        }
    }
//======================================================================================================================

    private void drawAText(String text, float x, float y, Paint paint)
    {
        // All text is centred horizontally only if the Paint passed in uses centre alignment. The
        // x values given are always the middle or fixed fractions of the width.
        canvas.drawText(text, x, y, paint);
    }
//======================================================================================================================

    private void drawMenuOption(String option, float y)
    {
        //On Continue
        if (option.equals(itemList[0]) && menuType == MAIN_MENU && !GameStatusManager.aGameCanContinue()) //First option on the main menu
        {
            // The comparison is by text, not by index, so the Continue label is greyed only on the
            // main menu while GameStatusManager says no game can continue.
            drawAText(option, Utils.getCanvasWidth() / 2.0f, margin + y, MyPaintsHelper.menuOptionUnavailablePaint);
        }
        else
        {
            drawAText(option, Utils.getCanvasWidth() / 2.0f, margin + y, MyPaintsHelper.menuOptionPaint);
        }
    }
//======================================================================================================================

    private void drawMenuSelector()
    {
        // The highlight spans from 1/16 to 15/16 of the canvas width.
        float initialX = Utils.getCanvasWidth() / 16.0f;
        float finalX = 15.0f * (Utils.getCanvasWidth() / 16.0f);

        // Baselines are counted in sixteenths of the height and sit one sixteenth above each row's
        // text line. For example, a standard row i has text at (6 + 2i)/16, and the box spans (5 +
        // 2i)/16 to (7 + 2i)/16.
        byte baseLine = 5;
        if(menuType == ABOUT_MENU)
        {
            baseLine = 8;
        }
        else if(menuType == DIFFICULTIES_MENU || menuType == SCORE_MENU) //If mode section is added (increase the base line)
        {
            baseLine = 7;
        }

        // The box top and bottom are two sixteenths apart, one row, then moved up by small scaled
        // amounts. Example: a difficulties menu with index 2 and a height of 1600 spans from
        // 100*11 to 100*13, minus resize(10) and resize(30), plus margin.
        float initialY = ((Utils.getCanvasHeight() / 16.0f) * (baseLine + 2 * menuSelectorIndex)) - Utils.resize(10) /*JUST DECORATION*/ + margin;
        float finalY  = ((Utils.getCanvasHeight() / 16.0f) * (baseLine + 2 * menuSelectorIndex + 2)) - Utils.resize(30) /*JUST DECORATION*/ + margin;

        // On the last difficulty row, the normal bottom would be (7 + 2*5 + 2)/16, past the canvas
        // height. So the box bottom is pinned to one scaled pixel above the bottom edge.
        if((menuType == DIFFICULTIES_MENU || menuType == SCORE_MENU) && menuSelectorIndex == (itemList.length - 1)) //If in the difficulties menu & if on the last option
        {
            finalY = Utils.getCanvasHeight() - Utils.resize(1) /*JUST DECORATION*/;
        }

        // Drawn before the item text in draw(), so the labels stay visible on top of it.
        canvas.drawRect(initialX, initialY, finalX, finalY, MyPaintsHelper.menuSelectorPaint);
    }
//======================================================================================================================

    private void drawDifficultyMode()
    {
        // The strings stay empty when difficultyMode matches no case, and the banner then shows
        // only the spaces between them.
        String mode = "";
        String emoji = "";

        // A mode counts as available when its EASY_PLUS level is unlocked. Otherwise the banner
        // shows the locked label for any mode number.
        if(GameStatusManager.isLevelUnlocked(difficultyMode, GameStatusManager.EASY_PLUS_DIFFICULTY))
        {
            switch (difficultyMode)
            {
                case GameStatusManager.CLASSIC_MODE:
                    mode = Utils.getContext().getResources().getString(R.string.hsm_CLASSIC_MODE);
                    emoji = EmojisManager.getEmoji(EmojisManager.STAR);
                    break;
                case GameStatusManager.NO_FLAGS_MODE:
                    mode = Utils.getContext().getResources().getString(R.string.hsm_NO_FLAGS_MODE);
                    emoji = EmojisManager.getEmoji(EmojisManager.WARNING);
                    break;
                case GameStatusManager.TIME_TRIAL_MODE:
                    mode = Utils.getContext().getResources().getString(R.string.hsm_TIME_TRIAL_MODE);
                    emoji = EmojisManager.getEmoji(EmojisManager.STOPWATCH);
                    break;
                case GameStatusManager.ULTIMATE_MODE:
                    mode = Utils.getContext().getResources().getString(R.string.hsm_ULTIMATE_MODE);
                    emoji = EmojisManager.getEmoji(EmojisManager.FIRE);
                    break;
                case GameStatusManager.SECRET_MODE:
                    mode = Utils.getContext().getResources().getString(R.string.hsm_SECRET_MODE);
                    emoji = EmojisManager.getEmoji(EmojisManager.COLLISION);
                    break;
                // Codes not listed leave mode and emoji empty.
                default:
                    break;
            }
        }
        else
        {
            // Locked modes still take part in the left and right cycling; only their banner text
            // changes.
            mode = Utils.getContext().getResources().getString(R.string.hsm_LOCKED);
            emoji = EmojisManager.getEmoji(EmojisManager.LOCKED);
        }

        // The mode name is framed by the same emoji on both sides and drawn at 3/8 of the height
        // plus margin. Both the level menus and the score table use this position.
        drawAText(emoji + " " + mode + " " + emoji, Utils.getCanvasWidth() / 2.0f, 3.0f * (Utils.getCanvasHeight() / 8.0f) + margin, MyPaintsHelper.menuModePaint);
    }
//======================================================================================================================

    private void drawQuestionMarkMode()
    {
        // Drawn at 3/4 of the height, the same spot the row formula gives index 3, so the
        // highlight for row 3 covers it.
        drawMenuOption(questionMarkModes[Utils.getSelectedQuestionMarkMode()], (Utils.getCanvasHeight() / 4.0f) * 3);
    }
//======================================================================================================================

    private void drawSoundMode()
    {
        // Drawn at 3/8 of the height, which is row 0 in the standard layout. Going through
        // drawMenuOption keeps the same paint and margin as the other rows.
        drawMenuOption(soundModes[Utils.getSelectedSoundMode()], (Utils.getCanvasHeight() / 8.0f) * 3);
    }
//======================================================================================================================

    private void drawTheScoresTable()
    {
        // The table shares its mode banner with the level menus, so locked modes show the locked
        // label here too.
        drawDifficultyMode();

        //Draw the emojis
        canvas.drawText(EmojisManager.getEmoji(EmojisManager.TROPHY), 3.0f * (Utils.getCanvasWidth() / 16.0f), ((Utils.getCanvasHeight() / 32.0f) * 15) + margin, MyPaintsHelper.menuOptionPaint);
        // The three header emojis sit at 15/32 of the height, 3/32 above the first data row at
        // 9/16 (18/32). Their x positions, 3/16, 3/8 and 11/16 of the width, match the three
        // columns below.
        canvas.drawText(EmojisManager.getEmoji(EmojisManager.CLOCK), 3.0f * (Utils.getCanvasWidth() / 8.0f), ((Utils.getCanvasHeight() / 32.0f) * 15) + margin, MyPaintsHelper.menuOptionPaint);
        canvas.drawText(EmojisManager.getEmoji(EmojisManager.CALENDAR), 11.0f * (Utils.getCanvasWidth() / 16.0f), ((Utils.getCanvasHeight() / 32.0f) * 15) + margin, MyPaintsHelper.menuOptionPaint);

        //Draw the table of scores
        if(!ScoresManager.isLoadingTable())
        {
            // This is called every frame while the table is shown, so the caption and mode counter
            // stay in step with difficultyMode and menuSelectorIndex.
            updateTextViewsOnHighScoreTable();

            Paint myPaint;
            int xPosition;
            boolean isDateEmpty;
            // Ten rows are always drawn, each read by row index and column index from
            // ScoresManager: 0 for the score, 1 for the time, 2 for the date.
            for (byte r = 0; r < 10; r++)
            {
                //Get the paint
                isDateEmpty = ScoresManager.getData(r, (byte) 2).equals("10/2/1996 00:00");
                // A row whose date column equals the fixed string above is treated as empty
                // (isDateEmpty) and drawn with scoreTableItemPaint0, whatever its position.
                if(!isDateEmpty)
                {
                    // Rows 0 to 2 each get their own paint. From row 3 on, even rows (4, 6, 8) use
                    // Generic1 and odd rows (3, 5, 7, 9) use Generic2, giving alternating stripes.
                    if(r > 2) //From the 4 onwards
                    {
                        if(r%2 == 0)
                        {
                            myPaint = MyPaintsHelper.scoreTableItemPaintGeneric1;
                        }
                        else
                        {
                            myPaint = MyPaintsHelper.scoreTableItemPaintGeneric2;
                        }
                    }
                    else
                    {
                        if(r == 0)
                        {
                            myPaint = MyPaintsHelper.scoreTableItemPaint1;
                        }
                        else if(r == 1)
                        {
                            myPaint = MyPaintsHelper.scoreTableItemPaint2;
                        }
                        else //r == 2
                        {
                            myPaint = MyPaintsHelper.scoreTableItemPaint3;
                        }
                    }
                }
                else
                {
                    // Every path gives myPaint a value before the drawText calls below use it.
                    myPaint = MyPaintsHelper.scoreTableItemPaint0;
                }

                //The scores
                canvas.drawText(ScoresManager.getData(r, (byte) 0), 3.0f * (Utils.getCanvasWidth() / 16.0f), ((Utils.getCanvasHeight() / 16.0f) * (r + 9)) + margin, myPaint);

                //The times
                canvas.drawText(ScoresManager.getData(r, (byte) 1), 3.0f * (Utils.getCanvasWidth() / 8.0f), ((Utils.getCanvasHeight() / 16.0f) * (r + 9)) + margin, myPaint);

                //The dates (and times)
                xPosition = 11;
                // The stored date text goes through DatesManager so the month name shown follows
                // the device region. Rows step by 1/16 of the height from 9/16 down.
                canvas.drawText(DatesManager.getDateWithTheRegionalMonthName(ScoresManager.getData(r, (byte) 2)), xPosition * (Utils.getCanvasWidth() / 16.0f), ((Utils.getCanvasHeight() / 16.0f) * (r + 9)) + margin, myPaint);
            }
        }
        else
        {
            // While ScoresManager is still loading, no rows are drawn, and the text views show the
            // loading caption instead.
            updateTextViewsOnLoadingScoresTable();
        }
    }
//======================================================================================================================

    public void upButtonPressed()
    {
        // The score table keeps the level it was built with, so up and down do nothing there.
        if(menuType != SCORES_TABLE_MENU)
        {
            // Moving up from the first item wraps to the last one.
            if (menuSelectorIndex > 0)
            {
                menuSelectorIndex--;
            }
            else
            {
                // itemList.length - 1 is 4 or 5 for every type that has a list, so the cast to
                // byte cannot overflow.
                menuSelectorIndex = (byte) (itemList.length - 1);
            }

            // Only the difficulty menu's caption depends on the selected level. The score menu
            // caption shows only the mode, so it needs no refresh here.
            if (menuType == DIFFICULTIES_MENU)
            {
                updateTextViewsOnDifficultySelection();
            }
        }
    }
//======================================================================================================================

    public void downButtonPressed()
    {
        if(menuType != SCORES_TABLE_MENU)
        {
            // Mirrors upButtonPressed: moving down from the last row wraps to row 0.
            if (menuSelectorIndex < itemList.length - 1)
            {
                menuSelectorIndex++;
            }
            else
            {
                menuSelectorIndex = 0;
            }

            // Refreshes the level caption so the text views match the newly highlighted level.
            if (menuType == DIFFICULTIES_MENU)
            {
                updateTextViewsOnDifficultySelection();
            }
        }
    }
//======================================================================================================================

    public void rightButtonPressed()
    {
        //OPTIONS_MENU
        if(menuType == OPTIONS_MENU)
        {
            // Acts on the highlighted option row. Row 4 has no case, so pressing right there does
            // nothing.
            switch (menuSelectorIndex)
            {
                case 0: //Sound
                    Utils.toggleSoundMode();
                    break;
                // The byte argument is the step direction: +1 here, -1 in leftButtonPressed.
                case 1: //Case color
                    MyPaintsHelper.setChassisADifferentColor((byte) 1); //Increase the index
                    break;
                case 2: //Button style
                    MyPaintsHelper.setButtonsADifferentStyle((byte) 1); //Increase the index
                    break;
                case 3: //Question mark
                    Utils.toggleQuestionMarkMode();
                    break;
            }
        }
        //DIFFICULTIES_MENU & SCORE_MENU
        else if(menuType == DIFFICULTIES_MENU || menuType == SCORE_MENU)
        {
            // The mode cycles from 0 up to the highest mode GameStatusManager allows in menus.
            // Example: with a maximum of 4, mode 4 wraps to 0.
            if(this.difficultyMode < GameStatusManager.getMaxModeToShowInMenu())
            {
                setDifficultyMode((byte) (this.difficultyMode + 1));
            }
            else
            {
                // Going through setDifficultyMode instead of assigning the field also rebuilds the
                // six level labels and lock markers for the new mode.
                setDifficultyMode((byte) 0);
            }

            // After the mode changes, the matching caption is refreshed for whichever of the two
            // menus is showing.
            if(menuType == DIFFICULTIES_MENU) //DIFFICULTIES_MENU
            {
                updateTextViewsOnDifficultySelection();
            }
            else //SCORE_MENU
            {
                updateTextViewsOnHighScoreSelection();
            }
        }
    }
//======================================================================================================================

    public void leftButtonPressed()
    {
        //OPTIONS_MENU
        if(menuType == OPTIONS_MENU)
        {
            // Sound and question mark have only two states, so a toggle is the same in both
            // directions. Only colour and button style step backwards here.
            switch (menuSelectorIndex)
            {
                case 0: //Sound
                    Utils.toggleSoundMode();
                    break;
                case 1: //Case color
                    MyPaintsHelper.setChassisADifferentColor((byte) -1); //Decrease the index
                    break;
                case 2: //Button style
                    MyPaintsHelper.setButtonsADifferentStyle((byte) -1); //Decrease the index
                    break;
                case 3: //Question mark
                    Utils.toggleQuestionMarkMode();
                    break;
            }
        }
        //DIFFICULTIES_MENU & SCORE_MENU
        else if(menuType == DIFFICULTIES_MENU || menuType == SCORE_MENU)
        {
            // Mirror of the right-press cycling. Example: from mode 0, it wraps to the highest
            // mode shown in menus.
            if(this.difficultyMode > 0)
            {
                setDifficultyMode((byte) (this.difficultyMode - 1));
            }
            else
            {
                // The top mode is read again from GameStatusManager on each press, so the wrap
                // target follows whatever it currently returns.
                setDifficultyMode(GameStatusManager.getMaxModeToShowInMenu());
            }

            if(menuType == DIFFICULTIES_MENU) //DIFFICULTIES_MENU
            {
                updateTextViewsOnDifficultySelection();
            }
            else //SCORE_MENU
            {
                updateTextViewsOnHighScoreSelection();
            }
        }
    }
//======================================================================================================================

    private void specialOptionCommand(String command)
    {
        // Only the two placeholder strings created in createMenuType are handled. Any other "(-"
        // text falls through and draws nothing.
        switch (command)
        {
            case "(-SOUND-)":
                drawSoundMode();
                break;
            case "(-QUESTION_MARK-)":
                drawQuestionMarkMode();
                break;
        }
    }
//======================================================================================================================

    //GETTERS & SETTERS

    public byte getMenuSelectorIndex()
    {
        // Callers read this to decide which action the highlighted row stands for.
        return menuSelectorIndex;
    }
//======================================================================================================================

    public void setMenuSelectorIndex(byte menuSelectorIndex)
    {
        // Sets the row directly with no range check. A value outside 0 to itemList.length - 1
        // would make the selector draw off its rows.
        this.menuSelectorIndex = menuSelectorIndex;
    }
//======================================================================================================================

    public byte getDifficultyMode()
    {
        // Mode currently shown by this menu, which may differ from the one stored in
        // GameStatusManager until a caller applies it.
        return difficultyMode;
    }
//======================================================================================================================

    public void setDifficultyMode(byte difficultyMode)
    {
        // For any other type this writes indices 0 to 5, so itemList must already hold at least
        // six slots. Only SCORE_MENU and DIFFICULTIES_MENU allocate that many.
        if(menuType != SCORES_TABLE_MENU) //We don't need this 'list' for scores table
        {
            // All six labels are reset first so that switching from a mode with fewer unlocked
            // levels clears the old lock markers.
            itemList[0] = Utils.getContext().getResources().getString(R.string.dm_Easy_p);
            itemList[1] = Utils.getContext().getResources().getString(R.string.dm_Easy);
            itemList[2] = Utils.getContext().getResources().getString(R.string.dm_Normal);
            itemList[3] = Utils.getContext().getResources().getString(R.string.dm_Hard);
            itemList[4] = Utils.getContext().getResources().getString(R.string.dm_Hard_p);
            itemList[5] = Utils.getContext().getResources().getString(R.string.dm_Hard_p_p);

            // The unlock checks use the parameter, not the field, because the field is updated
            // only at the end.
            if (!GameStatusManager.areAllLevelsUnlocked(difficultyMode))
            {
                // Locking starts one past the highest unlocked index. Example: if index 2 is the
                // highest unlocked, levels 3, 4 and 5 get the lock marker.
                byte maxLevelUnlocked = (byte) (GameStatusManager.getIndexOfMaxLevelUnlocked(difficultyMode) + 1);
                for (byte i = maxLevelUnlocked; i < 6; i++)
                {
                    itemList[i] = "- " + EmojisManager.getEmoji(EmojisManager.LOCKED) + " -";
                }
            }
        }

        // The field is set last, after the labels are rebuilt. The constructor's scores-table path
        // depends on this assignment even though it skips the labels.
        this.difficultyMode = difficultyMode;
    }
//======================================================================================================================

    private void updateTextViewsOnHighScoreTable()
    {
        // The lock emoji is the fallback caption when the selected level is locked in this mode.
        String caption = EmojisManager.getEmoji(EmojisManager.LOCKED);

        // The level's name replaces the LOCKED caption only when that level is unlocked in the
        // current mode.
        if(GameStatusManager.isLevelUnlocked(difficultyMode, menuSelectorIndex))
        {
            // Here menuSelectorIndex is the level the table was loaded for, mapped to that level's
            // name. Indices above 5 keep the lock caption.
            switch (menuSelectorIndex)
            {
                case 0:
                    caption = Utils.getContext().getResources().getString(R.string.dm_Easy_p);
                    break;
                case 1:
                    caption = Utils.getContext().getResources().getString(R.string.dm_Easy);
                    break;
                case 2:
                    caption = Utils.getContext().getResources().getString(R.string.dm_Normal);
                    break;
                case 3:
                    caption = Utils.getContext().getResources().getString(R.string.dm_Hard);
                    break;
                case 4:
                    caption = Utils.getContext().getResources().getString(R.string.dm_Hard_p);
                    break;
                case 5:
                    caption = Utils.getContext().getResources().getString(R.string.dm_Hard_p_p);
                    break;
            }
        }

        // The score text view is used as a caption line for the table's level name.
        Utils.updateScoreTextView(caption);
        // The counter is 1-based. Example: difficultyMode 2 with a maximum of 4 gives the
        // dahsm_Mode text followed by " 3/5".
        Utils.updateTimerTextView(Utils.getContext().getResources().getString(R.string.dahsm_Mode) + " " + (difficultyMode + 1) + "/" + (GameStatusManager.getMaxModeToShowInMenu() + 1));
    }
//======================================================================================================================

    private void updateTextViewsOnHighScoreSelection()
    {
        // Clears the score view so no stale level caption from another menu stays on screen.
        Utils.updateScoreTextView(""); //Caption is set in the drawDifficultyMode() method
        // Same 1-based mode counter as the table caption, refreshed on each left or right press in
        // the score menu.
        Utils.updateTimerTextView(Utils.getContext().getResources().getString(R.string.dahsm_Mode) + " " + (difficultyMode + 1) + "/" + (GameStatusManager.getMaxModeToShowInMenu() + 1));
    }
//======================================================================================================================

    private void updateTextViewsOnLoadingScoresTable()
    {
        // Shown each frame that ScoresManager reports it is still loading.
        Utils.updateScoreTextView(Utils.getContext().getString(R.string.hstm_LOADING) + " " + EmojisManager.getEmoji(EmojisManager.CLOCK));
        Utils.updateTimerTextView(Utils.getContext().getString(R.string.hstm_PLEASE_WAIT));
    }
//======================================================================================================================

    private void updateTextViewsOnDifficultySelection()
    {
        // The lock emoji stays as the caption unless the highlighted level is unlocked in the
        // current mode.
        String caption = EmojisManager.getEmoji(EmojisManager.LOCKED);

        if(GameStatusManager.isLevelUnlocked(difficultyMode, menuSelectorIndex))
        {
            // Modes 2 and 3, and any mode above 4, append the last record time from ScoresManager.
            // Modes 0, 1 and 4 show only the two counts per level. A locked level keeps the
            // LOCKED caption.
            if(difficultyMode >= GameStatusManager.TIME_TRIAL_MODE && difficultyMode != GameStatusManager.SECRET_MODE) //Time trial mode and beyond (except secret mode)
            {
                // Each level's flag-emoji and square-emoji figures are literals here, followed by
                // the stored record time for that same level.
                switch (menuSelectorIndex)
                {
                    case 0://Easy+
                        // Each case passes the level constant that matches its selector index, so
                        // the record time shown belongs to the highlighted row.
                        caption = EmojisManager.getEmoji(EmojisManager.FLAG) + "7  " + EmojisManager.getEmoji(EmojisManager.BLACK_SQUARE) + "100  " + EmojisManager.getEmoji(EmojisManager.CLOCK) + ScoresManager.getLastRecordTimeString(difficultyMode, GameStatusManager.EASY_PLUS_DIFFICULTY);
                        break;
                    case 1://Easy
                        caption = EmojisManager.getEmoji(EmojisManager.FLAG) + "15  " + EmojisManager.getEmoji(EmojisManager.BLACK_SQUARE) + "144  " + EmojisManager.getEmoji(EmojisManager.CLOCK) + ScoresManager.getLastRecordTimeString(difficultyMode, GameStatusManager.EASY_DIFFICULTY);
                        break;
                    case 2://Normal
                        caption = EmojisManager.getEmoji(EmojisManager.FLAG) + "30  " + EmojisManager.getEmoji(EmojisManager.BLACK_SQUARE) + "240  " + EmojisManager.getEmoji(EmojisManager.CLOCK) + ScoresManager.getLastRecordTimeString(difficultyMode, GameStatusManager.NORMAL_DIFFICULTY);
                        break;
                    case 3://Hard
                        caption = EmojisManager.getEmoji(EmojisManager.FLAG) + "70  " + EmojisManager.getEmoji(EmojisManager.BLACK_SQUARE) + "500  " + EmojisManager.getEmoji(EmojisManager.CLOCK) + ScoresManager.getLastRecordTimeString(difficultyMode, GameStatusManager.HARD_DIFFICULTY);
                        break;
                    case 4://Hard+
                        caption = EmojisManager.getEmoji(EmojisManager.FLAG) + "125  " + EmojisManager.getEmoji(EmojisManager.BLACK_SQUARE) + "720  " + EmojisManager.getEmoji(EmojisManager.CLOCK) + ScoresManager.getLastRecordTimeString(difficultyMode, GameStatusManager.HARD_PLUS_DIFFICULTY);
                        break;
                    case 5://Hard++
                        // The last level uses 36 and 144, smaller figures than the level before
                        // it. These numbers are repeated in the branch below and must be changed
                        // in both places.
                        caption = EmojisManager.getEmoji(EmojisManager.FLAG) + "36  " + EmojisManager.getEmoji(EmojisManager.BLACK_SQUARE) + "144  " + EmojisManager.getEmoji(EmojisManager.CLOCK) + ScoresManager.getLastRecordTimeString(difficultyMode, GameStatusManager.HARD_PLUS_PLUS_DIFFICULTY);
                        break;
                }
            }
            else //Classic mode, no flags mode, secret mode
            {
                // Same per-level figures as above, written as "emoji = number" and without a
                // record time.
                switch (menuSelectorIndex)
                {
                    case 0://Easy+
                        caption = EmojisManager.getEmoji(EmojisManager.FLAG) + " = 7   " + EmojisManager.getEmoji(EmojisManager.BLACK_SQUARE) + " = 100";
                        break;
                    case 1://Easy
                        caption = EmojisManager.getEmoji(EmojisManager.FLAG) + " = 15   " + EmojisManager.getEmoji(EmojisManager.BLACK_SQUARE) + " = 144";
                        break;
                    case 2://Normal
                        caption = EmojisManager.getEmoji(EmojisManager.FLAG) + " = 30   " + EmojisManager.getEmoji(EmojisManager.BLACK_SQUARE) + " = 240";
                        break;
                    case 3://Hard
                        caption = EmojisManager.getEmoji(EmojisManager.FLAG) + " = 70   " + EmojisManager.getEmoji(EmojisManager.BLACK_SQUARE) + " = 500";
                        break;
                    case 4://Hard+
                        caption = EmojisManager.getEmoji(EmojisManager.FLAG) + " = 125   " + EmojisManager.getEmoji(EmojisManager.BLACK_SQUARE) + " = 720";
                        break;
                    case 5://Hard++
                        caption = EmojisManager.getEmoji(EmojisManager.FLAG) + " = 36   " + EmojisManager.getEmoji(EmojisManager.BLACK_SQUARE) + " = 144";
                        break;
                }
            }
        }

        // The caption and the mode counter are always refreshed together, whether or not the level
        // is locked.
        Utils.updateScoreTextView(caption);
        Utils.updateTimerTextView(Utils.getContext().getResources().getString(R.string.dahsm_Mode) + " " + (difficultyMode + 1) + "/" + (GameStatusManager.getMaxModeToShowInMenu() + 1));
    }
//======================================================================================================================
}
