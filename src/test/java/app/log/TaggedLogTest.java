package app.log;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TaggedLogTest {

    @Test
    public void everyLevelStaysSilentWithItsFlagOff() {
        TaggedLog log = new TaggedLog("tintin");
        log.debug("d");
        log.error("e");
        log.info("i");
        log.warn("w");
        // The message is only read when its level is on, so a null message passes too.
        log.debug(null);
        log.errorWithThrowable("e", new RuntimeException());
        assertTrue(ShadowLog.getLogsForTag("tintin").isEmpty());
    }
}
