// Stand-in for the Google Mobile Ads SDK (not served here), with the members the AdMob adapters use:
// the load events of a rewarded ad.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
