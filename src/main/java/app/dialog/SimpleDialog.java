/*
 * Shows a cancel/confirm dialog from a fixed layout with no runtime text. The constructor prepares
 * a centered, full-width window without a frame and binds the dialog to the layout. onClick closes
 * the dialog and then runs the action that matches the tapped view. setConfirmListener returns the
 * dialog so it can be chained.
 */
package app.dialog;

import binding.DialogAllreadBinding;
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

/**
 * 취소 / 확인 다이얼로그
 */
public class SimpleDialog extends BaseDialog {
    private DialogAllreadBinding binding;
    private Action confirmListener;
    private Action cancelListener;

    /**
     * Requesting the title feature must come before setContentView; the window is sized
     * afterwards.
     */
    public SimpleDialog(Context context) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_allread, null, false);
        this.setContentView(this.binding.getRoot());
        // Full width (-1) and wrapped height (-2); the transparent drawable replaces the default
        // frame.
        this.getWindow().setLayout(-1, -2);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);

        this.binding.setDialog(this);
    }

    public static SimpleDialog create(Context context) {
        return new SimpleDialog(context);
    }

    /**
     * Dismisses for any id before dispatch; a null action or an unknown id only closes the dialog.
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
     * Returns this dialog for chaining.
     */
    public SimpleDialog setConfirmListener(final Action confirmListener) {
        this.confirmListener = confirmListener;

        return this;
    }
}
