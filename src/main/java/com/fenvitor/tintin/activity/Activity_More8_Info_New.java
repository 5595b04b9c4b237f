/*
 * Shows a text manual read from the app's assets and routes the screen's buttons. Back closes the
 * screen, and each terms button opens one of two terms screens with a key that screen matches.
 * Logout asks for confirmation, calls deleteProfile and, on success, wipes local chats and the
 * session before starting the intro screen in a new task. init must run before setupViews, because
 * setupViews writes into the binding that init creates.
 */
package com.fenvitor.tintin.activity;

import base.BaseActivity;

import binding.ActivityMore8InfoNewBinding;

import app.dialog.GenericDialog;

import listener.Action;

import support.ChatDataStore;

import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.BaseEnty;
import com.fenvitor.tintin.netutil.NetBase;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.Navigator;
import com.fenvitor.tintin.util.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Activity_More8_Info_New extends BaseActivity {

    private ActivityMore8InfoNewBinding binding;
    /**
     * Holds the manual text; it is only ever appended to and never reset.
     */
    private StringBuilder manualText = new StringBuilder();

    @Override
    public void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_more8_info_new);
        binding.setActivity(this);
    }

    @Override
    public void setupViews() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(getAssets().open("manual.txt")));

            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so each line gets '\n' back; a three-line file
                // yields three newline-ended lines, the last one included.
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
        // On an IOException the view gets whatever was appended before the failure, which may be
        // nothing.
        binding.tvManual.setText(manualText);
    }

    @Override
    public void onClick(int id) {
        if (R.id.btn_back == id) {
            finish();
        } else if (R.id.btn_logout == id) {

            // Nothing is deleted until the dialog is confirmed, because the delete request only
            // starts from the confirm listener.
            GenericDialog.create(context).setConfirmListener(new Action() {
                @Override
                public void invoke() {
                    AppUtils.apiClient.deleteProfile(new NetBase.ApiCallback<BaseEnty>() {
                        @Override
                        public void onResult(boolean isSuccess, BaseEnty result) {
                            if (isSuccess) {
                                ToastUtil.show(R.string.logout_success);
                                // Local chats and the session are cleared only after the server
                                // reports success; on failure they stay and only a toast is shown.
                                ChatDataStore.deleteAllChats();
                                AppUtils.session.clear();
                                Navigator.startNewTask(Activity_Intro2.class);
                            } else {
                                ToastUtil.show(R.string.logout_fail);
                            }
                        }
                    });
                }
            }).show();

        } else if (R.id.btn_terms_location == id) {
            // Lowercase keys go to the asset-based screen, whose setupViews matches them; the
            // upper-case keys below match cases of Activity_Terms' switch instead.
            Navigator.startWithExtra(Activity_More8_Info_New_More.class, "location");
        } else if (R.id.btn_terms_service == id) {
            Navigator.startWithExtra(Activity_More8_Info_New_More.class, "service");
        } else if (R.id.btn_terms_personal == id) {
            Navigator.startWithExtra(Activity_Terms.class, "TERMS_PERSONAL");
        } else if (R.id.btn_terms_privacy == id) {
            Navigator.startWithExtra(Activity_Terms.class, "TERMS_PRIVATE");
        }
    }
}
