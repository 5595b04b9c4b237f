// Stand-in for Google Play Billing (not served by any registry), obfuscated name as the app calls it:
// BillingClientStateListener: a(result) = onBillingSetupFinished, b() = onBillingServiceDisconnected.
package l;

import com.android.billingclient.api.BillingResult;

public interface a_2 {
    void a(BillingResult billingResult);

    void b();
}
