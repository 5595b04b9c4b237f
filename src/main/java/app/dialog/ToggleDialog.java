/*
 * Shows a confirm dialog whose message string is picked by the isMale flag. The constructor
 * prepares a centered, full-width, frameless window, sets the message and binds the dialog to the
 * layout. onClick closes the dialog and then runs the action that matches the tapped view.
 * setConfirmListener returns the dialog so it can be chained.
 */
package app.dialog;

import binding.DialogAuthResultBinding;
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
public class ToggleDialog extends BaseDialog {

    private DialogAuthResultBinding binding;
    private Action confirmListener;
    private Action cancelListener;

    /**
     * The title feature must be requested before setContentView; the window is sized after the
     * content is set.
     */
    public ToggleDialog(Context context, boolean isMale) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_auth_result, null, false);
        this.setContentView(this.binding.getRoot());
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, giving a full-width dialog with its height
        // fitted to the content.
        this.getWindow().setLayout(-1, -2);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);


        // true shows the male result string; false shows the female one.
        if (isMale) {
            this.binding.messageText.setText(context.getResources().getText(R.string.dialog_auth_result_male));
        } else {
            this.binding.messageText.setText(context.getResources().getText(R.string.dialog_auth_result_female));
        }

        // Done after the message is set, so the binding starts with the final text already in
        // place.
        this.binding.setDialog(this);
    }

    public static ToggleDialog create(Context context, boolean isMale) {
        return new ToggleDialog(context, isMale);
    }

    /**
     * Every id dismisses first; cancel and confirm then run their action if it is not null.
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
    public ToggleDialog setConfirmListener(final Action confirmListener) {
        this.confirmListener = confirmListener;

        return this;
    }
}
