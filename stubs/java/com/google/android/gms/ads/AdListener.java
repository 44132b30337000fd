// Stand-in for the Google Mobile Ads SDK (not served here), with the members the AdMob adapters use:
// the events of an interstitial ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
