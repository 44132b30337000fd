// Stand-in for the Google Play billing library (not served here), under the names the code uses:
// the billing client. It reaches no store: it connects with code 0, answers product details from
// the ids and type asked, and owns only the purchases it is given, none at first. Answers come on
// the main looper, as the service's do. A billing flow is unpaid (code 1, cancelled) unless a test
// calls payNextFlow().
package b.c.a.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class d_2 {
    private static final Map<String, List<Purchase>> owned = new HashMap<>();
    private static boolean payNextFlow;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final o purchasesListener;
    private boolean ready;

    private d_2(o purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static a_2 a(Context context) {
        return new a_2();
    }

    public static class a_2 {
        private o purchasesListener;

        public a_2 a(o purchasesListener) {
            this.purchasesListener = purchasesListener;
            return this;
        }

        /** Pending purchases are always enabled here. */
        public a_2 b() {
            return this;
        }

        public d_2 a() {
            return new d_2(purchasesListener);
        }
    }

    /** For a test: the next billing flow pays. */
    public static void payNextFlow() {
        payNextFlow = true;
    }

    /** For a test: the store holds this purchase of the given type ("inapp" or "subs"). */
    public static void own(String type, Purchase purchase) {
        owned(type).add(purchase);
    }

    /** The purchases of a type that the store holds. */
    public static List<Purchase> owned(String type) {
        return owned.computeIfAbsent(type, key -> new ArrayList<>());
    }

    /** For a test: no purchase owned, and flows unpaid. */
    public static void reset() {
        owned.clear();
        payNextFlow = false;
    }

    public boolean c() {
        return ready;
    }

    public void a(f listener) {
        // Setup always succeeds here, one main-looper turn later. The billing service can fail
        // setup or drop the connection, which never happens in this stub.
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new h(0));
        });
    }

    private h result() {
        return new h(ready ? 0 : -1);
    }

    public void a(String type, n listener) {
        h result = result();
        List<Purchase> purchases = new ArrayList<>(owned(type));
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result, purchases));
    }

    public void a(p params, q listener) {
        h result = result();
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(json("productId", sku, "type", params.type, "title", sku)));
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(result, details));
    }

    public h a(Activity activity, g params) {
        h result = result();
        if (result.b() != 0) {
            return result;
        }
        boolean paid = payNextFlow;
        payNextFlow = false;
        // No purchase screen is shown: the result comes on the next main-looper turn, while Google
        // Play waits for the user.
        mainHandler.post(() -> {
            if (!paid) {
                purchasesListener.onPurchasesUpdated(new h(1), null);
                return;
            }
            String type = params.skuDetails.q();
            JSONObject json = json("productId", params.skuDetails.n(), "purchaseToken", UUID.randomUUID().toString(),
                    "obfuscatedAccountId", params.uid, "obfuscatedProfileId", params.orderId);
            try {
                json.put("purchaseState", 1).put("purchaseTime", System.currentTimeMillis());
                if ("subs".equals(type)) {
                    json.put("autoRenewing", true);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            Purchase purchase = new Purchase(json.toString());
            own(type, purchase);
            purchasesListener.onPurchasesUpdated(new h(0), Collections.singletonList(purchase));
        });
        return result;
    }

    public void a(b_2 params, c listener) {
        Purchase purchase = find(params.purchaseToken);
        if (purchase != null) {
            purchase.acknowledge();
        }
        h result = new h(purchase != null ? 0 : 8);
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    public void a(i params, j listener) {
        Purchase purchase = find(params.purchaseToken);
        for (List<Purchase> list : owned.values()) {
            list.remove(purchase);
        }
        h result = new h(purchase != null ? 0 : 8);
        mainHandler.post(() -> listener.onConsumeResponse(result, params.purchaseToken));
    }

    private static Purchase find(String purchaseToken) {
        for (List<Purchase> list : owned.values()) {
            for (Purchase purchase : list) {
                if (purchase.h().equals(purchaseToken)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    private static JSONObject json(String... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int k = 0; k < keysAndValues.length; k += 2) {
                json.put(keysAndValues[k], keysAndValues[k + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
