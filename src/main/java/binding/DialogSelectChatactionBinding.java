/*
 * Forwards taps on the chat-action sheet's album, camera, voice, block and cancel buttons to an
 * OptionsDialog, which branches on the view id it receives.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dialog.OptionsDialog;

import com.fenvitor.tintin.R;

/**
 * Binding of layout dialog_select_chataction (dialog.OptionsDialog).
 */
public class DialogSelectChatactionBinding extends ViewDataBinding {
    private OptionsDialog dialog;

    public DialogSelectChatactionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * Keeps the dialog and routes the clicks of the layout's buttons to dialog.onClick(view id).
     */
    public void setDialog(final OptionsDialog dialog) {
        this.dialog = dialog;
        View.OnClickListener click = v -> dialog.onClick(v.getId());
        // Each findViewById must find its button in this root, or setOnClickListener throws a
        // NullPointerException; one shared listener serves all five buttons, so the id is the only
        // thing that tells them apart.
        getRoot().findViewById(R.id.btnAlbum).setOnClickListener(click);
        getRoot().findViewById(R.id.btnCamera).setOnClickListener(click);
        getRoot().findViewById(R.id.btnVoice).setOnClickListener(click);
        getRoot().findViewById(R.id.btnBlock).setOnClickListener(click);
        getRoot().findViewById(R.id.cancel).setOnClickListener(click);
    }
}
