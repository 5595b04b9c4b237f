/*
 * Shows a confirm dialog from a fixed layout. The constructor prepares a centered, full-width,
 * frameless window and binds the dialog to the layout. onClick closes the dialog and then runs the
 * action stored for the tapped view, if there is one. setConfirmListener returns the dialog so
 * calls can be chained.
 */
package app.dialog;

import binding.DialogDeleteTalkBinding;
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

public class InfoDialog extends BaseDialog {
    private DialogDeleteTalkBinding binding;
    private Action confirmListener;
    private Action cancelListener;

    /**
     * The order matters: the title feature is requested before setContentView, and the content is
     * set before the window is sized.
     */
    public InfoDialog(Context context) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_delete_talk, null, false);
        this.setContentView(this.binding.getRoot());
        // -1 is MATCH_PARENT (full width) and -2 is WRAP_CONTENT (height fitted to the content).
        this.getWindow().setLayout(-1, -2);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);

        this.binding.setDialog(this);
    }

    public static InfoDialog create(Context context) {
        return new InfoDialog(context);
    }

    /**
     * Any view id dismisses the dialog; afterwards, cancel and confirm run their stored action
     * when it is not null.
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
     * Stores the confirm action and returns this dialog.
     */
    public InfoDialog setConfirmListener(final Action confirmListener) {
        this.confirmListener = confirmListener;

        return this;
    }
}
