/*
 * Callbacks an ad integration invokes at each stage of an ad's life, each given the ad type.
 */
package com.adjust.android.sdk.callback;

public interface AdListener {

    void onAdLoaded(String adType);

    void onAdLoadFailed(String adType);

    void onAdRewarded(String adType);

    void onAdShow(String adType);

    void onAdClicked(String adType);

    void onAdClosed(String adType);
}
