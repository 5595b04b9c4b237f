/*
 * Binds the info screen's content text and three tab labels. After setActivity, taps on six views,
 * the three tabs among them, go to the activity's onViewClick with the tapped id.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_More8_Info;

/**
 * Binding of activity_more8_info. setActivity sends clicks on the clickable views to
 * Activity_More8_Info.onViewClick(id), as the layout's bindings do.
 */
public class ActivityMore8InfoBinding extends ViewDataBinding {

    public final TextView textContent;
    public final TextView tabVersion;
    public final TextView tabTerms;
    public final TextView tabPrivacy;
    protected Activity_More8_Info mActivity;

    public ActivityMore8InfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        textContent = root.findViewById(R.id.textContent);
        // The tab fields keep the layout's plain ids: tabVersion is textView4, tabTerms is
        // textView1 and tabPrivacy is textView2. Those same ids are what onViewClick receives for
        // taps on them.
        tabVersion = root.findViewById(R.id.textView4);
        tabTerms = root.findViewById(R.id.textView1);
        tabPrivacy = root.findViewById(R.id.textView2);
    }

    public void setActivity(Activity_More8_Info activity) {
        mActivity = activity;
        View.OnClickListener listener = v -> activity.onViewClick(v.getId());
        int[] ids = {
                R.id.includ_back, R.id.button_termination, R.id.textView1, R.id.text_reg, R.id.textView2,
                R.id.textView4
        };
        for (int id : ids) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}
