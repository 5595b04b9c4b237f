package app.coroutine;

/**
 * The states a suspending call can report; COROUTINE_SUSPENDED is the suspension marker.
 */
enum CoroutineState {
    COROUTINE_SUSPENDED, UNDECIDED, RESUMED
}
