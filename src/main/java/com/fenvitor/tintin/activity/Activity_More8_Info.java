/*
 * Shows version, terms and privacy entries plus an account termination button. Termination asks
 * for confirmation in GenericDialog and then calls deleteProfile on the server; only on success
 * does it delete all stored chats, clear the session and go to Activity_Intro2. The terms and
 * privacy entries open Activity_More7_Warning with a URL string resource, and the version tab
 * highlights itself and shows the version text.
 */
package com.fenvitor.tintin.activity;

import base.BaseActivity;

import binding.ActivityMore8InfoBinding;

import app.dialog.GenericDialog;

import listener.Action;

import support.ChatDataStore;

import android.graphics.Color;

import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.BaseEnty;
import com.fenvitor.tintin.netutil.NetBase;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.Navigator;
import com.fenvitor.tintin.util.ToastUtil;

public class Activity_More8_Info extends BaseActivity {

    private ActivityMore8InfoBinding binding;

    @Override
    public void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_more8_info);
        binding.setActivity(this);

    }

    @Override
    public void refreshView() {
        binding.textContent.setText(R.string.version);
        // 버전 정보에 채워줌
    }

    @Override
    public void onViewClick(int id) {
        // Back and termination return early, so the tab recoloring below runs only for the other
        // ids.
        if (R.id.includ_back == id) {
            this.finish();
            return;
        } else if (R.id.button_termination == id) {
            GenericDialog.create(context).setConfirmListener(new Action() {
                @Override
                public void invoke() {
                    AppUtils.apiClient.deleteProfile(new NetBase.ApiCallback<BaseEnty>() {
                        @Override
                        public void onResult(boolean success, BaseEnty enty) {
                            if (success) {
                                ToastUtil.show(R.string.termination_complate);
                                // Local chats and the session are removed only after the server
                                // confirms; on failure both stay and a fail toast is shown.
                                ChatDataStore.deleteAllChats();
                                AppUtils.session.clear();
                                Navigator.start(Activity_Intro2.class);

                            } else {
                                ToastUtil.show(R.string.fail);
                            }
                        }
                    });
                }
            }).show();
            return;
        }
        // Every remaining id first dims all three tabs to #eeeeee, and only textView4 turns
        // tabVersion white again; after opening a URL no tab stays highlighted.
        setTextColors(Color.parseColor("#eeeeee"), binding.tabVersion, binding.tabTerms, binding.tabPrivacy);
        switch (id) {
            case R.id.textView1:
                Navigator.startWithExtra(Activity_More7_Warning.class, getString(R.string.url_use));
                break;
            case R.id.text_reg:
                Navigator.startWithExtra(Activity_More7_Warning.class, getString(R.string.url_gi));
                break;
            case R.id.textView2:
                Navigator.startWithExtra(Activity_More7_Warning.class, getString(R.string.url_privacy));
                break;
            case R.id.textView4:
                setTextColors(Color.parseColor("#ffffff"), binding.tabVersion);
                binding.textContent.setText(R.string.version); // 버전 정보에 채워줌
                break;
        }
    }


}
