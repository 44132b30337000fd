// Stand-in for the Google Play billing library (not served here), under the names the code uses:
// the parameters to acknowledge a purchase, by its token.
package b.c.a.b;

public class b_2 {
    final String purchaseToken;

    private b_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private String purchaseToken;

        public a_2 a(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public b_2 a() {
            return new b_2(purchaseToken);
        }
    }
}
