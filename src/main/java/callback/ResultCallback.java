package callback;

/**
 * The result of a sign-in: success and the login id (null when there is none).
 */
public interface ResultCallback {
    void onResult(boolean success, String loginId);
}
