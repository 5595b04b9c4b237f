// Stand-in for Google Play Billing (not served by any registry), obfuscated name as the app calls it:
// ProductDetailsResponseListener: a(result, list) = onProductDetailsResponse.
package l;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface e {
    void a(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
