package devserver;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenvitor.tintin.Activity_Main;
import com.fenvitor.tintin.activity.Activity_Intro;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the app's tests share: the server stand-in and a phone set up as a user has it, fresh for
 * each test. A subclass's own @Before runs after startServerAndDevice, its own @After before stopServer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;
    protected Device device;

    @Before
    public void startServerAndDevice() {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        device = new Device().setUp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The app's start as a returning user (signed up by the test), up to the main screen. */
    protected Activity_Main openMain() {
        device.launch(Activity_Intro.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(String.valueOf(device.current()), device.waitFor(() -> device.current() instanceof Activity_Main));
        // The start-up's replies may take longer than launch() waits for.
        device.settle();
        return (Activity_Main) device.current();
    }

    /** Opens the main screen, taps these views in turn, and returns the screen they lead to. */
    protected <T extends Activity> T openFromMain(Class<T> screen, int... taps) {
        openMain();
        for (int id : taps) {
            device.click(id);
        }
        assertTrue(String.valueOf(device.current()), screen.isInstance(device.current()));
        return screen.cast(device.current());
    }
}
