/*
 * Shows a two-button dialog from a fixed layout with no runtime text. The constructor builds the
 * window and binds the dialog to the layout. onClick closes the dialog and then runs whichever of
 * the two stored actions matches the tapped view. Both setters return the dialog, so a caller can
 * set the cancel and confirm actions in one chain before show.
 */
package app.dialog;

import binding.DialogFirstTalkPointBinding;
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

public class DualActionDialog extends BaseDialog {
    private DialogFirstTalkPointBinding binding;
    private Action confirmListener;
    private Action cancelListener;

    /**
     * The title feature must be requested before setContentView; the window is sized after the
     * content is set.
     */
    public DualActionDialog(Context context) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_first_talk_point, null, false);
        this.setContentView(this.binding.getRoot());
        // Full width (-1, MATCH_PARENT) and wrapped height (-2, WRAP_CONTENT); the transparent
        // background removes the default window frame.
        this.getWindow().setLayout(-1, -2);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);

        this.binding.setDialog(this);
    }

    public static DualActionDialog create(Context context) {
        return new DualActionDialog(context);
    }

    /**
     * Dismissal happens before dispatch, so every tap closes the dialog; a listener that is null
     * is skipped.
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
     * Action run after dismissal when the cancel view is tapped; returns this dialog.
     */
    public DualActionDialog setCancelListener(final Action cancelListener) {
        this.cancelListener = cancelListener;

        return this;
    }

    /**
     * Action run after dismissal when the confirm view is tapped; returns this dialog.
     */
    public DualActionDialog setConfirmListener(final Action confirmListener) {
        this.confirmListener = confirmListener;

        return this;
    }
}
