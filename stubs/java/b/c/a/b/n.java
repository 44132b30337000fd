// Stand-in for the Google Play billing library (not served here), under the names the code uses:
// the listener of an owned purchases query.
package b.c.a.b;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface n {
    void onQueryPurchasesResponse(h billingResult, List<Purchase> purchases);
}
