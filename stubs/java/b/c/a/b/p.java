// Stand-in for the Google Play billing library (not served here), under the names the code uses:
// the parameters of a product details query: the ids and their type ("inapp" or "subs").
package b.c.a.b;

import java.util.List;

public class p {
    final List<String> skus;
    final String type;

    private p(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {
        private List<String> skus;
        private String type;

        public a_2 a(List<String> skus) {
            this.skus = skus;
            return this;
        }

        public a_2 a(String type) {
            this.type = type;
            return this;
        }

        /**
         * Unset ids or type pass; library throws.
         */
        public p a() {
            return new p(skus, type);
        }
    }
}
