/*
 * Binds a title and content text pair. After setActivity, taps on the back button go to the
 * activity's onClick with its id.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_More8_Info_New_More;

/**
 * Binding of activity_more8_info_new_more. setActivity sends clicks on the clickable views to
 * Activity_More8_Info_New_More.onClick(id), as the layout's bindings do.
 */
public class ActivityMore8InfoNewMoreBinding extends ViewDataBinding {

    public final TextView tvTitle;
    public final TextView tvContent;
    protected Activity_More8_Info_New_More mActivity;

    public ActivityMore8InfoNewMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvContent = root.findViewById(R.id.tvContent);
    }

    public void setActivity(Activity_More8_Info_New_More activity) {
        mActivity = activity;
        View.OnClickListener listener = v -> activity.onClick(v.getId());
        // The back button is found only here, and the title and content views get no listener. A
        // layout without btn_back makes findViewById return null and this call throw.
        for (int id : new int[] {R.id.btn_back}) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}
