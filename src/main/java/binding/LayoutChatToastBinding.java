/*
 * Holds the two texts of the chat toast layout, the sender's nickname and the message. Both are
 * looked up by id under the given root in the constructor.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.R;

/**
 * Binding of layout/layout_chat_toast.xml.
 */
public class LayoutChatToastBinding extends ViewDataBinding {
    public final TextView txtToastNickname;
    public final TextView txtToastMessage;

    public LayoutChatToastBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        txtToastNickname = root.findViewById(R.id.txt_toast_nickname);
        txtToastMessage = root.findViewById(R.id.txt_toast_message);
    }
}
