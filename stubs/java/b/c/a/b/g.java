// Stand-in for the Google Play billing library (not served here), under the names the code uses:
// the parameters of a billing flow: the product, the uid and the order id.
package b.c.a.b;

import com.android.billingclient.api.SkuDetails;

public class g {
    final SkuDetails skuDetails;
    final String uid;
    final String orderId;

    private g(SkuDetails skuDetails, String uid, String orderId) {
        this.skuDetails = skuDetails;
        this.uid = uid;
        this.orderId = orderId;
    }

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private SkuDetails skuDetails;
        private String uid;
        private String orderId;

        public a_2 a(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public a_2 a(String uid) {
            this.uid = uid;
            return this;
        }

        public a_2 b(String orderId) {
            this.orderId = orderId;
            return this;
        }

        /**
         * Unset product passes here; the library's build throws.
         */
        public g a() {
            return new g(skuDetails, uid, orderId);
        }
    }
}
