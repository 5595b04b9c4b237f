/*
 * Builds a title-less dialog from dialog_warning that spans the screen width on a transparent
 * background. Its binding receives the dialog itself, so the layout's clicks reach onClick.
 * Callers chain create, onNegative and onPositive, then call show. Whichever button is pressed,
 * the dialog closes first and then runs that button's action if one was set.
 */
package app.dialog;

import binding.DialogWarningBinding;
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
 * Permission notice shown before the permission request (intro): cancel runs the negative action,
 * confirm the positive one.
 */
public class ConfirmDialog extends BaseDialog {
    private DialogWarningBinding binding;
    private Action negativeListener;
    private Action positiveListener;

    public ConfirmDialog(Context context) {
        super(context);

        // Android accepts window features only before content is set, so this call has to come
        // before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_warning, null, false);
        this.setContentView(this.binding.getRoot());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The transparent background
        // lets the layout's own shape show.
        this.getWindow().setLayout(-1, -2);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);

        this.binding.setDialog(this);
    }

    public static ConfirmDialog create(Context context) {
        return new ConfirmDialog(context);
    }

    @Override
    public void onClick(final int viewId) {
        // The dialog is dismissed for every view id, unknown ones included, before any action
        // runs.
        this.dismiss();
        switch (viewId) {
            case R.id.cancel:
                if (this.negativeListener != null) {
                    this.negativeListener.invoke();
                }
                break;
            case R.id.confirm:
                if (this.positiveListener != null) {
                    this.positiveListener.invoke();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns this for chaining. With no action set, cancel simply closes the dialog.
     */
    public ConfirmDialog onNegative(final Action negativeListener) {
        this.negativeListener = negativeListener;

        return this;
    }

    public ConfirmDialog onPositive(final Action positiveListener) {
        this.positiveListener = positiveListener;

        return this;
    }
}
