/*
 * Binds the chat detail screen's views and routes its clicks to the activity. The constructor
 * looks up the list, input, label and button views once from the root. setActivity must then run
 * so that seven button ids report to onViewClick and the profile label reports to sendChat. All
 * the buttons share one listener, so the activity tells them apart only by the id it receives.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_Chat_Detail;

/**
 * Binding of activity_chat2_detail. setActivity sends clicks on the clickable views to
 * Activity_Chat_Detail.onViewClick(id), and the profile label to sendChat, as the layout's
 * bindings do.
 */
public class ActivityChat2DetailBinding extends ViewDataBinding {

    public final RecyclerView chatList;
    public final EditText messageInput;
    public final TextView profileText;
    public final View sendButton;
    public final View restoreButton;
    public final View blockButton;
    public final TextView restoreText;
    public final TextView blockText;
    protected Activity_Chat_Detail mActivity;

    public ActivityChat2DetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells ViewDataBinding that this binding observes no fields, so it never rebinds on
        // its own.
        super(bindingComponent, root, 0);
        chatList = root.findViewById(R.id.chatList);
        messageInput = root.findViewById(R.id.messageInput);
        profileText = root.findViewById(R.id.profileText);
        sendButton = root.findViewById(R.id.btnSend);
        restoreButton = root.findViewById(R.id.btnRestore);
        blockButton = root.findViewById(R.id.btnBlock);
        restoreText = root.findViewById(R.id.restoreText);
        blockText = root.findViewById(R.id.blockText);
    }

    public void setActivity(Activity_Chat_Detail activity) {
        mActivity = activity;
        // The lambda captures the activity argument rather than reading mActivity, so clicks keep
        // reaching that instance. A second setActivity call replaces every listener.
        View.OnClickListener listener = v -> activity.onViewClick(v.getId());
        int[] ids = {
                R.id.btnBack, R.id.btnAddOpt, R.id.btnRestore, R.id.btnBlock, R.id.btnDelete,
                R.id.btnUnmuteStrange, R.id.btnSend
        };
        for (int id : ids) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
        // The profile label opens the profile dialog, as the layout's onClick="sendChat" does.
        profileText.setOnClickListener(activity::sendChat);
    }
}
