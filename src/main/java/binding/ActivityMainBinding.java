/*
 * Binds the main screen's title, chat badge, bottom tab icons and groups, banner and menu buttons.
 * setActivity installs one listener on eleven views, and it forwards each tap to the activity's
 * selectTab with the tapped view's id. Tab switching and the two menu buttons therefore share a
 * single entry point.
 */
package binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.Activity_Main;
import com.fenvitor.tintin.R;

/**
 * Binding of activity_main. setActivity sends clicks on the clickable views to
 * Activity_Main.selectTab(id), as the layout's bindings do.
 */
public class ActivityMainBinding extends ViewDataBinding {

    public final TextView chatBadge;
    public final TextView titleText;
    public final View bottomTabView;
    public final ImageView feedIcon;
    public final ImageView chatIcon;
    public final ImageView friendIcon;
    public final ImageView settingsIcon;
    public final ViewGroup feedGroup;
    public final ViewGroup chatGroup;
    public final ViewGroup friendGroup;
    public final ViewGroup settingsGroup;
    public final RelativeLayout bannerLayout;
    public final ImageView menuListButton;
    public final ImageView menuCancelButton;
    protected Activity_Main mActivity;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // Each field is found once from the root. The icon fields map to the bottom*Tab ids and
        // the group fields to the *TabGroup ids; settingsGroup reads R.id.settingTabGroup.
        super(bindingComponent, root, 0);
        chatBadge = root.findViewById(R.id.chatBadge);
        titleText = root.findViewById(R.id.titleText);
        bottomTabView = root.findViewById(R.id.bottomTabView);
        feedIcon = root.findViewById(R.id.bottomFeedTab);
        chatIcon = root.findViewById(R.id.bottomChatTab);
        friendIcon = root.findViewById(R.id.bottomFriendTab);
        settingsIcon = root.findViewById(R.id.bottomSettingsTab);
        feedGroup = root.findViewById(R.id.feedTabGroup);
        chatGroup = root.findViewById(R.id.chatTabGroup);
        friendGroup = root.findViewById(R.id.friendTabGroup);
        settingsGroup = root.findViewById(R.id.settingTabGroup);
        bannerLayout = root.findViewById(R.id.bannerLayout);
        menuListButton = root.findViewById(R.id.menu_list_button);
        menuCancelButton = root.findViewById(R.id.menu_cancel_button);
    }

    public void setActivity(Activity_Main activity) {
        mActivity = activity;
        View.OnClickListener listener = v -> activity.selectTab(v.getId());
        // Each tab is listed twice, by its icon and by its group, so selectTab receives either id
        // for the same tab depending on which view took the tap. bottomCommunityTab and the two
        // menu buttons are also listed, and bottomCommunityTab has no field.
        int[] ids = {
                R.id.bottomFeedTab, R.id.feedTabGroup, R.id.bottomChatTab, R.id.chatTabGroup,
                R.id.bottomFriendTab, R.id.friendTabGroup, R.id.bottomSettingsTab, R.id.settingTabGroup,
                R.id.bottomCommunityTab, R.id.menu_list_button, R.id.menu_cancel_button
        };
        for (int id : ids) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}
