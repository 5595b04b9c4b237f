/*
 * Binds the warning screen's WebView. After setActivity, taps on the includ_back view go to the
 * activity's onViewClick with that view's id.
 */
package binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_More7_Warning;

/**
 * Binding of activity_more7_warning. setActivity sends clicks on the clickable views to
 * Activity_More7_Warning.onViewClick(id), as the layout's bindings do.
 */
public class ActivityMore7WarningBinding extends ViewDataBinding {

    public final WebView webView;
    protected Activity_More7_Warning mActivity;

    public ActivityMore7WarningBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The WebView is only looked up here. Nothing in this binding loads content into it, so
        // loading is left to code that holds the field.
        webView = root.findViewById(R.id.webView);
    }

    public void setActivity(Activity_More7_Warning activity) {
        mActivity = activity;
        View.OnClickListener listener = v -> activity.onViewClick(v.getId());
        for (int id : new int[] {R.id.includ_back}) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}
