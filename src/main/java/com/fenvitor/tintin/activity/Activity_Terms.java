/*
 * Shows a terms page in a web view: the extra key picks a title resource and a URL string resource
 * to load. Keys are the upper-case TERMS_* names, and callers in this document pass TERMS_PERSONAL
 * and TERMS_PRIVATE.
 */
package com.fenvitor.tintin.activity;

import base.BaseActivity;

import binding.ActivityTermsBinding;

import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.R;

public class Activity_Terms extends BaseActivity {

    private ActivityTermsBinding binding;

    @Override
    public void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_terms);
        binding.setActivity(this);
    }

    @Override
    public void setupViews() {
        // A key matching no case hits default, leaving the title and web view as the layout
        // defines them.
        String type = getExtraType();
        switch (type) {
            case "TERMS_SERVICE":
                binding.tvTitle.setText(R.string.terms_service_title);
                // Each URL comes from a string resource, so a page's address is changed in
                // resources rather than here.
                binding.webView.loadUrl(getString(R.string.terms_service_url));
                break;
            case "TERMS_PERSONAL":
                binding.tvTitle.setText(R.string.terms_personal_title);
                binding.webView.loadUrl(getString(R.string.terms_personal_url));
                break;
            case "TERMS_PRIVATE":
                binding.tvTitle.setText(R.string.terms_privacy_title);
                binding.webView.loadUrl(getString(R.string.terms_privacy_url));
                break;
            case "TERMS_LOCATION":
                binding.tvTitle.setText(R.string.terms_location_title);
                binding.webView.loadUrl(getString(R.string.terms_location_url));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(int id) {
        // Every click closes the screen, whatever its id.
        finish();
    }
}
