// Stand-in for the Google Play billing library's SkuDetails (not served here), read from its JSON:
// h() the JSON, k() the price, l() the price in micros, m() the currency, n() the id, p() the
// title, q() the type.
package com.android.billingclient.api;

import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(JSONObject json) {
        this.json = json;
    }

    public String h() {
        return json.toString();
    }

    public String k() {
        return json.optString("price");
    }

    public long l() {
        return json.optLong("price_amount_micros");
    }

    public String m() {
        return json.optString("price_currency_code");
    }

    public String n() {
        return json.optString("productId");
    }

    public String p() {
        return json.optString("title");
    }

    public String q() {
        return json.optString("type");
    }
}
