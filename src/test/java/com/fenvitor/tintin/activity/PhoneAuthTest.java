package com.fenvitor.tintin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.fenvitor.tintin.Activity_Main;
import com.fenvitor.tintin.R;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import devserver.ApiServer;
import devserver.AppTest;

/** A user with a nickname but no verified phone verifies it and reaches the main screen. */
public class PhoneAuthTest extends AppTest {

    @Test
    public void wrongCodeThenTheSmsCodeVerifiesAndOpensMain() {
        ApiServer.User user = device.signUp(server, "민지", 1, 24);
        user.authPhone = null;
        device.launch(Activity_Intro.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(String.valueOf(device.current()), device.waitFor(() -> device.current() instanceof MainAuthActivity));
        MainAuthActivity auth = (MainAuthActivity) device.current();
        assertEquals("01012345678", ((EditText) auth.findViewById(R.id.auth_phone_input)).getText().toString());

        // The code is requested for the prefilled number, with the app's SMS hash.
        device.click(R.id.auth_request_button);
        assertTrue(device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        ApiServer.Outgoing sms = server.lastOutgoing("sms");
        assertEquals("01012345678", sms.to);
        assertEquals(11, sms.data.get("hash").length());
        assertEquals(device.app.getString(R.string.auth_code_sent), ShadowToast.getTextOfLatestToast());

        // A wrong code typed by hand is refused and the screen stays.
        String wrong = sms.data.get("code").equals("000000") ? "111111" : "000000";
        ((EditText) auth.findViewById(R.id.auth_code_input)).setText(wrong);
        device.click(R.id.auth_confirm_button);
        assertTrue(device.waitFor(() -> device.app.getString(R.string.auth_wrong_code).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(device.current() instanceof MainAuthActivity);
        assertNull(user.authPhone);

        // The server's SMS arrives through SmsRetriever: confirmed, and the flag (has a nickname) opens Main.
        device.app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms.data.get("text")));
        assertTrue(String.valueOf(device.current()), device.waitFor(() -> device.current() instanceof Activity_Main));
        assertEquals("01012345678", user.authPhone);
    }
}
