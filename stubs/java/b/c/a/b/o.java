// Stand-in for the Google Play billing library (not served here), under the names the code uses:
// the listener of purchases made or cancelled in a billing flow.
package b.c.a.b;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface o {
    void onPurchasesUpdated(h billingResult, List<Purchase> purchases);
}
