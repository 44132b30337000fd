// Stand-in for the Google Play billing library (not served here), under the names the code uses:
// the listener of the connection to the store.
package b.c.a.b;

public interface f {
    void onBillingSetupFinished(h billingResult);

    void onBillingServiceDisconnected();
}
