// Stand-in for Google Play Billing (not served by any registry), obfuscated name as the app calls it:
// ConsumeResponseListener: a(result, purchaseToken) = onConsumeResponse.
package l;

import com.android.billingclient.api.BillingResult;

public interface c_2 {
    void a(BillingResult billingResult, String purchaseToken);
}
