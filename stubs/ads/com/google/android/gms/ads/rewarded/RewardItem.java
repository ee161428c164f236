// Stand-in for the Google Mobile Ads SDK (not served here): the reward a rewarded ad hands out.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
