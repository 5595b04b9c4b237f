// Stand-in for Google Play Billing (not served by any registry), with the obfuscated names the app calls:
// a completed purchase: a() = getOriginalJson(), b() = getPurchaseToken(), c() = getSignature().
// Only a test creates one (see BillingClient.setTestPurchase).
package com.android.billingclient.api;

public class Purchase {
    private final String originalJson;
    private final String purchaseToken;
    private final String signature;

    public Purchase(String originalJson, String purchaseToken, String signature) {
        this.originalJson = originalJson;
        this.purchaseToken = purchaseToken;
        this.signature = signature;
    }

    public String a() {
        return originalJson;
    }

    public String b() {
        return purchaseToken;
    }

    public String c() {
        return signature;
    }
}
