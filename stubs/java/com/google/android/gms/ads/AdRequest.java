// Stand-in for the Google Mobile Ads SDK (not served here), with the members the AdMob adapters use:
// an ad request; its builder keeps what it is given.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder setters keep their arguments, but build() returns an AdRequest carrying none of them,
 * unlike the Mobile Ads SDK, whose request holds the builder's settings.
 */
public class AdRequest {
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE = 0;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE = 1;

    public static class Builder {
        private String requestAgent;
        private String contentUrl;
        private final List<String> testDevices = new ArrayList<>();
        private int tagForUnderAgeOfConsent = TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED;
        private Boolean tagForChildDirectedTreatment;

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(int tag) {
            this.tagForUnderAgeOfConsent = tag;
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean tag) {
            this.tagForChildDirectedTreatment = tag;
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
