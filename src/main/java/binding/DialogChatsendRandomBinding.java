package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout dialog_chatsend_random (not used by the code).
 */
public class DialogChatsendRandomBinding extends ViewDataBinding {
    public DialogChatsendRandomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
