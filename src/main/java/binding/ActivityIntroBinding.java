package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.R;

import base.BaseActivity;

/**
 * Binding of activity_intro. setActivity sends clicks on the clickable views to
 * BaseActivity.selectTab(id), as the layout's bindings do.
 */
public class ActivityIntroBinding extends ViewDataBinding {

    protected BaseActivity mActivity;

    public ActivityIntroBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    public void setActivity(BaseActivity activity) {
        mActivity = activity;
        View.OnClickListener listener = v -> activity.selectTab(v.getId());
        for (int id : new int[] {R.id.goToSignUp, R.id.goToSignIn}) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}
