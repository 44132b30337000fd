// Stand-in for the Google Play billing library (not served here), under the names the code uses:
// the listener of a product details query.
package b.c.a.b;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface q {
    void onSkuDetailsResponse(h billingResult, List<SkuDetails> skuDetails);
}
