/*
 * Gives the support message dialog its input field and routes cancel and confirm taps, by view id,
 * to a TextInputDialog set through setDialog.
 */
package binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.TextInputDialog;

import com.fenvitor.tintin.R;

/**
 * Binding of layout dialog_support_chatsend (TextInputDialog).
 */
public class DialogSupportChatsendBinding extends ViewDataBinding {
    public final EditText inputText;
    private TextInputDialog dialog;

    public DialogSupportChatsendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Public and found once here, so callers reach the same EditText for the life of this
        // binding without repeating the lookup.
        inputText = root.findViewById(R.id.inputText);
    }

    /**
     * Keeps the dialog and routes the clicks of the layout's buttons to dialog.onClick(view id).
     */
    public void setDialog(final TextInputDialog dialog) {
        this.dialog = dialog;
        View.OnClickListener click = v -> dialog.onClick(v.getId());
        getRoot().findViewById(R.id.cancel).setOnClickListener(click);
        getRoot().findViewById(R.id.confirm).setOnClickListener(click);
    }
}
