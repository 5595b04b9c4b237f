/*
 * Binds the free-charge layout to this activity; it has no refresh logic, and onViewClick ignores
 * every click, including the back button.
 */
package com.fenvitor.tintin.activity;

import base.BaseActivity;

import binding.ActivityMore5FreeChargeBinding;

import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.R;

public class Activity_More5_Free_Charge extends BaseActivity {

    private ActivityMore5FreeChargeBinding binding;

    @Override
    public void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_more5_free_charge);
        binding.setActivity(this);

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onViewClick(int id) {
    }
}
