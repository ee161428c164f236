/*
 * Opens the app under Robolectric with native graphics, the way a user would, and presses the keys
 * from the play.keys property one by one. After each key, and once at the start, it saves the
 * screen as a PNG in target/play and prints one line with the score, the timer and what else
 * appeared. Any leading offline or online keys go to Host.setOnline before Host.start. The
 * lastToast and adsShown fields carry state from one show call to the next.
 */
package com.jg36.avoidthem;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: opens the app as a user does and presses the keys of -Dplay.keys, writing the screen
 * after each one to target/play/NN-key.png and printing a line of what it shows. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
    /**
     * The folder is resolved against the working directory.
     */
    private final File folder = new File("target/play");
    /**
     * The toast already reported; it is compared by identity, so a toast is printed only on the
     * frame where it first appears.
     */
    private Toast lastToast;
    /**
     * How many MobileAds log lines have already been printed.
     */
    private int adsShown;

    @Test
    public void play() throws Exception {
        folder.mkdirs();
        // Removes the frames of an earlier run, whose numbering could otherwise mix with this one.
        for (File old : folder.listFiles()) old.delete();
        List<String> keys = new ArrayList<>(Arrays.asList(System.getProperty("play.keys", "").trim().split("\\s+")));
        // A blank property trims to "" and splits into [""], which is removed here so no key is
        // pressed. For example, " o  x " gives ["o", "x"].
        keys.remove("");
        // Leading offline and online keys set the device's network before the app opens.
        while (!keys.isEmpty() && (keys.get(0).equals("offline") || keys.get(0).equals("online"))) {
            Host.setOnline(keys.remove(0).equals("online"));
        }
        Host host = Host.start();
        show(host, 0, "start");
        int number = 1;
        for (String key : keys) {
            host.key(key);
            show(host, number++, key);
        }
        host.close();
    }

    private void show(Host host, int number, String key) throws Exception {
        // 3 and "o" give "03-o". Numbers of 100 or more take three digits.
        String name = String.format("%02d-%s", number, key);
        try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".png"))) {
            host.screen().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // %-14s pads the name to 14 columns so that the fields of each line start in the same
        // place.
        StringBuilder line = new StringBuilder(String.format("%-14s score [%s]  timer [%s]", name, host.score(), host.timer()));
        if (Host.dialogText() != null) line.append("  dialog [").append(Host.dialogText()).append(']');
        if (ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            line.append("  toast [").append(Host.toastText()).append(']');
        }
        List<LogItem> adLogs = ShadowLog.getLogsForTag("MobileAds");
        // The sublist starts at adsShown, so each ad line is printed on one frame only.
        for (LogItem item : adLogs.subList(adsShown, adLogs.size())) line.append("  ad [").append(item.msg).append(']');
        adsShown = adLogs.size();
        // Reads started intents until none are left, so each intent appears once.
        for (Intent intent = host.nextStartedIntent(); intent != null; intent = host.nextStartedIntent()) {
            line.append("  intent [").append(intent.getAction()).append(' ').append(intent.getData());
            if (intent.getExtras() != null) {
                for (String extra : intent.getExtras().keySet()) line.append(' ').append(extra).append('=').append(intent.getExtras().get(extra));
            }
            line.append(']');
        }
        System.out.println(line);
    }
}
