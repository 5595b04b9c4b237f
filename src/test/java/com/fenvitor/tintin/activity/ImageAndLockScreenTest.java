/*
 * Checks the picture viewer and the lock-screen message activity against the dev server. jpeg
 * encodes real images that are put into server.uploads so the viewer can download them from the
 * uploads path, and view launches Activity_Image with its two URL extras. interstitialsAsked
 * counts one log line per interstitial request, which lets the test check how often the viewer
 * asks for an ad as the stored view count grows. The lock-screen test stores a chat from a server
 * push, launches the screen with it as the item, and follows the go-to-chat button back into the
 * chat room.
 */
package com.fenvitor.tintin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.ChatEnty;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import devserver.ApiServer;
import devserver.AppTest;
import devserver.Device;
import support.ChatDataStore;

/** The picture viewer and the lock-screen message. */
public class ImageAndLockScreenTest extends AppTest {

    @Before
    public void deleteStoredChats() {
        ChatDataStore.deleteAllChats(); // the store outlives a test: start as a fresh install
    }

    /**
     * A solid-colour bitmap encoded at quality 90; the two sizes let thumbnail and full picture
     * differ.
     */
    private static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFCC3366);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private Activity_Image view(String small, String big) {
        // As Navigator.startWith passes them: one String extra per pair.
        return device.launch(Activity_Image.class, new Intent().putExtra("small", small).putExtra("big", big));
    }

    /**
     * Each matching log line is one interstitial request, so the count measures how many views
     * asked for an ad.
     */
    private long interstitialsAsked() {
        return ShadowLog.getLogsForTag("======").stream().filter(l -> l.msg.equals("mobon INTERSTITIAL_MOBON")).count();
    }

    @Test
    public void showsThumbnailThenFullPictureWithAnInterstitialEveryFifthView() {
        server.uploads.put("talk/U1_s.jpg", jpeg(60, 40));
        server.uploads.put("talk/U1.jpg", jpeg(600, 400));
        // Upload keys such as "talk/U1.jpg" are fetched under this prefix.
        String base = server.baseUrl() + "uploads/";

        Activity_Image image = view(base + "talk/U1_s.jpg", base + "talk/U1.jpg");
        ImageView full = image.findViewById(R.id.fullImage);
        assertTrue(device.waitFor(() -> full.getDrawable() != null));
        // Settling lets the visibility change that follows the full load run before it is checked.
        device.settle();
        assertEquals(View.GONE, image.findViewById(R.id.thumbnailImage).getVisibility());
        // The first view in a fresh session asks for an ad.
        assertEquals(1, interstitialsAsked());

        // The thumbnail stays when the full picture cannot be had.
        image = view(base + "talk/U1_s.jpg", base + "talk/missing.jpg");
        ImageView thumb = image.findViewById(R.id.thumbnailImage);
        assertTrue(device.waitFor(() -> thumb.getDrawable() != null));
        assertEquals(View.VISIBLE, thumb.getVisibility());

        // Views 3 to 5 ask for no ad, the sixth does again; the stand-in fills none.
        for (int i = 3; i <= 6; i++) {
            view(base + "talk/U1_s.jpg", base + "talk/U1.jpg");
        }
        assertEquals(6, AppUtils.session.getImageViewCount());
        assertEquals(2, interstitialsAsked());
    }

    @Test
    public void withoutUrlsToastsAndCloses() {
        // Empty URLs make the viewer toast and finish instead of loading anything.
        Activity_Image image = view("", "");
        assertEquals(device.app.getString(R.string.exception_get_image_url), ShadowToast.getTextOfLatestToast());
        assertTrue(image.isFinishing());
    }

    @Test
    public void lockScreenShowsTheMessageAndGoesToTheChat() {
        ApiServer.User me = device.signUp(server, "민지", 1, 24);
        ApiServer.User partner = server.addUser("철수", 0, 27, Device.LATITUDE, Device.LONGITUDE);
        Map<String, String> push = server.sendChat(partner.uid, me.uid, 0, "지금 뭐해요?");
        ChatEnty chat = ChatEnty.getEnty(push);
        // The chat is stored as well, so the chat room opened later can find it.
        ChatDataStore.insert(chat);

        device.launch(Activity_Chat_Lock_Screen.class, new Intent().putExtra(Navigator.EXTRA_ITEM, chat));
        TextView nickname = device.current().findViewById(R.id.nicknameText);
        TextView message = device.current().findViewById(R.id.messageText);
        // The nickname line shows the stored nickAge text unchanged.
        assertEquals(chat.nickAge, nickname.getText().toString());
        assertEquals("지금 뭐해요?", message.getText().toString());

        // With previews off only a fixed line shows.
        AppUtils.session.setPicOn(false);
        device.launch(Activity_Chat_Lock_Screen.class, new Intent().putExtra(Navigator.EXTRA_ITEM, chat));
        message = device.current().findViewById(R.id.messageText);
        assertEquals("메세지가 도착했습니다.", message.getText().toString());

        // Go to chat: the app restarts at Activity_Intro and opens this chat.
        device.click(R.id.btnGoChat);
        assertTrue(device.waitFor(() -> device.current() instanceof Activity_Chat_Detail));
        // The room's extra is the ChatEnty, and its channelId must match the push the chat came
        // from.
        assertEquals(push.get("channelId"), ((ChatEnty) ((Activity_Chat_Detail) device.current()).getExtra()).channelId);
    }
}
