package com.fenvitor.tintin.activity;

import base.BaseActivity;

import binding.ActivityTermsBinding;

import androidx.databinding.DataBindingUtil;

/**
 * Shows one policy page in a WebView. The extra type picks both the title and the URL string
 * resources.
 */
public class Activity_Terms extends BaseActivity {

    private ActivityTermsBinding binding;

    @Override
    public void init() {
        binding = DataBindingUtil.setContentView(this, 2131558449);
        binding.setActivity(this);
    }

    @Override
    public void setupViews() {
        String type = getExtraType();
        // A switch on a String throws if the type is null. An unmatched type leaves the title and
        // page unset.
        switch (type) {
            case "TERMS_SERVICE":
                binding.tvTitle.setText(2131886568);
                String url = getString(2131886570);
                binding.webView.loadUrl(url);
                break;
            case "TERMS_PERSONAL":
                binding.tvTitle.setText(2131886564);
                String url2 = getString(2131886565);
                binding.webView.loadUrl(url2);
                break;
            case "TERMS_PRIVATE":
                binding.tvTitle.setText(2131886566);
                String url3 = getString(2131886567);
                binding.webView.loadUrl(url3);
                break;
            case "TERMS_LOCATION":
                binding.tvTitle.setText(2131886561);
                String url4 = getString(2131886563);
                binding.webView.loadUrl(url4);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(int id) {
        // Every click closes the screen, whatever the id.
        finish();
    }
}
