/*
 * Binds the payment screen's list and point text. After setActivity, taps on the includ_back view
 * go to the activity's onViewClick with its id.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_More3_Payment;

/**
 * Binding of activity_more3_payment. setActivity sends clicks on the clickable views to
 * Activity_More3_Payment.onViewClick(id), as the layout's bindings do.
 */
public class ActivityMore3PaymentBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final TextView textPoint;
    protected Activity_More3_Payment mActivity;

    public ActivityMore3PaymentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        recyclerView = root.findViewById(R.id.recyclerView);
        textPoint = root.findViewById(R.id.textPoint);
    }

    public void setActivity(Activity_More3_Payment activity) {
        mActivity = activity;
        View.OnClickListener listener = v -> activity.onViewClick(v.getId());
        // The back view is found only here and is not kept in a field. If includ_back is absent
        // from the layout, findViewById returns null and this call throws.
        for (int id : new int[] {R.id.includ_back}) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}
