package com.fenvitor.tintin.activity;

import binding.ActivityMainAuthBinding;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.Activity_Main;
import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.BaseEnty;
import com.fenvitor.tintin.netutil.NetBase;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.Navigator;
import com.fenvitor.tintin.util.SignatureHasher;
import com.fenvitor.tintin.util.SmsBroadcastReceiver;
import com.fenvitor.tintin.util.ToastUtil;
import com.google.android.gms.auth.api.phone.SmsRetriever;

import java.util.List;

import base.BaseActivity;
import sms.SmsCodeListener;

/**
 * Phone number verification. The server sends a code by SMS to the number, SmsRetriever hands
 * that SMS to the receiver, and the code is confirmed with the server. Started by
 * Navigator.openWithFlag: the flag (has a nickname) picks Activity_Main, otherwise Activity_Join.
 */
public class MainAuthActivity extends BaseActivity {

    private ActivityMainAuthBinding binding;
    private SmsBroadcastReceiver smsReceiver;
    /** The number the code was requested for; confirm uses it. */
    private String requestedPhone = "";

    @Override
    public void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_auth);
        binding.setActivity(this);
        binding.phoneInput.setText(AppUtils.getPhoneNumber());
    }

    @Override
    public void onViewClick(int id) {
        switch (id) {
            case R.id.auth_request_button:
                requestCode();
                break;
            case R.id.auth_confirm_button:
                confirmCode(binding.codeInput.getText().toString().trim());
                break;
        }
    }

    private void requestCode() {
        String phone = binding.phoneInput.getText().toString().trim();
        if (phone.length() == 0) {
            ToastUtil.show(R.string.auth_enter_phone);
            return;
        }
        requestedPhone = phone;
        listenForSms();

        // The app hash lets SmsRetriever route the server's SMS to this app.
        List<String> hashes = new SignatureHasher(this).getSignatureHashes();
        String hash = hashes.isEmpty() ? "" : hashes.get(0);
        AppUtils.apiClient.requestAuthNumber(phone, hash, new NetBase.ApiCallback<BaseEnty>(context) {
            @Override
            public void onResult(boolean success, BaseEnty data) {
                ToastUtil.show(success ? R.string.auth_code_sent : R.string.auth_request_failed);
            }
        });
    }

    /** Starts SmsRetriever and registers the receiver once; a retrieved code is confirmed at once. */
    private void listenForSms() {
        SmsRetriever.getClient(this).startSmsRetriever();
        if (smsReceiver != null) {
            return;
        }
        smsReceiver = new SmsBroadcastReceiver(new SmsCodeListener() {
            @Override
            public void onCodeReceived(String code) {
                binding.codeInput.setText(code);
                confirmCode(code);
            }
        });
        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Play services sends the broadcast from another app, so it must be exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(smsReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(smsReceiver, filter);
        }
    }

    private void confirmCode(String code) {
        if (code.length() == 0) {
            ToastUtil.show(R.string.auth_enter_code);
            return;
        }
        String phone = requestedPhone.length() > 0 ? requestedPhone : binding.phoneInput.getText().toString().trim();
        AppUtils.apiClient.confirmAuthNumber(phone, code, new NetBase.ApiCallback<BaseEnty>(context) {
            @Override
            public void onResult(boolean success, BaseEnty data) {
                if (success) {
                    boolean hasNickname = getIntent().getBooleanExtra(Navigator.EXTRA_FLAG, false);
                    Navigator.start(hasNickname ? Activity_Main.class : Activity_Join.class);
                    finish();
                } else {
                    ToastUtil.show(R.string.auth_wrong_code);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
    }
}
