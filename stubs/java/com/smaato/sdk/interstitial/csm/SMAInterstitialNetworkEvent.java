// Stand-in for the Smaato SDK, which loads these adapters (its maker's, so not used here):
// an interstitial adapter as the SDK drives it.
package com.smaato.sdk.interstitial.csm;

import android.content.Context;

import java.util.Map;

public interface SMAInterstitialNetworkEvent {
    void requestInterstitial(Context context, SMAInterstitialNetworkEventListener listener,
                             Map<String, String> adNetworkParameter, Map<String, Object> targetingParameter);

    void showAd();

    void onDestroy();

    boolean isValid();

    String getNetworkName();
}
