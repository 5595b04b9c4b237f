/*
 * Binds the chat lock screen's nickname, message and icon views. Once setActivity is called, taps
 * on the close and go-to-chat buttons go to the activity's onViewClick with the tapped view's id.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_Chat_Lock_Screen;

/**
 * Binding of activity_chat3_lock_screen. setActivity sends clicks on the clickable views to
 * Activity_Chat_Lock_Screen.onViewClick(id), as the layout's bindings do.
 */
public class ActivityChat3LockScreenBinding extends ViewDataBinding {

    public final TextView nicknameText;
    public final TextView messageText;
    public final ImageView imageIcon;
    protected Activity_Chat_Lock_Screen mActivity;

    public ActivityChat3LockScreenBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        nicknameText = root.findViewById(R.id.nicknameText);
        messageText = root.findViewById(R.id.messageText);
        imageIcon = root.findViewById(R.id.imageIcon);
    }

    public void setActivity(Activity_Chat_Lock_Screen activity) {
        mActivity = activity;
        View.OnClickListener listener = v -> activity.onViewClick(v.getId());
        // Neither id has a field, so each is found under the root here. If one is missing from the
        // layout, findViewById returns null and the call throws.
        for (int id : new int[] {R.id.btnClose, R.id.btnGoChat}) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}
