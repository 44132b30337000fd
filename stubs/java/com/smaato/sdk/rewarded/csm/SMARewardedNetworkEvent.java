// Stand-in for the Smaato SDK, which loads these adapters (its maker's, so not used here):
// a rewarded adapter as the SDK drives it.
package com.smaato.sdk.rewarded.csm;

import android.content.Context;

import java.util.Map;

public interface SMARewardedNetworkEvent {
    void requestRewardedInterstitial(Context context, SMARewardedNetworkEventListener listener,
                                     Map<String, String> adNetworkParameter, Map<String, Object> targetingParameter);

    void showAd();

    void onDestroy();

    boolean isValid();

    String getNetworkName();
}
