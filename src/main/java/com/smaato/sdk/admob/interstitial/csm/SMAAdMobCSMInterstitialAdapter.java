/*
 * Adapts an AdMob InterstitialAd to the Smaato interstitial network-event contract.
 * requestInterstitial checks the ad unit id, creates the ad, routes its callbacks to the stored
 * listener, applies targeting and privacy tags, and then starts the load. The ad and the listener
 * are the only shared state. showAd and isValid act only after a load has finished, and calling
 * showAd earlier does nothing. onDestroy clears both fields, so any later AdMob callback has no
 * listener to reach.
 */
package com.smaato.sdk.admob.interstitial.csm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.interstitial.csm.SMAInterstitialNetworkEvent;
import com.smaato.sdk.interstitial.csm.SMAInterstitialNetworkEventListener;

import java.util.ArrayList;
import java.util.Map;

public class SMAAdMobCSMInterstitialAdapter implements SMAInterstitialNetworkEvent {
    static final String TAG = SMAAdMobCSMInterstitialAdapter.class.getSimpleName();

    @Nullable
    private InterstitialAd interstitialAd;
    /**
     * Package-private and nullable. Each AdMob callback reads this field when it fires rather than
     * capturing it, so clearing it in onDestroy silences callbacks from an ad that is still in
     * flight.
     */
    @Nullable
    SMAInterstitialNetworkEventListener smaInterstitialNetworkEventListener;

    @SuppressLint("MissingPermission")
    @Override
    public void requestInterstitial(@NonNull Context context,
                                    @NonNull  SMAInterstitialNetworkEventListener smaInterstitialNetworkEventListener,
                                    @NonNull Map<String, String> adNetworkParameter,
                                    @NonNull Map<String, Object> targetingParameter) {
        // Stored before validation so that the callbacks attached below report to the listener of
        // this request.
        this.smaInterstitialNetworkEventListener = smaInterstitialNetworkEventListener;
        final String adUnitId = adNetworkParameter.get("adUnitId");
        // TextUtils.isEmpty treats a missing key (null) and an empty string alike. Either one
        // fails the request synchronously, before any new InterstitialAd is created.
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, "adUnitId cannot be extracted. Please check your configuration on SPX dashboard.");
            smaInterstitialNetworkEventListener.onAdFailedToLoad();
            return;
        }

        interstitialAd = new InterstitialAd(context);

        interstitialAd.setAdUnitId(adUnitId);

        // Callbacks go to the adapter's current listener, which is cleared in onDestroy()
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "AdMob interstitial ad loaded.");
                Objects.onNotNull(SMAAdMobCSMInterstitialAdapter.this.smaInterstitialNetworkEventListener, SMAInterstitialNetworkEventListener::onAdLoaded);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "AdMob interstitial ad failed to load.");
                // The AdMob error code is dropped because the listener's failure callback takes no
                // arguments.
                Objects.onNotNull(SMAAdMobCSMInterstitialAdapter.this.smaInterstitialNetworkEventListener, SMAInterstitialNetworkEventListener::onAdFailedToLoad);
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "AdMob interstitial ad opened.");
                Objects.onNotNull(SMAAdMobCSMInterstitialAdapter.this.smaInterstitialNetworkEventListener, SMAInterstitialNetworkEventListener::onAdOpened);
            }

            @Override
            public void onAdLeftApplication() {}

            @Override
            public void onAdClicked() {
                Log.d(TAG, "AdMob interstitial ad clicked.");
                Objects.onNotNull(SMAAdMobCSMInterstitialAdapter.this.smaInterstitialNetworkEventListener, SMAInterstitialNetworkEventListener::onAdClicked);
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "AdMob interstitial ad closed.");
                Objects.onNotNull(SMAAdMobCSMInterstitialAdapter.this.smaInterstitialNetworkEventListener, SMAInterstitialNetworkEventListener::onAdClosed);
            }
        });

        // Every request carries the same fixed request-agent string.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder().setRequestAgent("Smaato");

        // The value may be any object and is turned into text with String.valueOf, so an Integer 5
        // is sent as "5". Absent or empty text is not sent.
        Object contentUrlValue = targetingParameter.get("contentUrl");
        String contentUrl = contentUrlValue == null ? null : String.valueOf(contentUrlValue);
        if (!TextUtils.isEmpty(contentUrl)) {
            adRequestBuilder.setContentUrl(contentUrl);
        }

        setTestDeviceIds(adRequestBuilder, targetingParameter);

        // Each tag is tri-state: true, false, or absent (null), and absent maps to UNSPECIFIED
        // below. A present value that is not a Boolean throws ClassCastException here, before the
        // try block.
        Boolean tagForUnderAgeOfConsent = (Boolean)targetingParameter.get("tagForUnderAgeOfConsent");
        Boolean tagForChildDirectedTreatment = (Boolean)targetingParameter.get("tagForChildDirectedTreatment");

        try {
            // Starts from the current global configuration so that settings already on it are
            // kept. setRequestConfiguration then applies these tags process-wide to later AdMob
            // requests, not only to this one.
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

            // On this fallback path the tags go on this single AdRequest instead of the global
            // configuration. Under-age consent becomes UNSPECIFIED when absent, while
            // child-directed treatment is passed as the Boolean itself and only when present.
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

        // The load starts last, after the builder and any global configuration are complete, so
        // this request carries every tag set above.
        interstitialAd.loadAd(adRequestBuilder.build());
    }

    @Override
    public void showAd() {
        // Does nothing when no ad exists, for example before any request or after onDestroy. If
        // the load has not finished, nothing is shown and nothing is logged. Display results
        // arrive through onAdOpened and onAdClosed.
        Objects.onNotNull(interstitialAd, r->{
            if (r.isLoaded()) {
                r.show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Dropping both references makes isValid false and showAd a no-op. The AdListener stays
        // attached to the old ad but finds a null listener.
        interstitialAd = null;
        smaInterstitialNetworkEventListener = null;
    }

    @Override
    public boolean isValid() {
        // True only between a finished load and onDestroy. Before any request, or after a request
        // with no adUnitId, it is false.
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    private static void setTestDeviceIds(@NonNull AdRequest.Builder adRequestBuilder, @NonNull Map<String, Object> targetingParameter) {
        // Only an ArrayList is read; any other collection type or a missing key adds no test
        // devices. Each element goes through String.valueOf, so ["A", 42] adds "A" and "42", and a
        // null element adds "null".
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
        // The rewarded adapter returns the same name, so both ad formats report under one network.
        return "AdMob_CSM";
    }
}
