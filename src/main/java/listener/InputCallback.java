package listener;

/**
 * Receives the text a dialog's input box holds when it is confirmed.
 */
public interface InputCallback {
    void onInput(String text);
}
