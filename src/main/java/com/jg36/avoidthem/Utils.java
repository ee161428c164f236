package com.jg36.avoidthem;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.jg36.avoidthem.managers.ShPrefManager;
import com.jg36.avoidthem.managers.SoundsManager;

public class Utils {
    private static Activity mainActivity;
    private static Canvas canvas;
    private static float canvasWidth, canvasHeight, milliBase;
    private static float boxLength;

    private static TextView tVScore;
    private static TextView tVTimer;

    private static byte selectedQuestionMarkMode, selectedSoundMode;

    /**
     * Sets the main activity
     * @param activity The main activity
     */
    public static void setActivity(Activity activity) {
        Utils.mainActivity = activity;
    }

    /**
     * Order matters: dimensions are set before anything reads boxLength, setActivity must already
     * have run for the text views, and preferences are initialized before the saved modes are
     * read.
     */
    public static void setCanvas(Canvas canvas) {
        Utils.canvas = canvas;

        updateDimensions();
        createTextViews();
        ShPrefManager.initializePreferences();
        updateSoundAndQMarkValues();
        SoundsManager.initializeSounds();
    }

    private static void updateDimensions() {
        boolean isTheCanvasVertical = Utils.canvas.getWidth() < Utils.canvas.getHeight();

        // Make sure that the milliBase starts with the smallest direction
        // For example, if the canvas is horizontal, then the height is smaller, and it should measure that.
        Utils.milliBase = (isTheCanvasVertical ? Utils.canvas.getWidth() : Utils.canvas.getHeight()) / 1000f;

        Utils.canvasWidth = Utils.canvas.getWidth();
        Utils.canvasHeight = Utils.canvas.getHeight();

        // A box is 80/1000 of the shorter side, so 12.5 boxes span it; at milliBase 1.08 the box
        // length is 86.4.
        Utils.boxLength = resize(80f);
    }

    /**
     * @return Main activity
     */
    public static Activity getMainActivity() {
        return mainActivity;
    }

    /**
     * @return Context (Base context on the main activity)
     */
    public static Context getContext() {
        // Requires setActivity to have been called first.
        return mainActivity.getBaseContext();
    }

    /**
     * @return The canvas
     */
    public static Canvas getCanvas() {
        return canvas;
    }

    /**
     * @return The canvas width
     */
    public static float getCanvasWidth() {
        return canvasWidth;
    }

    /**
     * @return The canvas height
     */
    public static float getCanvasHeight() {
        return canvasHeight;
    }

    /**
     * Returns the milli-base inside of the value (i.e., a value out of an 1000-value base)
     * @param value The value to base
     * @return The milli-base value
     */
    public static float resize(float value) {
        // Scales a value given on a 1000-unit base; at milliBase 1.08, resize(500) returns 540.
        return Utils.milliBase * value;
    }

    /**
     * @return The length of every box on the side
     */
    public static float getBoxLength() {
        return boxLength;
    }

    /**
     * @return The value of the selected question mark mode on options
     */
    public static byte getSelectedQuestionMarkMode() {
        return selectedQuestionMarkMode;
    }

    /**
     * @return The value of the selected sound mode on options
     */
    public static byte getSelectedSoundMode() {
        return selectedSoundMode;
    }

    /**
     * Toggles the sound mode
     */
    public static void toggleSoundMode() {
        // Any nonzero value turns to 0, and the new value is saved right away.
        if (selectedSoundMode == 0) {
            selectedSoundMode = 1;
        } else {
            selectedSoundMode = 0;
        }

        ShPrefManager.saveByteConfigPreference("soundMode", selectedSoundMode);
    }

    /**
     * Toggles the '?' mode
     */
    public static void toggleQuestionMarkMode() {
        if (selectedQuestionMarkMode == 0) {
            selectedQuestionMarkMode = 1;
        } else {
            selectedQuestionMarkMode = 0;
        }

        ShPrefManager.saveByteConfigPreference("questionMarkMode", selectedQuestionMarkMode);
    }

    public static void resetOptionValues() {
        selectedQuestionMarkMode = 0;
        selectedSoundMode = 0;

        ShPrefManager.saveByteConfigPreference("soundMode", selectedSoundMode);
        ShPrefManager.saveByteConfigPreference("questionMarkMode", selectedQuestionMarkMode);
    }

    private static void updateSoundAndQMarkValues() {
        // Both modes fall back to 0 when nothing has been saved yet.
        selectedSoundMode = ShPrefManager.getByteConfigPreference("soundMode", (byte) 0);
        selectedQuestionMarkMode = ShPrefManager.getByteConfigPreference("questionMarkMode", (byte) 0);
    }

    // Text Views

    private static void createTextViews() {
        tVScore = mainActivity.findViewById(R.id.tVScore);
        tVTimer = mainActivity.findViewById(R.id.tVTimer);
    }

    /**
     * Updates the TextView on the main activity that shows the score
     * @param score Score text
     */
    public static void updateScoreTextView(String score) {
        // Posting runs setText on the UI thread, so this may be called from the game loop's
        // thread.
        tVScore.post(new Runnable() {
            @Override
            public void run() {
                tVScore.setText(score);
            }
        });
    }

    /**
     * Updates the TextView on the main activity that shows the timer
     * @param time Timer text
     */
    public static void updateTimerTextView(String time) {
        tVTimer.post(new Runnable() {
            @Override
            public void run() {
                tVTimer.setText(time);
            }
        });
    }

    private static void clearScoreTextView() {
        // An empty string clears the shown text.
        Utils.updateScoreTextView("");
    }

    private static void clearTimerTextView() {
        Utils.updateTimerTextView("");
    }

    public static void clearTextViews() {
        Utils.clearScoreTextView();
        Utils.clearTimerTextView();
    }

    /**
     * Hides the navigation bar (sticky immersive).
     */
    public static void hideNavigationBar() {
        Utils.getMainActivity()
            .getWindow()
            .getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
