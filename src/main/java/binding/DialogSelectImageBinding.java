package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dialog.PhotoSourceDialog;

import com.fenvitor.tintin.R;

/**
 * Binding of layout dialog_select_image (dialog.PhotoSourceDialog).
 */
public class DialogSelectImageBinding extends ViewDataBinding {
    private PhotoSourceDialog dialog;

    public DialogSelectImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * Keeps the dialog and routes the clicks of the layout's buttons to dialog.onClick(view id).
     */
    public void setDialog(final PhotoSourceDialog dialog) {
        this.dialog = dialog;
        View.OnClickListener click = v -> dialog.onClick(v.getId());
        getRoot().findViewById(R.id.camera).setOnClickListener(click);
        getRoot().findViewById(R.id.gallery).setOnClickListener(click);
        getRoot().findViewById(R.id.cancel).setOnClickListener(click);
    }
}
