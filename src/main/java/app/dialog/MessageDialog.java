/*
 * Shows a cancel/confirm dialog whose amount text comes from the session's review message. The
 * constructor reads that message once, sets up the window and binds the dialog to the layout.
 * onClick closes the dialog and then runs the matching action. Both setters return the dialog for
 * chained setup.
 */
package app.dialog;

import binding.DialogReviewBinding;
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
import com.fenvitor.tintin.util.AppUtils;

/**
 * 취소 / 확인 다이얼로그
 */
public class MessageDialog extends BaseDialog {

    private DialogReviewBinding binding;
    private Action confirmListener;
    private Action cancelListener;

    /**
     * The title feature is requested before setContentView, as the window requires.
     */
    public MessageDialog(Context context) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_review, null, false);
        this.setContentView(this.binding.getRoot());

        // The value is read once, at construction. Later changes to the session's review message
        // do not update a dialog that already exists, and a null value throws NullPointerException
        // here.
        this.binding.amountText.setText(AppUtils.session.getReviewMessage().toString());
        // Full width (-1, MATCH_PARENT) with wrapped height (-2, WRAP_CONTENT).
        this.getWindow().setLayout(-1, -2);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);

        this.binding.setDialog(this);
    }

    public static MessageDialog create(Context context) {
        return new MessageDialog(context);
    }

    /**
     * The dialog is dismissed for every id before any action runs; actions that are null are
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
     * Action run when the cancel view is tapped; returns this dialog.
     */
    public MessageDialog setCancelListener(final Action cancelListener) {
        this.cancelListener = cancelListener;

        return this;
    }

    /**
     * Action run when the confirm view is tapped; returns this dialog.
     */
    public MessageDialog setConfirmListener(final Action confirmListener) {
        this.confirmListener = confirmListener;

        return this;
    }
}
