/*
 * Runs a started service that re-checks the user's login with the server every four minutes and
 * acts on the response code. A Timer thread fires each tick. It posts the work to a Handler
 * created in onCreate, so verifySession and the toasts and screen changes it triggers start on the
 * main thread. The results go to the shared AppUtils.session and change screens through Navigator.
 * The timer starts in onCreate and is cancelled in onDestroy.
 */
package com.fenvitor.tintin.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_Intro;
import com.fenvitor.tintin.activity.Activity_Join;
import com.fenvitor.tintin.enty.AuthEnty;
import com.fenvitor.tintin.netutil.NetBase;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.Navigator;
import com.fenvitor.tintin.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class AuthService extends Service {

    /**
     * The Timer is created with the instance, but nothing is scheduled until onCreate runs.
     */
    private Timer timer = new Timer();
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();

        // A no-argument Handler binds to the looper of the thread that creates it, and a Service's
        // onCreate runs on the main thread.
        handler = new Handler();

        // Starts with no delay, then repeats every 4 * 60 * 1000 = 240000 ms. Fixed-rate
        // scheduling tries to catch up on missed ticks rather than drifting.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        verifySession();
                    }
                });
            }
        }, 0, 4 * 60 * 1000);
    }

    private void verifySession() {
        // refreshAuth's result is split first by the success flag, then by responseMsgCode. 406
        // clears the session and opens the join screen. 401 shows need_auth and opens the intro.
        // 600 triggers a full requestAuth whose result is saved. On success, 200 with a desc
        // stores desc as the token.
        AppUtils.apiClient.refreshAuth(new NetBase.ApiCallback<AuthEnty>() {
            @Override
            public void onResult(boolean success, AuthEnty data) {
                if (success) {
                    // The 406 check returns before any token is saved, so a blocked user's session
                    // is not written back after it is cleared.
                    if (data != null && data.responseMsgCode == 406) {
                        ToastUtil.show(R.string.blocking_info);

                        AppUtils.session.clear();
                        Navigator.start(Activity_Join.class);
                        return;
                    }

                    // The token is saved before the 401 and 600 checks. Since responseMsgCode
                    // holds one value, at most one of these branches does anything.
                    if (data.desc != null && data.responseMsgCode == 200) {
                        AppUtils.session.saveToken(data.desc);
                    }

                    if (data.responseMsgCode == 401) {
                        ToastUtil.show(R.string.need_auth);
                        Navigator.start(Activity_Intro.class);
                        return;
                    }

                    if (data.responseMsgCode == 600) {
                        // Inside this callback, data is the POST auth response and shadows the
                        // outer PUT auth one.
                        AppUtils.apiClient.requestAuth(new NetBase.ApiCallback<AuthEnty>() {
                            @Override
                            public void onResult(boolean success, AuthEnty data) {
                                if (success) {
                                    // A blocked profile clears the session instead of saving the
                                    // new auth data.
                                    if (data.userProfile.isBlock) {
                                        ToastUtil.show(R.string.blocking_info);

                                        AppUtils.session.clear();
                                        Navigator.start(Activity_Join.class);
                                        return;
                                    }

                                    // The whole auth record is saved first. The token is replaced
                                    // only when the response carries one, so a null token leaves
                                    // the previous one in place.
                                    AppUtils.session.saveAuth(data);

                                    if(data.token != null) {
                                        AppUtils.session.saveToken(data.token);
                                    }
                                } else {
                                    // A failed requestAuth acts only on 406. Any other failure
                                    // leaves the session untouched until the next four-minute
                                    // tick.
                                    if (data != null && data.responseMsgCode == 406) {
                                        ToastUtil.show(R.string.blocking_info);

                                        AppUtils.session.clear();
                                        Navigator.start(Activity_Join.class);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // On a failed refresh the same 406, 401 and 600 codes are handled. Anything
                    // else, including a null data object, falls to the final else.
                    if (data != null && data.responseMsgCode == 406) {
                        ToastUtil.show(R.string.blocking_info);

                        AppUtils.session.clear();
                        Navigator.start(Activity_Join.class);
                    } else if (data != null && data.responseMsgCode == 401) {
                        ToastUtil.show(R.string.need_auth);
                        Navigator.start(Activity_Intro.class);
                    }else if (data != null && data.responseMsgCode == 600) {
                        AppUtils.apiClient.requestAuth(new NetBase.ApiCallback<AuthEnty>() {
                            @Override
                            public void onResult(boolean success, AuthEnty data) {
                                if (success) {
                                    if (data.userProfile.isBlock) {
                                        ToastUtil.show(R.string.blocking_info);

                                        AppUtils.session.clear();
                                        Navigator.start(Activity_Join.class);
                                        return;
                                    }

                                    AppUtils.session.saveAuth(data);

                                    if(data.token != null) {
                                        AppUtils.session.saveToken(data.token);
                                    }
                                } else {
                                    if (data != null && data.responseMsgCode == 406) {
                                        ToastUtil.show(R.string.blocking_info);

                                        AppUtils.session.clear();
                                        Navigator.start(Activity_Join.class);
                                    }
                                }
                            }
                        });
                    } else {
                        // For example, a failure with code 500, or with no data, shows need_auth
                        // and opens the intro screen.
                        ToastUtil.show(R.string.need_auth);
                        Navigator.start(Activity_Intro.class);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops future ticks. A runnable already posted to the handler can still run
        // once.
        timer.cancel();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is only usable through
        // startService.
        return null;
    }
}
