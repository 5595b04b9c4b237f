// Replacement for the androidx.databinding runtime (databinding-runtime is not served by any registry):
// base class of the hand-written bindings in package `binding`; it keeps the layout's root view.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
