/*
 * Shows a centered confirm dialog whose message text is picked by the isMale flag. The constructor
 * inflates the layout, sizes the window and hands itself to the binding, and onClick then receives
 * the id of the tapped view. setConfirmListener returns the dialog, so a caller can chain create,
 * the setter and show.
 */
package app.dialog;

import binding.DialogAuthRequestBinding;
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
public class ChoiceDialog extends BaseDialog {

    /**
     * Generated binding for the inflated layout; it gives access to messageText and receives this
     * dialog through setDialog.
     */
    private DialogAuthRequestBinding binding;
    private Action confirmListener;
    private Action cancelListener;

    /**
     * Window setup has to run in this order: the title feature is requested before setContentView,
     * and the window is sized only after the content is set.
     */
    public ChoiceDialog(Context context, boolean isMale) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_auth_request, null, false);
        this.setContentView(this.binding.getRoot());
        // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT: full width, and height
        // fitted to the content.
        this.getWindow().setLayout(-1, -2);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);


        // true selects the male string resource, false selects the female one.
        if (isMale)
            this.binding.messageText.setText(context.getResources().getText(R.string.dialog_auth_request_male));
        else
            this.binding.messageText.setText(context.getResources().getText(R.string.dialog_auth_request_female));


        this.binding.setDialog(this);
    }

    public static ChoiceDialog create(Context context, boolean isMale) {
        return new ChoiceDialog(context, isMale);
    }

    /**
     * The dialog closes first for every id, even an unknown one, so a listener that runs
     * afterwards can open another dialog. A listener that is null is skipped.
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
     * Stores the action that runs after dismissal when the confirm view is tapped, and returns
     * this dialog for chaining.
     */
    public ChoiceDialog setConfirmListener(final Action confirmListener) {
        this.confirmListener = confirmListener;

        return this;
    }
}
