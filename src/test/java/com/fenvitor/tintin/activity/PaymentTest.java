/*
 * Tests the point purchase screen against the dev server's reservation records and the billing
 * client's test hook. Setup signs up a user; each test opens the screen from the More tab, taps
 * products by adapter position and reads the reservation last in the server map.
 * BillingClient.setTestPurchase decides whether the store returns a purchase and is reset after
 * each test so it cannot leak into the next. One test follows the store flow, unpaid and paid, and
 * the other the web payment dialog and a refused reservation.
 */
package com.fenvitor.tintin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.fenvitor.tintin.R;
import com.fenvitor.tintin.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import devserver.ApiServer;
import devserver.AppTest;

/** Buying points, opened from the More tab. */
public class PaymentTest extends AppTest {

    private ApiServer.User user;

    @Before
    public void signUp() {
        user = device.signUp(server, "민지", 1, 24);
    }

    @After
    public void clearTestPurchase() {
        // The test purchase is static state; leaving it set would make every later purchase
        // succeed.
        BillingClient.setTestPurchase(null);
    }

    private Activity_More3_Payment openPayment() {
        return openFromMain(Activity_More3_Payment.class, R.id.bottomSettingsTab, R.id.ll_more_point);
    }

    private void tapProduct(Activity_More3_Payment payment, int position) {
        RecyclerView list = payment.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a row not laid out, so the position
        // must be visible.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        device.settle();
    }

    /**
     * Returns the last value in the map's iteration order, or null when there are no reservations.
     */
    private ApiServer.Reservation lastReservation() {
        ApiServer.Reservation last = null;
        for (ApiServer.Reservation r : server.reservations.values()) {
            last = r;
        }
        return last;
    }

    @Test
    public void googlePurchaseIsUnpaidUnlessTheStoreAnswersWithAPurchase() {
        Activity_More3_Payment payment = openPayment();
        // The new user starts with 100 points.
        assertEquals("100P", ((TextView) payment.findViewById(R.id.textPoint)).getText().toString());
        assertEquals(6, ((RecyclerView) payment.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // The store stand-in answers unpaid: reserved on the server, no points.
        tapProduct(payment, 0);
        assertTrue(device.waitFor(() -> lastReservation() != null));
        // Position 0 maps to the "tintin.point.3000" item.
        assertEquals("tintin.point.3000", lastReservation().itemId);
        device.settle();
        // A reservation exists but stays unpaid, and the balance is unchanged at 100.
        assertFalse(lastReservation().paid);
        assertEquals(100, user.point);

        // A purchase the store hands back is consumed and completed on the server.
        BillingClient.setTestPurchase(new Purchase("{\"productId\":\"tintin.point.5000\"}", "token-1", "sig-1"));
        tapProduct(payment, 1);
        // The 5000-point product on top of the starting 100 gives 5100.
        assertTrue(device.waitFor(() -> user.point == 5100));
        ApiServer.Reservation paid = lastReservation();
        assertEquals("tintin.point.5000", paid.itemId);
        assertTrue(paid.paid);
        // The purchase JSON and signature reach the server unchanged.
        assertEquals("{\"productId\":\"tintin.point.5000\"}", paid.purchaseData);
        assertEquals("sig-1", paid.dataSignature);
        // The session balance is updated separately and later than the server's.
        assertTrue(device.waitFor(() -> AppUtils.session.getPoint() == 5100));
        assertEquals("결제가 완료되었습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pgOpensThePaymentPageAndAFailedReservationToasts() {
        // Switches the server to web payment, so a tap opens a dialog instead of the store flow.
        server.purchaseType = "pg";
        Activity_More3_Payment payment = openPayment();
        tapProduct(payment, 2);
        assertTrue(device.waitFor(() -> payment.dialog != null && payment.dialog.isShowing()));
        assertEquals("tintin.point.10000", lastReservation().itemId);
        // The payment WebView is the first child of the dialog's content view and must expose the
        // "android" JavaScript interface.
        WebView page = (WebView) ((ViewGroup) payment.dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(shadowOf(page).getJavascriptInterface("android"));
        payment.dialog.dismiss();

        // The server refuses a blocked user's reservation.
        user.isBlock = true;
        tapProduct(payment, 0);
        assertTrue(device.waitFor(() -> "결제 요청에 실패했습니다.".equals(ShadowToast.getTextOfLatestToast())));
        // Only the earlier web reservation exists; the refused tap added none.
        assertEquals(1, server.reservations.size());
    }
}
