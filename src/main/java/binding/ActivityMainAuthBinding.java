/*
 * Binds the sign-in screen's phone and code inputs. After setActivity, taps on its request and
 * confirm buttons go to the activity's onViewClick with the button's id.
 */
package binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.MainAuthActivity;

/**
 * Binding of activity_main_auth. setActivity sends clicks on the clickable views to
 * MainAuthActivity.onViewClick(id), as the layout's bindings do.
 */
public class ActivityMainAuthBinding extends ViewDataBinding {

    public final EditText phoneInput;
    public final EditText codeInput;
    protected MainAuthActivity mActivity;

    public ActivityMainAuthBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        phoneInput = root.findViewById(R.id.auth_phone_input);
        codeInput = root.findViewById(R.id.auth_code_input);
    }

    public void setActivity(MainAuthActivity activity) {
        mActivity = activity;
        View.OnClickListener listener = v -> activity.onViewClick(v.getId());
        // The two buttons have no fields and are found only here. If an id is missing from the
        // layout, findViewById gives null and the loop throws.
        for (int id : new int[] {R.id.auth_request_button, R.id.auth_confirm_button}) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}
