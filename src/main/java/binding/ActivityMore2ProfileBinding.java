/*
 * Binds the profile edit form: photo, nickname, two gender radio buttons, reason and age texts,
 * and three agreement checkboxes. setActivity applies the activity's nicknameFilter to the
 * nickname field. It also sends taps on eight views to onViewClick with the tapped id.
 */
package binding;

import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_More2_Profile;

/**
 * Binding of activity_more2_profile. setActivity sends clicks on the clickable views to
 * Activity_More2_Profile.onViewClick(id) and applies the activity's input filters, as the
 * layout's bindings do.
 */
public class ActivityMore2ProfileBinding extends ViewDataBinding {

    public final ImageView photoView;
    public final EditText nickname;
    public final RadioButton genderA;
    public final RadioButton genderB;
    public final TextView reason;
    public final TextView ageText;
    public final CheckBox agreeAll;
    public final CheckBox agreeOne;
    public final CheckBox agreeTwo;
    public final View photoControls;
    protected Activity_More2_Profile mActivity;

    public ActivityMore2ProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        photoView = root.findViewById(R.id.photo);
        nickname = root.findViewById(R.id.nickname);
        genderA = root.findViewById(R.id.genderA);
        genderB = root.findViewById(R.id.genderB);
        reason = root.findViewById(R.id.reason);
        ageText = root.findViewById(R.id.ageText);
        agreeAll = root.findViewById(R.id.agree_all);
        agreeOne = root.findViewById(R.id.agree1);
        agreeTwo = root.findViewById(R.id.agree2);
        photoControls = root.findViewById(R.id.photoControls);
    }

    public void setActivity(Activity_More2_Profile activity) {
        mActivity = activity;
        // setFilters replaces the whole filter array, so any filter the layout set on nickname no
        // longer applies.
        nickname.setFilters(new InputFilter[] {activity.nicknameFilter});
        View.OnClickListener listener = v -> activity.onViewClick(v.getId());
        // The checkboxes are CompoundButtons, which toggle their checked state before calling the
        // click listener, so onViewClick already sees the new state of agree1, agree2 or
        // agree_all. The gender radio buttons are not listed, so their taps reach no handler here.
        int[] ids = {
                R.id.agree1, R.id.agree2, R.id.agree_all, R.id.photo, R.id.remove, R.id.reason_box,
                R.id.age_box, R.id.confirm
        };
        for (int id : ids) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}
