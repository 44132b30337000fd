// Stand-in for the Google Mobile Ads SDK (not served here), with the members the AdMob adapters use:
// an interstitial ad. It reaches no ad server: a load with an ad unit id reports loaded on the
// main looper, and show reports opened, then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                adListener.onAdFailedToLoad(1);
                return;
            }
            loaded = true;
            adListener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Reports opened and closed even unloaded; the SDK shows nothing then.
     */
    public void show() {
        loaded = false;
        mainHandler.post(() -> {
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }
}
