// Stand-in for Google Play Billing (not served by any registry), with the obfuscated names the app calls:
// connects at once, answers product queries with a ProductDetails for each product asked for, answers
// every purchase flow as not paid (USER_CANCELED, no purchases) and every consume as OK. There is no
// real payment: only a test's own setTestPurchase call makes a flow end with a purchase.
// All listeners are called on the main thread (posted to the main looper).
// newBuilder(Context).setListener(l.f_2).b() (= enablePendingPurchases) .a() (= build).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import l.a_2;
import l.b_2;
import l.c_2;
import l.e;
import l.f_2;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;

        private BillingResponseCode() {
        }
    }

    private static Purchase testPurchase;

    private final f_2 purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(f_2 purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Test only: the next launchBillingFlow (of any client) ends with this purchase and OK instead of
     * USER_CANCELED. Used once; pass null to clear.
     */
    public static void setTestPurchase(Purchase purchase) {
        testPurchase = purchase;
    }

    public void startConnection(final a_2 listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final e listener) {
        final List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(new BillingResult(BillingResponseCode.OK), details);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final Purchase purchase = testPurchase;
        testPurchase = null;
        final BillingResult result = new BillingResult(purchase != null ? BillingResponseCode.OK : BillingResponseCode.USER_CANCELED);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (purchase != null) {
                    purchasesUpdatedListener.a(result, Collections.singletonList(purchase));
                } else {
                    purchasesUpdatedListener.a(result, null);
                }
            }
        });
        return result;
    }

    public void consumeAsync(final b_2 params, final c_2 listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(new BillingResult(BillingResponseCode.OK), params.getPurchaseToken());
            }
        });
    }

    public static class Builder {
        private f_2 listener;

        public Builder setListener(f_2 listener) {
            this.listener = listener;
            return this;
        }

        public Builder b() {
            return this;
        }

        public BillingClient a() {
            return new BillingClient(listener);
        }
    }
}
