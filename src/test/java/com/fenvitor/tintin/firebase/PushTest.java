/*
 * Feeds pushes that the dev server queued for the signed-up user into the app's
 * FirebaseMessagingService. Before each test the chat store is cleared, a partner is added, the
 * main screen opens and the service is created; afterwards the service is destroyed. A server
 * action, either sendChat or a real HTTP call made as the partner, queues a push, and deliverPush
 * hands the newest one to onMessageReceived. Assertions then read the chat store, the badge,
 * posted notifications and their channel ids, session flags and the open chat screen.
 */
package com.fenvitor.tintin.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_Chat_Detail;
import com.fenvitor.tintin.activity.Activity_Intro;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.Navigator;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import devserver.ApiServer;
import devserver.AppTest;
import devserver.Device;
import support.ChatDataStore;

/** Pushes from the server's outbox handed to the app's FirebaseMessagingService. */
public class PushTest extends AppTest {

    private ApiServer.User me;
    private ApiServer.User partner;
    private ServiceController<FirebaseMessagingService> fcm;

    @Before
    public void signUpAndOpenMain() {
        ChatDataStore.deleteAllChats(); // the store outlives a test: start as a fresh install
        me = device.signUp(server, "민지", 1, 24);
        partner = server.addUser("철수", 0, 27, Device.LATITUDE, Device.LONGITUDE);
        openMain();
        // create() runs the service's onCreate before any message is handed over.
        fcm = Robolectric.buildService(FirebaseMessagingService.class).create();
    }

    @After
    public void destroyFcm() {
        fcm.destroy();
    }

    /** The push server delivers the newest push the server stand-in sent to me. */
    private void deliverPush() {
        // Takes the newest queued push and requires it to be addressed to this device's user
        // before delivering it.
        ApiServer.Outgoing push = server.lastOutgoing("push");
        assertEquals(me.uid, push.to);
        fcm.get().onMessageReceived(new RemoteMessage(push.data));
        // Lets the work the push sets off, such as UI updates and activity starts, run before
        // assertions.
        device.settle();
    }

    /** What the partner's app would call. */
    private void asPartner(String method, String path, String json) throws Exception {
        // A real HTTP call to the dev server's API with the partner's bearer token, so the server
        // reacts and queues a push for this user as if the partner's app had acted.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + partner.token);
        // Only calls with a JSON body send one; the DELETE passes null.
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Anything other than 200 fails the test here, before the push is delivered.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    private List<Notification> notifications() {
        // Reads the notifications posted so far through Robolectric's notification manager.
        return shadowOf((NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void newChatIsStoredBadgedAndNotifiedOnTheSettingsChannel() {
        server.sendChat(partner.uid, me.uid, 0, "안녕하세요");
        deliverPush();
        String channelId = server.channel(me.uid, partner.uid).channelId;
        assertEquals("안녕하세요", ChatDataStore.findChat(channelId).msg);
        assertEquals("1", ((TextView) device.current().findViewById(R.id.chatBadge)).getText().toString());
        Notification n = notifications().get(0);
        // With default settings the chat uses ChannelId1 and is titled with the sender's nickname.
        assertEquals("ChannelId1", n.getChannelId());
        assertEquals("철수", n.extras.getString(Notification.EXTRA_TITLE));

        AppUtils.session.setSoundOn(false);
        server.sendChat(partner.uid, me.uid, 0, "조용히");
        deliverPush();
        // Sound off switches to ChannelId2; with profile off as well it becomes ChannelId5.
        assertEquals("ChannelId2", notifications().get(0).getChannelId());
        AppUtils.session.setProfileOn(false);
        server.sendChat(partner.uid, me.uid, 0, "알림 꺼짐");
        deliverPush();
        assertEquals("ChannelId5", notifications().get(0).getChannelId());

        // With this chat open: no notification, the room shows the new message.
        Navigator.startWithItem(Activity_Chat_Detail.class, ChatDataStore.findChat(channelId));
        device.settle();
        // Opening this chat leaves no notification posted.
        assertTrue(notifications().isEmpty());
        server.sendChat(partner.uid, me.uid, 0, "보고 있어요?");
        deliverPush();
        assertTrue(notifications().isEmpty());
        // Four entries, one for each chat sent in this test.
        assertEquals(4, ((RecyclerView) device.current().findViewById(R.id.chatList)).getAdapter().getItemCount());
    }

    @Test
    public void inFrontAPushNeedsAlertAndBannerAndIsNotMarkedPushed() {
        // With these two settings off, a push that arrives while the app is in front posts nothing
        // and does not set the pushed flag.
        AppUtils.session.setDisturbOn(false);
        AppUtils.session.setPopupOn(false);
        server.sendChat(partner.uid, me.uid, 0, "안녕하세요");
        deliverPush();
        assertTrue(notifications().isEmpty());
        assertFalse(AppUtils.session.isPushed());

        // In the background the same push is posted and marked, so a tap opens the chat tab.
        device.activities.stream().filter(c -> c.get() == device.current()).findFirst().get().pause().stop();
        server.sendChat(partner.uid, me.uid, 0, "자요?");
        deliverPush();
        assertEquals(1, notifications().size());
        // The pushed flag is what later routes a tap to the chat tab.
        assertTrue(AppUtils.session.isPushed());
    }

    @Test
    public void deletedRoomAndDismissForTheOpenChat() throws Exception {
        server.sendChat(partner.uid, me.uid, 0, "안녕하세요");
        deliverPush();
        String channelId = server.channel(me.uid, partner.uid).channelId;
        Navigator.startWithItem(Activity_Chat_Detail.class, ChatDataStore.findChat(channelId));
        device.settle();

        // msgType 2: the partner blocks me while the chat is open.
        asPartner("PUT", "dismiss", "{\"targetUid\":\"" + me.uid + "\"}");
        deliverPush();
        assertEquals(device.app.getString(R.string.broadcast_dismiss), ShadowToast.getTextOfLatestToast());

        // msgType 1: the partner leaves the room; it goes from the device and the open chat closes.
        Activity_Chat_Detail room = (Activity_Chat_Detail) device.current();
        asPartner("DELETE", "message/" + channelId, null);
        deliverPush();
        assertNull(ChatDataStore.findChat(channelId));
        assertTrue(room.isFinishing());
    }

    @Test
    public void newTokenIsStoredAndSentWithAuth() {
        // The new token is stored in the session immediately.
        fcm.get().onNewToken("fcm-token-2");
        assertEquals("fcm-token-2", AppUtils.session.getFcmToken());
        // Relaunching Intro runs sign-in, which carries the token to the server; the update is
        // polled because it arrives asynchronously.
        device.launch(Activity_Intro.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(device.waitFor(() -> "fcm-token-2".equals(server.user(me.uid).fbToken)));
    }
}
