/*
 * Binds the info screen's manual text. After setActivity, taps on the back, logout and four terms
 * buttons go to the activity's onClick with the tapped id.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_More8_Info_New;

/**
 * Binding of activity_more8_info_new. setActivity sends clicks on the clickable views to
 * Activity_More8_Info_New.onClick(id), as the layout's bindings do.
 */
public class ActivityMore8InfoNewBinding extends ViewDataBinding {

    public final TextView tvManual;
    protected Activity_More8_Info_New mActivity;

    public ActivityMore8InfoNewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tvManual = root.findViewById(R.id.tvManual);
    }

    public void setActivity(Activity_More8_Info_New activity) {
        mActivity = activity;
        // This binding calls onClick, not onViewClick. None of the six buttons has a field, so
        // each must exist under the root, or findViewById returns null and the call throws.
        View.OnClickListener listener = v -> activity.onClick(v.getId());
        int[] ids = {
                R.id.btn_back, R.id.btn_logout, R.id.btn_terms_location, R.id.btn_terms_service,
                R.id.btn_terms_personal, R.id.btn_terms_privacy
        };
        for (int id : ids) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}
