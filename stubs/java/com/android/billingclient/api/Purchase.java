// Stand-in for the Google Play billing library's Purchase (not served here), read from its JSON:
// a() the account ids, d() the JSON, f() the state (1 = bought), h() the token, k() the product
// ids, l() whether it is acknowledged.
package com.android.billingclient.api;

import b.c.a.b.a_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String json;
    private final JSONObject parsed;
    private boolean acknowledged;

    public Purchase(String json) {
        this.json = json;
        try {
            this.parsed = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        this.acknowledged = parsed.optBoolean("acknowledged");
    }

    public a_2 a() {
        String uid = parsed.optString("obfuscatedAccountId", null);
        String orderId = parsed.optString("obfuscatedProfileId", null);
        return uid == null && orderId == null ? null : new a_2(uid, orderId);
    }

    public String d() {
        return json;
    }

    public int f() {
        // Raw JSON state, 0 if missing; the library maps 4 to pending, else bought.
        return parsed.optInt("purchaseState");
    }

    public String h() {
        return parsed.optString("purchaseToken");
    }

    public List<String> k() {
        return Collections.singletonList(parsed.optString("productId"));
    }

    public boolean l() {
        return acknowledged;
    }

    /** The store marks it acknowledged. */
    public void acknowledge() {
        acknowledged = true;
    }
}
