// Stand-in for the Smaato SDK, which loads these adapters (its maker's, so not used here):
// the rewarded events an adapter reports to the SDK.
package com.smaato.sdk.rewarded.csm;

public interface SMARewardedNetworkEventListener {
    void onAdLoaded();

    void onAdFailedToLoad();

    void onAdStarted();

    void onAdReward();

    void onAdClosed();
}
