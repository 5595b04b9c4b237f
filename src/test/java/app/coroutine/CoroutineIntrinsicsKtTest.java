/*
 * Checks that coroutineSuspended() hands back the very same COROUTINE_SUSPENDED marker object, not
 * an equal copy.
 */
package app.coroutine;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CoroutineIntrinsicsKtTest {

    @Test
    public void returnsTheSuspensionMarker() {
        assertSame(CoroutineState.COROUTINE_SUSPENDED, CoroutineIntrinsicsKt.coroutineSuspended());
    }
}
