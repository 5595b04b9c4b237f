/*
 * Shows a confirm dialog from a fixed layout with no runtime text. The constructor prepares a
 * centered, full-width, frameless window and binds the dialog to the layout. onClick closes the
 * dialog and then runs the action that matches the tapped view. setConfirmListener returns the
 * dialog for chaining.
 */
package app.dialog;

import binding.DialogMovePaymentBinding;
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

public class PromptDialog extends BaseDialog {
    private DialogMovePaymentBinding binding;
    private Action confirmListener;
    private Action cancelListener;

    /**
     * The title feature is requested before setContentView; the window is sized after the content
     * is attached.
     */
    public PromptDialog(Context context) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_move_payment, null, false);
        this.setContentView(this.binding.getRoot());
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT; the transparent background leaves only the
        // layout visible.
        this.getWindow().setLayout(-1, -2);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);

        this.binding.setDialog(this);
    }

    public static PromptDialog create(Context context) {
        return new PromptDialog(context);
    }

    /**
     * Every tap closes the dialog first; cancel and confirm then run their action only when it is
     * not null.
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
     * Stores the confirm action; returns this dialog.
     */
    public PromptDialog setConfirmListener(final Action confirmListener) {
        this.confirmListener = confirmListener;

        return this;
    }
}
