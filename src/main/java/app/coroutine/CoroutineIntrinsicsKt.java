/*
 * Returns the COROUTINE_SUSPENDED marker held by CoroutineState.
 */
package app.coroutine;

class CoroutineIntrinsicsKt extends CoroutineBase {
    public static Object coroutineSuspended() {
        return CoroutineState.COROUTINE_SUSPENDED;
    }
}
