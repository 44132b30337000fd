// Stand-in for the Google Mobile Ads SDK (not served here), with the members the AdMob adapters use:
// the reward a rewarded ad gives.
package com.google.android.gms.ads.rewarded;

/**
 * Lacks the SDK's getType and getAmount.
 */
public interface RewardItem {
}
