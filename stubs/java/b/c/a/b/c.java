// Stand-in for the Google Play billing library (not served here), under the names the code uses:
// the listener of an acknowledgement.
package b.c.a.b;

public interface c {
    void onAcknowledgePurchaseResponse(h billingResult);
}
