/*
 * Runs the main screen: a bottom tab bar that swaps four long-lived fragments into one container,
 * a title, an unread-chat badge, banner, interstitial and ending ads, and background startup work.
 * init() binds the layout, seeds the selected-tab fields with the feed tab, registers
 * screenReceiver and changeListener, builds and loads both ad dialogs and starts two services;
 * onDestroy unregisters the receiver and the callback. selectTab, updateChatBadge and onResume use
 * the binding and fields set in init(). On the first resume, and again after each screen-off,
 * onResume gets a location, saves and uploads it, and may then sync points through syncPoints,
 * which can refresh authentication or send the user to Activity_Join.
 */
package com.fenvitor.tintin;

import base.BaseActivity;

import binding.ActivityMainBinding;

import app.talk.ChatListFragment;
import app.talk.MoreFragment;
import app.talk.TalkListFragment;
import app.talk.TalkFeedFragment;

import listener.PointsCallback;

import support.ChatDataStore;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.activity.Activity_Join;
import com.fenvitor.tintin.activity.Activity_More3_Payment;
import com.fenvitor.tintin.enty.AuthEnty;
import com.fenvitor.tintin.enty.BaseEnty;
import com.fenvitor.tintin.enty.PointEnty;
import com.fenvitor.tintin.netutil.NetBase;
import com.fenvitor.tintin.util.AdUtil;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.CallbackHolder;
import com.fenvitor.tintin.util.LocationHelper;
import com.fenvitor.tintin.util.Navigator;
import com.fenvitor.tintin.util.ToastUtil;

import adsdk.AdEvent;
import adsdk.AdType;
import adsdk.EndingAdDialog;
import adsdk.InterstitialAdDialog;

import adcallback.AdListener;

public class Activity_Main extends BaseActivity {
    /**
     * Assigned in init(); every view access in this class goes through it, so it is null until
     * init() runs.
     */
    public ActivityMainBinding binding;
    /**
     * Starts at 0, so the very first press always falls outside the 2000 ms window and never
     * exits.
     */
    private long lastBackPressTime; // 메인 화면에서 종료할 때 백버튼 클릭 시간

    /**
     * Together with tabGroup, holds scratch values for a single selectTab call; both are reset to
     * null at the start of each switch.
     */
    private ImageView selectedTab; // 선택한 탭 위젯
    private ViewGroup tabGroup; // 선택한 탭 위젯을 가지고 있는 그룹
    /**
     * The icon of the tab now shown. It carries the select drawable while chosen, and
     * selectedIconRes holds the drawable to put back when another tab takes over.
     */
    private ImageView selectedIcon = null;
    private int selectedIconRes = 0;
    /**
     * The group of the shown tab; selectTab compares its id with the requested id to detect a
     * reselect.
     */
    private ViewGroup selectedTabGroup = null;

    /**
     * Each tab's fragment is created once with the activity and reused on every switch, so a
     * fragment object keeps its fields across tab changes.
     */
    private TalkFeedFragment homeTabState = new TalkFeedFragment();
    private TalkListFragment friendTabState = new TalkListFragment();
    private ChatListFragment chatTabState = new ChatListFragment();
    private MoreFragment settingsTabState = new MoreFragment();

    public InterstitialAdDialog interstitialAd;
    private EndingAdDialog endingAd;
    private AdUtil adUtil = new AdUtil(true);
    /**
     * True after creation, and set back to true by screenReceiver on screen-off, so onResume's
     * location work runs once per creation and once after each screen-off.
     */
    private boolean firstResume = true;

    /**
     * Returns the inherited context field; the location fallback in onResume uses it to look up
     * the location service.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Uploads talk with the first point key. On success it stores afterPoint and marks points
     * synced, which makes the gate in onResume's location callbacks skip later calls. A failure
     * carrying response code 600 starts refreshAuth. There, a blocked profile, or a refresh
     * failure carrying 406, shows a toast, clears the session and starts Activity_Join as a new
     * task; otherwise the auth and any non-null token are saved.
     */
    private void syncPoints() {
        String pointKey = AppUtils.session.getPointKey1();
        AppUtils.session.getPointKey2();
        AppUtils.session.getPointKey3();
        AppUtils.apiClient.uploadTalk(pointKey, true, new NetBase.ApiCallback<PointEnty>(context) {
            @Override
            public void onResult(boolean success, PointEnty obj) {
                if (success) {
                    AppUtils.session.setPoint(obj.afterPoint);
                    AppUtils.session.setPointSynced(true);
                } else if (obj != null && obj.responseMsgCode == 600) {
                    AppUtils.apiClient.refreshAuth(new NetBase.ApiCallback<AuthEnty>() {
                        @Override
                        public void onResult(boolean success, AuthEnty obj) {
                            if (success) {
                                if (obj.userProfile.isBlock) {
                                    ToastUtil.show(R.string.all_id_blocked);
                                    AppUtils.session.clear();
                                    Navigator.startNewTask(Activity_Join.class);
                                } else {
                                    AppUtils.session.saveAuth(obj);
                                    String token = obj.token;
                                    if (token != null) {
                                        AppUtils.session.saveToken(token);
                                    }
                                }
                            } else {
                                // A refresh failure with any other code, or with a null obj,
                                // changes nothing.
                                if (obj != null && obj.responseMsgCode == 406) {
                                    // 다시 로그인해야 한다.
                                    ToastUtil.show(R.string.all_id_blocked);
                                    AppUtils.session.clear();
                                    Navigator.startNewTask(Activity_Join.class);
                                }
                            }
                        }
                    });
                }
            }
        });
        // Runs once uploadTalk returns, without depending on the upload's callback result.
        homeTabState.loadTalks();
    }

    /**
     * The update action only refreshes the badge; the chat and delete actions are forwarded to
     * eventCallback with the action string itself as the text.
     */
    BroadcastReceiver screenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // firstResume값을 초기화시킨다.
                firstResume = true;
            } else if ("com.fenvitor.tintin.ACTION_UPDATE".equals(action)) {
                updateChatBadge();
            } else if ("com.fenvitor.tintin.ACTION_CHAT".equals(action)) {
                CallbackHolder.eventCallback.onText(action);
            } else if ("com.fenvitor.tintin.ACTION_DELETE".equals(action)) {
                CallbackHolder.eventCallback.onText(action);
            }
        }
    };

    /**
     * Hides the badge when the count is zero or less and caps the text at three characters: 5
     * shows "5", 100 or more shows "99+". The text is set even when the badge is hidden.
     */
    private void updateChatBadge() {
        int count = ChatDataStore.getUnreadCount();
        binding.chatBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        binding.chatBadge.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    public void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.setActivity(this); // onClick에 this를 연결

        // Registered here so the changeListener below can drive the menu buttons; onDestroy
        // removes it only if it is still this instance's listener.
        CallbackHolder.intCallback = changeListener;
        // Starts with the feed tab marked selected, with selectedIconRes holding its unselected
        // drawable, so the first switch to another tab has an icon to restore.
        selectedIcon = binding.feedIcon;
        selectedIconRes = R.drawable.ic_tab_feed_top;
        selectedIcon.setImageResource(R.drawable.ic_tab_feed_select);
        selectedTabGroup = binding.feedGroup;

        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction("com.fenvitor.tintin.ACTION_UPDATE");
        screenFilter.addAction("com.fenvitor.tintin.ACTION_CHAT");
        screenFilter.addAction("com.fenvitor.tintin.ACTION_DELETE");
        // The flags overload is used from API 26 (O) on, with RECEIVER_NOT_EXPORTED; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(screenReceiver, screenFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(screenReceiver, screenFilter);
        }

        // InterstitialAdDialog의 Builder를 선언한다.
        interstitialAd = new InterstitialAdDialog(context).setFullScreen(true).setAdType(AdType.NORMAL).setUnitId(AppUtils.appContext.getResources().getString(R.string.activity_interstital_AD)).build();
        // Listener 등록
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onLoadedAdInfo(boolean isAdExist, String json) {


                if (isAdExist) {
                    Log.d("======", "mobon onLoadedAdInfo success " + json);
                } else {
                    Log.d("======", "mobon onLoadedAdInfo fail " + json);
                }


            }

            @Override
            public void onLoadFailed() {
            }


            // Closing the ad loads the next one so that a later showInterstitial can find an ad
            // ready; a click closes the dialog.
            @Override
            public void onAdEvent(AdEvent event) {

                if (event == AdEvent.CLOSE_AD) {
                    interstitialAd.loadAd();

                } else if (event == AdEvent.ADCLICK) {
                    Log.d("======", "mobon Interstitial Ad Click");

                    if (interstitialAd != null) {
                        interstitialAd.close();
                    }
                }

            }
        });


        // Loaded at startup because showInterstitial only shows an ad that is already ready and
        // otherwise just starts a load.
        interstitialAd.loadAd(); // 전면 광고를 가져온다
        adUtil.BANNER(binding.bannerLayout, activity); // 배너광고 설정

        // 엔딩 광고 설정
        endingAd = new EndingAdDialog(this).setFullScreen(true).setUnitId(getResources().getString(R.string.activity_main_ending_AD)).build();
        // Closing the ending ad reloads it for the next back press, CLOSE_APP finishes this
        // activity, and a click is only received with no action taken.
        endingAd.setAdListener(new AdListener() {
            @Override
            public void onLoadedAdInfo(boolean isAdExist, String json) {
                if (isAdExist) {
                    Log.d("======", "mobon Ending onLoadedAdInfo success " + json);
                } else {
                    Log.d("======", "mobon Ending onLoadedAdInfo fail " + json);
                }
            }

            @Override
            public void onLoadFailed() {
            }

            @Override
            public void onAdEvent(AdEvent event) {

                if (event == AdEvent.CLOSE_AD) {
                    endingAd.loadAd();
                } else if (event == AdEvent.ADCLICK) {

                } else if (event == AdEvent.CLOSE_APP) {

                    finish();
                }

            }
        });

        // Loaded now so that the first back press can find the ending ad ready.
        endingAd.loadAd();

        // The signed-in user's session refresh and megaphone polling run while the app does.
        startService(new Intent(this, com.fenvitor.tintin.service.AuthService.class));
        startService(new Intent(this, com.fenvitor.tintin.service.MegaphoneService.class));
    }

    // 광고 처리가 필요한 경우에 call 한다.
    public void showInterstitial() {
        Log.d("======", "mobon INTERSTITIAL_MOBON");

        // If no ad is ready, this call only starts a load and shows nothing; a later call may then
        // show it.
        if (interstitialAd.isAdReady()) {
            Log.d("======", "showad");
            interstitialAd.show();
        } else {
            interstitialAd.loadAd();
        }
    }

    /**
     * Two presses within 2000 ms run the default back handling. For example, presses at t and
     * t+1500 ms exit, while presses at t and t+2500 ms make the second press start a new window.
     * The first press of a window shows the ending ad if it is ready and not already showing, and
     * otherwise shows the press-twice toast. The 0 <= check rejects a negative interval if the
     * clock moves backwards.
     */
    @Override
    public void onBackPressed() {
        // 백버튼 두번 누르면 종료한다.
        long currentTime = System.currentTimeMillis();
        long intervalTime = currentTime - lastBackPressTime;

        if (0 <= intervalTime && 2000 >= intervalTime) {
            super.onBackPressed();
        } else {
            lastBackPressTime = currentTime;
            if (endingAd != null && !endingAd.isShowing() && endingAd.isAdReady()) {
                endingAd.show();
            } else {
                ToastUtil.show(R.string.all_press_twice_to_exit);
            }
        }
    }

    /**
     * Clears the shared int callback only if it still points at this activity's listener, so a
     * listener registered later by another instance is left in place.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenReceiver);
        if (CallbackHolder.intCallback == changeListener) CallbackHolder.resetIntCallback();
    }

    /**
     * Before the superclass call, it switches to the chat tab when the session requests chat and
     * clears openChannelId and lockScreenShown. After that call it runs the location work once per
     * firstResume cycle, and then updates the badge.
     */
    @Override
    protected void onResume() {
        Log.d("======MainAct", "onResume()");
        if(AppUtils.session.isChatRequested()) {
            selectTab(R.id.bottomChatTab);
        }
        AppUtils.openChannelId = "";
        AppUtils.lockScreenShown = false;

        super.onResume();

        // 액티비티가 최초로 실행된 경우이다.
        if(firstResume) {
            // Cleared before the permission check, so a missing location permission shows its
            // toast only once per cycle and is not checked again until the next screen-off.
            firstResume = false;
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                ToastUtil.showText(getResources().getString(R.string.permission_allow_location));
                // Returning here also skips updateChatBadge at the end of this method for this
                // resume.
                return;
            }
            // On success, the fix is saved to the session and uploaded. On failure, the last known
            // network-provider location is used the same way, and if that is null nothing is saved
            // or sent.
            LocationHelper.requestLocation(new PointsCallback() {
                @Override
                public void onResult(boolean success, Location location) {
                    if (success) {
                        AppUtils.session.saveLatitude(location.getLatitude());
                        AppUtils.session.saveLongitude(location.getLongitude());
                        // 현재 위치정보를 등록한다.
                        AppUtils.apiClient.updateLocation(location.getLatitude(), location.getLongitude(), new NetBase.ApiCallback<BaseEnty>() {
                            @Override
                            public void onResult(boolean success, BaseEnty obj) {
                                // The gate checks only session state (logged in, login type 1,
                                // points not yet synced); the upload's own success flag is
                                // ignored.
                                if (!AppUtils.session.isLoggedIn() || AppUtils.session.getLoginType() != 1 || AppUtils.session.isPointSynced()) {
                                    return;
                                }
                                syncPoints();
                            }
                        });
                    } else {
                        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                        // Permission is checked again here because getLastKnownLocation needs it
                        // and it may have changed since the earlier check.
                        if (ContextCompat.checkSelfPermission(Activity_Main.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Activity_Main.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        Location loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (loc == null) {
                            return;
                        }
                        AppUtils.session.saveLatitude(loc.getLatitude());
                        AppUtils.session.saveLongitude(loc.getLongitude());
                        // 현재 위치정보를 등록한다.
                        AppUtils.apiClient.updateLocation(loc.getLatitude(), loc.getLongitude(), new NetBase.ApiCallback<BaseEnty>() {
                            @Override
                            public void onResult(boolean success, BaseEnty obj) {
                                if (!AppUtils.session.isLoggedIn() || AppUtils.session.getLoginType() != 1 || AppUtils.session.isPointSynced()) {
                                    return;
                                }
                                syncPoints();
                            }
                        });
                    }
                }
            }, this);
        }
        updateChatBadge();
    }

    /**
     * Requesting the tab already shown, matched by its icon id, its group id, or the icon
     * belonging to selectedTabGroup, sends ACTION_REFRESH to eventCallback and returns without
     * switching. Otherwise a tab case sets the title, marks the new icon selected and swaps in
     * that tab's fragment, and the feed and friend tabs also call showInterstitial. The community
     * tab and the two menu buttons act without changing which tab is selected, because selectedTab
     * stays null for them.
     */
    @Override
    public void selectTab(int resId) {
        binding.bottomTabView.setVisibility(View.VISIBLE);

        // 선택된 항목을 클릭한 경우
        if(selectedIcon.getId() == resId) {
            CallbackHolder.eventCallback.onText("com.fenvitor.tintin.ACTION_REFRESH");
            return;
        }
        if(selectedTabGroup.getId() == resId) {
            CallbackHolder.eventCallback.onText("com.fenvitor.tintin.ACTION_REFRESH");
            return;
        }
        // For example, with selectedTabGroup set to feedGroup and resId equal to the feedIcon id,
        // this counts as a reselect and only sends the refresh.
        if(selectedTabGroup.getId() == binding.feedGroup.getId() && resId == binding.feedIcon.getId()) {
            CallbackHolder.eventCallback.onText("com.fenvitor.tintin.ACTION_REFRESH");
            return;
        }

        if(selectedTabGroup.getId() == binding.chatGroup.getId() && resId == binding.chatIcon.getId()) {
            CallbackHolder.eventCallback.onText("com.fenvitor.tintin.ACTION_REFRESH");
            return;
        }

        if(selectedTabGroup.getId() == binding.friendGroup.getId() && resId == binding.friendIcon.getId()) {
            CallbackHolder.eventCallback.onText("com.fenvitor.tintin.ACTION_REFRESH");
            return;
        }

        if(selectedTabGroup.getId() == binding.settingsGroup.getId() && resId == binding.settingsIcon.getId()) {
            CallbackHolder.eventCallback.onText("com.fenvitor.tintin.ACTION_REFRESH");
            return;
        }
        selectedTab = null;
        tabGroup = null;
        int newIconRes = 0;

        // Each tab answers to two ids, its bottom tab and its tab group, so both routes reach the
        // same case.
        switch (resId) {
            case R.id.bottomFeedTab:
            case R.id.feedTabGroup:
                binding.titleText.setText(R.string.bottom_feed);
                selectedTab = binding.feedIcon;
                selectedTab.setImageResource(R.drawable.ic_tab_feed_select);
                tabGroup = binding.feedGroup;
                replaceFragment(R.id.fragmentLayout, homeTabState);
                showInterstitial();
                newIconRes = R.drawable.ic_tab_feed_top;
                break;
            case R.id.bottomChatTab:
            case R.id.chatTabGroup:
                binding.titleText.setText(R.string.bottom_chat);
                selectedTab = binding.chatIcon;
                selectedTab.setImageResource(R.drawable.ic_tab_chat_select);
                tabGroup = binding.chatGroup;
                replaceFragment(R.id.fragmentLayout, chatTabState);
                newIconRes = R.drawable.ic_tab_chat_top;
                break;
            case R.id.bottomFriendTab:
            case R.id.friendTabGroup:
                binding.titleText.setText(R.string.bottom_friend);
                selectedTab = binding.friendIcon;
                selectedTab.setImageResource(R.drawable.ic_tab_friend_select);
                tabGroup = binding.friendGroup;
                replaceFragment(R.id.fragmentLayout, friendTabState);
                showInterstitial();
                newIconRes = R.drawable.ic_tab_friend_top;
                break;
            case R.id.bottomSettingsTab:
            case R.id.settingTabGroup:
                binding.titleText.setText(R.string.bottom_settings);
                selectedTab = binding.settingsIcon;
                selectedTab.setImageResource(R.drawable.ic_tab_more_select);
                tabGroup = binding.settingsGroup;
                replaceFragment(R.id.fragmentLayout, settingsTabState);
                newIconRes = R.drawable.ic_tab_more_top;
                break;
            case R.id.bottomCommunityTab:
                // Activity_More3_Payment.class로 이동
                Navigator.start(Activity_More3_Payment.class);
                break;
            // The two menu buttons pass codes 2 and 3 to eventCallback and leave the selected tab
            // as it was.
            case R.id.menu_list_button:
                CallbackHolder.eventCallback.onCode(2);
                break;
            case R.id.menu_cancel_button:
                CallbackHolder.eventCallback.onCode(3);
                break;
        }

        // Runs only when a tab case chose a new tab: the old icon gets its stored drawable back
        // and the new tab becomes current. For example, going from feed to chat gives feedIcon
        // ic_tab_feed_top, makes chatIcon the selected icon, and sets selectedIconRes to
        // ic_tab_chat_top.
        if(selectedTab != null) {
            selectedIcon.setImageResource(selectedIconRes);
            selectedIcon = selectedTab;
            selectedIconRes = newIconRes;
            selectedTabGroup = tabGroup;
        }
    }

    @Override
    public void handleMenuIntent() {
        // 피드를 보여준다.
        replaceFragment(R.id.fragmentLayout, homeTabState);
        // An empty value selects chat when the session requests it and feed otherwise, and "chat"
        // selects chat. Any other value leaves only the feed fragment placed above, with the
        // selected-tab fields unchanged.
        String menu = AppUtils.popStoredValue("menu");
        if (menu.equals(null) || menu.equals("")) {
            if (AppUtils.session.isChatRequested()) {
                selectTab(R.id.bottomChatTab);
            } else {
                // 피드를 보여준다.
                replaceFragment(R.id.fragmentLayout, homeTabState);
                selectTab(R.id.feedTabGroup);
            }
        } else if (menu.equals("chat")) {
            selectTab(R.id.bottomChatTab);
        }
    }

    /**
     * Every value first makes both menu buttons visible. Value 1 hides them again, values 2 and 3
     * set the same list and cancel-select drawables, and any other value leaves both visible with
     * their current images.
     */
    private CallbackHolder.IntCallback changeListener = new CallbackHolder.IntCallback() {
        @Override
        public void onValue(int value) {
            binding.menuCancelButton.setVisibility(View.VISIBLE);
            binding.menuListButton.setVisibility(View.VISIBLE);
            switch(value) {
                case 1:
                    binding.menuCancelButton.setVisibility(View.GONE);
                    binding.menuListButton.setVisibility(View.GONE);
                    break;
                case 2:
                    // 드로어블 리소스를 설정한다.
                    binding.menuListButton.setImageResource(R.drawable.ic_menu_list);
                    binding.menuCancelButton.setImageResource(R.drawable.ic_menu_cancel_select);
                    break;
                case 3:
                    // 드로어블 리소스를 설정한다.
                    binding.menuListButton.setImageResource(R.drawable.ic_menu_list);
                    binding.menuCancelButton.setImageResource(R.drawable.ic_menu_cancel_select);
                    break;
            }
        }
    };
}
