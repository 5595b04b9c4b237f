/*
 * Receives push messages and turns them into stored data, notifications and in-app broadcasts.
 * onMessageReceived first creates the notification channels, then dispatches a non-empty data
 * payload on msgType. A chat message is stored and may raise a notification, a chat-end message
 * deletes the stored channel, and type 2 broadcasts a dismiss. Decisions read shared state in
 * AppUtils: session settings, openChannelId, isForeground, lockScreenShown and screen state.
 * showNotification writes isPushed and nickAge into the session before posting, so they are
 * already set when the notification opens Activity_Main.
 */
package com.fenvitor.tintin.firebase;

import support.ChatDataStore;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.fenvitor.tintin.Activity_Main;
import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.ChatEnty;
import com.fenvitor.tintin.util.AppUtils;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    /**
     * Posts one notification titled with the sender's nickname. notifyId is the hash of the chat's
     * channelId, so a new message in the same chat replaces the earlier notification instead of
     * stacking. isPushed true stores nickAge; false clears it to an empty string.
     */
    private void showNotification(String title, String nickAge, int notifyId, boolean isPushed) {
        Log.d("======","555555");
        if (isPushed) {
            AppUtils.session.putBoolean("isPushed", true);
            AppUtils.session.putString("nickAge", nickAge);
        } else {
            AppUtils.session.putBoolean("isPushed", false);
            AppUtils.session.putString("nickAge", "");
        }

        Intent intent = new Intent(this, Activity_Main.class);
        // Uses request code 0 and no extras, so every notification opens Activity_Main with the
        // same intent; the session values written above carry the message context.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // vibrate holds a single value: 100 when vibration is on and 0 when it is off.
        long[] vibrate = new long[1];
        if (!AppUtils.session.isVibrateOn()) {
            vibrate[0] = 0;
        } else {
            vibrate[0] = 100;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(FirebaseMessagingService.this);

        // When notifications are on, the sound and vibrate settings pick one of four channels. The
        // four conditions cover every combination, so exactly one branch runs. On Android 8 and
        // later the chosen channel's own sound, vibration and importance apply, while the
        // builder's sound, defaults and priority apply only below that.
        if (AppUtils.session.isProfileOn()) {
            if (AppUtils.session.isSoundOn() && AppUtils.session.isVibrateOn()) {
                Log.d("========","1111111----111");
                builder.setChannelId("ChannelId1")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText("님으로부터 메세지가 도착했습니다.")
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setVibrate(vibrate)
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                ;
            } else if (!AppUtils.session.isSoundOn() && AppUtils.session.isVibrateOn()) {
                Log.d("========","1111111----222");
                builder.setChannelId("ChannelId2")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText("님으로부터 메세지가 도착했습니다.")
                        .setAutoCancel(true)
                        .setSound(null)
                        .setVibrate(vibrate)
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                ;
            } else if (AppUtils.session.isSoundOn() && !AppUtils.session.isVibrateOn()) {
                Log.d("========","1111111----333");
                builder.setChannelId("ChannelId3")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText("님으로부터 메세지가 도착했습니다.")
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setVibrate(vibrate)
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                ;
            } else if (!AppUtils.session.isSoundOn() && !AppUtils.session.isVibrateOn()) {
                Log.d("========","1111111----444");
                builder.setChannelId("ChannelId4")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText("님으로부터 메세지가 도착했습니다.")
                        .setAutoCancel(true)
                        .setSound(null)
                        .setVibrate(vibrate)
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                ;
            }
        } else {
            // With notifications disabled the message is still posted, but on ChannelId5, which is
            // silent and low importance, and below Android 8 silent and low priority too.
            Log.d("========","2222222");
            builder.setChannelId("ChannelId5")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(title)
                    .setContentText("님으로부터 메세지가 도착했습니다.")
                    .setAutoCancel(true)
                    .setSound(null)
                    .setVibrate(vibrate)
                    .setContentIntent(pendingIntent)
                    .setDefaults(0)
                    .setPriority(Notification.PRIORITY_LOW)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
            ;
        }

        // Posting with an id that is already shown replaces that notification.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifyId, builder.build());
    }


    /**
     * Registers five channels on Android 8 and later; below that nothing is created and the
     * builder settings govern. Creating a channel whose id already exists does not change its
     * sound or vibration, so editing those settings here does not reach channels already installed
     * on a device.
     */
    private void createNotificationChannels() {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // 채널 생성시 importance 를 지정하여 우선순위 설정
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Channels 1 to 4 match the showNotification branches: sound and vibration both on,
            // vibration only, sound only, and neither.
            NotificationChannel ch1 = new NotificationChannel("ChannelId1", "a1-1", NotificationManager.IMPORTANCE_HIGH);
            ch1.setShowBadge(true);
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            ch1.setSound(uri, null);
            ch1.setVibrationPattern(new long[]{500, 50});
            ch1.enableVibration(true);
            nm.createNotificationChannel(ch1);

            NotificationChannel ch2 = new NotificationChannel("ChannelId2", "a1-2", NotificationManager.IMPORTANCE_HIGH);
            ch2.setShowBadge(true);
            ch2.setSound(null, null);
            ch2.setVibrationPattern(new long[]{500, 50});
            ch2.enableVibration(true);
            nm.createNotificationChannel(ch2);

            NotificationChannel ch3 = new NotificationChannel("ChannelId3", "a1-3", NotificationManager.IMPORTANCE_HIGH);
            ch3.setShowBadge(true);
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            ch3.setSound(uri, null);
            ch3.setVibrationPattern(new long[]{0});
            ch3.enableVibration(true);
            nm.createNotificationChannel(ch3);

            NotificationChannel ch4 = new NotificationChannel("ChannelId4", "a1-4", NotificationManager.IMPORTANCE_HIGH);
            ch4.setShowBadge(true);
            ch4.setSound(null, null);
            ch4.setVibrationPattern(new long[]{0});
            ch4.enableVibration(true);
            nm.createNotificationChannel(ch4);

            // Low importance shows notifications on this channel without sound.
            NotificationChannel ch5 = new NotificationChannel("ChannelId5", "a1-5", NotificationManager.IMPORTANCE_LOW);
            ch5.setShowBadge(true);
            ch5.setSound(null, null);
            ch5.setVibrationPattern(new long[]{0});
            ch5.enableVibration(true);
            nm.createNotificationChannel(ch5);
        }
    }

    /**
     * Dispatches on the msgType value, and any other value does nothing. A missing msgType makes
     * the String switch throw, which onMessageReceived catches.
     */
    private void handleMessageType(Map<String, String> data) throws Exception {
        switch (data.get("msgType")) {
            case "0": { //msgType이 0인 경우 채팅
                // 채팅 저장
                String channelId = data.get("channelId");
                // The chat is stored before notifyDataUpdated and the broadcast run, so listeners
                // that reload on either one see the new message.
                handleChatMessage(data);
                AppUtils.notifyDataUpdated();

                // setPackage limits the broadcast to this app's own receivers, and channelId tells
                // them which chat changed.
                AppUtils.appContext.sendBroadcast(
                        new Intent("com.fenvitor.tintin.ACTION_CHAT").setPackage("com.fenvitor.tintin")
                                .putExtra("channelId", channelId));
            }
            break;
            case "1": { //msgType이 1인 경우 채팅종료
                // 채팅 방 제거
                String channelId = data.get("channelId");
                // Removes the stored chat room before listeners are told, so a reload after
                // ACTION_DELETE no longer finds it.
                ChatDataStore.deleteChannel(channelId);
                AppUtils.notifyDataUpdated();

                AppUtils.appContext.sendBroadcast(
                        new Intent("com.fenvitor.tintin.ACTION_DELETE").setPackage("com.fenvitor.tintin")
                                .putExtra("channelId", channelId));
            }
            break;
            case "2": {
                // 푸시 삭제
                String uid = data.get("uid");
                // The dismiss broadcast goes out only when openChannelId contains this uid.
                if (AppUtils.openChannelId.contains(uid)) {
                    AppUtils.appContext.sendBroadcast(
                            new Intent("com.fenvitor.tintin.ACTION_DISMISS").setPackage("com.fenvitor.tintin"));
                }
            }
            break;
        }
    }

    /**
     * Builds a ChatEnty from the payload and stores it before any notification decision, so the
     * message is kept even when no notification is shown.
     */
    private void handleChatMessage(Map<String, String> data) {
        // 데이타 스토어에 저장
        ChatEnty chatEnty = ChatEnty.getEnty(data);
        ChatDataStore.insert(chatEnty);

        // If the screen is on and lockScreenShown is false, nothing is shown when openChannelId
        // equals this chat's channelId. If the screen is off or lockScreenShown is true, it always
        // notifies with isPushed set.
        if (AppUtils.isScreenOn() && !AppUtils.lockScreenShown) {
            if (!AppUtils.openChannelId.equals(chatEnty.channelId)) {
                // Foreground
                if (AppUtils.isForeground) {
                    if (AppUtils.session.isDisturbOn() && AppUtils.session.isPopupOn()) {
                        showNotification(chatEnty.nickname, chatEnty.nickAge, chatEnty.channelId.hashCode(), false);
                    }
                }
                // Background
                else {
                    // In the background the message always notifies, with isPushed true.
                    showNotification(chatEnty.nickname, chatEnty.nickAge, chatEnty.channelId.hashCode(), true);
                }
            }
        } else {
            Log.d("=======FCM", "1");
            showNotification(chatEnty.nickname, chatEnty.nickAge, chatEnty.channelId.hashCode(), true);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            createNotificationChannels();
            if (remoteMessage.getData().size() > 0) {

                Map<String, String> data = remoteMessage.getData();
                handleMessageType(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        AppUtils.session.saveFcmToken(token);
    }
}
