package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.ServerDownDialog;

import com.fenvitor.tintin.R;

/**
 * Binding of layout dialog_server (app.dialog.ServerDownDialog).
 */
public class DialogServerBinding extends ViewDataBinding {
    private ServerDownDialog dialog;

    public DialogServerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * Keeps the dialog and routes the clicks of the layout's buttons to dialog.onClick(view id).
     */
    public void setDialog(final ServerDownDialog dialog) {
        this.dialog = dialog;
        View.OnClickListener click = v -> dialog.onClick(v.getId());
        getRoot().findViewById(R.id.confirm).setOnClickListener(click);
    }
}
