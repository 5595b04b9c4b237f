package listener;

/**
 * A tap on a picture: its thumbnail and its full-size address.
 */
public interface ImageClickListener {
    void onImageClick(String small, String big);
}
