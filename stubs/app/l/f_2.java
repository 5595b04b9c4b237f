// Stand-in for Google Play Billing (not served by any registry), obfuscated name as the app calls it:
// PurchasesUpdatedListener: a(result, purchases) = onPurchasesUpdated; purchases is null when none.
package l;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface f_2 {
    void a(BillingResult billingResult, List<Purchase> purchases);
}
