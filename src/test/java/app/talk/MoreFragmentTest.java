/*
 * Checks the more tab against the test server: the notice line and its web link, an event point
 * reward that pays once, a message to the developer that lands in the support inbox and in the
 * local chat store, and the links to other screens. It all runs as one test, so the point totals
 * and the chat list carry over from one section to the next.
 */
package app.talk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvitor.tintin.Activity_Main;
import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_More2_Profile;
import com.fenvitor.tintin.activity.Activity_More3_Payment;
import com.fenvitor.tintin.activity.Activity_More6_Setting;
import com.fenvitor.tintin.activity.Activity_More7_Warning;
import com.fenvitor.tintin.activity.Activity_More8_Info_New;
import com.fenvitor.tintin.enty.ChatEnty;
import com.fenvitor.tintin.util.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.dialog.TextInputDialog;
import devserver.ApiServer;
import support.ChatDataStore;

/** The more tab (MoreFragment). */
public class MoreFragmentTest extends MainTabTest {

    /**
     * Clicks a link, requires the exact screen class (a subclass would fail the equality check)
     * and goes back, so the main screen is current for the next call.
     */
    private void opens(int id, Class<?> screen) {
        device.click(id);
        assertEquals(screen, device.current().getClass());
        back();
    }

    @Test
    public void noticeEventDeveloperMessageAndLinks() {
        Activity_Main main = openMain();
        device.click(R.id.settingTabGroup);

        // The notice line and its link.
        assertEquals(server.noticeMoreMsg, ((TextView) main.findViewById(R.id.txt_notice)).getText().toString());
        main.findViewById(R.id.lt_notice_move).performClick();
        // Takes the intent the notice link started: a view intent for the server's notice page,
        // not an app screen.
        Intent web = shadowOf(device.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(server.baseUrl() + "uploads/notice.html", web.getDataString());

        // Event points: once, then "already received".
        device.click(R.id.ll_more_event);
        assertEquals(main.getString(R.string.event_point_success), ShadowToast.getTextOfLatestToast());
        // The reward adds 100 to the starting 100, and the session's copy matches the server's;
        // the second press below must leave it at 200.
        assertEquals(200, me.point);
        assertEquals(200, AppUtils.session.getPoint());
        device.click(R.id.ll_more_event);
        assertEquals(main.getString(R.string.event_point_none), ShadowToast.getTextOfLatestToast());
        assertEquals(200, me.point);

        // A message to the developer reaches the support inbox, and the local store with its one channel.
        device.click(R.id.ll_more_send_message);
        TextInputDialog input = dialog(TextInputDialog.class);
        ((EditText) input.findViewById(R.id.inputText)).setText("문의드립니다");
        device.clickDialog(R.id.confirm);
        assertEquals(main.getString(R.string.support_send_success), ShadowToast.getTextOfLatestToast());
        ApiServer.Channel inbox = server.channel(me.uid, ApiServer.SUPPORT_UID);
        assertEquals("문의드립니다", inbox.messages.get(0).msg);
        List<ChatEnty> chats = ChatDataStore.getChatList(null);
        // The newest local chat is the one the support message created, tied to the same channel
        // id the server holds.
        assertEquals(inbox.channelId, chats.get(0).channelId);
        assertEquals(2, chats.get(0).isMine);

        // Each link opens its screen.
        opens(R.id.ll_more_point, Activity_More3_Payment.class);
        opens(R.id.ll_more_profiie, Activity_More2_Profile.class);
        opens(R.id.ll_more_guide, Activity_More8_Info_New.class);
        opens(R.id.ll_more_setting, Activity_More6_Setting.class);
        opens(R.id.move_cyber_police, Activity_More7_Warning.class);
        opens(R.id.move_illegal_shoot_center, Activity_More7_Warning.class);
        // Every opens() call went back, so the main screen is on top again.
        assertTrue(device.current() == main);
    }
}
