// Stand-in for Google Play Billing (not served by any registry), obfuscated name as the app calls it:
// ConsumeParams: b() = newBuilder(); Builder: b(token) = setPurchaseToken, a() = build().
package l;

public class b_2 {
    private final String purchaseToken;

    private b_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder b() {
        return new Builder();
    }

    /** Read by the BillingClient stand-in. */
    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static class Builder {
        private String purchaseToken;

        public Builder b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public b_2 a() {
            return new b_2(purchaseToken);
        }
    }
}
