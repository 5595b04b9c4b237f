/*
 * Shows a send-message dialog that displays a profile's age, nickname and distance, the session's
 * point balance, and an input prefilled with the session's last message. Two constructors fill the
 * labels, one from a talk list item and one from plain strings. onClick routes five view ids to
 * their actions. Confirm either sends the typed text to inputListener or, when confirmOnly is set,
 * runs confirmListener. The setters return the dialog for chaining.
 */
package app.dialog;

import binding.DialogChatsendBinding;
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
import com.fenvitor.tintin.enty.TalkEnty;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.ToastUtil;

public class ProfileDialog extends BaseDialog {

    /**
     * Picks the confirm behaviour. When true, confirm skips the empty-text check and runs
     * confirmListener. When false, confirm needs non-blank text and passes it to inputListener.
     */
    private boolean confirmOnly = false;
    private DialogChatsendBinding binding;
    private InputCallback inputListener;
    private Action confirmListener;
    private Action cancelListener;
    private Action secondaryListener;
    private Action tertiaryListener;

    /**
     * Reads txtAgeNick and txtDistance from item; item must not be null.
     */
    public ProfileDialog(Context context, TalkEnty.talkDtoList item) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_chatsend, null, false);
        this.setContentView(this.binding.getRoot());
        this.getWindow().setLayout(-1, -2);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);

        this.binding.setDialog(this);

        // A comma is appended to the age and nickname label here, but not in the string
        // constructor.
        this.binding.ageNickText.setText(item.txtAgeNick + ",");
        this.binding.distanceText.setText(item.txtDistance);

        // The point balance is shown with grouping separators. Example: with 12345 points, the
        // label reads as the point_label string followed by "12,345 P" in a locale that groups
        // with commas.
        this.binding.pointText.setText(context.getString(R.string.point_label) + String.format("%,d", AppUtils.session.getPoint()) + " P");

        // Prefills the input with the session's last message and moves the cursor to its end so
        // the user can continue typing.
        this.binding.inputText.setText(AppUtils.session.getLastMessage());
        this.binding.inputText.setSelection(this.binding.inputText.getText().length());
    }

    /**
     * Same setup as the item constructor, but both labels are shown exactly as passed, with no
     * comma added.
     */
    public ProfileDialog(Context context, String ageNick, String distance) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_chatsend, null, false);
        this.setContentView(this.binding.getRoot());
        this.getWindow().setLayout(-1, -2);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);

        this.binding.setDialog(this);

        this.binding.ageNickText.setText(ageNick);
        this.binding.distanceText.setText(distance);

        this.binding.pointText.setText(context.getString(R.string.point_label) + String.format("%,d", AppUtils.session.getPoint()) + " P");

        this.binding.inputText.setText(AppUtils.session.getLastMessage());
        this.binding.inputText.setSelection(this.binding.inputText.getText().length());
    }


    /**
     * Builds the dialog from a talk list item.
     */
    public static ProfileDialog create(Context context, TalkEnty.talkDtoList item) {
        return new ProfileDialog(context, item);
    }

    /**
     * Builds the dialog from ready-made label strings.
     */
    public static ProfileDialog createWithLabels(Context context, String ageNick, String distance) {
        return new ProfileDialog(context, ageNick, distance);
    }

    /**
     * Every branch dismisses before calling its action, except a blank confirm while confirmOnly
     * is false. That case shows a toast and returns with the dialog still open. oneButtonConfirm
     * runs confirmListener without checking the text. secondaryConfirm and tertiaryConfirm each
     * run their own action. Actions that are null are skipped.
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
                // Example: the input "   " trims to length 0, so the dialog stays open with a
                // toast.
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
                        // The text is passed untrimmed; trim is used only for the check above.
                        this.inputListener.onInput(this.binding.inputText.getText().toString());
                    }
                }
                break;

            case R.id.oneButtonConfirm:
                this.dismiss();
                if (this.confirmListener != null) {
                    this.confirmListener.invoke();
                }
                break;

            case R.id.secondaryConfirm:
                this.dismiss();
                if (this.secondaryListener != null) {
                    this.secondaryListener.invoke();
                }
                break;

            case R.id.tertiaryConfirm:
                this.dismiss();
                if (this.tertiaryListener != null) {
                    this.tertiaryListener.invoke();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Used by oneButtonConfirm, and by confirm when confirmOnly is true; returns this dialog.
     */
    public ProfileDialog setConfirmListener(final Action confirmListener) {
        this.confirmListener = confirmListener;

        return this;
    }

    /**
     * Action run after dismissal for secondaryConfirm; returns this dialog.
     */
    public ProfileDialog setSecondaryListener(final Action secondaryListener) {
        this.secondaryListener = secondaryListener;

        return this;
    }

    /**
     * Receives the typed text on a valid confirm; returns this dialog.
     */
    public ProfileDialog setInputListener(final InputCallback inputListener) {
        this.inputListener = inputListener;

        return this;
    }

    /**
     * Action run after dismissal for tertiaryConfirm; returns this dialog.
     */
    public ProfileDialog setTertiaryListener(final Action tertiaryListener) {
        this.tertiaryListener = tertiaryListener;

        return this;
    }
}
