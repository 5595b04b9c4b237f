/*
 * Wraps the loading layout's root with no views, variables or listeners; it only holds the
 * inflated view.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout dialog_loading (loading.ProgressHelper).
 */
public class DialogLoadingBinding extends ViewDataBinding {
    public DialogLoadingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
