/*
 * Exercises the talk-write screen, opened from the main screen's write button, against the dev
 * server. One test posts text with a gallery picture. It checks the talk record, the talk and
 * thumbnail uploads, the session's points and the toast, then finds the text in the feed by
 * walking its view tree. The other test walks the refusals in order: blank text, the letter
 * filter, the line limit, the UGC consent and the server's repeated-talk refusal, ending with a
 * successful post.
 */
package com.fenvitor.tintin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvitor.tintin.Activity_Main;
import com.fenvitor.tintin.R;
import com.fenvitor.tintin.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import devserver.ApiServer;
import devserver.AppTest;

/** Writing a talk, opened by the feed's write button. */
public class TalkWriteTest extends AppTest {

    /**
     * The signed-up author, whose server record holds the posted talk.
     */
    private ApiServer.User user;

    @Before
    public void signUp() {
        // These arguments produce the header "민지 [여24세]".
        user = device.signUp(server, "민지", 1, 24);
    }

    private Activity_Talk_Write openWrite() {
        return openFromMain(Activity_Talk_Write.class, R.id.iv_write_doliya);
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals the given string exactly.
     * It finds a feed entry without knowing the list's ids; on a miss it visits every view before
     * returning false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real bitmaps: the upload is a picture
    public void postsATalkWithAPictureAndTheFeedShowsIt() throws Exception {
        // The photo must be in the media store before the gallery button is tapped.
        MediaImages.install();
        MediaImages.addPhoto(device.app, "DCIM/walk.jpg");
        Activity_Talk_Write write = openWrite();
        assertEquals("민지 [여24세]", ((TextView) write.findViewById(R.id.tvName)).getText().toString());

        EditText text = write.findViewById(R.id.etContent);
        text.setText("오늘 저녁 산책 같이 해요");

        // The gallery button picks the photo directly; unlike the profile screen, no chooser
        // dialog follows.
        device.click(R.id.btn_gallery);
        assertEquals(View.VISIBLE, write.findViewById(R.id.image_layout).getVisibility());
        ((CheckBox) write.findViewById(R.id.cbUgc)).setChecked(true);
        device.click(R.id.btn_write);

        assertTrue(device.waitFor(write::isFinishing));
        assertEquals("오늘 저녁 산책 같이 해요", user.talk.title);
        assertTrue(user.talk.hasImage);
        // The thumbnail upload is polled rather than read once like the talk upload below.
        assertTrue(device.waitFor(() -> MediaImages.isPicture(server.uploads.get("thumbnail/" + user.uid + ".jpg"))));
        assertTrue(MediaImages.isPicture(server.uploads.get("talk/" + user.uid + ".jpg")));
        assertTrue(user.talk.hasThumbnail);
        // The session's points read 150 after this post.
        assertEquals(150, AppUtils.session.getPoint());
        assertEquals(device.app.getString(R.string.talk_write_success_event), ShadowToast.getTextOfLatestToast());
        // The write screen closes, the feed's screen comes back and reloads.
        assertTrue(device.waitFor(() -> device.current() instanceof Activity_Main
                && shows(device.current().getWindow().getDecorView(), "오늘 저녁 산책 같이 해요")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text layout, for the line limit
    public void postingNeedsTextAndConsentAndRefusesTheSameTalkAgain() {
        // Seeds an existing talk with the same text that the third attempt posts.
        server.addTalk(user, "같은 글");
        Activity_Talk_Write write = openWrite();
        EditText text = write.findViewById(R.id.etContent);

        // A single space counts as empty.
        text.setText(" ");
        device.click(R.id.btn_write);
        assertEquals(device.app.getString(R.string.talk_write_empty), ShadowToast.getTextOfLatestToast());

        // The filter drops other letters; text that would reach 9 lines is refused.
        text.setText("hello");
        assertEquals("", text.getText().toString());
        text.setText("같은 글");
        // 60 repetitions of seven Korean letters plus a space make 480 characters. That is more
        // than the line limit allows, so the whole append is refused and the field keeps "같은 글".
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            longText.append("가나다라마바사 ");
        }
        text.append(longText);
        assertEquals("같은 글", text.getText().toString());
        device.click(R.id.btn_write);
        // Reaching the consent toast shows that the text passed the blank and length checks.
        assertEquals("사용자 제작 컨텐츠(UGC) 정책에 동의해주세요.", ShadowToast.getTextOfLatestToast());

        // deleteTalk removes the old talk; the same text again is spam (429).
        ((CheckBox) write.findViewById(R.id.cbUgc)).setChecked(true);
        device.click(R.id.btn_write);
        assertTrue(device.waitFor(() -> "도배성 토크 게시를 할 수 없습니다.".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(write.isFinishing());

        // With no talk left, deleteTalk answers 404 and the new text is posted.
        text.setText("새 글");
        device.click(R.id.btn_write);
        assertTrue(device.waitFor(write::isFinishing));
        assertEquals("새 글", user.talk.title);
        assertEquals(device.app.getString(R.string.talk_write_success_event), ShadowToast.getTextOfLatestToast());
    }
}
