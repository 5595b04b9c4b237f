/*
 * Lets the user edit a nickname, prefilled with the current value, and returns it through an
 * InputCallback. onClick checks for blank input on confirm, keeps the dialog open and shows a
 * toast if the input is blank, and otherwise closes the dialog and passes the text on. nameFilter
 * is an InputFilter that accepts only characters matching a fixed pattern. setInputListener
 * returns the dialog for chaining.
 */
package app.dialog;

import binding.DialogInputSubjectBinding;
import base.BaseDialog;
import listener.Action;
import listener.InputCallback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.util.ToastUtil;

import java.util.regex.Pattern;

public class NicknameDialog extends BaseDialog {
    private DialogInputSubjectBinding binding;
    private InputCallback inputListener;
    private Action cancelListener;

    /**
     * The field is filled with nickName, and the cursor is placed after it so typing appends to
     * it.
     */
    public NicknameDialog(Context context, String nickName) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_input_subject, null, false);
        this.setContentView(this.binding.getRoot());
        this.getWindow().setLayout(-1, -2);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);

        this.binding.setDialog(this);

        this.binding.inputText.setText(nickName);
        // Puts the cursor at the end of the prefilled text; for an empty nickName this is position
        // 0.
        this.binding.inputText.setSelection(this.binding.inputText.getText().length());
    }

    public static NicknameDialog create(Context context, String nickName) {
        return new NicknameDialog(context, nickName);
    }

    /**
     * Cancel closes the dialog at once. Confirm closes it only when the trimmed text is not empty:
     * for example, "  " shows the empty-input toast and leaves the dialog open.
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
                if (this.binding.inputText.getText().toString().trim().length() == 0) {
                    ToastUtil.showText(getContext().getString(R.string.dialog_input_subject_empty));
                    return;
                }

                this.dismiss();
                if (this.inputListener != null) {
                    // The text is passed untrimmed; only the emptiness check uses trim.
                    this.inputListener.onInput(this.binding.inputText.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Follows the InputFilter contract: returning "" drops the inserted chunk, and returning null
     * keeps it. The pattern requires one or more characters and is matched against the whole
     * inserted chunk, so a paste with one disallowed character is dropped entirely. Typing "a" is
     * dropped, while "가" is kept. A deletion has an empty source, which fails the pattern, but
     * returning "" for it still removes the text.
     */
    public InputFilter nameFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Allowed set: the listed punctuation, the Hangul jamo and syllable ranges, space, and
            // the escaped code points. The pattern is compiled again on every call.
            Pattern pattern = Pattern.compile("^[?.,~!ㄱ-ㅎ가-힣ㅏ-ㅣ\\u318D\\u119E\\u11A2\\u2022\\u2025\\u00B7\\uFE55 ]+$");
            if (!pattern.matcher(source).matches()) {
                return "";
            }
            return null;
        }
    };

    /**
     * Stores the callback that receives the text on a valid confirm; returns this dialog.
     */
    public NicknameDialog setInputListener(final InputCallback inputListener) {
        this.inputListener = inputListener;

        return this;
    }
}
