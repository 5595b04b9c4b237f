package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_more6_useguide; no code reads its views.
 */
public class ActivityMore6UseguideBinding extends ViewDataBinding {

    public ActivityMore6UseguideBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
