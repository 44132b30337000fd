// Stand-in for the Google Play billing library (not served here), under the names the code uses:
// the listener of a consumption.
package b.c.a.b;

public interface j {
    void onConsumeResponse(h billingResult, String purchaseToken);
}
