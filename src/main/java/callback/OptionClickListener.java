package callback;

/**
 * The id of the option view tapped in OptionsDialog.
 */
public interface OptionClickListener {
    void onClick(int viewId);
}
