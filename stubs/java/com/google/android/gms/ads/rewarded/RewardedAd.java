// Stand-in for the Google Mobile Ads SDK (not served here), with the members the AdMob adapters use:
// a rewarded ad. It reaches no ad server: a load with an ad unit id reports loaded on the main
// looper, and show reports opened, the reward earned, then closed, or a failure to show when the
// activity is gone or finishing.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onRewardedAdFailedToLoad(1);
                return;
            }
            loaded = true;
            callback.onRewardedAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        loaded = false;
        mainHandler.post(() -> {
            if (activity == null || activity.isFinishing()) {
                callback.onRewardedAdFailedToShow(1);
                return;
            }
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem() {
            });
            callback.onRewardedAdClosed();
        });
    }
}
