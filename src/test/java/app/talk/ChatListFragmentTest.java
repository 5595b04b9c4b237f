package app.talk;

import static org.junit.Assert.*;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvitor.tintin.Activity_Main;
import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_Chat_Detail;
import com.fenvitor.tintin.activity.Activity_Image;
import com.fenvitor.tintin.enty.ChatEnty;

import org.junit.Test;

import app.dialog.DeleteConfirmDialog;
import app.dialog.NoticeDialog;
import app.dialog.SimpleDialog;
import devserver.ApiServer;
import support.ChatDataStore;

/** The chat list tab (ChatListFragment). */
public class ChatListFragmentTest extends MainTabTest {

    @Test
    public void filterOpenDeleteClearAndLeaveAll() {
        Activity_Main main = openMain();
        ApiServer.User kim = user("철수", 0, 30);
        ApiServer.User lee = user("영호", 0, 28);
        String kimRoom = receive(kim, "안녕하세요").channelId;
        ChatEnty fromLee = receive(lee, "반가워요");
        // The reply goes to the server and into the local store, making lee's room the only one
        // where both sides wrote.
        server.sendChat(me.uid, lee.uid, 0, "네 반가워요");
        ChatDataStore.insert(ChatEnty.getEnty(fromLee, fromLee.channelId, 0, "네 반가워요"));
        device.click(R.id.chatTabGroup);
        RecyclerView list = main.findViewById(R.id.rv_chat_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is lee's room and row 1 kim's; gender 0 shows as 남.
        assertEquals("영호 [남28세]", text(list, 0, R.id.txt_nick_age));

        // Matched: only the room where both have written.
        device.click(R.id.txt_show_my_chat_type);
        assertEquals(1, list.getAdapter().getItemCount());
        device.click(R.id.txt_show_all_chat_type);
        assertEquals(2, list.getAdapter().getItemCount());

        // A tap opens that room; its picture opens the viewer.
        row(list, 0).performClick();
        device.settle();
        Activity detail = device.current();
        assertTrue(detail instanceof Activity_Chat_Detail);
        // The opened screen carries lee's room as its extra.
        assertEquals(fromLee.channelId, ((ChatEnty) ((Activity_Chat_Detail) detail).getExtra()).channelId);
        back();
        row(list, 1).findViewById(R.id.iv_profile).performClick();
        device.settle();
        assertTrue(device.current() instanceof Activity_Image);
        back();

        // Delete one room: gone on the server and here.
        row(list, 1).findViewById(R.id.iv_delete).performClick();
        assertTrue(dialog(DeleteConfirmDialog.class) != null);
        device.clickDialog(R.id.confirm);
        assertNull(server.channels.get(kimRoom));
        assertNull(ChatDataStore.findChat(kimRoom));
        assertEquals(1, list.getAdapter().getItemCount());

        // Clear: the messages go on the server and here, the room stays listed.
        device.click(R.id.txt_chat_clear);
        assertTrue(dialog(NoticeDialog.class) != null);
        device.clickDialog(R.id.confirm);
        // Only lee's room is left, so clearing empties its messages while the row stays.
        assertTrue(server.channels.get(fromLee.channelId).messages.isEmpty());
        assertTrue(ChatDataStore.getMessages(fromLee.channelId, -1).isEmpty());
        assertEquals(1, list.getAdapter().getItemCount());

        // Leave all: the local store is emptied.
        device.click(R.id.txt_chat_out);
        assertTrue(dialog(SimpleDialog.class) != null);
        device.clickDialog(R.id.confirm);
        assertTrue(ChatDataStore.getChatList(null).isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
