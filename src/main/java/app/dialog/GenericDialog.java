/*
 * Shows a confirm dialog from a fixed layout with no runtime text. The constructor builds a
 * centered, full-width window and binds itself to the layout. onClick closes the dialog for any
 * tapped view and then runs the matching action if it is set. setConfirmListener returns the
 * dialog for chaining.
 */
package app.dialog;

import binding.DialogDeactivationBinding;
import base.BaseDialog;
import listener.Action;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.R;

public class GenericDialog extends BaseDialog {
    private DialogDeactivationBinding binding;
    private Action confirmListener;
    private Action cancelListener;

    /**
     * The title feature must be requested before setContentView; sizing the window needs the
     * content already set.
     */
    public GenericDialog(Context context) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_deactivation, null, false);
        this.setContentView(this.binding.getRoot());
        // Transparent background so the default dialog frame does not show around the layout; -1
        // and -2 above mean MATCH_PARENT and WRAP_CONTENT.
        this.getWindow().setLayout(-1, -2);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);

        this.binding.setDialog(this);


    }

    public static GenericDialog create(Context context) {
        return new GenericDialog(context);
    }
    /**
     * Dismisses before dispatch, so a listener can safely open another dialog; a null listener is
     * skipped.
     */
    @Override
    public void onClick(final int viewId) {
        this.dismiss();

        switch (viewId) {
            case R.id.cancel:
                if (this.cancelListener != null) {
                    this.cancelListener.invoke();
                }
                break;
            case R.id.confirm:
                if (this.confirmListener != null) {
                    this.confirmListener.invoke();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Returns this dialog so the setter can be chained between create and show.
     */
    public GenericDialog setConfirmListener(final Action confirmListener) {
        this.confirmListener = confirmListener;

        return this;
    }
}
