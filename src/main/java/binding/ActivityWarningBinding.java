/*
 * Binds the agreement screen's four checkboxes. After setActivity, taps on the close, agree and
 * four terms-text views go to the activity's onClick with the tapped id.
 */
package binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_Warning;

/**
 * Binding of activity_warning. setActivity sends clicks on the clickable views to
 * Activity_Warning.onClick(id), as the layout's bindings do.
 */
public class ActivityWarningBinding extends ViewDataBinding {

    public final CheckBox cbAgree1;
    public final CheckBox cbAgree2;
    public final CheckBox cbAgree3;
    public final CheckBox cbAgree4;
    protected Activity_Warning mActivity;

    public ActivityWarningBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        cbAgree1 = root.findViewById(R.id.cbAgree1);
        cbAgree2 = root.findViewById(R.id.cbAgree2);
        cbAgree3 = root.findViewById(R.id.cbAgree3);
        cbAgree4 = root.findViewById(R.id.cbAgree4);
    }

    public void setActivity(Activity_Warning activity) {
        mActivity = activity;
        View.OnClickListener listener = v -> activity.onClick(v.getId());
        // The four checkboxes are not in this list, so their toggles reach no handler here. Their
        // state stays available through the fields cbAgree1 to cbAgree4.
        int[] ids = {
                R.id.btn_close, R.id.btn_agree, R.id.tv_location_terms, R.id.tv_service_terms,
                R.id.tv_personal_terms, R.id.tv_privacy_terms
        };
        for (int id : ids) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}
