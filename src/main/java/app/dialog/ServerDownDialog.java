/*
 * Builds a title-less, full-width dialog on a transparent background from dialog_server, with a
 * single confirm action. Callers chain with, onPositive and show. onClick dismisses the dialog for
 * every view id and runs the action only for confirm, and only when an action has been set.
 */
package app.dialog;

import binding.DialogServerBinding;
import base.BaseDialog;
import listener.Action;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.R;

/**
 * Server-down notice (version check); the one button runs the positive action.
 */
public class ServerDownDialog extends BaseDialog {
    private DialogServerBinding binding;
    private Action positiveListener;

    public ServerDownDialog(Context context) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_server, null, false);
        this.setContentView(this.binding.getRoot());
        // -1 width and -2 height mean MATCH_PARENT and WRAP_CONTENT, and the dialog is centered
        // vertically.
        this.getWindow().setLayout(-1, -2);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);

        this.binding.setDialog(this);
    }

    /**
     * Takes an Activity, because a dialog needs an activity context to attach its window.
     */
    public static ServerDownDialog with(Activity activity) {
        return new ServerDownDialog(activity);
    }

    @Override
    public void onClick(final int viewId) {
        // Without an action, confirm only closes the dialog.
        this.dismiss();
        switch (viewId) {
            case R.id.confirm:
                if (this.positiveListener != null) {
                    this.positiveListener.invoke();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns this, so setting the action can be chained between with and show.
     */
    public ServerDownDialog onPositive(final Action positiveListener) {
        this.positiveListener = positiveListener;

        return this;
    }
}
