// Stand-in for the Smaato SDK, which loads these adapters (its maker's, so not used here):
// the interstitial events an adapter reports to the SDK.
package com.smaato.sdk.interstitial.csm;

public interface SMAInterstitialNetworkEventListener {
    void onAdLoaded();

    void onAdFailedToLoad();

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();
}
