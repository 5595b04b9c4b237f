/*
 * The start command's launcher (the host's part, not app code): starts the API server stand-in,
 * sets up the device as a phone has it, launches the launcher activity Activity_Intro, lets the
 * start-up flow run until the app waits for the user, prints the screen it reached and saves a
 * screenshot under target/. Run by `mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`
 * (its name keeps it out of the normal test run).
 */
package devserver;

import android.app.Activity;
import android.content.Intent;

import com.fenvitor.tintin.activity.Activity_Intro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(ApiServer.DEFAULT_PORT);
        try {
            Device device = new Device().setUp();
            device.launch(Activity_Intro.class, new Intent(Intent.ACTION_MAIN));
            Activity screen = device.current();
            File shot = device.screenshot(new File("target/start-" + screen.getClass().getSimpleName() + ".png"));
            System.out.println("START: the app waits for the user on " + screen.getClass().getName()
                    + "; screenshot: " + shot.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
