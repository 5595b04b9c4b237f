/*
 * Runs the app's startup checks as a chain of callbacks and ends on either a next screen or a
 * closed activity. handleMenuIntent starts it with the permission request. A grant leads on to the
 * FCM token, then the version check, sign-in, Google account and block check, authentication,
 * config download and finally goToNextScreen, each step starting the next from its callback.
 * requestAuth fills hasNickname and needsPhoneAuth, and goToNextScreen reads them to pick the
 * destination. Failures go through handleFailure or an inline toast and close the activity after a
 * delay.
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

import listener.Action;
import callback.ResultCallback;

import app.dialog.ConfirmDialog;
import app.dialog.ServerDownDialog;
import app.dialog.UpdateDialog;

import listener.PermissionListener;
import request.PermissionRequest;

import android.Manifest.permission;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.Activity_Main;
import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.AuthEnty;
import com.fenvitor.tintin.enty.BaseEnty;
import com.fenvitor.tintin.enty.ConfigEnty;
import com.fenvitor.tintin.enty.VersionEnty;
import com.fenvitor.tintin.netutil.NetBase;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.LocationHelper;
import com.fenvitor.tintin.util.Navigator;
import com.fenvitor.tintin.util.Notice;
import com.fenvitor.tintin.util.SignInUtil;
import com.fenvitor.tintin.util.ToastUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

public class Activity_Intro2 extends BaseActivity {

    /**
     * Filled from the session or from Firebase in the permission grant handler before checkVersion
     * runs.
     */
    private String fcmToken;
    /**
     * Set by requestAuth: a null or empty nickname gives false. goToNextScreen reads it.
     */
    private boolean hasNickname = false;
    /**
     * Set by requestAuth: true when the profile's authPhone is null or empty.
     */
    private boolean needsPhoneAuth = false;
    /** Set when an unlisted auth code has sent the chain back through sign-in once. */
    private boolean authRetried = false;
    private ActivityIntroBinding binding = null;
    /**
     * Set to this in init; AccountManager and ConfirmDialog use it, so they need init to have run
     * first.
     */
    private Context context;


    /**
     * Sends the auth request. On success it screens blocked profiles, records the nickname and
     * phone flags, stores auth data and continues with loadConfig. On failure it branches on the
     * response code.
     */
    private void requestAuth() {
        AppUtils.apiClient.requestAuth(
                new NetBase.ApiCallback<AuthEnty>() {
                    @Override
                    public void onResult(boolean success, AuthEnty result) {
                        if (success) {

                            AuthEnty.userProfile profile = result.userProfile;
                            // A blocked profile clears the session and restarts at Activity_Join
                            // as a new task; the return skips the flags, saving and loadConfig.
                            if (profile.isBlock) {
                                ToastUtil.showText(getResources().getString(R.string.account_blocked));
                                AppUtils.session.clear();
                                Navigator.startNewTask(Activity_Join.class);
                                return;
                            }

                            // Example: nickname "" or null gives hasNickname false, while any
                            // non-empty string such as "k" gives true.
                            String nickname = result.userProfile.nickname;
                            if (nickname == null) {
                                hasNickname = false;
                            } else if (nickname.equals("")) {
                                hasNickname = false;
                            } else {
                                hasNickname = true;
                            }

                            String phone = result.userProfile.authPhone;
                            if (phone == null) {
                                needsPhoneAuth = true;
                            } else if (phone.equals("")) {
                                needsPhoneAuth = true;
                            } else {
                                needsPhoneAuth = false;
                            }
                            // The token is saved only when present, so a response without one
                            // leaves the stored token as it was.
                            AppUtils.session.saveAuth(result);
                            String token = result.token;
                            if (token != null) {
                                AppUtils.session.saveToken(token);
                            }
                            loadConfig();
                        } else {
                            // A failed call with no result body ends with the no-response toast,
                            // and the screen closes 1000 ms later.
                            if (result == null) {
                                ToastUtil.showText(getResources().getString(R.string.intro_no_response));
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        finish();
                                    }
                                }, 1000);
                            } else {
                                // Codes handled: 406 acts like a blocked profile, 401 offers a
                                // store update, 602 shows the server's desc, 604 reports auth
                                // failure and closes; any other code goes to the retry branch.
                                if (result.responseMsgCode == 406) {
                                    ToastUtil.showText(getResources().getString(R.string.account_blocked));
                                    AppUtils.session.clear();
                                    Navigator.startNewTask(Activity_Join.class);
                                } else if (result.responseMsgCode == 401) {
                                    UpdateDialog.with(Activity_Intro2.this)
                                            .onPositive(new Action() {
                                                @Override
                                                public void invoke() {
                                                    final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                                    // The market: URI opens the store app; when no
                                                    // activity can handle it, the
                                                    // ActivityNotFoundException falls back to the web
                                                    // store page.
                                                    try {
                                                        Activity_Intro2.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                    } catch (android.content.ActivityNotFoundException anfe) {
                                                        Activity_Intro2.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                    }
                                                }
                                            })
                                            .show();
                                } else if (result.responseMsgCode == 602) {
                                    // After this toast the chain stops with the screen left open.
                                    ToastUtil.showText(result.desc);
                                } else if (result.responseMsgCode == 604) {
                                    ToastUtil.showText(getResources().getString(R.string.intro_auth_fail));
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            finish();
                                        }
                                    }, 1000);
                                } else {
                                    // checkSignIn leads back here through checkGoogleAccount. An
                                    // authorized session goes round once more; a second unlisted
                                    // code ends the flow with the auth failure.
                                    if (AppUtils.session.isAuthorized() && !authRetried) {
                                        // authRetried is never reset in this class, so this extra
                                        // pass through sign-in happens at most once per activity
                                        // instance.
                                        authRetried = true;
                                        checkSignIn();
                                    } else {
                                        handleFailure("auth");
                                    }
                                }

                            }


                        }
                    }
                });

    }

    /**
     * Builds the grant and denial handlers, then asks for a permission set chosen by API level;
     * the grant handler carries the chain forward.
     */
    private void requestPermissions() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onGranted() {
                // The grant is stored in the session before any device check, even if a later
                // check ends the flow.
                AppUtils.session.setPermissionGranted(true);
                // When Build.getRadioVersion() reports no version (null or empty), the flow stops
                // with the unavailable toast and closes after 1000 ms.
                if (Build.getRadioVersion() == null || Build.getRadioVersion().equals("")) {
                    ToastUtil.showText(getResources().getString(R.string.intro_unavailable));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 1000);
                } else {
                    // If either the GPS or the network location provider is off, the chain stops
                    // here without a message and without closing the screen.
                    if (!LocationHelper.isGpsEnabled(activity)) {
                        return;
                    } else if (!LocationHelper.isNetworkEnabled(activity)) {
                        return;
                    } else {

                        if (Build.getRadioVersion() == null || Build.getRadioVersion().equals("")) {
                            ToastUtil.showText(getResources().getString(R.string.intro_unavailable));
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        } else {

                            // A cached token skips the Firebase fetch and goes straight to
                            // checkVersion.
                            fcmToken = AppUtils.session.getFcmToken();

                            if (fcmToken.equals("") || fcmToken == null) {
                                // With no cached token, one is fetched from Firebase. checkVersion
                                // runs only after it is saved, and a failed fetch ends the flow
                                // with the generic failure.
                                FirebaseMessaging.getInstance().getToken()
                                        .addOnCompleteListener(new OnCompleteListener<String>() {
                                            @Override
                                            public void onComplete(@NonNull Task<String> task) {
                                                if (!task.isSuccessful()) {
                                                    // The failure is logged with its exception, then
                                                    // handled as a generic failure, because "fcm"
                                                    // matches no named case in handleFailure.
                                                    Log.d("========", "Fetching FCM registration token failed", task.getException());
                                                    handleFailure("fcm");
                                                    return;
                                                }
                                                // Get new FCM registration token
                                                String token = task.getResult();
                                                // Both the session and the field get the new token
                                                // before the version check starts.
                                                AppUtils.session.saveFcmToken(token);
                                                fcmToken = token;


                                                checkVersion(); //버전 체크
                                            }
                                        });
                            } else {
                                checkVersion(); //버전 체크
                            }
                        }
                    }
                }
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                // The denial is stored, the user is told, and the screen closes 1000 ms later;
                // nothing is retried.
                AppUtils.session.setPermissionGranted(false);
                ToastUtil.showText(getResources().getString(R.string.intro_permission_denied));

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 1000);

            }
        };

        // Permission sets by API level: 34 and up add READ_MEDIA_VISUAL_USER_SELECTED to the 33
        // set, and 33 uses READ_MEDIA_IMAGES and POST_NOTIFICATIONS in place of the storage
        // permissions. Example: a device on API 31 falls to the R branch and asks for
        // READ_PHONE_NUMBERS plus both storage permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

            PermissionRequest.create()
                    .setListener(permissionlistener)
                    .setTitle(R.string.intro_permission_title)
                    .setPermissions(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION, permission.READ_CONTACTS, permission.GET_ACCOUNTS, permission.CAMERA, permission.READ_PHONE_NUMBERS, permission.READ_MEDIA_IMAGES, permission.POST_NOTIFICATIONS, permission.READ_MEDIA_VISUAL_USER_SELECTED)
                    .start();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            PermissionRequest.create()
                    .setListener(permissionlistener)
                    .setTitle(R.string.intro_permission_title)
                    .setPermissions(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION, permission.READ_CONTACTS, permission.GET_ACCOUNTS, permission.CAMERA, permission.READ_PHONE_NUMBERS, permission.READ_MEDIA_IMAGES, permission.POST_NOTIFICATIONS)
                    .start();

        } else {
            // Below API 30 READ_PHONE_STATE replaces READ_PHONE_NUMBERS; the other permissions
            // match.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PermissionRequest.create()
                        .setListener(permissionlistener)
                        .setTitle(R.string.intro_permission_title)
                        .setPermissions(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION, permission.READ_CONTACTS, permission.WRITE_EXTERNAL_STORAGE, permission.READ_PHONE_NUMBERS, permission.GET_ACCOUNTS, permission.CAMERA, permission.READ_EXTERNAL_STORAGE)
                        .start();
            } else {
                PermissionRequest.create()
                        .setListener(permissionlistener)
                        .setTitle(R.string.intro_permission_title)
                        .setPermissions(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION, permission.READ_CONTACTS, permission.WRITE_EXTERNAL_STORAGE, permission.READ_PHONE_STATE, permission.GET_ACCOUNTS, permission.CAMERA, permission.READ_EXTERNAL_STORAGE)
                        .start();
            }
        }


    }

    /**
     * Reads the device's Google accounts and sends the first one's name, with "a" appended, to
     * blockDevice; the reply decides whether requestAuth runs.
     */
    private void checkGoogleAccount() {

        AccountManager accountManager = AccountManager.get(context);
        Account accounts[] = accountManager.getAccountsByType("com.google");

        if (accounts.length != 0) {
            // Example: an account named "n" is saved and sent as "na"; later accounts are ignored.
            String accountName = accounts[0].name + "a"; //구글계정이 a저장
            AppUtils.session.saveAccountName(accountName);

            AppUtils.apiClient.blockDevice(accountName,
                    new NetBase.ApiCallback<BaseEnty>() {
                        @Override
                        public void onResult(boolean success, BaseEnty result) {
                            // Every outcome except a successful reply with code 406 goes on to
                            // requestAuth, including a failed call and a null result.
                            if (success) {
                                if (result == null) {
                                    requestAuth();
                                } else {
                                    if (result.responseMsgCode == 406) {
                                        String[] splitString = null;
                                        String duplicated = "";
                                        String date = "";
                                        // The desc is split on dots. Three parts give a day count
                                        // and a date, two parts give only a date, and any other
                                        // count leaves both empty. Example: "30.D.x" gives
                                        // duplicated "30" and date "D".
                                        splitString = result.desc.split("\\.");
                                        if (splitString.length == 3) {
                                            duplicated = splitString[0];
                                            date = splitString[1];
                                        } else if (splitString.length == 2) {
                                            date = splitString[0];
                                        }

                                        if (!duplicated.equals("")) {
                                            // The first part must parse as a decimal integer.
                                            // Example: "400" is over 365 and shows the
                                            // permanent-block text, while "30" shows the blocked
                                            // text, then 30 and then the days text.
                                            if (Integer.parseInt(duplicated) > 365) {
                                                ToastUtil.showText(getResources().getString(R.string.account_blocked) + getResources().getString(R.string.account_blocked_forever));
                                            } else {
                                                ToastUtil.showText(getResources().getString(R.string.account_blocked) + duplicated + getResources().getString(R.string.account_blocked_days));
                                            }
                                        } else {
                                            ToastUtil.showText(getResources().getString(R.string.account_blocked) + date + getResources().getString(R.string.account_blocked_until));
                                        }
                                        // A blocked device never reaches requestAuth; the screen
                                        // closes 1000 ms after the toast.
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                finish();
                                            }
                                        }, 1000);
                                    } else {
                                        requestAuth();
                                    }
                                }
                            } else {
                                requestAuth();
                            }
                        }
                    }
            );
        } else {
            handleFailure("google");
        }


    }

    /**
     * Downloads the server config, stores its CDN and image paths, notice and review settings in
     * the session, then calls goToNextScreen. A failure reaches handleFailure's generic branch,
     * because "config" matches no named case.
     */
    private void loadConfig() {
        AppUtils.apiClient.getConfig(new NetBase.ApiCallback<ConfigEnty>() {
            @Override
            public void onResult(boolean success, ConfigEnty result) {
                if (success) {
                    AppUtils.session.saveCdnUrl(result.cdn_Url);
                    AppUtils.session.saveMessageImagePath(result.messageImagePath);
                    AppUtils.session.saveProfileImagePath(result.profileImagePath);
                    AppUtils.session.saveTalkImagePath(result.talkImagePath);
                    AppUtils.session.saveThumbnailImagePath(result.thumbnailImagePath);
                    AppUtils.session.saveNoticeMsg(result.noticeMsg);

                    AppUtils.session.saveShowReviewAndroid(result.showReviewAndroid);
                    AppUtils.session.saveShowReviewAndroidMessage(result.showReviewAndroidMessage);

                    // The notice is also put in the static Notice.message, in addition to the
                    // session copy.
                    Notice.message = result.noticeMsg;

                    goToNextScreen();
                } else {
                    handleFailure("config");
                }
            }
        });
    }

    /**
     * Asks logged-out users to confirm before the permission request; declining shows the
     * unavailable toast and closes after 1000 ms.
     */
    private void showPermissionDialog() {
        ConfirmDialog.create(context)
                .onNegative(new Action() {
                    @Override
                    public void invoke() {
                        ToastUtil.showText(getResources().getString(R.string.intro_unavailable));

                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }
                })
                .onPositive(new Action() {
                    @Override
                    public void invoke() {
                        // 권한요청
                        requestPermissions();
                    }
                })
                .show();

    }

    /**
     * Maps a failure tag to a toast, and every branch closes the activity 1000 ms later. Only
     * "google", "auth" and "mode" have their own messages; any other tag, such as "fcm", "config",
     * "sign" or "versionCheck", gets the retry message.
     */
    private void handleFailure(String where) {
        if (where.equals("google")) {
            ToastUtil.show(R.string.intro_no_google_account);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 1000);
        } else if (where.equals("auth")) {
            ToastUtil.show(R.string.intro_auth_fail);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 1000);
        } else if (where.equals("mode")) {
            ToastUtil.show(R.string.intro_mode_not_allowed);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 1000);
        } else {
            ToastUtil.show(R.string.intro_error_retry);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }


    /**
     * Picks the destination from the flags set in requestAuth. With a nickname, a missing phone
     * leads to MainAuthActivity and a phone leads to Activity_Main. Without a nickname it goes to
     * MainAuthActivity, unless the session restricts Wi-Fi and Wi-Fi is connected.
     */
    private void goToNextScreen() {
        if (hasNickname) {
            if (needsPhoneAuth) {
                // The nickname flag is passed to MainAuthActivity; on this branch it is true.
                Navigator.openWithFlag(activity, MainAuthActivity.class, hasNickname);
            } else {
                //메인페이지로 갑니다.

                Navigator.open(activity, Activity_Main.class);


            }
        } else {

            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // Example: restricted and Wi-Fi connected shows the mode toast and closes; restricted
            // with Wi-Fi off, or unrestricted, opens MainAuthActivity with false.
            if (AppUtils.session.isWifiRestricted()) {
                if (wifi.isConnected()) {
                    ToastUtil.show(R.string.intro_mode_not_allowed);

                    // This path waits 3000 ms before closing, longer than the 1000 ms used
                    // elsewhere in this class.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 3000);

                } else {
                    Navigator.openWithFlag(activity, MainAuthActivity.class, hasNickname);
                }
            } else {
                Navigator.openWithFlag(activity, MainAuthActivity.class, hasNickname);
            }

        }
    }


    /**
     * Clears a session stamp that has aged past ten minutes, then signs in; a successful sign-in
     * leads to checkGoogleAccount.
     */
    private void checkSignIn() {
        long currentTime = System.currentTimeMillis();
        if (AppUtils.session.hasSessionStamp()) {
            // 10 * 60000 ms is 600000 ms. Example: a stamp at time t is cleared from t + 600000
            // on.
            if (currentTime >= (AppUtils.session.getSessionStamp() + (10 * 60000))) {
                AppUtils.session.setSessionStamped(false);
            }
        }

        SignInUtil.signIn(activity, new ResultCallback() {
            @Override
            public void onResult(boolean success, String loginId) {
                // A null loginId ends the callback with no action, so the chain stops without a
                // message.
                if (loginId != null) {
                    if (success) {
                        AppUtils.session.saveLoginId(loginId);
                        AppUtils.session.saveFcmToken(AppUtils.session.getFcmToken());

                        checkGoogleAccount();
                    } else {
                        // "sign" matches no named case, so the user gets the generic retry
                        // message.
                        handleFailure("sign");
                    }
                }
            }
        });

    }

    /**
     * The version sent is the literal below, not the installed package version. The server
     * compares it with its latest version on every check.
     */
    private void checkVersion() {
        // The request carries the os_type and app_name string resources plus the version literal.
        VersionEnty versionEnty = new VersionEnty();
        versionEnty.osType = getResources().getString(R.string.os_type);
        versionEnty.appName = getResources().getString(R.string.app_name);
        versionEnty.currentVersion = "1.1.4";

        AppUtils.apiClient.checkVersion(
                versionEnty, new NetBase.ApiCallback<VersionEnty>() {
                    @Override
                    public void onResult(boolean success, VersionEnty result) {
                        if (success) {
                            if (result.versionDTO.mode == 2) {   // 2: 보수 모드
                                // The maintenance flag is set from mode before any response code
                                // is checked, even when an update dialog follows.
                                AppUtils.session.setMaintenanceMode(true);
                            } else {
                                AppUtils.session.setMaintenanceMode(false);
                            }
                            // A successful reply with code 406 shows the store update dialog, and
                            // the chain goes no further.
                            if (result.responseMsgCode == 406) {
                                UpdateDialog.with(Activity_Intro2.this)
                                        .onPositive(new Action() {
                                            @Override
                                            public void invoke() {
                                                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                                try {
                                                    Activity_Intro2.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                } catch (android.content.ActivityNotFoundException anfe) {
                                                    Activity_Intro2.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                }
                                            }
                                        })
                                        .show();
                            } else {
                                // Example: serverStatus true and needUpdate false goes on to
                                // sign-in; needUpdate true shows the update dialog whatever
                                // serverStatus is; serverStatus false and needUpdate false shows
                                // the server-down dialog.
                                if (result.versionDTO.serverStatus && !result.versionDTO.needUpdate) {
                                    // Go to next page
                                    checkSignIn();
                                } else if (result.versionDTO.needUpdate) {
                                    UpdateDialog.with(Activity_Intro2.this)
                                            .onPositive(new Action() {
                                                @Override
                                                public void invoke() {

                                                    // This dialog opens the updateUrl sent by the
                                                    // server, not the store listing used for code 406.
                                                    Activity_Intro2.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                                            Uri.parse(result.versionDTO.updateUrl)));

                                                }
                                            })
                                            .show();
                                } else {
                                    ServerDownDialog.with(Activity_Intro2.this).onPositive(new Action() {
                                        @Override
                                        public void invoke() {
                                            // Confirming the server-down dialog closes the
                                            // activity.
                                            finish();
                                        }
                                    }).show();
                                }
                            }


                        } else {
                            // A failed call still honours code 406 with the store dialog; any
                            // other code, or no result, gets the generic failure.
                            if (result != null) {
                                if (result.responseMsgCode == 406) {
                                    UpdateDialog.with(Activity_Intro2.this)
                                            .onPositive(new Action() {
                                                @Override
                                                public void invoke() {
                                                    final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                                    try {
                                                        Activity_Intro2.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                    } catch (android.content.ActivityNotFoundException anfe) {
                                                        Activity_Intro2.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                    }
                                                }
                                            })
                                            .show();
                                } else {
                                    handleFailure("versionCheck");
                                }
                            } else {
                                handleFailure("versionCheck");
                            }
                        }
                    }
                }
        );

    }

    @Override
    public void init() {
        // Must be assigned before any dialog or AccountManager call in this class runs.
        context = this;

        // 전체화면 모드 : Full screen mode
        getWindow().getDecorView().setSystemUiVisibility(
                SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | SYSTEM_UI_FLAG_FULLSCREEN
                        | SYSTEM_UI_FLAG_IMMERSIVE);

        // Data binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_intro);
        binding.setActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void selectTab(int viewID) {
        // goToSignUp opens Activity_Join and goToSignIn opens Activity_Intro; other view IDs do
        // nothing.
        switch (viewID) {
            case R.id.goToSignUp:
                Navigator.start(Activity_Join.class);
                break;
            case R.id.goToSignIn:
                Navigator.start(Activity_Intro.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMenuIntent() {
        // Logged-out users see the confirm dialog first; logged-in users go straight to the
        // permission request that starts the chain.
        if (!AppUtils.session.isLoggedIn()) {
            showPermissionDialog();
        } else {


            // 권한요청
            requestPermissions();


        }
    }

}
