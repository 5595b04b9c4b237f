/*
 * Drives the main screen's feed, around, chat and more tabs into failure in three ways: a message
 * sent without enough points, blank input in the message dialogs, and every action after the
 * server stops accepting the session token. Each test sets up users and talks on the test server
 * through the inherited helpers and opens the main screen. It then checks what the app shows, a
 * toast or a dialog, and that the points, the server's channels and request log, and the local
 * chat and report stores are left as they were.
 */
package app.talk;

import static org.junit.Assert.*;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvitor.tintin.Activity_Main;
import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_More3_Payment;
import com.fenvitor.tintin.enty.ChatEnty;
import com.fenvitor.tintin.util.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.dialog.ProfileDialog;
import app.dialog.PromptDialog;
import app.dialog.TextInputDialog;
import devserver.ApiServer;
import support.ChatDataStore;
import support.ReportStore;

/** The error paths the main screen's tabs rest on: 402, blank input, a failed server reply. */
public class MainTabsErrorPathsTest extends MainTabTest {

    /**
     * Opens the profile dialog from the first row's report icon, types the text and presses
     * confirm; both list tabs send a message to a talk's author this way.
     */
    private void message(RecyclerView list, String text) {
        row(list, 0).findViewById(R.id.iv_report).performClick();
        ((EditText) dialog(ProfileDialog.class).findViewById(R.id.inputText)).setText(text);
        device.clickDialog(R.id.confirm);
    }

    @Test
    public void tooFewPointsAnswer402AndThePromptLeadsToPayment() {
        talk("철수", 0.01, 300);
        // Five points is below the ten a message costs in the other talk tests (100 becomes 90),
        // so each send below is refused with 402 and gets the prompt instead of a chat.
        me.point = 5;
        Activity_Main main = openMain();
        for (int tab : new int[] {R.id.feedTabGroup, R.id.friendTabGroup}) {
            device.click(tab);
            // The feed and around tabs keep their talks in different list views, so the view is
            // picked by which tab was just clicked.
            RecyclerView list = main.findViewById(tab == R.id.feedTabGroup ? R.id.recycler_view : R.id.talk_recycler);
            message(list, "안녕하세요");
            assertNotNull(dialog(PromptDialog.class));
            device.clickDialog(R.id.confirm);
            assertTrue(device.current() instanceof Activity_More3_Payment);
            back();
        }
        // Neither refused send took points, opened a channel on the server or left a chat entry
        // locally.
        assertEquals(5, me.point);
        assertTrue(server.channels.isEmpty());
        assertTrue(ChatDataStore.getChatList(null).isEmpty());
    }

    @Test
    public void blankInputKeepsTheDialogOpenAndSendsNothing() {
        talk("철수", 0.01, 300);
        Activity_Main main = openMain();
        message((RecyclerView) main.findViewById(R.id.recycler_view), "   ");
        // Whitespace-only text counts as blank: the dialog stays open and a toast appears instead
        // of a request.
        assertTrue(dialog(ProfileDialog.class).isShowing());
        assertEquals(main.getString(2131886281), ShadowToast.getTextOfLatestToast());

        device.click(R.id.settingTabGroup);
        device.click(R.id.ll_more_send_message);
        // Confirms with nothing typed into the developer-message input, so that input dialog must
        // stay open as well.
        device.clickDialog(R.id.confirm);
        assertTrue(dialog(TextInputDialog.class).isShowing());
        assertFalse(server.requestLog.contains("POST message/new"));
        assertFalse(server.requestLog.contains("POST support/send"));
    }

    @Test
    public void aFailedServerReplyChangesNothingHere() {
        ApiServer.User kim = talk("철수", 0.01, 300);
        Activity_Main main = openMain();
        ChatEnty chat = receive(kim, "안녕하세요");
        // Expiring the session's token makes the later requests fail, which all three sections
        // below rely on.
        server.expireToken(AppUtils.session.getToken());

        // Report: the failure toast, and the talk stays.
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        row(feed, 0).findViewById(R.id.iv_report).performClick();
        device.clickDialog(R.id.oneButtonConfirm);
        assertEquals(main.getString(R.string.report_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(ReportStore.getReports().isEmpty());
        assertEquals("철수의 토크", title(feed, 0));

        // Delete and clear a chat: failure toasts, and the room and its message stay here.
        device.click(R.id.chatTabGroup);
        RecyclerView chats = main.findViewById(R.id.rv_chat_list);
        row(chats, 0).findViewById(R.id.iv_delete).performClick();
        device.clickDialog(R.id.confirm);
        assertEquals(main.getString(2131886218), ShadowToast.getTextOfLatestToast());
        device.click(R.id.txt_chat_clear);
        device.clickDialog(R.id.confirm);
        assertEquals(main.getString(2131886165), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ChatDataStore.getMessages(chat.channelId, -1).size());
        assertEquals(1, chats.getAdapter().getItemCount());

        // Event points: the failure toast, no points.
        device.click(R.id.settingTabGroup);
        device.click(R.id.ll_more_event);
        assertEquals(main.getString(2131886577), ShadowToast.getTextOfLatestToast());
        assertEquals(100, me.point);
    }
}
