package callback;

/**
 * Whether an image load finished with a picture.
 */
public interface LoadCallback {
    void onLoaded(boolean success);
}
