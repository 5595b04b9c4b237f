/*
 * Exercises the start-up chain that launching Intro with ACTION_MAIN sets off: a consent screen
 * when nobody has signed up, otherwise Intro2 with its notice, the location permission, radio and
 * GPS checks, then the version check and sign-in. Each test changes one input, such as a
 * permission, the radio version, a location provider, the server's version fields, the device's
 * accounts or the auth answer. It then asserts which toast, dialog or activity follows and whether
 * "POST version" or "POST auth" reached the server's request log. Failing branches toast and
 * finish after a 1000 ms delay, which waitASecond runs through.
 */
package com.fenvitor.tintin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;

import com.fenvitor.tintin.Activity_Main;
import com.fenvitor.tintin.R;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.Navigator;
import com.fenvitor.tintin.util.Notice;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.dialog.ServerDownDialog;
import app.dialog.UpdateDialog;
import devserver.ApiServer;
import devserver.AppTest;
import devserver.Device;

/** Start-up beyond the happy path: consent links and every way the start-up checks stop or branch. */
public class StartUpBranchesTest extends AppTest {

    /** The screen's delayed finish (1000 ms) runs. */
    private static void waitASecond() {
        // Advances the main looper's clock by 1000 ms and runs what comes due; without it a
        // delayed finish never runs and isFinishing stays false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Runs the app until the condition holds (server replies take their time). */
    private void await(String what, BooleanSupplier condition) {
        // The label names the awaited state in the failure message.
        assertTrue(what, device.waitFor(condition));
    }

    /**
     * Resolves a string resource so toasts compare against the app's own text.
     */
    private String text(int id) {
        return device.app.getString(id);
    }

    private Activity launchIntro() {
        // Clears toasts left by an earlier launch in the same test; the silent GPS branch asserts
        // a null toast and depends on this.
        ShadowToast.reset();
        return device.launch(Activity_Intro.class, new Intent(Intent.ACTION_MAIN));
    }

    @Test
    public void consentLinksOpenTheirPages() {
        // Nobody has signed up, so Intro routes to the consent screen.
        launchIntro();
        Activity warning = device.current();
        assertTrue(warning instanceof Activity_Warning);
        // Each row holds a clickable view id, the activity it must open, and the string extra that
        // activity must receive under Navigator.EXTRA_STRING.
        Object[][] links = {
                {R.id.tv_location_terms, Activity_More8_Info_New_More.class, "location"},
                {R.id.tv_service_terms, Activity_More8_Info_New_More.class, "service"},
                {R.id.tv_personal_terms, Activity_Terms.class, "TERMS_PERSONAL"},
                {R.id.tv_privacy_terms, Activity_Terms.class, "TERMS_PRIVATE"}};
        for (Object[] link : links) {
            warning.findViewById((Integer) link[0]).performClick();
            // Runs pending work so the started page becomes the current activity.
            device.settle();
            Activity page = device.current();
            assertEquals(link[1], page.getClass());
            assertEquals(link[2], page.getIntent().getStringExtra(Navigator.EXTRA_STRING));
            // Closing each page returns to the consent screen, so the next link is clicked there.
            page.finish();
        }
        assertTrue(device.current() instanceof Activity_Warning);
    }

    @Test
    public void decliningTheNoticeOrAPermissionCloses() {
        // A fresh install reaches Intro2 from the consent screen: the notice comes first.
        Activity intro2 = device.launch(Activity_Intro2.class, new Intent());
        // Cancelling the notice dialog.
        device.clickDialog(R.id.cancel);
        assertEquals(text(R.string.intro_unavailable), ShadowToast.getTextOfLatestToast());
        waitASecond();
        assertTrue(intro2.isFinishing());
        // The chain stopped before any network step.
        assertFalse(server.requestLog.contains("POST version"));

        // Accepted, but the user denies the system's permission request.
        shadowOf(device.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A fresh launch, because the previous screen is finishing.
        intro2 = device.launch(Activity_Intro2.class, new Intent());
        device.clickDialog(R.id.confirm);
        ShadowActivity.PermissionsRequest request = shadowOf(intro2).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        intro2.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(text(R.string.intro_permission_denied), ShadowToast.getTextOfLatestToast());
        waitASecond();
        assertTrue(intro2.isFinishing());
        assertFalse(server.requestLog.contains("POST version"));
    }

    @Test
    public void noRadioOrNoLocationProviderStops() {
        // A signed-up user makes Intro go past consent to Intro2.
        device.signUp(server, "민지", 1, 24);
        // An empty radio version makes the device check fail.
        ShadowBuild.setRadioVersion("");
        launchIntro();
        Activity intro2 = device.current();
        assertTrue(intro2 instanceof Activity_Intro2);
        assertEquals(text(R.string.intro_unavailable), ShadowToast.getTextOfLatestToast());
        waitASecond();
        assertTrue(intro2.isFinishing());

        // GPS off: the chain stops silently and the screen stays.
        ShadowBuild.setRadioVersion("M1.0");
        LocationManager lm = (LocationManager) device.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        launchIntro();
        // The clock is advanced anyway, to show that no delayed finish was scheduled.
        waitASecond();
        assertTrue(device.current() instanceof Activity_Intro2);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(server.requestLog.contains("POST version"));
    }

    @Test
    public void versionCheckDialogsAndConfig() {
        device.signUp(server, "민지", 1, 24);

        // A newer version on the server: UpdateDialog, whose button opens the server's update URL.
        server.latestVersion = "1.1.10";
        server.updateUrl = "https://example.com/tintin.apk";
        launchIntro();
        await("UpdateDialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Returns the intent the dialog's button started, which must be a VIEW of the server's
        // URL.
        Intent view = shadowOf(device.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.updateUrl, String.valueOf(view.getData()));
        // The update stop comes before sign-in, so auth is never posted.
        assertFalse(server.requestLog.contains("POST auth"));

        // Server down in maintenance mode: ServerDownDialog, whose button closes the screen.
        server.latestVersion = "1.1.4";
        // Status false together with versionMode 2 gives ServerDownDialog and stores
        // maintenanceMode as true.
        server.serverStatus = false;
        server.versionMode = 2;
        launchIntro();
        Activity intro2 = device.current();
        await("ServerDownDialog", () -> ShadowDialog.getLatestDialog() instanceof ServerDownDialog);
        assertTrue(prefs().getBoolean("maintenanceMode", false));
        device.clickDialog(R.id.confirm);
        assertTrue(intro2.isFinishing());
        assertFalse(server.requestLog.contains("POST auth"));

        // Server up: the config lands in the session and Notice, then the main screen.
        server.serverStatus = true;
        server.versionMode = 0;
        server.noticeMsg = "점검이 끝났습니다.";
        launchIntro();
        await("Activity_Main", () -> device.current() instanceof Activity_Main);
        // The default passed here is true, so false proves the flag was written as false.
        assertFalse(prefs().getBoolean("maintenanceMode", true));
        assertEquals(server.noticeMsg, Notice.message);
        assertEquals(server.noticeMsg, prefs().getString("noticeMsg", null));
        // The upload directories are built from the server's base URL.
        assertEquals(server.baseUrl() + "uploads/profile/", AppUtils.session.getPhotoDir());
        assertEquals(server.baseUrl() + "uploads/talk/", AppUtils.session.getTalkImageDir());
        assertEquals(server.showReviewAndroidMessage, AppUtils.session.getReviewMessage());
    }

    @Test
    public void noAccountFailsAndABlockedUserGoesToJoin() {
        ApiServer.User user = device.signUp(server, "민지", 1, 24);

        // Sign-in finds no Google account.
        shadowOf(AccountManager.get(device.app)).removeAllAccounts();
        launchIntro();
        Activity intro2 = device.current();
        await("sign-in toast", () -> text(R.string.intro_error_retry).equals(ShadowToast.getTextOfLatestToast()));
        waitASecond();
        assertTrue(intro2.isFinishing());
        assertFalse(server.requestLog.contains("POST auth"));
        // The account comes back so the remaining branches reach auth.
        shadowOf(AccountManager.get(device.app)).addAccount(new Account(Device.ACCOUNT, "com.google"));

        // auth answers isBlock: the blocked toast, the session is cleared and sign-up opens.
        BooleanSupplier blockedToJoin = () -> device.current() instanceof Activity_Join
                && text(R.string.account_blocked).equals(ShadowToast.getTextOfLatestToast());
        // The server's auth answer carries isBlock for this user.
        user.isBlock = true;
        launchIntro();
        await("Activity_Join", blockedToJoin);
        assertFalse(AppUtils.session.isLoggedIn());

        // auth answers 406 for a banned account.
        user.isBlock = false;
        server.blockedAccounts.add(Device.ACCOUNT + "a");
        // Restores the flag that the previous branch cleared, so the check below proves this
        // branch cleared it again.
        AppUtils.session.setLoggedIn(true);
        launchIntro();
        await("Activity_Join", blockedToJoin);
        assertFalse(AppUtils.session.isLoggedIn());
    }

    @Test
    public void anUnlistedAuthCodeIsRetriedOnceThenFails() {
        ApiServer.User user = device.signUp(server, "민지", 1, 24);
        // The stored token is sent with the auth request.
        AppUtils.session.saveToken(user.token);
        // 503 is a code the app has no branch for; it retries once and then gives up.
        server.authFailure = 503;
        launchIntro();
        Activity intro2 = device.current();
        await("auth failure toast", () -> text(R.string.intro_auth_fail).equals(ShadowToast.getTextOfLatestToast()));
        waitASecond();
        assertTrue(intro2.isFinishing());
        // One first try plus one retry.
        assertEquals(2, server.requestLog.stream().filter("POST auth"::equals).count());
    }

    /** The session's local store. */
    private SharedPreferences prefs() {
        // The session's preferences file is named "session".
        return device.app.getSharedPreferences("session", Context.MODE_PRIVATE);
    }
}
