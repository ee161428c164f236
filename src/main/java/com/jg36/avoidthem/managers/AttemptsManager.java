/*
 * Keeps a count of shield attempts and an on-screen countdown of 1:20, after which one attempt is
 * removed. The attempts, minutes and seconds fields are shared by all methods: update advances the
 * clock by at most one second per call and checks for expiry, and draw renders the count and
 * clock. A watched rewarded ad sets attempts to 3, and using an attempt restarts the countdown.
 * initializeValues replays the time since the last saved timer, removing one attempt per 80
 * seconds. The tick timer is kept on a fixed millisecond phase so that ticks stay one second
 * apart.
 */
package com.jg36.avoidthem.managers;

import android.util.Log;

import com.jg36.avoidthem.MyPaintsHelper;
import com.jg36.avoidthem.R;
import com.jg36.avoidthem.Utils;

public class AttemptsManager {
    private static final String TAG = "AttemptsManager";

    private static byte attempts;
    /**
     * Time of the last clock tick, aligned so that its millisecond part equals
     * millisecondReference.
     */
    private static long timer;
    private static byte seconds;
    private static byte minutes;
    /**
     * Millisecond phase, 0 to 999, taken when the countdown last started.
     */
    private static int millisecondReference;

    public static void initializeValues(){
        attempts = 0;
        seconds = 0;
        minutes = 0;
        if(ShPrefManager.getByteStatusPreference("attempts",(byte)0)>0){
            byte tempAttempts = ShPrefManager.getByteStatusPreference("attempts",(byte)0);
            long tempTimer = ShPrefManager.getLongStatusPreference("attemptsTimer",0L);
            // One attempt is recovered for every 80 seconds elapsed since the saved timer
            while(tempAttempts>=1){
                if(tempTimer+80000L<System.currentTimeMillis()){
                    tempAttempts--;
                    tempTimer = tempTimer+80000L;
                }else{
                    break;
                }
            }
            // For example, with 3 saved attempts and a timer 200 s old, two 80-second steps leave
            // 1 attempt and a timer 40 s old, so 40 s remain, shown as 0:40. With 10 s elapsed
            // instead, 70 s remain, shown as 1:10.
            attempts = tempAttempts;
            if(attempts>0){
                seconds = (byte)((80000L-(System.currentTimeMillis()-tempTimer))/1000);
                while(seconds>=60){
                    seconds -=60;
                    minutes++;
                }
            }
            // The advanced timer is saved so that attempts already removed are not counted again
            // on the next start.
            ShPrefManager.saveLongStatusPreference("attemptsTimer",tempTimer);
            timer = System.currentTimeMillis();
            fixTheTimerToTheCorrectTime();
        }
        ShPrefManager.saveIntStatusPreference("attempts",attempts);
    }

    public static void draw(){
        String timeToShow;
        if(attempts>0) {
            Utils.getCanvas().drawRect(0,0,(Utils.getBoxLength()*4.0f),(Utils.getBoxLength()*1.5f), MyPaintsHelper.attemptsBackgroundPaint);
            Utils.getCanvas().drawRect(0,0,(Utils.getBoxLength()*4.0f),(Utils.getBoxLength()*1.5f), MyPaintsHelper.attemptsBackgroundStrokePaint);
            Utils.getCanvas().drawText("-1 " + Utils.getContext().getResources().getString(R.string.attempts_in), Utils.getBoxLength() * 3.0f, (Utils.getBoxLength()/3.0f)*2.0f, MyPaintsHelper.attemptsTimerPaint);
            // Seconds are padded to two digits, e.g. 1:05.
            if(seconds>9){
                timeToShow = minutes+":"+seconds;
            }else{
                timeToShow = minutes+":0"+seconds;
            }
            Utils.getCanvas().drawText(timeToShow, Utils.getBoxLength() * 3.0f, (Utils.getBoxLength()*1.25f), MyPaintsHelper.attemptsTimerPaint);

        }else{
            Utils.getCanvas().drawRect(0,0,(Utils.getBoxLength()*2.0f),(Utils.getBoxLength()*1.5f), MyPaintsHelper.attemptsBackgroundPaint);
            Utils.getCanvas().drawRect(0,0,(Utils.getBoxLength()*2.0f),(Utils.getBoxLength()*1.5f), MyPaintsHelper.attemptsBackgroundStrokePaint);
        }
        Utils.getCanvas().drawText(attempts+" "+ EmojisManager.getEmoji(EmojisManager.SHIELD), Utils.getBoxLength()/4.0f, Utils.getBoxLength(), MyPaintsHelper.attemptsCounterPaint);
    }

    public static void update(){
        updateTheClock();
        loseOneAttempt();
    }

    public static void rewardedAdWatched() {
        timer = System.currentTimeMillis();
        fixTheTimerToTheCorrectTime();
        ShPrefManager.saveLongStatusPreference("attemptsTimer",timer);
        restartTimer();
        attempts = 3;
        Log.d(TAG, "rewardedAdWatched: Remaining: " + attempts);
        ShPrefManager.saveIntStatusPreference("attempts",attempts);
    }

    public static void usingOneAttempt() {
        attempts--;
        Log.d(TAG, "usingOneAttempt(): Remaining: " + attempts);
        ShPrefManager.saveIntStatusPreference("attempts",attempts);
        checkForMoreAttempts();
    }

    public static byte getAttemptsRemaining(){
        return attempts;
    }

    private static void restartTimer() {
        Log.d(TAG, "restartTimer: ");
        // 1:20 matches the 80-second step used in initializeValues.
        minutes = 1;
        seconds = 20;
        startTimer();
    }

    private static void startTimer(){
        millisecondReference = (int) (System.currentTimeMillis() % 1000);
        timer = System.currentTimeMillis();
        fixTheTimerToTheCorrectTime();
        ShPrefManager.saveLongStatusPreference("attemptsTimer",timer);
    }

    // Aligns the timer's millisecond part with the reference taken when the timer started
    private static void fixTheTimerToTheCorrectTime() {
        // For example, a reference of 200 turns a timer ending in 350 into one ending in 200. A
        // millisecond part below the reference, such as 100, moves the timer forward by 100
        // instead.
        timer -= (timer % 1000) - millisecondReference;
    }

    private static void updateTheClock(){
        if(attempts>0) {
            // At most one second is counted per call, and each new tick time is aligned to the
            // reference so that late calls don't shift later ticks.
            if(timer+1000L<=System.currentTimeMillis()) {
                timer = System.currentTimeMillis();
                fixTheTimerToTheCorrectTime();
                seconds--;
                // minutes reaches -1 on the tick after 0:00, which loseOneAttempt treats as
                // expiry.
                if (seconds <= -1) {
                    seconds = 59;
                    minutes--;
                }
            }
        }
    }

    private static void loseOneAttempt() {
        if(minutes<=-1){
            attempts--;
            Log.d(TAG, "loseOneAttempt: Remaining: " + attempts);
            ShPrefManager.saveIntStatusPreference("attempts",attempts);
            checkForMoreAttempts();
        }
    }

    private static void checkForMoreAttempts(){
        // With attempts left, the 1:20 countdown restarts; at 0 the clock is cleared and
        // updateTheClock stops counting.
        if(attempts>0){
            restartTimer();
        }else{
            minutes = 0;
            seconds = 0;
        }
    }

}
