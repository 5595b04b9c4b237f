package binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.ToggleDialog;

import com.fenvitor.tintin.R;

/**
 * Binding of layout dialog_auth_result (ToggleDialog).
 */
public class DialogAuthResultBinding extends ViewDataBinding {
    public final TextView messageText;
    private ToggleDialog dialog;

    public DialogAuthResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        messageText = root.findViewById(R.id.messageText);
    }

    /**
     * Keeps the dialog and routes the clicks of the layout's buttons to dialog.onClick(view id).
     */
    public void setDialog(final ToggleDialog dialog) {
        this.dialog = dialog;
        View.OnClickListener click = v -> dialog.onClick(v.getId());
        getRoot().findViewById(R.id.cancel).setOnClickListener(click);
        getRoot().findViewById(R.id.confirm).setOnClickListener(click);
    }
}
