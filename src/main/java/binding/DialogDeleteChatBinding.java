/*
 * Exposes the delete-chat layout's message text and forwards taps on cancel and confirm to a
 * DeleteConfirmDialog, which tells the two buttons apart by view id; setDialog must be called
 * after construction.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.DeleteConfirmDialog;

import com.fenvitor.tintin.R;

/**
 * Binding of layout dialog_delete_chat (DeleteConfirmDialog).
 */
public class DialogDeleteChatBinding extends ViewDataBinding {
    public final TextView messageText;
    private DeleteConfirmDialog dialog;

    public DialogDeleteChatBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Looked up once here, so messageText stays tied to this root; it is null if the layout
        // has no such id.
        messageText = root.findViewById(R.id.messageText);
    }

    /**
     * Keeps the dialog and routes the clicks of the layout's buttons to dialog.onClick(view id).
     */
    public void setDialog(final DeleteConfirmDialog dialog) {
        this.dialog = dialog;
        View.OnClickListener click = v -> dialog.onClick(v.getId());
        getRoot().findViewById(R.id.cancel).setOnClickListener(click);
        getRoot().findViewById(R.id.confirm).setOnClickListener(click);
    }
}
