package com.fenvitor.tintin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenvitor.tintin.Activity_Main;
import com.fenvitor.tintin.R;
import com.fenvitor.tintin.util.AppUtils;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dialog.ConfirmDialog;
import devserver.ApiServer;
import devserver.AppTest;
import devserver.Device;

/** Sign-up beyond the happy path: captcha refresh, nickname rules, a taken nickname, the photo and the location. */
public class SignUpTest extends AppTest {

    /** Taps refresh and waits for the new captcha. */
    private void refreshCaptcha() {
        String old = server.lastCaptchaAnswer;
        device.click(R.id.refresh);
        assertTrue(device.waitFor(() -> !old.equals(server.lastCaptchaAnswer)));
    }

    /** Types the nickname and the current captcha answer, taps confirm and waits for the outcome. */
    private void submit(Activity join, String nickname, BooleanSupplier outcome) {
        ShadowToast.reset();
        ((EditText) join.findViewById(R.id.nickname)).setText(nickname);
        ((EditText) join.findViewById(R.id.code)).setText(server.lastCaptchaAnswer);
        device.click(R.id.confirm);
        assertTrue(nickname + ": " + ShadowToast.getTextOfLatestToast(), device.waitFor(outcome));
    }

    private BooleanSupplier toast(int id) {
        return () -> device.app.getString(id).equals(ShadowToast.getTextOfLatestToast());
    }

    /** As phone verification leaves it: the device's user has a token and a verified phone, no profile. */
    private ApiServer.User verifiedUser() {
        ApiServer.User me = server.addUser(null, 0, 0, 0, 0);
        me.lat = me.lng = null;
        me.deviceUUId = AppUtils.getDeviceId() + "a";
        me.authPhone = Device.PHONE;
        AppUtils.session.saveToken(me.token);
        return me;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real bitmaps: the upload is a picture
    public void nicknameRulesTakenNicknamePhotoAndLocation() throws Exception {
        server.addUser("민지", 1, 24, Device.LATITUDE, Device.LONGITUDE);
        ApiServer.User me = verifiedUser();
        MediaImages.install();
        MediaImages.addPhoto(device.app, "me.jpg");

        Activity join = device.launch(Activity_Join.class, new Intent());
        assertTrue(device.waitFor(() -> ((ImageView) join.findViewById(R.id.captchaView)).getDrawable() != null));
        assertNotNull(server.lastCaptchaAnswer);
        ((EditText) join.findViewById(R.id.code)).setText("123");
        refreshCaptcha();
        assertEquals("", ((EditText) join.findViewById(R.id.code)).getText().toString());
        assertEquals(2, server.requestLog.stream().filter("GET captcha"::equals).count());

        // The filter drops input with letters outside Korean; nine Korean letters are too long.
        EditText nickname = join.findViewById(R.id.nickname);
        nickname.setText("abc가");
        assertEquals("", nickname.getText().toString());
        device.click(R.id.age_box);
        device.pickItem(5);
        device.click(R.id.reason_box);
        device.pickItem(2);
        submit(join, "가나다라마바사아자", toast(R.string.warn_too_long_nick));
        assertNull(me.nickname);

        // A taken nickname: 409.
        refreshCaptcha();
        submit(join, "민지", toast(R.string.join_duplication));
        assertNull(me.nickname);

        // A gallery photo, then the upload notice, the upload and the location; Intro routes to Main.
        device.click(R.id.photo);
        refreshCaptcha();
        submit(join, "하늘", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals("하늘", me.nickname);
        assertEquals(25, me.age);
        device.clickDialog(R.id.confirm);
        assertTrue(String.valueOf(device.current()), device.waitFor(() -> device.current() instanceof Activity_Main));
        assertTrue(me.hasProfileImage);
        assertTrue(MediaImages.isPicture(server.uploads.get("profile/" + me.uid + "_s.jpg")));
        assertEquals(Device.LATITUDE, me.lat, 1e-6);
        assertEquals(Device.LONGITUDE, me.lng, 1e-6);
        assertTrue(AppUtils.session.isLoggedIn());
    }

    @Test
    public void withoutALocationTheProfileIsSavedAndIntroOpens() {
        ApiServer.User me = verifiedUser();
        // A phone with location off: no fix and no provider.
        LocationManager lm = (LocationManager) device.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Activity join = device.launch(Activity_Join.class, new Intent());
        assertTrue(device.waitFor(() -> server.lastCaptchaAnswer != null));
        device.click(R.id.age_box);
        device.pickItem(5);
        device.click(R.id.reason_box);
        device.pickItem(2);
        submit(join, "하늘", () -> device.current() instanceof Activity_Intro2);
        assertEquals("하늘", me.nickname);
        assertNull(me.lat);
    }
}
