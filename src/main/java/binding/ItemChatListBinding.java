/*
 * Holds the views of one chat list row: profile and delete images, and the nickname/age, date and
 * message texts. Each is looked up by id under the given root once, in the constructor.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.R;

/**
 * Binding of layout/item_chat_list.xml.
 */
public class ItemChatListBinding extends ViewDataBinding {
    public final ImageView ivProfile;
    public final TextView txtNickAge;
    public final TextView txtDate;
    public final TextView txtMessage;
    public final ImageView ivDelete;

    public ItemChatListBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observable local fields. This binding observes none and only keeps
        // view references.
        super(bindingComponent, root, 0);
        ivProfile = root.findViewById(R.id.iv_profile);
        txtNickAge = root.findViewById(R.id.txt_nick_age);
        txtDate = root.findViewById(R.id.txt_date);
        txtMessage = root.findViewById(R.id.txt_message);
        ivDelete = root.findViewById(R.id.iv_delete);
    }
}
