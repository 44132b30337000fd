/*
 * Adapts an AdMob RewardedAd to the Smaato rewarded network-event contract; the AdMob ad needs an
 * Activity both to load and to show. requestRewardedInterstitial checks the ad unit id and the
 * context, applies targeting and privacy tags, and then creates and loads the ad, sending load
 * results to the stored listener. showAd attaches a separate show callback that maps opening,
 * closing, reward and show failure onto listener events. The activity, ad and listener fields
 * carry state between these calls, and onDestroy clears all three.
 */
package com.smaato.sdk.admob.rewarded.video.csm;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.rewarded.csm.SMARewardedNetworkEvent;
import com.smaato.sdk.rewarded.csm.SMARewardedNetworkEventListener;

import java.util.ArrayList;
import java.util.Map;

public class SMAAdMobCSMRewardedAdapter implements SMARewardedNetworkEvent {
    static final String TAG = SMAAdMobCSMRewardedAdapter.class.getSimpleName();

    /**
     * Kept from the request so that showAd can pass it to RewardedAd.show. It is null before the
     * first successful Activity check and after onDestroy.
     */
    @Nullable
    private Activity activity;
    @Nullable
    private RewardedAd rewardedAd;

    /**
     * Read when each callback fires, both in the load callback and in the show callback, so
     * clearing it in onDestroy drops events that are still pending.
     */
    @Nullable
    SMARewardedNetworkEventListener smaRewardedNetworkEventListener;

    @Override
    public void requestRewardedInterstitial(@NonNull Context context,
                                            @NonNull SMARewardedNetworkEventListener smaRewardedNetworkEventListener,
                                            @NonNull Map<String, String> adNetworkParameter,
                                            @NonNull Map<String, Object> targetingParameter) {
        this.smaRewardedNetworkEventListener = smaRewardedNetworkEventListener;
        final String adUnitId = adNetworkParameter.get("adUnitId");

        // A missing or empty id fails synchronously, before the context check, so neither an
        // activity nor an ad is stored.
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, "adUnitId can not be extracted. Please check your configuration on SPX dashboard.");
            smaRewardedNetworkEventListener.onAdFailedToLoad();
            return;
        }

        // A context that is not an Activity, such as the application context, fails the request.
        // RewardedAd is built from the stored Activity below, so no other Context can be used.
        if (context instanceof Activity) {
            activity = (Activity)context;
        } else {
            Log.e(TAG, "Error: Context is not an instance of Activity.");
            smaRewardedNetworkEventListener.onAdFailedToLoad();
            return;
        }

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder().setRequestAgent("Smaato");

        Object contentUrlValue = targetingParameter.get("contentUrl");
        String contentUrl = contentUrlValue == null ? null : String.valueOf(contentUrlValue);
        if (!TextUtils.isEmpty(contentUrl)) {
            adRequestBuilder.setContentUrl(contentUrl);
        }

        setTestDeviceIds(adRequestBuilder, targetingParameter);

        // Tri-state tags: absent is null and maps to UNSPECIFIED. A present non-Boolean value
        // throws ClassCastException here, outside the try block.
        Boolean tagForUnderAgeOfConsent = (Boolean)targetingParameter.get("tagForUnderAgeOfConsent");
        Boolean tagForChildDirectedTreatment = (Boolean)targetingParameter.get("tagForChildDirectedTreatment");

        try {
            // Keeps the other settings already on the global configuration. The result applies
            // process-wide to every later AdMob request, not only to this rewarded ad.
            RequestConfiguration.Builder rcBuilder = MobileAds.getRequestConfiguration().toBuilder();

            if (tagForUnderAgeOfConsent != null) {
                rcBuilder.setTagForUnderAgeOfConsent(
                        tagForUnderAgeOfConsent ? RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE
                                                : RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE);
            } else {
                rcBuilder.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED);
            }

            if (tagForChildDirectedTreatment != null) {
                rcBuilder.setTagForChildDirectedTreatment(
                        tagForChildDirectedTreatment ? RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
                                                     : RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE);
            } else {
                rcBuilder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED);
            }

            MobileAds.setRequestConfiguration(rcBuilder.build());
        } catch (NoClassDefFoundError | NoSuchMethodError e) {
            // Fall back to deprecated methods if the Builder approach is unavailable on lower Admob versions
            Log.e(TAG, "RequestConfiguration.Builder was not found, it was added in AdMob version 18.1.0. Using deprecated {@code adRequestBuilder.setTagForUnderAgeOfConsent} and {@code adRequestBuilder.tagForChildDirectedTreatment}", e);

            // Fallback path: the tags go on this AdRequest only. Under-age consent becomes
            // UNSPECIFIED when absent, while child-directed treatment is set only when present.
            if (tagForUnderAgeOfConsent != null) {
                adRequestBuilder.setTagForUnderAgeOfConsent(
                        tagForUnderAgeOfConsent ? AdRequest.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE
                                                : AdRequest.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE);
            } else {
                adRequestBuilder.setTagForUnderAgeOfConsent(AdRequest.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED);
            }

            if (tagForChildDirectedTreatment != null){
                adRequestBuilder.tagForChildDirectedTreatment(tagForChildDirectedTreatment);

            }
        }

        // The ad object is created only after the configuration step, so loadAd runs with the tags
        // in place. A new request replaces any earlier ad object.
        rewardedAd = new RewardedAd(activity, adUnitId);

        // Callbacks go to the adapter's current listener, which is cleared in onDestroy()
        rewardedAd.loadAd(adRequestBuilder.build(), new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                Log.d(TAG, "AdMob Rewarded Video ad loaded.");
                Objects.onNotNull(SMAAdMobCSMRewardedAdapter.this.smaRewardedNetworkEventListener, SMARewardedNetworkEventListener::onAdLoaded);
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Unlike the interstitial adapter, this one logs the error code, for example
                // "Error code: 3". The listener still receives only a bare failure.
                Log.d(TAG, String.format("AdMob Rewarded Video ad failed to load. Error code: %d ", errorCode));
                Objects.onNotNull(SMAAdMobCSMRewardedAdapter.this.smaRewardedNetworkEventListener, SMARewardedNetworkEventListener::onAdFailedToLoad);
            }
        });
    }

    @Override
    public void showAd() {
        // Nothing happens without an ad, and an unloaded ad only produces a log line. Each call
        // that shows the ad builds a new RewardedAdCallback.
        Objects.onNotNull(rewardedAd, r -> {
            if (r.isLoaded()) {
                // activity is non-null here: a successful request sets it before rewardedAd, and
                // onDestroy clears both together.
                r.show(activity, new RewardedAdCallback() {
                    @Override
                    public void onRewardedAdOpened() {
                        Log.d(TAG, "AdMob Rewarded Video ad started.");
                        // An opened ad is reported as onAdStarted, not onAdOpened, because the
                        // rewarded listener contract uses that name for the start of playback.
                        Objects.onNotNull(smaRewardedNetworkEventListener, SMARewardedNetworkEventListener::onAdStarted);
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        Log.d(TAG, "AdMob Rewarded Video ad closed.");
                        Objects.onNotNull(smaRewardedNetworkEventListener, SMARewardedNetworkEventListener::onAdClosed);
                    }

                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        Log.d(TAG, "AdMob Rewarded Video ad user earned reward.");
                        // The RewardItem type and amount are not forwarded; the listener learns
                        // only that a reward was earned.
                        Objects.onNotNull(smaRewardedNetworkEventListener, SMARewardedNetworkEventListener::onAdReward);
                    }

                    // The listener is told the ad is closed, since it will not show.
                    @Override
                    public void onRewardedAdFailedToShow(int errorCode) {
                        // The show error code is neither logged nor forwarded.
                        Log.d(TAG, "AdMob Rewarded Video ad failed to show.");
                        Objects.onNotNull(smaRewardedNetworkEventListener, SMARewardedNetworkEventListener::onAdClosed);
                    }
                });
            } else {
                Log.d(TAG, "AdMob Rewarded Video ad wasn't loaded yet.");
            }
        });
    }

    @Override
    public void onDestroy() {
        rewardedAd = null;
        // Releasing the Activity here means the adapter no longer holds it after destroy.
        // Callbacks from a show still in progress find a null listener.
        activity = null;
        smaRewardedNetworkEventListener = null;
    }

    @Override
    public boolean isValid() {
        // Matches the interstitial check: true only after a finished load and before onDestroy.
        return rewardedAd != null && rewardedAd.isLoaded();
    }

    private static void setTestDeviceIds(@NonNull AdRequest.Builder adRequestBuilder, @NonNull Map<String, Object> targetingParameter) {
        // Only an ArrayList is read. Each element goes through String.valueOf, so a list such as
        // ["A", 7] adds the test devices "A" and "7".
        Object testDeviceIdArray = targetingParameter.get("testDevices");
        if (testDeviceIdArray instanceof ArrayList) {
            for (Object testDeviceId : (ArrayList)testDeviceIdArray) {
                adRequestBuilder.addTestDevice(String.valueOf(testDeviceId));
            }
        }
    }

    @NonNull
    @Override
    public String getNetworkName() {
        // Shared with the interstitial adapter, so both formats report under one network name.
        return "AdMob_CSM";
    }
}
