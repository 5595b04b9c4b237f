/*
 * Beyond the hook order, onCreate points the context fields and the static instance at this
 * screen, and onResume and onPause flip AppUtils.isForeground and then run the actions registered
 * through AdLifecycleHost. onNewIntent swaps in the new intent before handling menu intents again.
 * Permission results go to PermissionRequest. The helpers read Navigator extras and set visibility
 * or colors on several views at once.
 */
package base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.Navigator;

import java.util.ArrayList;
import java.util.List;

import request.PermissionRequest;

/**
 * Base of every screen. onCreate runs init, initData, setupViews, loadData and handleMenuIntent in
 * that order; onResume runs refreshView. Subclasses override the hooks they need.
 */
public abstract class BaseActivity extends FragmentActivity implements AdLifecycleHost {

    /** The screen that was created or resumed last. */
    public static BaseActivity instance;

    public Context context;
    public BaseActivity activity;
    public Context baseContext;

    /**
     * Actions run in the order they were added. No method here removes them, so each one stays
     * until the activity is gone.
     */
    private final List<LifecycleAction> resumeActions = new ArrayList<>();
    private final List<LifecycleAction> pauseActions = new ArrayList<>();
    private final List<LifecycleAction> destroyActions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        baseContext = this;
        // This is set before the hooks run, so any hook that reads BaseActivity.instance sees this
        // screen.
        instance = this;
        init();
        initData();
        setupViews();
        loadData();
        handleMenuIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is set again on resume, so going back to an earlier screen makes it the instance
        // once more.
        instance = this;
        AppUtils.isForeground = true;
        refreshView();
        // refreshView runs before the resume actions.
        for (LifecycleAction action : resumeActions) action.run();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is cleared on every pause; the next screen to resume sets it back to true.
        AppUtils.isForeground = false;
        for (LifecycleAction action : pauseActions) action.run();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroy actions run after super.onDestroy has returned.
        for (LifecycleAction action : destroyActions) action.run();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getExtra and handleMenuIntent would still read the intent that first
        // started the activity.
        setIntent(intent);
        handleMenuIntent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets PermissionRequest match the requestCode to its pending request.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // Hooks, no-ops unless a screen overrides them.
    public void init() { }

    public void initData() { }

    public void setupViews() { }

    public void loadData() { }

    public void refreshView() { }

    public void onViewClick(int viewId) { }

    public void onClick(int viewId) { }

    public void selectTab(int viewId) { }

    public void handleMenuIntent() { }

    @Override
    public void addOnResume(LifecycleAction action) {
        resumeActions.add(action);
    }

    @Override
    public void addOnPause(LifecycleAction action) {
        pauseActions.add(action);
    }

    @Override
    public void addOnDestroy(LifecycleAction action) {
        destroyActions.add(action);
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }

    /** The item Navigator.startWithItem passed. */
    public Object getExtra() {
        return getIntent().getSerializableExtra(Navigator.EXTRA_ITEM);
    }

    /** The single string Navigator.startWithExtra passed, or "". */
    public String getExtraString() {
        return getExtraString(Navigator.EXTRA_STRING);
    }

    public String getExtraType() {
        // This reads the same key as getExtraString(), so both return the same value.
        return getExtraString(Navigator.EXTRA_STRING);
    }

    public String getExtraString(String key) {
        String value = getIntent().getStringExtra(key);
        // A missing key gives "" instead of null, so callers can compare without a null check.
        return value == null ? "" : value;
    }

    public void showViews(View... views) {
        for (View v : views) v.setVisibility(View.VISIBLE);
    }

    public void hideViews(View... views) {
        for (View v : views) v.setVisibility(View.GONE);
    }

    public void setTextColors(int color, TextView... views) {
        for (TextView v : views) v.setTextColor(color);
    }

    public void setViewColor(int color, View... views) {
        for (View v : views) {
            // A Button is a TextView, so it gets a text color, while a plain View gets a
            // background color.
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(color);
            } else {
                v.setBackgroundColor(color);
            }
        }
    }
}
