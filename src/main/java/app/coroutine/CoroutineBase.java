package app.coroutine;

/**
 * Base of the coroutine helper classes.
 */
class CoroutineBase {
}
