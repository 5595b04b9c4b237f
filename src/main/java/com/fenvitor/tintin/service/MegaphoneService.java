/*
 * Polls the server every minute for the current megaphone message and copies its fields into
 * AppUtils.session. A Timer thread fires each tick and hands the request to a main-thread Handler.
 * The success callback writes the message, uid, coordinates and a display label. A failed fetch
 * leaves the previously stored values as they were. The timer is cancelled in onDestroy.
 */
package com.fenvitor.tintin.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.fenvitor.tintin.enty.MegaphoneEnty;
import com.fenvitor.tintin.netutil.NetBase;
import com.fenvitor.tintin.util.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

public class MegaphoneService extends Service {

    private Timer timer = new Timer();
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();

        handler = new Handler();

        // Runs immediately, then every 1 * 60 * 1000 = 60000 ms.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        fetchMegaphone();
                    }
                });
            }
        }, 0, 1 * 60 * 1000);
    }

    private void fetchMegaphone() {
        AppUtils.apiClient.getMegaphone(new NetBase.ApiCallback<MegaphoneEnty>() {
            @Override
            public void onResult(boolean success, MegaphoneEnty data) {
                if (success) {
                    AppUtils.session.setMegaphoneMessage(data.megaphoneDTO.msg);
                    AppUtils.session.setMegaphoneUid(data.megaphoneDTO.uid);
                    // Index 0 of locations is stored as latitude and index 1 as longitude, so the
                    // list must hold at least two entries.
                    AppUtils.session.setMegaphoneLat(data.megaphoneDTO.locations.get(0));
                    AppUtils.session.setMegaphoneLng(data.megaphoneDTO.locations.get(1));

                    // The label is the nickname, then in parentheses one of two gender labels
                    // (chosen by gender == 0), the age and a fixed suffix. For example, nickname
                    // "abc" with age 25 gives "abc(" plus the label plus "25" plus the suffix and
                    // ")".
                    String text = data.megaphoneDTO.nickname + "(" + (data.megaphoneDTO.gender == 0 ? "남" : "여") + data.megaphoneDTO.age + "세)";
                    AppUtils.session.setMegaphoneText(text);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        timer.cancel();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
