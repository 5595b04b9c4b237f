package app.talk;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.ChatEnty;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import devserver.ApiServer;
import devserver.AppTest;
import devserver.Device;
import support.ChatDataStore;

/** What the main screen's tests share: a returning user's device, and looking at the screen. */
public abstract class MainTabTest extends AppTest {
    protected ApiServer.User me;

    @Before
    public void signUpMe() {
        me = device.signUp(server, "민지", 1, 24);
    }

    /** A man's talk dLat degrees north of the device (1 degree is about 111 km), updated at minute m of a day. */
    protected ApiServer.User talk(String nick, double dLat, int minute) {
        ApiServer.User u = server.addUserWithTalk(nick, 0, 30, Device.LATITUDE + dLat, Device.LONGITUDE, nick + "의 토크");
        u.talk.updateDate = u.talk.createDate = String.format("2024-05-01 %02d:%02d:00", minute / 60, minute % 60);
        return u;
    }

    protected ApiServer.User user(String nick, int gender, int age) {
        return server.addUser(nick, gender, age, Device.LATITUDE, Device.LONGITUDE);
    }

    /** A message to me, stored as the push service stores it. */
    protected ChatEnty receive(ApiServer.User from, String msg) {
        ChatEnty chat = ChatEnty.getEnty(server.sendChat(from.uid, me.uid, 0, msg));
        ChatDataStore.insert(chat);
        return chat;
    }

    /** Leaves the screen shown over the main screen. */
    protected void back() {
        device.current().finish();
        device.settle();
    }

    /** The showing dialog of this class, or null. */
    protected static <T extends Dialog> T dialog(Class<T> cls) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (cls.isInstance(shown.get(i)) && shown.get(i).isShowing()) return cls.cast(shown.get(i));
        }
        return null;
    }

    /** The row at position i, scrolled into view (binding the footer loads the next page). */
    protected static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    protected static String text(RecyclerView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    protected static String title(RecyclerView list, int i) {
        return text(list, i, R.id.txt_title);
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
