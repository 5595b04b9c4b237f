// Stand-in for Google Play Billing (not served by any registry), with the obfuscated names the app calls:
// a result; b() = getResponseCode().
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int b() {
        return responseCode;
    }
}
