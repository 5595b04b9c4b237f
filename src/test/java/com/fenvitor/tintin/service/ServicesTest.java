/*
 * Checks the two services the main screen starts, against the test API server. Before each test a
 * user signs up and a partner with a megaphone message is added, then the app is opened to the
 * main screen. One test checks the start-up state: the session holds the server's current token,
 * the megaphone message and the partner's details. The other replays AuthService runs after the
 * server is made to answer with an expired token, an unknown token and a blocked account.
 */
package com.fenvitor.tintin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Service;

import com.fenvitor.tintin.Activity_Main;
import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_Intro;
import com.fenvitor.tintin.activity.Activity_Join;
import com.fenvitor.tintin.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import devserver.ApiServer;
import devserver.AppTest;

/** The re-auth and megaphone services the main screen starts. */
public class ServicesTest extends AppTest {

    private ApiServer.User me;
    private ApiServer.User partner;
    /**
     * AuthService instances that runAuthService creates outside the app's own start-up;
     * destroyDestroys tears each one down after the test.
     */
    private final List<ServiceController<AuthService>> extra = new ArrayList<>();

    @Before
    public void signUpAndOpenMain() {
        me = device.signUp(server, "민지", 1, 24);
        partner = server.addUser("철수", 0, 27, 37.5, 127.0);
        server.setMegaphone(partner.uid, "같이 산책해요");
        openMain();
    }

    @After
    public void destroyServices() {
        for (ServiceController<AuthService> c : extra) {
            c.destroy();
        }
    }

    /** AuthService's next run, as its timer starts one. */
    private void runAuthService() {
        // Taking the log size first means the wait below passes only on a request sent after this
        // point, not on earlier start-up traffic.
        int requests = server.requestLog.size();
        // create() runs the service's onCreate; the controller is kept so destroyServices can
        // destroy it.
        extra.add(Robolectric.buildService(AuthService.class).create());
        assertTrue(device.waitFor(() -> server.requestLog.size() > requests));
    }

    private boolean running(Class<? extends Service> cls) {
        // An exact class match, so a subclass of the given service does not count as running.
        return device.services.stream().anyMatch(s -> s.getClass() == cls);
    }

    @Test
    public void mainScreenStartsReAuthAndMegaphone() {
        assertTrue(running(AuthService.class));
        assertTrue(running(MegaphoneService.class));
        // Both must hold together: the megaphone reply has been stored and the re-auth reply has
        // replaced the token with the server's current one.
        assertTrue(device.waitFor(() -> "같이 산책해요".equals(AppUtils.session.getMegaphoneMessage())
                && server.user(me.uid).token.equals(AppUtils.session.getToken())));
        // The first PUT auth must come later in the log than the first POST auth.
        assertTrue(server.requestLog.indexOf("PUT auth") > server.requestLog.indexOf("POST auth"));
        // PUT auth issued a new token; the session keeps it.
        assertEquals(server.user(me.uid).token, AppUtils.session.getToken());

        assertTrue(server.requestLog.contains("GET megaphone"));
        // The partner fields come from the megaphone reply; the coordinates 37.5 and 127.0 set in
        // addUser must come back within 1e-9.
        assertEquals(partner.uid, AppUtils.session.getPartnerUid());
        assertEquals("철수(남27세)", AppUtils.session.getPartnerNickname());
        assertEquals(37.5, AppUtils.session.getPartnerLatitude(), 1e-9);
        assertEquals(127.0, AppUtils.session.getPartnerLongitude(), 1e-9);
    }

    @Test
    public void reAuthHandlesExpiredUnknownAndBlockedAccounts() {
        // 600: a full auth again, whose token the session keeps.
        String expired = AppUtils.session.getToken();
        server.expireToken(expired);
        runAuthService();
        assertTrue(device.waitFor(() -> !expired.equals(AppUtils.session.getToken())));
        // The last request logged is the fallback full auth that followed the expired-token
        // answer.
        assertEquals("POST auth", server.requestLog.get(server.requestLog.size() - 1));
        // The new token resolves on the server to the same user, not to a new account.
        assertEquals(me.uid, server.userByToken(AppUtils.session.getToken()).uid);

        // 401: the user is told and the app starts over at Activity_Intro.
        AppUtils.session.saveToken("unknown");
        runAuthService();
        assertTrue(device.waitFor(() -> device.app.getString(R.string.need_auth).equals(ShadowToast.getTextOfLatestToast())));
        // More than one Activity_Intro has been created: the one openMain launched plus the
        // restart after the 401.
        assertTrue(device.activities.stream().filter(c -> c.get() instanceof Activity_Intro).count() > 1);
        // The restarted start-up must reach the main screen again before the blocked case runs.
        assertTrue(device.waitFor(() -> device.current() instanceof Activity_Main));
        // Lets the restarted start-up's pending replies finish, so they cannot land during the
        // blocked case.
        device.settle();

        // Blocked (406): the session is cleared and the user is sent to sign-up.
        server.user(me.uid).isBlock = true;
        runAuthService();
        // On failure the message shows the current screen and the full request log.
        assertTrue(device.current() + " " + server.requestLog, device.waitFor(() -> device.current() instanceof Activity_Join));
        assertEquals(device.app.getString(R.string.blocking_info), ShadowToast.getTextOfLatestToast());
        // Being sent to sign-up is not enough; the session must no longer be logged in.
        assertFalse(AppUtils.session.isLoggedIn());
    }
}
