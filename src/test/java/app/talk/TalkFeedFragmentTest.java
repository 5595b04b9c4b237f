package app.talk;

import static org.junit.Assert.*;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvitor.tintin.Activity_Main;
import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_Talk_Write;
import com.fenvitor.tintin.util.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import app.dialog.DualActionDialog;
import app.dialog.InfoDialog;
import app.dialog.MessageDialog;
import app.dialog.ProfileDialog;
import devserver.ApiServer;
import support.ChatDataStore;
import support.ReportStore;

/** The feed tab (TalkFeedFragment) and the actions on a talk. */
public class TalkFeedFragmentTest extends MainTabTest {

    private List<String> titles(RecyclerView list) {
        String[] titles = new String[list.getAdapter().getItemCount() - 1];
        for (int i = 0; i < titles.length; i++) titles[i] = title(list, i);
        return Arrays.asList(titles);
    }

    private long pages() {
        return server.requestLog.stream().filter("GET talk/list"::equals).count();
    }

    @Test
    public void tabsReachTheServerNewestFirstAndTheFooterLoadsTheNextPage() {
        talk("가", 0.045, 300);  // ~5 km
        talk("나", 0.27, 299);   // ~30 km
        talk("다", 0.54, 298);   // ~60 km
        for (int i = 0; i < 52; i++) talk("먼" + i, 4.5, 200 - i); // ~500 km, older
        Activity_Main main = openMain();
        RecyclerView list = main.findViewById(R.id.recycler_view);

        // All: the 50 newest and the notice; reaching the footer brings the 5 older ones, the notice stays last.
        assertEquals("가의 토크", title(list, 0));
        assertEquals(52, list.getAdapter().getItemCount());
        row(list, 51);
        assertTrue(device.waitFor(() -> list.getAdapter().getItemCount() == 57));
        device.settle();
        assertEquals("먼51의 토크", title(list, 54));
        assertEquals(server.noticeMsg, title(list, 55));
        row(list, 56); // the footer asks for a third page, which comes back empty: it asks no further
        device.settle();
        long pages = pages();
        row(list, 56);
        device.settle();
        assertEquals(pages, pages());

        device.click(R.id.tab_popular);   // 70 km
        assertEquals(Arrays.asList("가의 토크", "나의 토크", "다의 토크", server.noticeMsg), titles(list));
        device.click(R.id.tab_long);      // 40 km
        assertEquals(Arrays.asList("가의 토크", "나의 토크", server.noticeMsg), titles(list));
        device.click(R.id.tab_short);     // 15 km
        assertEquals(Arrays.asList("가의 토크", server.noticeMsg), titles(list));
        device.click(R.id.tab_mine);
        assertTrue(server.requestLog.contains("GET talk/myinfo"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void writeAndReviewPromptsFollowTheSessionsRules() {
        Activity_Main main = openMain();
        DualActionDialog write = dialog(DualActionDialog.class);
        dialog(MessageDialog.class).findViewById(R.id.confirm).performClick();
        assertTrue(device.waitFor(() -> me.reviewGiven));
        device.settle();
        assertEquals(150, me.point);
        assertEquals(150, AppUtils.session.getPoint());
        write.findViewById(R.id.cancel).performClick();

        // Back on the feed: the reward's toast, and neither prompt (cancelled for 10 minutes, review done).
        device.click(R.id.chatTabGroup);
        device.click(R.id.feedTabGroup);
        assertEquals(main.getString(R.string.review_success), ShadowToast.getTextOfLatestToast());
        assertNull(dialog(DualActionDialog.class));
        assertNull(dialog(MessageDialog.class));

        // Ten minutes later the write prompt is back, and it opens the write screen.
        AppUtils.session.setWriteNoticeHiddenTime(System.currentTimeMillis() - 600001L);
        device.click(R.id.chatTabGroup);
        device.click(R.id.feedTabGroup);
        assertNull(dialog(MessageDialog.class));
        device.clickDialog(R.id.confirm);
        assertTrue(device.current() instanceof Activity_Talk_Write);
        assertEquals(150, me.point);
    }

    @Test
    public void deletingMyTalkRemovesItOnTheServer() {
        server.addTalk(me, "내 토크");
        Activity_Main main = openMain();
        device.click(R.id.tab_mine);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals("내 토크", title(list, 0));
        row(list, 0).findViewById(R.id.txt_delete).performClick();
        assertTrue(dialog(InfoDialog.class) != null);
        device.clickDialog(R.id.confirm);
        assertNull(me.talk);
        assertEquals(main.getString(R.string.block_confirm), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void onATalkMessageReportAndBlock() {
        ApiServer.User kim = talk("철수", 0.045, 300);
        ApiServer.User lee = talk("영호", 0.045, 299);
        Activity_Main main = openMain();
        RecyclerView list = main.findViewById(R.id.recycler_view);

        // The author's label, distance and my points; a message costs points and opens a chat.
        row(list, 0).findViewById(R.id.iv_report).performClick();
        ProfileDialog profile = dialog(ProfileDialog.class);
        assertEquals("철수 [남30세],", text(profile, R.id.ageNickText));
        assertEquals("5.0km", text(profile, R.id.distanceText));
        assertTrue(text(profile, R.id.pointText).endsWith(" 100 P"));
        ((EditText) profile.findViewById(R.id.inputText)).setText("안녕하세요");
        device.clickDialog(R.id.confirm);
        assertEquals(90, me.point);
        assertEquals(90, AppUtils.session.getPoint());
        assertEquals(main.getString(R.string.message_sent), ShadowToast.getTextOfLatestToast());
        assertEquals(kim.uid, ChatDataStore.findChat(server.channel(me.uid, kim.uid).channelId).otherUid);

        // Report: the server's report list, and the talk is hidden from now on.
        row(list, 0).findViewById(R.id.iv_report).performClick();
        device.clickDialog(R.id.oneButtonConfirm);
        assertEquals("철수의 토크 : 토크에서 신고", server.reports.get(0).content);
        assertEquals(1, ReportStore.getReports().size());
        assertEquals("영호의 토크", title(list, 0));

        // Block: refused while the author's account is gone from the server, so nothing is kept
        // here; then the author joins my dismiss list on the server.
        server.users.remove(lee.uid);
        row(list, 0).findViewById(R.id.iv_report).performClick();
        device.clickDialog(R.id.secondaryConfirm);
        assertFalse(AppUtils.session.isBlocked(lee.uid));
        server.users.put(lee.uid, lee);
        row(list, 0).findViewById(R.id.iv_report).performClick();
        device.clickDialog(R.id.secondaryConfirm);
        assertTrue(me.dismissed.contains(lee.uid));
        assertTrue(AppUtils.session.isBlocked(lee.uid));
    }
}
