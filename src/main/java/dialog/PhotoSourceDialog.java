/*
 * Offers two source choices in a bound, centred dialog and reports the clicked view's id to a
 * callback after closing. create and setSelectCallback can be chained before show.
 */
package dialog;

import binding.DialogSelectImageBinding;
import base.BaseDialog;
import listener.PhotoSourceCallback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.R;

/**
 * Asks where the profile photo comes from; passes R.id.camera or R.id.gallery to the callback.
 */
public class PhotoSourceDialog extends BaseDialog {
    private DialogSelectImageBinding binding;
    private PhotoSourceCallback selectCallback;

    public PhotoSourceDialog(Context context) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_select_image, null, false);
        this.setContentView(this.binding.getRoot());
        // The width fills the screen and the height wraps the content. The transparent background
        // leaves the layout's own shape visible.
        this.getWindow().setLayout(-1, -2);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);

        this.binding.setDialog(this);
    }

    public static PhotoSourceDialog create(Context context) {
        return new PhotoSourceDialog(context);
    }

    @Override
    public void onClick(final int viewId) {
        // Closing comes first, so any click, including one on a view with another id, ends the
        // dialog.
        this.dismiss();
        switch (viewId) {
            // Only these two ids reach the callback, so the receiver can switch on R.id.camera and
            // R.id.gallery alone.
            case R.id.camera:
            case R.id.gallery:
                if (this.selectCallback != null) {
                    this.selectCallback.onSelect(viewId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the dialog for chaining; passing null makes later choices only close it.
     */
    public PhotoSourceDialog setSelectCallback(final PhotoSourceCallback selectCallback) {
        this.selectCallback = selectCallback;

        return this;
    }
}
