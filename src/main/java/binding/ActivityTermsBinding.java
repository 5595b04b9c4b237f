/*
 * Binds the terms screen's title and WebView. After setActivity, taps on the back button go to the
 * activity's onClick with that button's id.
 */
package binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_Terms;

/**
 * Binding of activity_terms. setActivity sends clicks on the clickable views to
 * Activity_Terms.onClick(id), as the layout's bindings do.
 */
public class ActivityTermsBinding extends ViewDataBinding {

    public final TextView tvTitle;
    public final WebView webView;
    protected Activity_Terms mActivity;

    public ActivityTermsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Only these two views are kept. The back button is found in setActivity instead, which
        // must run after construction before any tap is handled.
        tvTitle = root.findViewById(R.id.tvTitle);
        webView = root.findViewById(R.id.webView);
    }

    public void setActivity(Activity_Terms activity) {
        mActivity = activity;
        View.OnClickListener listener = v -> activity.onClick(v.getId());
        for (int id : new int[] {R.id.btn_back}) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}
