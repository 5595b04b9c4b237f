/*
 * Shows a confirm dialog built from a fixed layout. The constructor prepares a centered,
 * full-width, frameless window and binds the dialog to the layout. onClick closes the dialog for
 * every tap and then runs the stored action when confirm is tapped. setConfirmListener returns the
 * dialog so it can be chained.
 */
package app.dialog;

import binding.DialogDeleteChatallBinding;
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

public class NoticeDialog extends BaseDialog {
    private DialogDeleteChatallBinding binding;
    private Action confirmListener;
    private Action cancelListener;

    /**
     * Requesting the title feature has to happen before setContentView; window sizing follows the
     * content.
     */
    public NoticeDialog(Context context) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_delete_chatall, null, false);
        this.setContentView(this.binding.getRoot());
        // -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height; the transparent background
        // hides the default frame.
        this.getWindow().setLayout(-1, -2);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);

        this.binding.setDialog(this);
    }

    public static NoticeDialog create(Context context) {
        return new NoticeDialog(context);
    }

    /**
     * Dismisses first, then calls the matching action; a null action or an unknown id only closes
     * the dialog.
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
     * Returns this dialog so the setter can be chained.
     */
    public NoticeDialog setConfirmListener(final Action confirmListener) {
        this.confirmListener = confirmListener;

        return this;
    }
}
