package listener;

/**
 * The one no-arg callback the dialogs and screens use.
 */
public interface Action {
    void invoke();
}
