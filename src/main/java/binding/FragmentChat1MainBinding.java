/*
 * Binds the chat list screen: the constructor finds the RecyclerView and four text controls once.
 * setFragment then sends taps on those four controls, as view ids, to
 * ChatListFragment.onViewClick, which must tell show-all, show-mine, clear and exit apart by id.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.talk.ChatListFragment;

import com.fenvitor.tintin.R;

/**
 * Binding of layout/fragment_chat1_main.xml (ChatListFragment).
 */
public class FragmentChat1MainBinding extends ViewDataBinding {
    public final RecyclerView rvChatList;
    public final TextView txtShowAllChatType;
    public final TextView txtShowMyChatType;
    public final TextView txtChatClear;
    public final TextView txtChatOut;

    private ChatListFragment fragment;

    public FragmentChat1MainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        rvChatList = root.findViewById(R.id.rv_chat_list);
        txtShowAllChatType = root.findViewById(R.id.txt_show_all_chat_type);
        txtShowMyChatType = root.findViewById(R.id.txt_show_my_chat_type);
        txtChatClear = root.findViewById(R.id.txt_chat_clear);
        txtChatOut = root.findViewById(R.id.txt_chat_out);
    }

    /**
     * The filter tabs, clear and exit forward their ids to onViewClick.
     */
    public void setFragment(ChatListFragment fragment) {
        this.fragment = fragment;
        // Uses the field, not the parameter, so the fragment called at tap time is whichever one
        // setFragment stored last; setFragment must run before any tap, since the field starts
        // null.
        View.OnClickListener click = v -> this.fragment.onViewClick(v.getId());
        txtShowAllChatType.setOnClickListener(click);
        txtShowMyChatType.setOnClickListener(click);
        txtChatClear.setOnClickListener(click);
        txtChatOut.setOnClickListener(click);
    }
}
