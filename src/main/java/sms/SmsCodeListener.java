package sms;

/**
 * Receives the verification code that SmsBroadcastReceiver reads from a retrieved SMS.
 */
public interface SmsCodeListener {
    void onCodeReceived(String code);
}
