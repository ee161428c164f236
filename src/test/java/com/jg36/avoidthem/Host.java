package com.jg36.avoidthem;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jg36.avoidthem.display.DisplayHolder;
import com.jg36.avoidthem.managers.AdsManager;
import com.jg36.avoidthem.managers.AttemptsManager;
import com.jg36.avoidthem.managers.DialogManager;
import com.jg36.avoidthem.managers.GameManager;
import com.jg36.avoidthem.managers.GameStatusManager;
import com.jg36.avoidthem.managers.LevelManager;
import com.jg36.avoidthem.managers.NetworkManager;
import com.jg36.avoidthem.managers.ScoresManager;
import com.jg36.avoidthem.display.ShadowDisplaySurfaceView;

import dalvik.system.CloseGuard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Plays the host's part for the start and the tests: builds the real MainActivity, gives it the
 * display stand-in's surface, presses its buttons and draws frames with the game's own thread.
 */
public class Host {
    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    private DisplayHolder display;
    private static NetworkInfo network;
    private static volatile Throwable drawingFailure;

    /** Starts the app as its launcher does, in a fresh process, and shows the first frame. */
    public static Host start() throws Exception {
        freshProcess();
        // The game's database code leaves its cursors to the collector; the warnings of that
        // would bury what the start prints.
        CloseGuard.setEnabled(false);
        drawingFailure = null;
        Thread.setDefaultUncaughtExceptionHandler((thread, failure) -> drawingFailure = failure);
        Host host = new Host();
        host.open();
        return host;
    }

    /**
     * The game keeps its state in static fields, which a JVM that runs many tests would carry from
     * one start to the next: they get the values a new process gives them.
     */
    private static void freshProcess() throws Exception {
        Class<?>[] classes = {AdsManager.class, NetworkManager.class, GameManager.class, GameStatusManager.class,
                LevelManager.class, DialogManager.class, AttemptsManager.class, ScoresManager.class, ParticleSystem.class,
                MyPaintsHelper.class, Utils.class};
        for (Class<?> type : classes) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) continue;
                field.setAccessible(true);
                Class<?> kind = field.getType();
                field.set(null, kind.isPrimitive() ? Array.get(Array.newInstance(kind, 1), 0) : null);
            }
        }
        for (String name : new String[] {"firstTimeLoadingInterstitialAd", "firstTimeLoadingRewardedAd"}) {
            Field field = AdsManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, true);
        }
    }

    public void open() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        SurfaceView surfaceView = activity.findViewById(R.id.surfaceView);
        display = ((ShadowDisplaySurfaceView) Shadow.extract(surfaceView)).getDisplayHolder();
        display.create(surfaceView.getWidth(), surfaceView.getHeight());
        idle();
        frame();
    }

    /** Leaves the app (pause, stop, destroy) and opens it again. */
    public void restart() throws InterruptedException {
        close();
        open();
    }

    public void close() {
        controller.pause();
        display.destroy();
        controller.stop().destroy();
    }

    /** Does what one key of the start names; see README. */
    public void key(String key) throws InterruptedException {
        if (key.startsWith("wait")) {
            waitFor(Double.parseDouble(key.substring(4)));
        } else if (key.equals("yes") || key.equals("no")) {
            AlertDialog dialog = shownDialog();
            if (dialog != null) dialog.getButton(key.equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        } else if (key.equals("restart")) {
            restart();
        } else if (key.equals("offline") || key.equals("online")) {
            setOnline(key.equals("online"));
        } else {
            press(key);
        }
        idle();
        frame();
    }

    /** Presses a button and runs what it posted, drawing no frame. */
    public void press(String... keys) {
        for (String key : keys) {
            button(key).performClick();
            idle();
        }
    }

    public View button(String key) {
        switch (key) {
            case "up": return activity.findViewById(R.id.upButton);
            case "down": return activity.findViewById(R.id.downButton);
            case "left": return activity.findViewById(R.id.leftButton);
            case "right": return activity.findViewById(R.id.rightButton);
            case "o": return activity.findViewById(R.id.oButton);
            case "x": return activity.findViewById(R.id.xButton);
            case "pause": return activity.findViewById(R.id.pauseButton);
            default: throw new IllegalArgumentException("unknown key: " + key);
        }
    }

    /** Draws one frame with the game's own thread, then runs what it posted to the main thread. */
    public void frame() throws InterruptedException {
        display.drawFrame();
        idle();
        if (drawingFailure != null) throw new AssertionError("the drawing thread failed", drawingFailure);
    }

    /** Draws frames for the given seconds of real time. */
    public void waitFor(double seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            frame();
            Thread.sleep(20);
        }
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Switches the device's network. */
    public static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    public String score() {
        return ((TextView) activity.findViewById(R.id.tVScore)).getText().toString();
    }

    public String timer() {
        return ((TextView) activity.findViewById(R.id.tVTimer)).getText().toString();
    }

    /** The shown surface's picture as the game last drew it. */
    public Bitmap surface() {
        return display.getBitmap();
    }

    /** The whole screen: the window, the surface at the SurfaceView's place, and a dialog on top. */
    public Bitmap screen() {
        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        decor.draw(canvas);
        int[] at = new int[2];
        activity.findViewById(R.id.surfaceView).getLocationInWindow(at);
        canvas.drawBitmap(display.getBitmap(), at[0], at[1], null);
        AlertDialog dialog = shownDialog();
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        return screen;
    }

    public static AlertDialog shownDialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static String dialogText() {
        AlertDialog dialog = shownDialog();
        if (dialog == null) return null;
        return (shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage()).replace("\n", " / ");
    }

    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ShadowToast.getTextOfLatestToast();
    }

    public Intent nextStartedIntent() {
        return shadowOf(activity).getNextStartedActivity();
    }
}
