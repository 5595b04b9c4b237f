package com.fenvitor.tintin.activity;

import base.BaseActivity;

import binding.ActivityMore8InfoNewBinding;

import app.dialog.GenericDialog;

import listener.Action;

import support.ChatDataStore;

import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.enty.BaseEnty;
import com.fenvitor.tintin.netutil.NetBase;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.Navigator;
import com.fenvitor.tintin.util.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Settings info screen. It shows the bundled manual and links to logout and the policy screens.
 */
public class Activity_More8_Info_New extends BaseActivity {

    private ActivityMore8InfoNewBinding binding;
    private StringBuilder manualText = new StringBuilder();

    @Override
    public void init() {
        binding = DataBindingUtil.setContentView(this, 2131558444);
        binding.setActivity(this);
    }

    @Override
    public void setupViews() {
        // readLine strips line terminators, so '\n' is appended back. A three-line file becomes
        // three lines plus a trailing newline. On IOException, whatever was read so far is still
        // shown.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(getAssets().open("manual.txt")));

            String line;
            while ((line = reader.readLine()) != null) {
                manualText.append(line).append('\n');
            }
        } catch (IOException e) {
            // file read error handling
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (IOException e) { /* ignore */ }
        }
        binding.tvManual.setText(manualText);
    }

    @Override
    public void onClick(int id) {
        if (2131361952 == id) {
            finish();
        } else if (2131361962 == id) {

            // Logout runs only after the dialog is confirmed. Chat data and session are cleared
            // only when the server call succeeds. The intro then starts as a new task.
            GenericDialog.create(context).setConfirmListener(new Action() {
                @Override
                public void invoke() {
                    AppUtils.apiClient.deleteProfile(new NetBase.ApiCallback<BaseEnty>() {
                        @Override
                        public void onResult(boolean isSuccess, BaseEnty result) {
                            if (isSuccess) {
                                ToastUtil.show(2131886268);
                                ChatDataStore.deleteAllChats();
                                AppUtils.session.clear();
                                Navigator.startNewTask(Activity_Intro2.class);
                            } else {
                                ToastUtil.show(2131886267);
                            }
                        }
                    });
                }
            }).show();

        } else if (2131361965 == id) {
            // "location" and "service" render asset text in Activity_More8_Info_New_More. The
            // TERMS_ keys load web pages in Activity_Terms.
            Navigator.startWithExtra(Activity_More8_Info_New_More.class, "location");
        } else if (2131361968 == id) {
            Navigator.startWithExtra(Activity_More8_Info_New_More.class, "service");
        } else if (2131361966 == id) {
            Navigator.startWithExtra(Activity_Terms.class, "TERMS_PERSONAL");
        } else if (2131361967 == id) {
            Navigator.startWithExtra(Activity_Terms.class, "TERMS_PRIVATE");
        }
    }
}
