/*
 * Binds the settings screen's eight switches. Once setActivity is called, taps on the switches and
 * on the back view go to the activity's onViewClick with the tapped id.
 */
package binding;

import android.view.View;
import android.widget.Switch;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_More6_Setting;

/**
 * Binding of activity_more6_setting. setActivity sends clicks on the clickable views to
 * Activity_More6_Setting.onViewClick(id), as the layout's bindings do.
 */
public class ActivityMore6SettingBinding extends ViewDataBinding {

    public final Switch switchProfile;
    public final Switch switchSound;
    public final Switch switchPic;
    public final Switch switchDisturb;
    public final Switch switchVibrate;
    public final Switch switchRing;
    public final Switch switchPopup;
    public final Switch switchOpen;
    protected Activity_More6_Setting mActivity;

    public ActivityMore6SettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        switchProfile = root.findViewById(R.id.switch_profile);
        switchSound = root.findViewById(R.id.switch_sound);
        switchPic = root.findViewById(R.id.switch_pic);
        switchDisturb = root.findViewById(R.id.switch_disturb);
        switchVibrate = root.findViewById(R.id.switch_vibrate);
        switchRing = root.findViewById(R.id.switch_ring);
        switchPopup = root.findViewById(R.id.switch_popup);
        switchOpen = root.findViewById(R.id.switch_open);
    }

    public void setActivity(Activity_More6_Setting activity) {
        mActivity = activity;
        // One listener serves all nine views, and only the id tells them apart.
        View.OnClickListener listener = v -> activity.onViewClick(v.getId());
        // A Switch is a CompoundButton, which toggles its checked state before running the click
        // listener, so onViewClick can read the new state from the field. The list order differs
        // from the field order, which has no effect, since every view gets the same listener and
        // only its id is passed.
        int[] ids = {
                R.id.includ_back, R.id.switch_profile, R.id.switch_sound, R.id.switch_pic,
                R.id.switch_disturb, R.id.switch_vibrate, R.id.switch_popup, R.id.switch_ring,
                R.id.switch_open
        };
        for (int id : ids) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}
