package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_system_test; no code reads its views.
 */
public class ActivitySystemTestBinding extends ViewDataBinding {

    public ActivitySystemTestBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
