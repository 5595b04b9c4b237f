/*
 * Presents a bound menu in a full-width, centred window. After closing, it forwards the ids of
 * four specific views to one listener; any other id only closes it.
 */
package dialog;

import binding.DialogSelectChatactionBinding;
import base.BaseDialog;
import callback.OptionClickListener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.R;

/**
 * Chat room menu: send a photo from the album or the camera, report, block. The chosen button's
 * id goes to the listener; cancel only closes.
 */
public class OptionsDialog extends BaseDialog {
    private DialogSelectChatactionBinding binding;
    private OptionClickListener optionListener;

    public OptionsDialog(Context context) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_select_chataction, null, false);
        this.setContentView(this.binding.getRoot());
        this.getWindow().setLayout(-1, -2);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);

        this.binding.setDialog(this);
    }

    public static OptionsDialog create(Context context) {
        return new OptionsDialog(context);
    }

    @Override
    public void onClick(final int viewId) {
        // The dialog is already closing when the listener runs.
        this.dismiss();
        switch (viewId) {
            // Four ids share one branch, and the listener tells them apart by viewId.
            case R.id.btnAlbum:
            case R.id.btnCamera:
            case R.id.btnVoice:
            case R.id.btnBlock:
                // With no listener set, a tap only closes the menu.
                if (this.optionListener != null) {
                    this.optionListener.onClick(viewId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Chained setter; a later call replaces the earlier listener.
     */
    public OptionsDialog setOnOptionClick(final OptionClickListener optionListener) {
        this.optionListener = optionListener;

        return this;
    }
}
