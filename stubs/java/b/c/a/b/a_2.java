// Stand-in for the Google Play billing library (not served here), under the names the code uses:
// the account ids a purchase carries: a() the uid, b() the order id given to the billing flow.
package b.c.a.b;

public class a_2 {
    private final String uid;
    private final String orderId;

    public a_2(String uid, String orderId) {
        this.uid = uid;
        this.orderId = orderId;
    }

    public String a() {
        return uid;
    }

    public String b() {
        return orderId;
    }
}
