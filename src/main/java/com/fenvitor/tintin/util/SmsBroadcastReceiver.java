package com.fenvitor.tintin.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import sms.SmsCodeListener;

/**
 * Receives the SMS Retriever broadcast and passes a six-digit code from the message to a
 * SmsCodeListener. onReceive ignores null intents, other actions and non-success statuses. On
 * success it strips every non-digit from the body and keeps the first six digits. With the
 * no-argument constructor the listener is null, so the code is extracted but not delivered.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    private String smsBody;
    private SmsCodeListener listener;

    public SmsBroadcastReceiver() {
    }

    public SmsBroadcastReceiver(SmsCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }

        if(SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            switch(status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    smsBody = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    Log.d("=======", "sms message received");

                    // Digits from the whole message are joined before cutting, e.g. "Ref 99, code
                    // 123456" gives "99123456", then "991234". A body with fewer than six digits
                    // makes substring throw.
                    String verificationCode = smsBody.replaceAll("[^0-9]", "").substring(0, 6);
                    if(listener != null)
                        listener.onCodeReceived(verificationCode);

                    break;
            }
        }
    }
}
