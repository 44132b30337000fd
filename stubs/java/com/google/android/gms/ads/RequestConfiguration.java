// Stand-in for the Google Mobile Ads SDK (not served here), with the members the AdMob adapters use:
// the process-wide request settings for children and consent.
package com.google.android.gms.ads;

/**
 * Holds two audience tags, each -1 (unspecified) unless a builder sets it; toBuilder copies both
 * into a new builder so one can be changed and the other kept.
 */
public class RequestConfiguration {
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE = 0;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE = 1;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;

    private final int tagForUnderAgeOfConsent;
    private final int tagForChildDirectedTreatment;

    private RequestConfiguration(int tagForUnderAgeOfConsent, int tagForChildDirectedTreatment) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
    }

    public int getTagForUnderAgeOfConsent() {
        return tagForUnderAgeOfConsent;
    }

    public int getTagForChildDirectedTreatment() {
        return tagForChildDirectedTreatment;
    }

    public Builder toBuilder() {
        return new Builder().setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent)
                .setTagForChildDirectedTreatment(tagForChildDirectedTreatment);
    }

    public static class Builder {
        private int tagForUnderAgeOfConsent = TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED;
        private int tagForChildDirectedTreatment = TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED;

        public Builder setTagForUnderAgeOfConsent(int tag) {
            this.tagForUnderAgeOfConsent = tag;
            return this;
        }

        public Builder setTagForChildDirectedTreatment(int tag) {
            this.tagForChildDirectedTreatment = tag;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(tagForUnderAgeOfConsent, tagForChildDirectedTreatment);
        }
    }
}
