/*
 * Loads and shows two kinds of full-screen ads, interstitial and rewarded, keeping all state in
 * static fields shared across the app. Each kind is loaded by its initialize method and reloaded
 * after every dismissal. When offline, or after a failed load, control passes to
 * NetworkManager.startNoNetworkTimer, and a fourth failure starts a 180-second pause that the
 * check methods end. Interstitials are gated by a persisted points counter and a 60-second gap
 * since the last one. Rewarded ads use a persisted watch count to set growing cooldowns, and an
 * earned reward resets attempts, lowers the interstitial counter and grants seconds in the game.
 */
package com.jg36.avoidthem.managers;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.jg36.avoidthem.MyAlertDialog;
import com.jg36.avoidthem.Utils;

public class AdsManager {
    private static final String TAG = "AdsManager";

    /**
     * Time of the last interstitial dismissal in epoch milliseconds, persisted as
     * interstitialAdTimer and read back on the first online load; it stays 0 until then, which
     * lets the 60-second gap pass at once.
     */
    private static long interstitialTimer;
    private static boolean firstTimeLoadingInterstitialAd = true;
    /**
     * Points that decide when an interstitial is due: clamped to -3..100 on increments, cut to at
     * most 4 after a reward, reset to 0 after a dismissal, and persisted as interstitialAdCounter.
     */
    private static byte interstitialAdCounter;
    /**
     * Failed loads since the last reset; the first three hand off to NetworkManager, and the next
     * one starts the no-ads pause.
     */
    private static byte interstitialAdFailedToLoadCounter;
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    /**
     * Loaded ad ready to show; null while none is loaded, and set back to null once one has been
     * shown.
     */
    private static InterstitialAd mInterstitialAd = null;

    /**
     * Time of the last rewarded dismissal, the base for every cooldown in canShowARewardedAd and
     * getTheWaitingTime.
     */
    private static long rewardedAdTimer;
    private static boolean firstTimeLoadingRewardedAd = true;
    /**
     * Rewarded ads watched in the current cooldown cycle; a higher count means a longer wait, and
     * the count returns to 0 after a long enough idle time.
     */
    private static byte rewardedAdCounter;
    private static byte rewardedAdFailedToLoadCounter;
    private static final String REWARDED_AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";
    private static RewardedAd mRewardedAd = null;

    /**
     * Flags and start times of the 180-second pauses that follow repeated load failures; a raised
     * flag keeps a running pause from being restarted.
     */
    private static boolean noInterstitialAdsAvailableTimerStarted = false;
    private static long noInterstitialAdsAvailableTimer;
    private static boolean noRewardedAdsAvailableTimerStarted = false;
    private static long noRewardedAdsAvailableTimer;

    public static boolean isInterstitialAdNull(){
        return mInterstitialAd==null;
    }

    public static boolean isRewardedAdNull(){
        return mRewardedAd==null;
    }

    //--------------------------------------- Interstitial Ad -----------------------------------------------------
    public static void initializeInterstitialAd(){
        // The counter survives restarts through preferences, while the failure count starts at 0
        // for each initialization.
        interstitialAdCounter = ShPrefManager.getByteStatusPreference("interstitialAdCounter",(byte) 0);
        interstitialAdFailedToLoadCounter = 0;
        loadANewInterstitialAd();
    }

    private static void resetInterstitialAdCounter() {
        Log.d(TAG, "RESET Interstitial Counter");
        interstitialAdCounter = 0;
        ShPrefManager.saveIntStatusPreference("interstitialAdCounter",interstitialAdCounter);
    }

    public static void loadANewInterstitialAd() {
        if(NetworkManager.isNetworkAvailable()){
            // The saved timestamp is read once per process, on the first load attempted while
            // online.
            if(firstTimeLoadingInterstitialAd){
                interstitialTimer = ShPrefManager.getLongStatusPreference("interstitialAdTimer",0L);
                firstTimeLoadingInterstitialAd = false;
            }
            makeAnInterstitialRequestToAdmob();
        }else{
            // Offline, no request is made and the load is left to NetworkManager's timer.
            NetworkManager.startNoNetworkTimer();
        }
    }

    private static void makeAnInterstitialRequestToAdmob() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous, and its result arrives in one of the two callbacks below.
        InterstitialAd.load(Utils.getMainActivity().getBaseContext(), INTERSTITIAL_AD_UNIT_ID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.d(TAG, "Interstitial Ad loaded");
                // Callbacks are attached only once an ad exists, since they are set on that ad
                // object.
                AdsManager.setInterstitialBehaviour();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mInterstitialAd = null;
                Log.d(TAG, "Interstitial Ad not loaded");
                // Failures one to three raise the count to 3 and use the network timer; the
                // fourth, with the count already 3, starts the 180-second pause instead.
                if(interstitialAdFailedToLoadCounter<3){
                    interstitialAdFailedToLoadCounter++;
                    NetworkManager.startNoNetworkTimer();
                }else{
                    AdsManager.startNoInterstitialAdsAvailableTimer();
                }
            }
        });
    }

    private static void setInterstitialBehaviour() {
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Log.d("TAG", "The ad was dismissed.");
                // The dismissal time is stored first so that the 60-second gap in
                // checkForInterstitialAd counts from here. The counter restarts at 0, so 9 points
                // are needed again, and the next ad is requested before the game resumes.
                AdsManager.interstitialTimer = System.currentTimeMillis();
                ShPrefManager.saveLongStatusPreference("interstitialAdTimer", AdsManager.interstitialTimer);
                AdsManager.resetInterstitialAdCounter();
                AdsManager.loadANewInterstitialAd();
                LevelManager.resetTheGameAfterInterstitialCheck();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                Log.d("TAG", "The ad failed to show.");
                // mInterstitialAd is not cleared here, so the same ad is still held for a later
                // check.
                LevelManager.resetTheGameAfterInterstitialCheck();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                mInterstitialAd = null;
                Log.d("TAG", "The ad was shown.");
            }
        });
    }

    public static void incrementValueToInterstitialAdCounter(byte quantity){
        Log.d(TAG, "InterstitialCounter: " + interstitialAdCounter + " + " + quantity + " = " + (interstitialAdCounter+quantity));
        interstitialAdCounter += quantity;

        // The sum is clamped to -3..100 and then saved. For example, 98 plus 5 gives 100, and -2
        // minus 4 gives -3.
        if(interstitialAdCounter<-3)interstitialAdCounter=-3;
        if(interstitialAdCounter>100)interstitialAdCounter=100;
        ShPrefManager.saveIntStatusPreference("interstitialAdCounter",interstitialAdCounter);
    }

    public static void checkForInterstitialAd() {
        if(interstitialAdIsNeeded()){
            // At least 60 000 ms must have passed since the last dismissal.
            if((interstitialTimer+60000L)<System.currentTimeMillis()){
                if(mInterstitialAd!=null){
                    // When the ad is shown, the game is resumed later by the dismiss or
                    // show-failure callback rather than here.
                    mInterstitialAd.show(Utils.getMainActivity());
                }else{
                    // With no ad ready, a load is started and the game resumes without an ad.
                    AdsManager.loadANewInterstitialAd();
                    LevelManager.resetTheGameAfterInterstitialCheck();
                }
            }else{
                Log.d(TAG, "Needs more time to show an Interstitial Ad");
                LevelManager.resetTheGameAfterInterstitialCheck();
            }
        }else{
            LevelManager.resetTheGameAfterInterstitialCheck();
        }
    }

    /**
     * Below 9 points the answer is never true; from 9 to 14 it is true with a 70% chance per
     * check; at 15 or more it is always true. For example, 12 points with Math.random() returning
     * 0.85 gives false.
     */
    private static boolean interstitialAdIsNeeded() {
        boolean answer = false;
        if(interstitialAdCounter>=9){
            if(interstitialAdCounter<15){
                if(Math.random()<0.7)answer = true;
            }else{
                answer = true;
            }
        }
        return answer;
    }

    //--------------------------------------- Rewarded Ad -----------------------------------------------------
    public static void initializeRewardedAd(){
        // As with interstitials, the watch count persists while the failure count starts fresh.
        rewardedAdCounter = ShPrefManager.getByteStatusPreference("rewardedAdCounter",(byte) 0);
        rewardedAdFailedToLoadCounter = 0;
        loadANewRewardedAd();
    }

    public static void loadANewRewardedAd() {
        if(NetworkManager.isNetworkAvailable()){
            if(firstTimeLoadingRewardedAd){
                rewardedAdTimer = ShPrefManager.getLongStatusPreference("rewardedAdTimer",0L);
                firstTimeLoadingRewardedAd = false;
            }
            makeARewardedRequestToAdmob();
        }else{
            NetworkManager.startNoNetworkTimer();
        }
    }

    private static void makeARewardedRequestToAdmob() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(Utils.getMainActivity().getBaseContext(), REWARDED_AD_UNIT_ID, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.getMessage());
                mRewardedAd = null;
                // Same rule as for interstitials: three failures use the network timer, and the
                // fourth starts the rewarded pause.
                if(rewardedAdFailedToLoadCounter<3){
                    rewardedAdFailedToLoadCounter++;
                    NetworkManager.startNoNetworkTimer();
                }else{
                    AdsManager.startNoRewardedAdsAvailableTimer();
                }
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
                Log.d(TAG, "Rewarded Ad was loaded.");
                AdsManager.setRewardedBehaviour();
            }
        });
    }

    private static void setRewardedBehaviour(){
        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(TAG, "Ad was shown.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d(TAG, "Ad failed to show.");
                // The failed ad is dropped and a new one requested, and the reward dialog, hidden
                // on press, is shown again.
                mRewardedAd = null;
                AdsManager.loadANewRewardedAd();
                DialogManager.thereIsADialog();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d(TAG, "Ad was dismissed.");
                // The dismissal time and the raised watch count set the next cooldown checked by
                // canShowARewardedAd.
                AdsManager.rewardedAdTimer = System.currentTimeMillis();
                ShPrefManager.saveLongStatusPreference("rewardedAdTimer",AdsManager.rewardedAdTimer);
                mRewardedAd = null;
                AdsManager.loadANewRewardedAd();
                rewardedAdCounter++;
                ShPrefManager.saveIntStatusPreference("rewardedAdCounter",rewardedAdCounter);
                Log.d(TAG, "rewardedAdCounter: " + rewardedAdCounter);
                // While a dialog is still open, the game status is left unchanged here.
                if(!DialogManager.isThereADialog()){
                    GameStatusManager.setGameStatus(GameStatusManager.IN_GAME_STATUS);
                    GameManager.checkForLoosing();
                }
            }
        });
    }

    public static void checkForRewardedAd() {
        // Without a loaded ad, the call does nothing.
        if (mRewardedAd != null) {
            mRewardedAd.show(Utils.getMainActivity(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d(TAG, "The user earned the reward.");

                    // A reward takes 4 points off, then caps the counter at 4. At least 5 more
                    // points are then needed to reach the threshold of 9. The capped counter is
                    // saved too.
                    AdsManager.incrementValueToInterstitialAdCounter((byte) -4);
                    if(interstitialAdCounter>4){
                        interstitialAdCounter=4;
                        ShPrefManager.saveIntStatusPreference("interstitialAdCounter",interstitialAdCounter);
                    }

                    // Seconds depend on the current status. After a trap or enemy collision, a
                    // roll of 0 to 99 gives 16 for 81 and above, 11 below 30, and 6 otherwise.
                    // When time is up it is 21, and in any other status 1. The dialog is told one
                    // less, e.g. 15 for 16.
                    byte secondsEarned = 1;
                    if(GameStatusManager.isGameStatus(GameStatusManager.FOUND_A_TRAP_GAME_STATUS)||GameStatusManager.isGameStatus(GameStatusManager.ENEMY_COLLISION_STATUS)){
                        int secondsEarnedProbability = (int)(Math.random()*100);
                        if(secondsEarnedProbability>80){
                            secondsEarned = 16;
                        }else if(secondsEarnedProbability<30){
                            secondsEarned = 11;
                        }else{
                            secondsEarned = 6;
                        }
                    }else if(GameStatusManager.isGameStatus(GameStatusManager.TIME_IS_UP_STATUS)){
                        secondsEarned = 21;
                    }

                    // Attempts are reset, then the info dialog is created and given its seconds,
                    // and only then are the seconds applied to the game.
                    AttemptsManager.rewardedAdWatched();
                    DialogManager.createANewDialog(MyAlertDialog.REWARD_INFO_TYPE);
                    DialogManager.secondsEarnedFromRewardedAd((byte)(secondsEarned-1));
                    GameManager.discountSeconds(secondsEarned);
                }
            });
        }
    }

    public static boolean canShowARewardedAd(){
        boolean answer = false;
        // Counts above 3 are treated as 3; only the in-memory value is capped, not the saved one.
        if(rewardedAdCounter>3)rewardedAdCounter = 3;
        // Each count has a wait before the next ad and a longer idle time after which the count
        // resets to 0: count 1 waits 60 s and resets at 165 s, count 2 waits 180 s and resets at
        // 270 s, count 3 waits 300 s and resets at 480 s. For example, count 2 with the last
        // dismissal 200 s ago gives true and keeps the count; at 280 s the count is also reset and
        // saved.
        if(rewardedAdCounter==0){
            answer = true;
        }else if(rewardedAdCounter==1){
            if((rewardedAdTimer+60000L)<System.currentTimeMillis()){
                answer = true;
                if((rewardedAdTimer+165000L)<System.currentTimeMillis()){
                    rewardedAdCounter = 0;
                    ShPrefManager.saveIntStatusPreference("rewardedAdCounter",0);
                    Log.d(TAG, "rewardedAdCounter: " + rewardedAdCounter);
                }
            }
        }else if(rewardedAdCounter==2){
            if((rewardedAdTimer+180000L)<System.currentTimeMillis()){
                answer = true;
                if((rewardedAdTimer+270000L)<System.currentTimeMillis()){
                    rewardedAdCounter = 0;
                    ShPrefManager.saveIntStatusPreference("rewardedAdCounter",0);
                    Log.d(TAG, "rewardedAdCounter: " + rewardedAdCounter);
                }
            }
        }else{
            if((rewardedAdTimer+300000L)<System.currentTimeMillis()){
                answer = true;
                if((rewardedAdTimer+480000L)<System.currentTimeMillis()){
                    rewardedAdCounter = 0;
                    ShPrefManager.saveIntStatusPreference("rewardedAdCounter",0);
                    Log.d(TAG, "rewardedAdCounter: " + rewardedAdCounter);
                }
            }
        }
        return answer;
    }

    /**
     * Seconds left of the current wait: 60, 180 or 300 minus the whole seconds elapsed since the
     * last dismissal. For example, count 2 with 45.9 s elapsed gives 180 - 45 = 135. Counts
     * outside 1 to 3 give 0, and once the wait is over the value is zero or negative.
     */
    public static int getTheWaitingTime(){
        int answer = 0;
        if(rewardedAdCounter==1){
            answer = (int)(60L-((System.currentTimeMillis()-rewardedAdTimer)/1000L));
        }else if (rewardedAdCounter==2){
            answer = (int)(180L-((System.currentTimeMillis()-rewardedAdTimer)/1000L));
        }else if (rewardedAdCounter==3){
            answer = (int)(300L-((System.currentTimeMillis()-rewardedAdTimer)/1000L));
        }
        return answer;
    }

    private static void startNoInterstitialAdsAvailableTimer() {
        // A pause that is already running keeps its start time, so further failures don't extend
        // it.
        if(!noInterstitialAdsAvailableTimerStarted){
            noInterstitialAdsAvailableTimerStarted = true;
            noInterstitialAdsAvailableTimer = System.currentTimeMillis();
            Log.d(TAG, "NoInterstitialAdsAvailableTimer Started");
        }
    }

    public static boolean doesNoInterstitialAdsAvailableTimerStarted(){
        return noInterstitialAdsAvailableTimerStarted;
    }

    public static void checkNoInterstitialAdsTimer() {
        // Once 180 000 ms have passed, the pause ends: the failure count is reset so three more
        // network-timer tries are allowed, and a load is started if no ad is held.
        if(noInterstitialAdsAvailableTimer + 180000L < System.currentTimeMillis()){
            noInterstitialAdsAvailableTimerStarted = false;
            interstitialAdFailedToLoadCounter = 0;
            // The load is posted to the main activity's UI thread, since the ads library expects
            // loads to start on the main thread.
            if(mInterstitialAd==null) Utils.getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdsManager.loadANewInterstitialAd();
                }
            });
        }
    }

    private static void startNoRewardedAdsAvailableTimer(){
        if(!noRewardedAdsAvailableTimerStarted){
            noRewardedAdsAvailableTimerStarted = true;
            noRewardedAdsAvailableTimer = System.currentTimeMillis();
            Log.d(TAG, "NoRewardedAdsAvailableTimer Started");
        }
    }

    public static boolean doesNoRewardedAdsAvailableTimerStarted(){
        return noRewardedAdsAvailableTimerStarted;
    }

    public static void checkNoRewardedAdsTimer() {
        // Same as the interstitial pause: once 180 s have passed, the failure count is reset and a
        // reload is posted to the UI thread if no rewarded ad is held.
        if(noRewardedAdsAvailableTimer + 180000L < System.currentTimeMillis()){
            noRewardedAdsAvailableTimerStarted = false;
            rewardedAdFailedToLoadCounter = 0;
            if(mRewardedAd==null) Utils.getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdsManager.loadANewRewardedAd();
                }
            });
        }
    }
}
