/*
 * Shows a fixed cancel/confirm dialog built from its own layout. The constructor builds a
 * centered, full-width window and binds the dialog to the layout. onClick closes the dialog and
 * then calls the matching stored action. Both setters return the dialog, so create, the two
 * setters and show can be chained.
 */
package app.dialog;

import binding.DialogAuthPhoneBinding;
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
public class DualChoiceDialog extends BaseDialog {
    private DialogAuthPhoneBinding binding;
    private Action confirmListener;
    private Action cancelListener;

    /**
     * The title feature is requested before setContentView; the content must exist before the
     * window is sized.
     */
    public DualChoiceDialog(Context context, boolean isMale) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_auth_phone, null, false);
        this.setContentView(this.binding.getRoot());
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT; together with the transparent background,
        // only the inflated layout is visible.
        this.getWindow().setLayout(-1, -2);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);

        this.binding.setDialog(this);
    }

    public static DualChoiceDialog create(Context context, boolean isMale) {
        return new DualChoiceDialog(context, isMale);
    }

    /**
     * Every id closes the dialog before dispatch. Only cancel and confirm trigger an action, and
     * only when the action is not null.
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
     * Stores the cancel action and returns this dialog for chaining.
     */
    public DualChoiceDialog setCancelListener(final Action cancelListener) {
        this.cancelListener = cancelListener;

        return this;
    }

    /**
     * Stores the confirm action and returns this dialog for chaining.
     */
    public DualChoiceDialog setConfirmListener(final Action confirmListener) {
        this.confirmListener = confirmListener;

        return this;
    }
}
