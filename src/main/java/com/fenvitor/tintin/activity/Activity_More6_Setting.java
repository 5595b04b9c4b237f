/*
 * Keeps a set of setting switches and the session flags in step. refreshView copies each stored
 * flag into its switch, and onViewClick saves a tapped switch's new state. switchProfile gates
 * switchSound and switchPic, and switchDisturb gates switchVibrate, both on refresh and on each
 * toggle. The open switch is also sent to the server, and if that call fails, the switch and the
 * session are turned back.
 */
package com.fenvitor.tintin.activity;

import base.BaseActivity;

import binding.ActivityMore6SettingBinding;

import android.util.Log;

import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.BaseEnty;
import com.fenvitor.tintin.netutil.NetBase;
import com.fenvitor.tintin.util.AppUtils;

public class Activity_More6_Setting extends BaseActivity{
    private ActivityMore6SettingBinding binding;
    @Override
    public void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_more6_setting);
        binding.setActivity(Activity_More6_Setting.this);
    }

    @Override
    public void refreshView() {
        binding.switchProfile.setChecked(AppUtils.session.isProfileOn());
        binding.switchSound.setChecked(AppUtils.session.isSoundOn());
        binding.switchPic.setChecked(AppUtils.session.isPicOn());
        binding.switchSound.setEnabled(binding.switchProfile.isChecked()); // 상위 스위치 값에 따라 활성화 여부가 달라진다.
        binding.switchPic.setEnabled(binding.switchProfile.isChecked());
        binding.switchDisturb.setChecked(AppUtils.session.isDisturbOn());
        binding.switchVibrate.setChecked(AppUtils.session.isVibrateOn());
        // switchVibrate is enabled only while switchDisturb is checked, the same parent and child
        // rule as the profile group.
        binding.switchVibrate.setEnabled(binding.switchDisturb.isChecked());
        binding.switchRing.setChecked(AppUtils.session.isRingOn());
        binding.switchPopup.setChecked(AppUtils.session.isPopupOn());
        binding.switchOpen.setChecked(AppUtils.session.isOpenOn());
    }

    @Override
    public void onViewClick(int id) {
        // Each switch case reads isChecked after the tap, so the new state is what is saved;
        // disabling a child switch does not change its stored value.
        switch (id){
            case R.id.includ_back:
                this.finish();
                break;
            case R.id.switch_profile:
                AppUtils.session.setProfileOn(binding.switchProfile.isChecked());
                binding.switchSound.setEnabled(binding.switchProfile.isChecked()); // setEnabled() 함수로 사용자가 ui를 컨트롤 가능하게 만들어주거나 비활성화 할 수 있다.
                binding.switchPic.setEnabled(binding.switchProfile.isChecked());
                break;
            case R.id.switch_sound:
                AppUtils.session.setSoundOn(binding.switchSound.isChecked());
                break;
            case R.id.switch_pic:
                AppUtils.session.setPicOn(binding.switchPic.isChecked());
                break;
            case R.id.switch_disturb:
                AppUtils.session.setDisturbOn(binding.switchDisturb.isChecked());
                binding.switchVibrate.setEnabled(binding.switchDisturb.isChecked());
                break;
            case R.id.switch_vibrate:
                AppUtils.session.setVibrateOn(binding.switchVibrate.isChecked());
                break;
            case R.id.switch_popup:
                AppUtils.session.setPopupOn(binding.switchPopup.isChecked());
                break;
            case R.id.switch_ring:
                AppUtils.session.setRingOn(binding.switchRing.isChecked());
                break;
            case R.id.switch_open:
                // 공개설정 상태는 서버에도 반영한다.
                AppUtils.session.setOpenOn(binding.switchOpen.isChecked());
                // The session already holds the new value while the request is pending; only a
                // failed reply undoes it.
                AppUtils.apiClient.updateTalkRefreshSetting(binding.switchOpen.isChecked(), new NetBase.ApiCallback<BaseEnty>() {
                    @Override
                    public void onResult(boolean success, BaseEnty enty) {
                        Log.d("=====", "code : " + (enty == null ? null : enty.responseMsgCode));
                        // The server kept its value, so the switch and the session go back to it.
                        if (!success) {
                            // Inverting isChecked restores the state from before the tap: turning
                            // the switch on and failing sets it back off and saves false.
                            binding.switchOpen.setChecked(!binding.switchOpen.isChecked());
                            AppUtils.session.setOpenOn(binding.switchOpen.isChecked());
                        }
                    }
                });
                break;
        }
    }
}
