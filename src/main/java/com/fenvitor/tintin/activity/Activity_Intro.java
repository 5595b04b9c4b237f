/*
 * Shows a full-screen intro screen and, when handleMenuIntent runs, picks the next screen from the
 * session's login state. Logged-out users go to Activity_Warning and logged-in users go to
 * Activity_Intro2. init sets up the window and binding.
 */
package com.fenvitor.tintin.activity;

import static android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_IMMERSIVE;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

import base.BaseActivity;

import binding.ActivityIntroBinding;

import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.Navigator;

public class Activity_Intro extends BaseActivity {

    /**
     * Holds the layout binding; it stays null until init inflates the layout.
     */
    private ActivityIntroBinding binding = null;

    @Override
    public void init() {
        instance = this;

        // 전체화면 모드 : Full screen mode
        getWindow().getDecorView().setSystemUiVisibility(
                SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | SYSTEM_UI_FLAG_FULLSCREEN
                        | SYSTEM_UI_FLAG_IMMERSIVE);

        // Data binding
        binding = DataBindingUtil.setContentView(Activity_Intro.this, R.layout.activity_intro);
        // Passes this activity to the layout's activity variable so layout expressions can reach
        // it.
        binding.setActivity(Activity_Intro.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Tab selection is ignored on this screen; every view ID falls through.
     */
    @Override
    public void selectTab(int viewID) {

    }

    @Override
    public void handleMenuIntent() {

        if (!AppUtils.session.isLoggedIn()) {
            Navigator.open(activity, Activity_Warning.class);
        } else {
            Navigator.open(activity, Activity_Intro2.class);
        }
    }
}
