// Stand-in for the Google Mobile Ads SDK (not served here): a rewarded ad loads at once on the
// main thread; showing it reports that it was shown, pays the reward, then reports it closed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
    };

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("MobileAds", "rewarded ad shown, reward paid and closed");
            fullScreenContentCallback.onAdShowedFullScreenContent();
            listener.onUserEarnedReward(new RewardItem() {
            });
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        });
    }
}
