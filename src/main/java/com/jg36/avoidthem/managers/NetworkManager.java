package com.jg36.avoidthem.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.jg36.avoidthem.Utils;

/**
 * Tracks a 5 s grace period after losing network, then re-requests any missing ads.
 */
public class NetworkManager {
	private static final String TAG = "NetworkManager";
	private static boolean noNetworkTimerStarted = false;
	private static long noNetworkTimer;

	/**
	 * We start the NO-NETWORK TIMER when we detect we have network disabled,
	 * allowing 5 seconds to get linked to any network.
	 */
	public static void startNoNetworkTimer() {
		// Repeated calls while running do not restart the clock.
		if (!noNetworkTimerStarted) {
			noNetworkTimerStarted = true;
			noNetworkTimer = System.currentTimeMillis();
			Log.d(TAG, "NoNetworkTimer Started");
		}
	}

	/**
	 * We check how much time has passed since the NO-NETWORK TIMER has started.
	 * <p>
	 * Once the waiting period is over, the timer is marked as stopped and any
	 * missing ad is requested again.
	 */
	public static void checkNoNetworkTimer() {
		// Uses 5000 ms. This check does not consult `noNetworkTimerStarted`; if the timer was
		// never started, `noNetworkTimer` is 0 and the period counts as already elapsed.
		if (noNetworkTimer + (1000L * 5) < System.currentTimeMillis()) {
			// Clearing the flag lets the next startNoNetworkTimer begin a fresh period.
			noNetworkTimerStarted = false;
			if (AdsManager.isInterstitialAdNull()) {
				// Request a new interstitial ad on the UI thread
				Utils.getMainActivity().runOnUiThread(new Runnable() {
					public void run() {
						AdsManager.loadANewInterstitialAd();
					}
				});
			}
			if (AdsManager.isRewardedAdNull()) {
				// Request a new rewarded ad on the UI thread
				Utils.getMainActivity().runOnUiThread(new Runnable() {
					public void run() {
						AdsManager.loadANewRewardedAd();
					}
				});
			}
		}
	}

	public static boolean doesNoNetworkTimerStarted() {
		return noNetworkTimerStarted;
	}

	/**
	 * Checks if the device has some kind of connection.
	 *
	 * @return True if the device has a connection (no matter what kind of
	 * connection) and false if not.
	 */
	public static boolean isNetworkAvailable() {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) (Utils.getMainActivity().getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE));
			NetworkInfo networkInfo = null;
			if (connectivityManager != null) {
				networkInfo = connectivityManager.getActiveNetworkInfo();
			}
			return networkInfo != null && networkInfo.isConnected();
		} catch (NullPointerException e) {
			return false;
		}
	}
}
