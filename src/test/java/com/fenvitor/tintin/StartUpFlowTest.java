/*
 * Walks a fresh install from the intro screen to the main screen: consent, the permission notice
 * and start-up requests, SMS phone verification, then sign-up. A second test checks that a
 * returning user skips all of it. The steps must run in this order, since each screen is reached
 * from the one before it through requests to the test server.
 */
package com.fenvitor.tintin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fenvitor.tintin.activity.Activity_Intro;
import com.fenvitor.tintin.activity.Activity_Join;
import com.fenvitor.tintin.activity.Activity_Warning;
import com.fenvitor.tintin.activity.MainAuthActivity;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import devserver.ApiServer;
import devserver.AppTest;

/** A fresh install walks consent, start-up checks, phone verification and sign-up to the main screen. */
public class StartUpFlowTest extends AppTest {

    @Test
    public void freshInstallSignsUpAndReachesTheMainScreen() {
        device.launch(Activity_Intro.class, new Intent(Intent.ACTION_MAIN));
        // A fresh install lands on the consent screen instead of going on from the intro.
        assertTrue(device.current() instanceof Activity_Warning);

        // Consent: a missing box keeps the screen with its toast.
        int[] boxes = {R.id.cbAgree1, R.id.cbAgree2, R.id.cbAgree3};
        for (int box : boxes) {
            ((CheckBox) device.current().findViewById(box)).setChecked(true);
        }
        // Three of the four boxes are not enough: agreeing is refused with a toast.
        device.click(R.id.btn_agree);
        assertTrue(device.current() instanceof Activity_Warning);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        ((CheckBox) device.current().findViewById(R.id.cbAgree4)).setChecked(true);
        device.click(R.id.btn_agree);

        // Start-up checks: the permission notice, then version, sign-in, account, auth and config.
        device.clickDialog(R.id.confirm);
        // The current activity is the failure message, so a failed run names the screen it stopped
        // on.
        assertTrue(String.valueOf(device.current()), device.current() instanceof MainAuthActivity);
        assertTrue(server.requestLog.contains("POST version"));
        assertTrue(server.requestLog.contains("GET config"));

        // Phone verification: the server's SMS reaches the app through SmsRetriever.
        device.click(R.id.auth_request_button);
        ApiServer.Outgoing sms = server.lastOutgoing("sms");
        // Builds the broadcast the SMS retriever delivers: a success status and the exact text the
        // server sent.
        device.app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms.data.get("text")));
        device.settle();
        assertTrue(String.valueOf(device.current()), device.current() instanceof Activity_Join);

        // Sign-up: a wrong captcha answer stays with its toast, the right one goes on.
        android.app.Activity join = device.current();
        ((EditText) join.findViewById(R.id.nickname)).setText("가나다");
        device.click(R.id.age_box);
        device.pickItem(5);
        device.click(R.id.reason_box);
        device.pickItem(2);
        ((EditText) join.findViewById(R.id.code)).setText("00000x");
        device.click(R.id.confirm);
        // The wrong answer keeps the join screen and shows the retry toast.
        assertEquals("숫자코드를 다시 입력해주세요.", ShadowToast.getTextOfLatestToast());
        assertTrue(device.current() instanceof Activity_Join);
        ((EditText) join.findViewById(R.id.code)).setText(server.lastCaptchaAnswer);
        device.click(R.id.confirm);

        assertTrue(String.valueOf(device.current()), device.current() instanceof Activity_Main);
        assertNotNull(server.userByNickname("가나다"));
    }

    @Test
    public void returningUserGoesStraightToTheMainScreen() {
        // Signs up directly against the server and the device, so launching the intro finds an
        // existing account.
        device.signUp(server, "민지", 1, 24);
        device.launch(Activity_Intro.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(String.valueOf(device.current()), device.current() instanceof Activity_Main);
    }
}
