/*
 * Exercises the main activity as a whole: the fragment and title each bottom tab shows, the reload
 * on a repeated tap, and the feed's grid/list switch. It also covers the chat badge, the community
 * button, the two-press exit, the location sent on first resume, and the ad slots when no network
 * fills them. Both tests open the main screen through the inherited helpers and read results from
 * the fragment container, the views, the test server's request log, toasts and logs.
 */
package com.fenvitor.tintin;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvitor.tintin.activity.Activity_More3_Payment;
import com.fenvitor.tintin.util.AdUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import adsdk.RectBannerView;
import app.talk.ChatListFragment;
import app.talk.MainTabTest;
import app.talk.MoreFragment;
import app.talk.TalkListFragment;
import app.talk.TalkFeedFragment;
import devserver.ApiServer;
import devserver.Device;

/** The main screen's tabs, badge, buttons, back and location, and its ads. */
public class MainScreenTest extends MainTabTest {

    /**
     * Returns whichever fragment currently fills the main container, which is what a tab click
     * replaces.
     */
    private Fragment shown(Activity_Main main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
    }

    private void assertTab(Activity_Main main, int tab, Class<?> fragment, int title) {
        device.click(tab);
        assertTrue(fragment.isInstance(shown(main)));
        assertEquals(main.getString(title), ((TextView) main.findViewById(R.id.titleText)).getText().toString());
    }

    private TextView badgeAfter(Activity_Main main, ApiServer.User from, int messages) {
        for (int i = 0; i < messages; i++) receive(from, "안녕" + i);
        // The broadcast is limited to this app's package; settle lets its receiver run before the
        // badge view is read.
        device.app.sendBroadcast(new Intent("com.fenvitor.tintin.ACTION_UPDATE").setPackage(device.app.getPackageName()));
        device.settle();
        return main.findViewById(R.id.chatBadge);
    }

    @Test
    public void tabsTitleBadgeButtonsBackAndLocation() {
        // Clearing the stored location lets the check below prove that the app sent it after
        // opening.
        me.lat = me.lng = null;
        Activity_Main main = openMain();
        assertEquals(Device.LATITUDE, me.lat, 1e-9); // sent on the first resume
        assertTrue(shown(main) instanceof TalkFeedFragment);
        assertTab(main, R.id.chatTabGroup, ChatListFragment.class, R.string.bottom_chat);
        assertEquals(View.GONE, main.findViewById(R.id.menu_list_button).getVisibility());
        assertTab(main, R.id.friendTabGroup, TalkListFragment.class, R.string.bottom_friend);
        assertTrue(server.requestLog.contains("GET talk/region"));
        assertTab(main, R.id.settingTabGroup, MoreFragment.class, R.string.bottom_settings);
        assertTab(main, R.id.feedTabGroup, TalkFeedFragment.class, R.string.bottom_feed);

        // Tapping the shown tab again reloads it.
        int loads = server.requestLog.size();
        device.click(R.id.feedTabGroup);
        assertTrue(server.requestLog.subList(loads, server.requestLog.size()).contains("GET talk/list"));

        // Grid and list buttons switch the feed's layout.
        RecyclerView list = main.findViewById(R.id.recycler_view);
        device.click(R.id.menu_cancel_button);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        device.click(R.id.menu_list_button);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);

        // The chat badge follows the store's unread count on ACTION_UPDATE: hidden at 0, "99+" above 99.
        ApiServer.User kim = user("철수", 0, 30);
        // Counts add up across calls: 0 unread hides the badge, one message shows 1, a call with
        // no new messages keeps it visible, and 100 more make 101, shown as 99+.
        assertEquals(View.GONE, badgeAfter(main, kim, 0).getVisibility());
        assertEquals("1", badgeAfter(main, kim, 1).getText().toString());
        assertEquals(View.VISIBLE, badgeAfter(main, kim, 0).getVisibility());
        assertEquals("99+", badgeAfter(main, kim, 100).getText().toString());

        // Community opens the payment screen.
        device.click(R.id.bottomCommunityTab);
        assertTrue(device.current() instanceof Activity_More3_Payment);
        back();

        // Back once: the toast; back again within 2 s: the app closes.
        main.onBackPressed();
        assertEquals(main.getString(R.string.all_press_twice_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press comes right after the first, inside the two-second window.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void adsFallBackAndFillNothing() {
        Activity_Main main = openMain();
        // The banner asked Cauly, then Mobon; the interstitial and the ending ad were loaded: none filled.
        assertTrue(logged("mobon Banner onLoadedAdInfo fail"));
        assertTrue(logged("mobon onLoadedAdInfo fail"));
        assertTrue(logged("mobon Ending onLoadedAdInfo fail"));
        ViewGroup banner = main.findViewById(R.id.bannerLayout);
        // No network filled the banner, so its slot has zero height and holds no banner view.
        assertEquals(0, banner.getHeight());
        assertFalse(banner.getChildAt(0) instanceof RectBannerView);
        // Interstitials (Mobon, then Cauly) show nothing (with no ending ad, back shows the toast: above).
        int dialogs = ShadowDialog.getShownDialogs().size();
        new AdUtil(true).INTERSTITIAL(main, false);
        device.click(R.id.friendTabGroup);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertSame(main, device.current());
    }

    /**
     * True when any message logged under the ad tag starts with the given prefix.
     */
    private static boolean logged(String prefix) {
        return ShadowLog.getLogsForTag("======").stream().anyMatch(item -> item.msg.startsWith(prefix));
    }
}
