package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.DualActionDialog;

import com.fenvitor.tintin.R;

/**
 * Binding of layout dialog_first_talk_point (DualActionDialog).
 */
public class DialogFirstTalkPointBinding extends ViewDataBinding {
    private DualActionDialog dialog;

    public DialogFirstTalkPointBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * Keeps the dialog and routes the clicks of the layout's buttons to dialog.onClick(view id).
     */
    public void setDialog(final DualActionDialog dialog) {
        this.dialog = dialog;
        View.OnClickListener click = v -> dialog.onClick(v.getId());
        getRoot().findViewById(R.id.cancel).setOnClickListener(click);
        getRoot().findViewById(R.id.confirm).setOnClickListener(click);
    }
}
