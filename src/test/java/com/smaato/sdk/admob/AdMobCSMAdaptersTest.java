/*
 * Tests the AdMob interstitial and rewarded adapters through the SMA listener interfaces,
 * recording each callback as a word in one list, in the order they arrive. The tests cover load,
 * show and close; an empty ad unit failing at once; the child-directed and under-age flags written
 * to the process-wide MobileAds request configuration; silence after destroy; a rewarded ad that
 * fails to show; and a rewarded request that needs an Activity context.
 */
package com.smaato.sdk.admob;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.smaato.sdk.admob.interstitial.csm.SMAAdMobCSMInterstitialAdapter;
import com.smaato.sdk.admob.rewarded.video.csm.SMAAdMobCSMRewardedAdapter;
import com.smaato.sdk.interstitial.csm.SMAInterstitialNetworkEventListener;
import com.smaato.sdk.rewarded.csm.SMARewardedNetworkEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdMobCSMAdaptersTest {

    /**
     * Both listeners write to this list; JUnit builds a new test instance for each test, so it
     * always starts empty.
     */
    private final List<String> events = new ArrayList<>();

    private final SMAInterstitialNetworkEventListener interstitialListener = new SMAInterstitialNetworkEventListener() {
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdFailedToLoad() { events.add("failed"); }
        @Override public void onAdOpened() { events.add("opened"); }
        @Override public void onAdClicked() { events.add("clicked"); }
        @Override public void onAdClosed() { events.add("closed"); }
    };

    private final SMARewardedNetworkEventListener rewardedListener = new SMARewardedNetworkEventListener() {
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdFailedToLoad() { events.add("failed"); }
        @Override public void onAdStarted() { events.add("started"); }
        @Override public void onAdReward() { events.add("reward"); }
        @Override public void onAdClosed() { events.add("closed"); }
    };

    /**
     * Only the adUnitId key is passed; the server-side parameters carry nothing else.
     */
    private static Map<String, String> adUnit(String adUnitId) {
        return Collections.singletonMap("adUnitId", adUnitId);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        SMAAdMobCSMInterstitialAdapter adapter = new SMAAdMobCSMInterstitialAdapter();
        adapter.requestInterstitial(RuntimeEnvironment.getApplication(), interstitialListener, adUnit("unit-1"), new HashMap<>());
        idle();
        // Valid once loaded; after the ad is shown and closed, isValid turns false, so the same
        // load cannot be shown twice.
        assertTrue(adapter.isValid());
        adapter.showAd();
        idle();
        assertEquals(Arrays.asList("loaded", "opened", "closed"), events);
        assertFalse(adapter.isValid());
    }

    @Test
    public void interstitialWithoutAdUnitFailsAtOnce() {
        new SMAAdMobCSMInterstitialAdapter().requestInterstitial(RuntimeEnvironment.getApplication(), interstitialListener, adUnit(""), new HashMap<>());
        // No idle call here: the failure for an empty ad unit is reported synchronously, before
        // any main-looper work runs.
        assertEquals(Collections.singletonList("failed"), events);
    }

    @Test
    public void childFlagsSetProcessWideRequestConfiguration() {
        SMAAdMobCSMInterstitialAdapter adapter = new SMAAdMobCSMInterstitialAdapter();
        Map<String, Object> targeting = new HashMap<>();
        targeting.put("tagForUnderAgeOfConsent", true);
        targeting.put("tagForChildDirectedTreatment", false);
        adapter.requestInterstitial(RuntimeEnvironment.getApplication(), interstitialListener, adUnit("unit-1"), targeting);
        // A true or false flag becomes the matching TRUE or FALSE constant on the shared MobileAds
        // configuration.
        assertFlags(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE, RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE);

        targeting.put("tagForUnderAgeOfConsent", false);
        targeting.put("tagForChildDirectedTreatment", true);
        adapter.requestInterstitial(RuntimeEnvironment.getApplication(), interstitialListener, adUnit("unit-1"), targeting);
        assertFlags(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE, RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);

        // An empty targeting map sets both flags back to UNSPECIFIED, so values from the previous
        // request do not carry over.
        adapter.requestInterstitial(RuntimeEnvironment.getApplication(), interstitialListener, adUnit("unit-1"), new HashMap<>());
        assertFlags(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED, RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED);
    }

    /**
     * Reads the flags from MobileAds' process-wide configuration, which every request on any
     * adapter writes to.
     */
    private static void assertFlags(int underAgeOfConsent, int childDirected) {
        assertEquals(underAgeOfConsent, MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent());
        assertEquals(childDirected, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
    }

    @Test
    public void destroyedAdaptersAreInvalidAndSilent() {
        SMAAdMobCSMInterstitialAdapter interstitial = new SMAAdMobCSMInterstitialAdapter();
        interstitial.requestInterstitial(RuntimeEnvironment.getApplication(), interstitialListener, adUnit("unit-1"), new HashMap<>());
        // Both adapters are destroyed before the main looper runs; afterwards neither is valid,
        // and no callback reaches either listener.
        interstitial.onDestroy();
        SMAAdMobCSMRewardedAdapter rewarded = new SMAAdMobCSMRewardedAdapter();
        rewarded.requestRewardedInterstitial(Robolectric.buildActivity(Activity.class).setup().get(), rewardedListener, adUnit("unit-2"), new HashMap<>());
        rewarded.onDestroy();
        idle();
        assertFalse(interstitial.isValid());
        assertFalse(rewarded.isValid());
        assertTrue(events.isEmpty());
    }

    @Test
    public void rewardedFromActivityLoadsAndRewards() {
        SMAAdMobCSMRewardedAdapter adapter = new SMAAdMobCSMRewardedAdapter();
        adapter.requestRewardedInterstitial(Robolectric.buildActivity(Activity.class).setup().get(), rewardedListener, adUnit("unit-2"), new HashMap<>());
        // This first showAd comes before the load has finished and gives no callback; after
        // idling, only loaded is recorded.
        adapter.showAd();
        idle();
        assertEquals(Collections.singletonList("loaded"), events);

        // Now that the ad is loaded, showing it yields started, reward and closed in that order.
        adapter.showAd();
        idle();
        assertEquals(Arrays.asList("loaded", "started", "reward", "closed"), events);
    }

    @Test
    public void rewardedThatFailsToShowIsClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SMAAdMobCSMRewardedAdapter adapter = new SMAAdMobCSMRewardedAdapter();
        adapter.requestRewardedInterstitial(activity, rewardedListener, adUnit("unit-2"), new HashMap<>());
        idle();
        // Finishing the activity before showing makes the show fail; the adapter then reports only
        // closed, with no started or reward.
        activity.finish();
        adapter.showAd();
        idle();
        assertEquals(Arrays.asList("loaded", "closed"), events);
    }

    @Test
    public void rewardedNeedsActivity() {
        // An application context instead of an Activity makes the rewarded request report failed.
        new SMAAdMobCSMRewardedAdapter().requestRewardedInterstitial(RuntimeEnvironment.getApplication(), rewardedListener, adUnit("unit-2"), new HashMap<>());
        idle();
        assertEquals(Collections.singletonList("failed"), events);
    }
}
