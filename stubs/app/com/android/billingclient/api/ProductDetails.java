// Stand-in for Google Play Billing (not served by any registry), with the obfuscated names the app calls:
// a product the store knows; b() = getProductId().
package com.android.billingclient.api;

public class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String b() {
        return productId;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId=" + productId + "}";
    }
}
