/*
 * Loads the string from getExtraString as a URL into the bound WebView and closes on the back
 * button; Activity_More8_Info opens this screen with startWithExtra and a URL string resource.
 */
package com.fenvitor.tintin.activity;

import base.BaseActivity;

import binding.ActivityMore7WarningBinding;

import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.R;

public class Activity_More7_Warning extends BaseActivity {

    private ActivityMore7WarningBinding binding;

    @Override
    public void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_more7_warning);
        binding.setActivity(this);
        binding.webView.loadUrl(getExtraString());

    }

    @Override
    public void refreshView() {

    }

    @Override

    public void onViewClick(int id) {
        switch (id) {
            case R.id.includ_back:
                this.finish();
                break;

        }

    }
}
