package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.ConfirmDialog;

import com.fenvitor.tintin.R;

/**
 * Binding of layout dialog_warning (app.dialog.ConfirmDialog).
 */
public class DialogWarningBinding extends ViewDataBinding {
    private ConfirmDialog dialog;

    public DialogWarningBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * Keeps the dialog and routes the clicks of the layout's buttons to dialog.onClick(view id).
     */
    public void setDialog(final ConfirmDialog dialog) {
        this.dialog = dialog;
        View.OnClickListener click = v -> dialog.onClick(v.getId());
        getRoot().findViewById(R.id.cancel).setOnClickListener(click);
        getRoot().findViewById(R.id.confirm).setOnClickListener(click);
    }
}
