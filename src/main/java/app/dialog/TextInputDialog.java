/*
 * Collects a message in an input prefilled with the session's last message and hands it to an
 * InputCallback. onClick rejects blank input with a toast and keeps the dialog open; otherwise it
 * closes the dialog and delivers the text. When confirmOnly is true, confirm skips the check and
 * runs confirmListener instead. setInputListener returns the dialog for chaining.
 */
package app.dialog;

import binding.DialogSupportChatsendBinding;
import base.BaseDialog;
import listener.Action;
import listener.InputCallback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.ToastUtil;

public class TextInputDialog extends BaseDialog {
    /**
     * When true, confirm skips the empty check and runs confirmListener; when false, non-blank
     * text goes to inputListener.
     */
    private boolean confirmOnly = false;

    private DialogSupportChatsendBinding binding;
    private InputCallback inputListener;
    private Action confirmListener;
    private Action cancelListener;

    /**
     * The title feature is requested before setContentView; the window is sized only after the
     * content is set.
     */
    public TextInputDialog(Context context) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_support_chatsend, null, false);
        this.setContentView(this.binding.getRoot());
        this.getWindow().setLayout(-1, -2);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);

        this.binding.setDialog(this);

        // The last message is read once, at construction, and the cursor is moved to its end so
        // typing appends to it.
        this.binding.inputText.setText(AppUtils.session.getLastMessage());
        this.binding.inputText.setSelection(this.binding.inputText.getText().length());
    }

    public static TextInputDialog create(Context context) {
        return new TextInputDialog(context);
    }

    /**
     * Cancel always closes the dialog and runs cancelListener if it is set. Confirm with blank
     * text while confirmOnly is false shows a toast and returns without dismissing. Any other
     * confirm closes the dialog and then calls the action chosen by confirmOnly.
     */
    @Override
    public void onClick(final int viewId) {
        switch (viewId) {
            case R.id.cancel:
                this.dismiss();
                if (this.cancelListener != null) {
                    this.cancelListener.invoke();
                }
                break;
            case R.id.confirm:
                // Example: "  hi " trims to "hi", length 2, so it passes; "   " trims to length 0
                // and is rejected.
                if (!this.confirmOnly && this.binding.inputText.getText().toString().trim().length() == 0) {
                    ToastUtil.show(R.string.dialog_chatsend_empty);
                    return;
                }

                this.dismiss();
                if (this.confirmOnly) {
                    if (this.confirmListener != null) {
                        this.confirmListener.invoke();
                    }
                } else {
                    if (this.inputListener != null) {
                        // The callback gets the untrimmed text, including any surrounding spaces.
                        this.inputListener.onInput(this.binding.inputText.getText().toString());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the text callback and returns this dialog.
     */
    public TextInputDialog setInputListener(final InputCallback inputListener) {
        this.inputListener = inputListener;

        return this;
    }
}
