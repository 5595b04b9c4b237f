/*
 * Asks the user to confirm deleting a named person's note, with the name tinted by the isMale
 * flag. The constructor sets up the window, builds an HTML message and renders it with
 * Html.fromHtml. onClick closes the dialog and then runs the listener that matches the tapped
 * view, skipping any listener that is null. setConfirmListener supports chaining.
 */
package app.dialog;

import binding.DialogDeleteChatBinding;
import base.BaseDialog;
import listener.Action;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.R;

public class DeleteConfirmDialog extends BaseDialog {
    private DialogDeleteChatBinding binding;
    private Action confirmListener;
    private Action cancelListener;

    /**
     * name is written into the message as it is given; isMale picks the font colour used around
     * it.
     */
    public DeleteConfirmDialog(Context context, boolean isMale, String name) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_delete_chat, null, false);
        this.setContentView(this.binding.getRoot());
        // -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height.
        this.getWindow().setLayout(-1, -2);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);

        this.binding.setDialog(this);

        // Example: isMale true and name "Kim" build <font color="#30449a">Kim 님</font>의
        // 쪽지를<br>삭제하시겠습니까?. Html.fromHtml turns this into coloured text followed by a line break.
        StringBuilder sb = new StringBuilder();
        sb.append("<font color=\"");
        if(isMale){
            sb.append("#30449a");
        }else{
            sb.append("#d96398");
        }
        sb.append("\">");
        sb.append(name);
        sb.append(" 님</font>의 쪽지를<br>삭제하시겠습니까?");

        this.binding.messageText.setText(Html.fromHtml(sb.toString()));

    }

    public static DeleteConfirmDialog create(Context context, boolean isMale, String name) {
        return new DeleteConfirmDialog(context, isMale, name);
    }

    /**
     * Dismisses first, then calls cancelListener or confirmListener by view id; other ids only
     * close the dialog.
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
     * Returns this dialog so the call can be chained with create and show.
     */
    public DeleteConfirmDialog setConfirmListener(final Action confirmListener) {
        this.confirmListener = confirmListener;

        return this;
    }
}
