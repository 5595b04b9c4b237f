/*
 * Tests the around tab's list of nearby talks. It covers how sorting, the sex tabs and the
 * list/grid switch decide which talks are shown, and how the footer row fetches the next page. It
 * also covers what messaging, reporting and blocking a talk's author do on the server and locally.
 * Each test creates users and talks on the test server, opens the main screen and switches to this
 * tab before reading rows.
 */
package app.talk;

import static org.junit.Assert.*;

import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvitor.tintin.Activity_Main;
import com.fenvitor.tintin.R;
import com.fenvitor.tintin.util.AppUtils;

import org.junit.Test;

import app.dialog.ProfileDialog;
import devserver.ApiServer;
import support.ChatDataStore;
import support.ReportStore;

/** The around tab (TalkListFragment) and the actions on a talk there. */
public class TalkListFragmentTest extends MainTabTest {

    /**
     * Reads the author label of row i: the nickname followed by sex and age in brackets.
     */
    private static String nick(RecyclerView list, int i) {
        return text(list, i, R.id.txt_age_nick);
    }

    @Test
    public void regionTalksBySortAndSexInListAndGridPagedByPageIdx() {
        talk("새남", 0.01, 300);
        ApiServer.User popular = talk("인기남", 0.01, 299);
        popular.talk.hasImage = true;
        // A chat from another user to this author gives this talk the most chats, so it leads the
        // popular tab.
        server.sendChat(user("친구", 1, 20).uid, popular.uid, 0, "안녕");
        server.addTalk(user("여자", 1, 25), "여자의 토크");
        for (int i = 0; i < 50; i++) talk("남" + i, 0.02, 200 - i);
        Activity_Main main = openMain();
        device.click(R.id.friendTabGroup);
        RecyclerView list = main.findViewById(R.id.talk_recycler);

        // A woman starts on the men's tab, newest first: 50, and reaching the footer brings page 2.
        assertEquals("새남 [남30세]", nick(list, 0));
        // There are 52 men's talks, so the first page holds 50 of them plus the footer row: 51
        // items.
        assertEquals(51, list.getAdapter().getItemCount());
        row(list, 50);
        assertTrue(device.waitFor(() -> list.getAdapter().getItemCount() == 53));
        // Page 2 brings the last two men's talks. Rows 0 and 1 are the two newest authors and rows
        // 2 to 51 are the fifty numbered ones in order, so the last numbered one lands at 51 and
        // the footer at 52.
        assertEquals("남49 [남30세]", nick(list, 51));

        device.click(R.id.tab_popular); // most chats first
        assertEquals("인기남 [남30세]", nick(list, 0));
        device.click(R.id.tab_women);
        // Only the one woman's talk, plus the footer.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("여자 [여25세]", nick(list, 0));
        device.click(R.id.tab_all);
        assertEquals(51, list.getAdapter().getItemCount());

        // Grid: only the talks with a picture, three to a row.
        device.click(R.id.menu_cancel_button);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // Only the talk marked as having an image is left: one row and the footer.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("인기남 [남30세]", nick(list, 0));
        device.click(R.id.menu_list_button);
        assertEquals(51, list.getAdapter().getItemCount());
    }

    @Test
    public void onATalkMessageReportAndBlock() {
        ApiServer.User kim = talk("철수", 0.01, 300);
        talk("영호", 0.01, 299);
        ApiServer.User park = talk("민수", 0.01, 298);
        Activity_Main main = openMain();
        device.click(R.id.friendTabGroup);
        RecyclerView list = main.findViewById(R.id.talk_recycler);

        row(list, 0).findViewById(R.id.iv_report).performClick();
        ProfileDialog profile = dialog(ProfileDialog.class);
        assertEquals("철수 [남30세],", text(profile, R.id.ageNickText));
        assertEquals("1.1km", text(profile, R.id.distanceText));
        assertTrue(text(profile, R.id.pointText).endsWith(" 100 P"));
        ((EditText) profile.findViewById(R.id.inputText)).setText("반가워요");
        device.clickDialog(R.id.confirm);
        // A sent message costs 10 of the starting 100 points.
        assertEquals(90, me.point);
        assertEquals(kim.uid, ChatDataStore.findChat(server.channel(me.uid, kim.uid).channelId).otherUid);

        // Report the talk, then report its user: both reach the server and hide the talk here.
        row(list, 0).findViewById(R.id.iv_report).performClick();
        device.clickDialog(R.id.oneButtonConfirm);
        assertEquals("철수의 토크 : 주변에서 신고", server.reports.get(0).content);
        // Reporting hides the first author's talk, so the next talk moves up to the first row.
        assertEquals("영호 [남30세]", nick(list, 0));
        row(list, 0).findViewById(R.id.iv_report).performClick();
        device.clickDialog(R.id.tertiaryConfirm);
        assertEquals("영호의 토크 : 주변에서 유저신고", server.reports.get(1).content);
        assertEquals(2, ReportStore.getReports().size());

        // Block: refused while the author's account is gone from the server, so nothing is kept
        // here; then the author joins my dismiss list on the server.
        server.users.remove(park.uid);
        // With the author removed from the server, the block request fails and the session must
        // not record a block.
        row(list, 0).findViewById(R.id.iv_report).performClick();
        device.clickDialog(R.id.secondaryConfirm);
        assertFalse(AppUtils.session.isBlocked(park.uid));
        server.users.put(park.uid, park);
        row(list, 0).findViewById(R.id.iv_report).performClick();
        device.clickDialog(R.id.secondaryConfirm);
        assertTrue(me.dismissed.contains(park.uid));
        assertTrue(AppUtils.session.isBlocked(park.uid));
    }
}
