package binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.MessageDialog;

import com.fenvitor.tintin.R;

/**
 * Binding of layout dialog_review (MessageDialog).
 */
public class DialogReviewBinding extends ViewDataBinding {
    public final TextView amountText;
    private MessageDialog dialog;

    public DialogReviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        amountText = root.findViewById(R.id.amountText);
    }

    /**
     * Keeps the dialog and routes the clicks of the layout's buttons to dialog.onClick(view id).
     */
    public void setDialog(final MessageDialog dialog) {
        this.dialog = dialog;
        View.OnClickListener click = v -> dialog.onClick(v.getId());
        getRoot().findViewById(R.id.cancel).setOnClickListener(click);
        getRoot().findViewById(R.id.confirm).setOnClickListener(click);
    }
}
