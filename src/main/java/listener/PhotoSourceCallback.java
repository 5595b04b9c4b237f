package listener;

/**
 * The photo source picked in PhotoSourceDialog, as the id of the tapped view.
 */
public interface PhotoSourceCallback {
    void onSelect(int id);
}
