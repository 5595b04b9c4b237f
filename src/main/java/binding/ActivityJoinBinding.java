/*
 * Binds the sign-up form's inputs, image views and checkbox, and wires them to the activity once
 * setActivity is called. That call puts the activity's nicknameFilter on the nickname field. It
 * also sends taps on the photo, reason, age, confirm and refresh views to onViewClick with the
 * tapped id.
 */
package binding;

import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_Join;

/**
 * Binding of activity_join. setActivity sends clicks on the clickable views to
 * Activity_Join.onViewClick(id) and applies the activity's input filters, as the layout's
 * bindings do.
 */
public class ActivityJoinBinding extends ViewDataBinding {

    public final EditText code;
    public final EditText nickname;
    public final TextView reason;
    public final TextView ageText;
    public final CheckBox genderBox;
    public final ImageView photoView;
    public final ImageView captchaView;
    protected Activity_Join mActivity;

    public ActivityJoinBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        code = root.findViewById(R.id.code);
        nickname = root.findViewById(R.id.nickname);
        reason = root.findViewById(R.id.reason);
        ageText = root.findViewById(R.id.ageText);
        genderBox = root.findViewById(R.id.genderBox);
        photoView = root.findViewById(R.id.photo);
        captchaView = root.findViewById(R.id.captchaView);
    }

    public void setActivity(Activity_Join activity) {
        mActivity = activity;
        // setFilters replaces the view's whole filter array, so from here on only the activity's
        // filter shapes what the nickname field accepts.
        nickname.setFilters(new InputFilter[] {activity.nicknameFilter});
        View.OnClickListener listener = v -> activity.onViewClick(v.getId());
        // R.id.photo is both the photoView field and a click target. captchaView is not listed, so
        // taps on it reach no handler here.
        for (int id : new int[] {R.id.photo, R.id.reason_box, R.id.age_box, R.id.confirm, R.id.refresh}) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}
