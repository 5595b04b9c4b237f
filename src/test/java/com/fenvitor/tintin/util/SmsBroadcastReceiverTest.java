/*
 * Feeds SmsBroadcastReceiver intents shaped like SMS Retriever broadcasts and checks what reaches
 * its listener. A successful one must pass on the six-digit code. A non-success status or another
 * action must pass nothing.
 */
package com.fenvitor.tintin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmsBroadcastReceiverTest {

    /**
     * A one-element array lets the lambda store the code it is handed; it stays null if the
     * listener is never called.
     */
    private final String[] received = new String[1];
    private final SmsBroadcastReceiver receiver = new SmsBroadcastReceiver(code -> received[0] = code);
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The action, a Status under EXTRA_STATUS and the message text under EXTRA_SMS_MESSAGE, as the
     * receiver reads them.
     */
    private static Intent sms(int status, String body) {
        return new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(status))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, body);
    }

    @Test
    public void handsTheFirstSixDigitsToTheListener() {
        // Only the six-digit run is expected; the lone digit in 3분 and the trailing 11-character
        // string must not be taken.
        receiver.onReceive(context, sms(CommonStatusCodes.SUCCESS, "<#> 인증번호 [482913] 3분 안에 입력 FA+9qCX9VSu"));
        assertEquals("482913", received[0]);
    }

    @Test
    public void ignoresOtherStatusesAndActions() {
        // A TIMEOUT status is ignored even though its body holds six digits.
        receiver.onReceive(context, sms(CommonStatusCodes.TIMEOUT, "<#> 123456"));
        // An intent with another action and no extras at all must not reach the listener either.
        receiver.onReceive(context, new Intent("other"));
        assertNull(received[0]);
    }
}
