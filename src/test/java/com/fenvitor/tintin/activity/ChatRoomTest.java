/*
 * Drives the chat room screen end to end against the in-process API server and device harness.
 * Each test starts from signUpAndOpenMain, which empties the chat store, signs up the local user,
 * adds a nearby partner with a megaphone text, and opens the main screen. openRoom then turns
 * partner messages into server pushes, stores them in ChatDataStore and launches the room with the
 * stored chat, recording channelId for later store lookups. The helpers list, rowText and type
 * read or drive whatever activity is current, so they only make sense after openRoom has run.
 */
package com.fenvitor.tintin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.ChatEnty;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.LocationHelper;
import com.fenvitor.tintin.util.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import devserver.ApiServer;
import devserver.AppTest;
import devserver.Device;
import support.ChatDataStore;

/** The chat room, opened from a stored chat as the chat list opens it. */
public class ChatRoomTest extends AppTest {

    /**
     * Local account: the recipient of the partner's pushes and the sender of typed messages.
     */
    private ApiServer.User me;
    /**
     * Second server account; tests remove it from server.users and put it back to make
     * partner-related calls fail.
     */
    private ApiServer.User partner;
    /**
     * Channel of the last push openRoom sent; null until openRoom runs, and used for every later
     * store query and broadcast extra.
     */
    private String channelId;

    @Before
    public void signUpAndOpenMain() {
        ChatDataStore.deleteAllChats(); // the store outlives a test: start as a fresh install
        me = device.signUp(server, "민지", 1, 24);
        // Placed 0.01 degrees of latitude from the device, about 1.1 km away, so the profile
        // dialog has a distance to show while a location fix exists.
        partner = server.addUser("철수", 0, 27, Device.LATITUDE + 0.01, Device.LONGITUDE);
        // This text is what the profile report in profileLabelOpensTheMegaphoneProfileAndReportsIt
        // must carry as its content.
        server.setMegaphone(partner.uid, "같이 산책해요");
        openMain();
    }

    /** The partner's messages arrive (stored as the push handler stores them), then the room opens. */
    private Activity_Chat_Detail openRoom(String... texts) {
        // Each text becomes one server push; the ChatEnty built from that push is inserted
        // directly, so the room reads these rows from the store, not from the network.
        for (String text : texts) {
            Map<String, String> push = server.sendChat(partner.uid, me.uid, 0, text);
            channelId = push.get("channelId");
            ChatDataStore.insert(ChatEnty.getEnty(push));
        }
        // The room is started with the stored chat as its item, which requires channelId to have
        // been set by at least one text.
        Navigator.startWithItem(Activity_Chat_Detail.class, ChatDataStore.findChat(channelId));
        device.settle();
        return (Activity_Chat_Detail) device.current();
    }

    private RecyclerView list() {
        return device.current().findViewById(R.id.chatList);
    }

    /**
     * findViewByPosition returns null for a row not laid out, so position must be on screen; the
     * shown bubble decides between own and partner text.
     */
    private String rowText(int position) {
        View row = list().getLayoutManager().findViewByPosition(position);
        TextView mine = row.findViewById(R.id.txt_my_msg);
        return mine.isShown() ? mine.getText().toString() : ((TextView) row.findViewById(R.id.txt_partner_msg)).getText().toString();
    }

    /**
     * Only sets the input and taps send; any network outcome is asynchronous, so callers wait for
     * it with device.waitFor.
     */
    private void type(String text) {
        ((EditText) device.current().findViewById(R.id.messageInput)).setText(text);
        device.click(R.id.btnSend);
    }

    private String string(int id) {
        return device.app.getString(id);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real bitmaps: the upload is a picture
    public void showsMessagesSendsTextAndPicture() throws Exception {
        Activity_Chat_Detail room = openRoom("안녕하세요", "근처에 계세요?");
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("안녕하세요", rowText(0));
        assertEquals("근처에 계세요?", rowText(1));
        assertTrue(((TextView) room.findViewById(R.id.profileText)).getText().toString().startsWith("철수"));
        // Read: nothing unread is left, and the launcher badge says so.
        assertEquals(0, ChatDataStore.getUnreadCount());
        // Picks every badge-update broadcast sent during the test; only the last reflects the
        // state after the room marked messages read.
        List<Intent> badges = shadowOf(device.app).getBroadcastIntents().stream()
                .filter(i -> "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())).collect(Collectors.toList());
        // A -1 here would mean the broadcast lacked the count extra entirely.
        assertEquals(0, badges.get(badges.size() - 1).getIntExtra("badge_count", -1));

        type("반가워요");
        // The typed row appears at once at index 2, before the server confirms the send.
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals("반가워요", rowText(2));
        // The outbox also holds the partner's two pushes from openRoom, so a size of three means
        // the typed message went out.
        assertTrue(device.waitFor(() -> server.outbox("push").size() == 3));
        ApiServer.Outgoing push = server.lastOutgoing("push");
        assertEquals(partner.uid, push.to);
        assertEquals("반가워요", push.data.get("msg"));
        assertEquals(3, ChatDataStore.getMessages(channelId, -1).size());

        // A picture: options -> album -> the newest MediaStore image -> upload -> a type-1 message.
        MediaImages.install();
        MediaImages.addPhoto(device.app, "DCIM/chat.jpg");
        device.click(R.id.btnAddOpt);
        device.clickDialog(R.id.btnAlbum);
        // Content type "1" marks a picture message, so this waits until the upload finished and
        // its push was sent.
        assertTrue(device.waitFor(() -> "1".equals(server.lastOutgoing("push").data.get("msgContentType"))));
        // For a picture the message text is the image id, which keys the upload under "message/".
        String imageId = server.lastOutgoing("push").data.get("msg");
        assertTrue(MediaImages.isPicture(server.uploads.get("message/" + imageId)));
        // Index 3 is the fourth stored message, after two incoming texts and one typed text.
        assertEquals(1, ChatDataStore.getMessages(channelId, -1).get(3).msgContentType);
        assertEquals(4, list().getAdapter().getItemCount());

        // Tapping the picture opens the viewer with its address.
        list().getLayoutManager().findViewByPosition(3).findViewById(R.id.iv_my_image).performClick();
        device.settle();
        // The current activity is passed as the failure message so a wrong screen is named in the
        // report.
        assertTrue(String.valueOf(device.current()), device.current() instanceof Activity_Image);
        assertTrue(device.current().getIntent().getStringExtra("big").endsWith("message/" + imageId));
    }

    @Test
    public void reportsBlocksUnblocksAndDeletes() {
        // Gives the report a transcript with one line from each side.
        openRoom("안녕하세요");
        type("반가워요");

        device.click(R.id.btnAddOpt);
        device.clickDialog(R.id.btnVoice);
        assertTrue(device.waitFor(() -> string(R.string.toast_sending).equals(ShadowToast.getTextOfLatestToast())));
        ApiServer.Report report = server.reports.get(0);
        assertEquals(partner.uid, report.toUid);
        // The transcript uses "nickname: text" lines for both partner and own messages.
        assertTrue(report.content, report.content.contains("철수: 안녕하세요") && report.content.contains("민지: 반가워요"));

        // The partner's account is gone from the server: neither block is shown or kept here.
        server.users.remove(partner.uid);
        // Both block paths are tried, the room button and the options dialog entry, while the
        // partner is missing.
        device.click(R.id.btnBlock);
        device.click(R.id.btnAddOpt);
        device.clickDialog(R.id.btnBlock);
        assertFalse(AppUtils.session.isBlocked(partner.uid));
        assertFalse(device.current().findViewById(R.id.btnRestore).isShown());
        // Restored so the next block reaches the server and succeeds.
        server.users.put(partner.uid, partner);

        device.click(R.id.btnBlock);
        assertTrue(device.waitFor(() -> device.current().findViewById(R.id.btnRestore).isShown()));
        // A successful block records the partner in my server-side dismissed set and swaps the
        // block button for restore.
        assertTrue(server.user(me.uid).dismissed.contains(partner.uid));
        assertFalse(device.current().findViewById(R.id.btnBlock).isShown());
        device.click(R.id.btnRestore);
        assertTrue(device.waitFor(() -> device.current().findViewById(R.id.btnBlock).isShown()));
        assertFalse(server.user(me.uid).dismissed.contains(partner.uid));

        device.click(R.id.btnUnmuteStrange);
        assertEquals(string(R.string.toast_unmuted), ShadowToast.getTextOfLatestToast());

        // Kept before deleting because the current activity changes once the room finishes.
        Activity_Chat_Detail room = (Activity_Chat_Detail) device.current();
        device.click(R.id.btnDelete);
        device.clickDialog(R.id.confirm);
        assertTrue(device.waitFor(room::isFinishing));
        // Deleting removes the channel on the server and the chat from the local store.
        assertNull(server.channel(me.uid, partner.uid));
        assertNull(ChatDataStore.findChat(channelId));
    }

    @Test
    public void profileLabelOpensTheMegaphoneProfileAndReportsIt() throws Exception {
        openRoom("안녕하세요");
        // The profile click depends on the room having recorded the partner's uid in the session,
        // which happens asynchronously after opening.
        assertTrue(device.waitFor(() -> partner.uid.equals(AppUtils.session.getPartnerUid())));
        device.click(R.id.profileText);
        assertEquals("철수(남27세)", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ageNickText)).getText().toString());
        // Confirming the one-button profile dialog files a report against the partner.
        device.clickDialog(R.id.oneButtonConfirm);
        assertTrue(device.waitFor(() -> !server.reports.isEmpty()));
        assertEquals(partner.uid, server.reports.get(0).toUid);
        assertEquals("같이 산책해요", server.reports.get(0).content);

        // Once the app has no location fix, the profile opens without a distance.
        java.lang.reflect.Field last = LocationHelper.class.getDeclaredField("lastLocation");
        last.setAccessible(true);
        last.set(null, null);
        device.click(R.id.profileText);
        assertEquals("", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.distanceText)).getText().toString());
    }

    @Test
    public void emptyMessageBlockedByPartnerAndPushesForTheRoom() {
        openRoom("안녕하세요");
        // Whitespace-only input counts as empty: a toast and no new row.
        type("   ");
        assertEquals(string(R.string.toast_empty_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list().getAdapter().getItemCount());

        // 406: the partner blocked me; the row is taken back out of the list and the store.
        server.user(partner.uid).dismissed.add(me.uid);
        type("거기 있어요?");
        // The toast prefixes the partner's nickname to the blocked-by-other text.
        assertTrue(device.waitFor(() -> ("철수" + string(R.string.toast_blocked_by_other)).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals(1, ChatDataStore.getMessages(channelId, -1).size());

        // ACTION_CHAT for this room reloads, ACTION_DISMISS toasts, ACTION_DELETE closes.
        ChatDataStore.insert(ChatEnty.getEnty(server.sendChat(partner.uid, me.uid, 0, "또 왔어요")));
        // setPackage limits the broadcast to the app's own receivers; the channelId extra must
        // match the open room for it to reload.
        device.app.sendBroadcast(new Intent("com.fenvitor.tintin.ACTION_CHAT").setPackage(device.app.getPackageName())
                .putExtra("channelId", channelId));
        device.settle();
        assertEquals(2, list().getAdapter().getItemCount());
        // This action carries no channel and only produces a toast.
        device.app.sendBroadcast(new Intent("com.fenvitor.tintin.ACTION_DISMISS").setPackage(device.app.getPackageName()));
        device.settle();
        assertEquals(string(R.string.broadcast_dismiss), ShadowToast.getTextOfLatestToast());
        // Taken before the delete broadcast, which finishes this activity.
        Activity_Chat_Detail room = (Activity_Chat_Detail) device.current();
        device.app.sendBroadcast(new Intent("com.fenvitor.tintin.ACTION_DELETE").setPackage(device.app.getPackageName())
                .putExtra("channelId", channelId));
        device.settle();
        assertTrue(room.isFinishing());
    }
}
