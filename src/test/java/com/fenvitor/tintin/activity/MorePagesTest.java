/*
 * Covers secondary screens reached from the warning screen and the More tab. toMoreTab signs up,
 * opens main and switches to the settings tab, which the menu-row tests need first. asset reads
 * bundled text files to compare with what is displayed, pageUrl reads the last URL a WebView
 * loaded, and started counts tracked activities of a class so a before-and-after count shows a new
 * launch. The logout and termination tests first fail with the user removed from the server, then
 * succeed and check that stored chats and the token are cleared.
 */
package com.fenvitor.tintin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.ChatEnty;
import com.fenvitor.tintin.util.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import devserver.ApiServer;
import devserver.AppTest;
import support.ChatDataStore;

/** Free charge, settings, web page, info, guide, text and terms pages. */
public class MorePagesTest extends AppTest {

    private ApiServer.User toMoreTab() {
        ApiServer.User user = device.signUp(server, "민지", 1, 24);
        openMain();
        device.click(R.id.bottomSettingsTab);
        return user;
    }

    /**
     * The "\A" delimiter makes Scanner return the whole stream as one token; carriage returns are
     * dropped so line endings match the TextView.
     */
    private String asset(String name) throws Exception {
        try (InputStream in = device.app.getAssets().open(name);
             Scanner s = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return s.next().replace("\r", "");
        }
    }

    private String text(int id) {
        return ((TextView) device.current().findViewById(id)).getText().toString();
    }

    private String pageUrl() {
        return shadowOf((WebView) device.current().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /**
     * Counts tracked entries whose activity is an instance of cls; comparing two counts detects a
     * fresh start.
     */
    private int started(Class<? extends Activity> cls) {
        return (int) device.activities.stream().filter(c -> cls.isInstance(c.get())).count();
    }

    private void addChat() {
        // Asserts exactly one stored chat, so later zero-count checks prove logout or termination
        // removed it.
        ChatDataStore.insert(ChatEnty.getEnty("철수", "U999", 37.5, 127.0, "U999_x", "2024-01-01 10:00:00", "안녕"));
        assertEquals(1, ChatDataStore.getChatList(null).size());
    }

    @Test
    public void warningLinksOpenTheTextAndTermsPages() throws Exception {
        // On a fresh install the intro leads to the warning screen, whose links are tested here.
        device.launch(Activity_Intro.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(device.current() instanceof Activity_Warning);

        device.click(R.id.tv_location_terms);
        assertTrue(device.current() instanceof Activity_More8_Info_New_More);
        assertEquals("위치기반서비스 이용약관", text(R.id.tvTitle));
        assertEquals(asset("location.txt").trim(), text(R.id.tvContent).trim());
        device.click(R.id.btn_back);

        device.click(R.id.tv_personal_terms);
        assertTrue(device.current() instanceof Activity_Terms);
        assertEquals(device.app.getString(R.string.terms_personal_title), text(R.id.tvTitle));
        assertEquals(device.app.getString(R.string.terms_personal_url), pageUrl());
        // The loaded URL must answer 200 and its body must contain the shown title.
        HttpURLConnection page = (HttpURLConnection) new URL(pageUrl()).openConnection();
        assertEquals(200, page.getResponseCode());
        try (Scanner s = new Scanner(page.getInputStream(), StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            assertTrue(s.next().contains(text(R.id.tvTitle)));
        }
        device.click(R.id.btn_back);
        assertTrue(device.current() instanceof Activity_Warning);
    }

    @Test
    public void settingsKeepTheSwitchesAndTheMoreTabOpensAWebPage() {
        ApiServer.User user = toMoreTab();
        device.click(R.id.ll_more_setting);
        assertTrue(device.current() instanceof Activity_More6_Setting);
        CompoundButton sound = device.current().findViewById(R.id.switch_sound);
        CompoundButton open = device.current().findViewById(R.id.switch_open);
        // Each switch must start in the state the session holds.
        assertEquals(AppUtils.session.isProfileOn(), ((CompoundButton) device.current().findViewById(R.id.switch_profile)).isChecked());
        assertEquals(AppUtils.session.isSoundOn(), sound.isChecked());
        assertEquals(AppUtils.session.isOpenOn(), open.isChecked());

        boolean wasSound = sound.isChecked();
        device.click(R.id.switch_sound);
        assertEquals(!wasSound, AppUtils.session.isSoundOn());
        boolean wasOpen = open.isChecked();
        device.click(R.id.switch_open);
        assertEquals(!wasOpen, AppUtils.session.isOpenOn());
        // The open switch is also sent to the server, stored as the string form of the boolean
        // under "TalkRefresh".
        assertTrue(device.waitFor(() -> String.valueOf(!wasOpen).equals(user.settings.get("TalkRefresh"))));
        device.click(R.id.includ_back);

        device.click(R.id.move_cyber_police);
        assertTrue(device.current() instanceof Activity_More7_Warning);
        assertEquals("https://cyberbureau.police.go.kr", pageUrl());
    }

    @Test
    public void guideShowsTheManualAndLogsOut() throws Exception {
        ApiServer.User user = toMoreTab();
        device.click(R.id.ll_more_guide);
        assertTrue(device.current() instanceof Activity_More8_Info_New);
        assertEquals(asset("manual.txt").trim(), text(R.id.tvManual).trim());
        device.click(R.id.btn_terms_service);
        assertEquals("서비스 이용약관", text(R.id.tvTitle));
        device.click(R.id.btn_back);
        addChat();

        // A failed server call keeps everything.
        server.users.remove(user.uid);
        device.click(R.id.btn_logout);
        device.clickDialog(R.id.confirm);
        assertTrue(device.waitFor(() -> device.app.getString(R.string.logout_fail).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, ChatDataStore.getChatList(null).size());

        server.users.put(user.uid, user);
        // Snapshot before the second attempt, so only a new intro launch satisfies the wait.
        int intros = started(Activity_Intro2.class);
        device.click(R.id.btn_logout);
        device.clickDialog(R.id.confirm);
        assertTrue(device.waitFor(() -> started(Activity_Intro2.class) > intros));
        assertEquals(device.app.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast());
        assertNull(server.user(user.uid));
        assertEquals(0, ChatDataStore.getChatList(null).size());
        // A successful logout deletes the server account, empties the chat store and clears the
        // token to "".
        assertEquals("", AppUtils.session.getToken());
    }

    @Test
    public void infoTerminatesTheAccountAndFreeChargeShowsItsPage() {
        ApiServer.User user = toMoreTab();
        device.launch(Activity_More5_Free_Charge.class, new Intent());
        assertTrue(device.current() instanceof Activity_More5_Free_Charge);
        // Finished so the next launch becomes the current activity.
        device.current().finish();

        device.launch(Activity_More8_Info.class, new Intent());
        assertEquals("현재 버전 1.1.4", text(R.id.textContent));
        device.click(R.id.textView1);
        assertEquals(device.app.getString(R.string.url_use), pageUrl());
        device.click(R.id.includ_back);
        addChat();

        // With the account gone the termination request fails with a toast and nothing is cleared.
        server.users.remove(user.uid);
        device.click(R.id.button_termination);
        device.clickDialog(R.id.confirm);
        assertTrue(device.waitFor(() -> "요청에 실패했습니다.".equals(ShadowToast.getTextOfLatestToast())));

        server.users.put(user.uid, user);
        int intros = started(Activity_Intro2.class);
        device.click(R.id.button_termination);
        device.clickDialog(R.id.confirm);
        assertTrue(device.waitFor(() -> started(Activity_Intro2.class) > intros));
        assertEquals("회원 탈퇴가 완료되었습니다.", ShadowToast.getTextOfLatestToast());
        assertNull(server.user(user.uid));
        assertEquals(0, ChatDataStore.getChatList(null).size());
        // Termination ends like logout: no server user, no stored chats and an empty token.
        assertEquals("", AppUtils.session.getToken());
    }
}
