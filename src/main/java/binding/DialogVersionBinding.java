package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.UpdateDialog;

import com.fenvitor.tintin.R;

/**
 * Binding of layout dialog_version (app.dialog.UpdateDialog).
 */
public class DialogVersionBinding extends ViewDataBinding {
    private UpdateDialog dialog;

    public DialogVersionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * Keeps the dialog and routes the clicks of the layout's buttons to dialog.onClick(view id).
     */
    public void setDialog(final UpdateDialog dialog) {
        this.dialog = dialog;
        View.OnClickListener click = v -> dialog.onClick(v.getId());
        getRoot().findViewById(R.id.confirm).setOnClickListener(click);
    }
}
