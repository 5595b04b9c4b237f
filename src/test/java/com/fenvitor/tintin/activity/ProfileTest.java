/*
 * Drives the profile editor against the in-process dev server. Each test signs a user up, sets up
 * state on the server record or the media store, and opens the screen from the main screen. It
 * then edits through device taps, list picks and dialog buttons. Once the screen finishes saving,
 * it checks the server's user record and uploads and the app's session. The save reaches the
 * server asynchronously, so results are polled with waitFor before any assertion reads them.
 */
package com.fenvitor.tintin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import devserver.ApiServer;
import devserver.AppTest;
import devserver.Device;

/** The profile screen, opened from the More tab. */
public class ProfileTest extends AppTest {

    /**
     * The server-side record of the signed-up user. Tests write it directly to seed state and read
     * it after a save to see what the app sent.
     */
    private ApiServer.User user;

    @Before
    public void signUp() {
        // With these arguments the form later shows genderB checked and "24세".
        user = device.signUp(server, "민지", 1, 24);
        // Set after sign-up but before the screen opens, so the form loads it as the reason.
        user.title = "동네 친구 만들기";
    }

    private Activity_More2_Profile openProfile() {
        // Starts on the main screen, taps bottomSettingsTab, then ll_more_profiie, and returns the
        // profile activity that opens.
        return openFromMain(Activity_More2_Profile.class, R.id.bottomSettingsTab, R.id.ll_more_profiie);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real bitmaps: the upload is a picture
    public void editsTheProfileAndUploadsAPhoto() throws Exception {
        // The media store must hold the photo before the screen opens, so the gallery pick finds
        // it.
        MediaImages.install();
        MediaImages.addPhoto(device.app, "DCIM/me.jpg");
        Activity_More2_Profile profile = openProfile();
        // The form shows the session's profile.
        assertEquals("민지", ((EditText) profile.findViewById(R.id.nickname)).getText().toString());
        assertTrue(((RadioButton) profile.findViewById(R.id.genderB)).isChecked());
        assertEquals("24세", ((TextView) profile.findViewById(R.id.ageText)).getText().toString());
        assertEquals("동네 친구 만들기", ((TextView) profile.findViewById(R.id.reason)).getText().toString());
        // No stored photo yet, so the remove controls stay hidden until a photo is picked.
        assertEquals(View.GONE, profile.findViewById(R.id.photoControls).getVisibility());

        // Photo from the gallery.
        device.click(R.id.photo);
        device.clickDialog(R.id.gallery);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.photoControls).getVisibility());
        // Own reason through the input dialog, then another age.
        device.click(R.id.reason_box);
        // Entry 0 of the reason list is the one that opens the free-text dialog filled on the next
        // line.
        device.pickItem(0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.inputText)).setText("산책 친구");
        device.clickDialog(R.id.confirm);
        device.click(R.id.age_box);
        // Entry 10 of the age list is saved as age 30, as asserted below; sign-up's entry 5 gives
        // 25 the same way.
        device.pickItem(10);
        // Agreements: ticking one box is kept.
        device.click(R.id.agree1);
        ((EditText) profile.findViewById(R.id.nickname)).setText("민지짱");
        // Confirm sends the save; the screen finishes only after it succeeds.
        device.click(R.id.confirm);

        assertTrue(device.waitFor(profile::isFinishing));
        assertEquals("민지짱", user.nickname);
        assertEquals(30, user.age);
        assertEquals("산책 친구", user.title);
        assertTrue(user.hasProfileImage);
        // Both the full image and the "_s" image must be uploaded and must decode as pictures.
        assertTrue(MediaImages.isPicture(server.uploads.get("profile/" + user.uid + ".jpg")));
        assertTrue(MediaImages.isPicture(server.uploads.get("profile/" + user.uid + "_s.jpg")));
        assertEquals("민지짱", AppUtils.session.getNickname());
        assertEquals(30, AppUtils.session.getAge());
        assertEquals("산책 친구", AppUtils.session.getReason());
        assertTrue(AppUtils.session.isAgreeOne());
        assertEquals("저장되었습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removesTheStoredPhoto() {
        // Seeds a stored photo straight on the server: the flag plus a one-byte upload, whose
        // content never matters because only its presence is checked.
        user.hasProfileImage = true;
        server.uploads.put("profile/" + user.uid + ".jpg", new byte[] {1});
        Activity_More2_Profile profile = openProfile();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.photoControls).getVisibility());

        device.click(R.id.remove);
        // The removal takes effect only through the save, not on the remove tap.
        device.click(R.id.confirm);

        assertTrue(device.waitFor(profile::isFinishing));
        assertFalse(user.hasProfileImage);
        // The stored image itself is deleted from the server, not just flagged.
        assertNull(server.uploads.get("profile/" + user.uid + ".jpg"));
        assertFalse(AppUtils.session.hasPhoto());
        // The user stays signed up: the next start goes straight to the main screen.
        openMain();
    }

    /**
     * Picking a photo and removing it before saving must leave the server without any upload or
     * photo flag.
     */
    @Test
    public void aNewPhotoRemovedBeforeSavingIsNotUploaded() throws Exception {
        MediaImages.install();
        MediaImages.addPhoto(device.app, "DCIM/me.jpg");
        Activity_More2_Profile profile = openProfile();
        device.click(R.id.photo);
        device.clickDialog(R.id.gallery);
        device.click(R.id.remove);
        device.click(R.id.confirm);

        assertTrue(device.waitFor(profile::isFinishing));
        assertFalse(user.hasProfileImage);
        assertNull(server.uploads.get("profile/" + user.uid + ".jpg"));
    }

    @Test
    public void saveChecksTheFormAndATakenNickname() {
        // A second user holding the nickname that the third save tries.
        server.addUser("철수", 0, 30, Device.LATITUDE, Device.LONGITUDE);
        Activity_More2_Profile profile = openProfile();
        EditText nickname = profile.findViewById(R.id.nickname);

        // An empty nickname is checked first and stops the save before the reason check.
        nickname.setText("");
        device.click(R.id.confirm);
        assertEquals("닉네임을 입력해주세요.", ShadowToast.getTextOfLatestToast());

        nickname.setText("철수");
        ((TextView) profile.findViewById(R.id.reason)).setText("");
        device.click(R.id.confirm);
        assertEquals("가입 목적을 선택해주세요.", ShadowToast.getTextOfLatestToast());

        device.click(R.id.reason_box);
        // Entry 1 is a listed reason rather than the free-text entry, so the form passes locally
        // and only the server can refuse it.
        device.pickItem(1);
        device.click(R.id.confirm);
        // The taken-nickname refusal comes back from the server, so the toast is polled.
        assertTrue(device.waitFor(() -> "이미 사용 중인 닉네임입니다.".equals(ShadowToast.getTextOfLatestToast())));
        // A refused save changes neither the server record nor the open screen.
        assertEquals("민지", user.nickname);
        assertFalse(profile.isFinishing());
    }
}
