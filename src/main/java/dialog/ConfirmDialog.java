/*
 * Shows a bound layout in a full-width, transparent, vertically centred window. A click on the
 * confirm view runs a stored action.
 */
package dialog;

import binding.DialogSaveProfileBinding;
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
 * One-button notice before the chosen profile photo is uploaded (sign-up); confirm runs the action.
 */
public class ConfirmDialog extends BaseDialog {
    private DialogSaveProfileBinding binding;
    private Action action;

    public ConfirmDialog(Context context) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_save_profile, null, false);
        this.setContentView(this.binding.getRoot());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the window is full width and as tall as its
        // content.
        this.getWindow().setLayout(-1, -2);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);

        // Hands this dialog to the binding so the bound layout can refer to it.
        this.binding.setDialog(this);
    }

    public static ConfirmDialog create(Context context) {
        return new ConfirmDialog(context);
    }

    @Override
    public void onClick(final int viewId) {
        // Every click closes the dialog first. Only the confirm id then runs the action, and a
        // missing action is skipped.
        this.dismiss();
        switch (viewId) {
            case R.id.confirm:
                if (this.action != null) {
                    this.action.invoke();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns this, so create(context).setAction(...) can be chained.
     */
    public ConfirmDialog setAction(final Action action) {
        this.action = action;

        return this;
    }
}
