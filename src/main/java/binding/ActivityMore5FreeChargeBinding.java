package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.activity.Activity_More5_Free_Charge;

/**
 * Binding of activity_more5_free_charge. setActivity keeps the activity; the layout has no
 * clickable views.
 */
public class ActivityMore5FreeChargeBinding extends ViewDataBinding {

    protected Activity_More5_Free_Charge mActivity;

    public ActivityMore5FreeChargeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    public void setActivity(Activity_More5_Free_Charge activity) {
        mActivity = activity;
    }
}
