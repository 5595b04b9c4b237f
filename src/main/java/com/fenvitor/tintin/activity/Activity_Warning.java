/*
 * Terms agreement screen. Agreeing requires all four checkboxes, then records the agreement in the
 * session and opens the intro screen. The text links open the same terms screens, with the same
 * keys, as the info screen does.
 */
package com.fenvitor.tintin.activity;

import base.BaseActivity;

import binding.ActivityWarningBinding;

import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.Navigator;
import com.fenvitor.tintin.util.ToastUtil;

public class Activity_Warning extends BaseActivity {

    private String warningType;
    private ActivityWarningBinding binding;
    private StringBuilder warningText = new StringBuilder();

    @Override
    public void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_warning);
        binding.setActivity(this);
        warningType = getExtraType();
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void onClick(int id) {
        if (R.id.btn_close == id) {
            finish();
        } else if (R.id.btn_agree == id) {
            // All four boxes must be checked. If any is unchecked, nothing is saved and a toast
            // asks the user to agree to everything.
            if(binding.cbAgree1.isChecked() &&
                    binding.cbAgree3.isChecked() &&
                        binding.cbAgree4.isChecked() &&
                            binding.cbAgree2.isChecked()) {

                // The agreement is saved before the intro screen opens; this branch does not call
                // finish.
                AppUtils.session.setTermsAgreed(true);
                Navigator.open(activity, Activity_Intro2.class);

            } else {
                ToastUtil.showText("모든 약관에 동의해야 합니다.");
            }

        } else if (R.id.tv_location_terms == id) {
            // Location and service use the asset-text screen, while personal and privacy use the
            // web view screen.
            Navigator.startWithExtra(Activity_More8_Info_New_More.class, "location");
        } else if (R.id.tv_service_terms == id) {
            Navigator.startWithExtra(Activity_More8_Info_New_More.class, "service");
        } else if (R.id.tv_personal_terms == id) {
            Navigator.startWithExtra(Activity_Terms.class, "TERMS_PERSONAL");
        } else if (R.id.tv_privacy_terms == id) {
            Navigator.startWithExtra(Activity_Terms.class, "TERMS_PRIVATE");
        }
    }
}
