/*
 * Shows the locally stored chat channels in a RecyclerView, filtered to all chats or to the
 * signed-in user's chats by isChecked, and routes row clicks to the detail screen or a delete
 * dialog. createView inflates the layout and registers the shared event callback. refresh rebuilds
 * the list, adapter and item listener from ChatDataStore, while reloadChats only swaps the
 * adapter's items and so needs refresh to have run first. The clear, exit and delete dialogs
 * change local data, call notifyDataUpdated and then refresh. onPause saves the scroll position,
 * and onResume restores it after handling a pending push.
 */
package app.talk;

import app.adapter.ChatListAdapter;
import app.base.BaseFragment;
import listener.Action;
import binding.FragmentChat1MainBinding;
import decoration.ItemSpacingDecoration;
import app.dialog.DeleteConfirmDialog;
import app.dialog.NoticeDialog;
import app.dialog.SimpleDialog;
import listener.ImageClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_Chat_Detail;
import com.fenvitor.tintin.activity.Activity_Image;
import com.fenvitor.tintin.enty.BaseEnty;
import com.fenvitor.tintin.enty.ChatEnty;
import com.fenvitor.tintin.netutil.NetBase.ApiCallback;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.CallbackHolder;
import com.fenvitor.tintin.util.CallbackHolder.EventCallback;
import com.fenvitor.tintin.util.Navigator;
import com.fenvitor.tintin.util.ToastUtil;

import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.List;

import support.ChatDataStore;

public class ChatListFragment extends BaseFragment  {

    /**
     * False shows all chats and true shows only the session user's chats; refresh and reloadChats
     * both read it to pick the query and the tab colors.
     */
    private boolean isChecked = false;

    // 리사이클러뷰 어댑터
    private ChatListAdapter adapter;
    /**
     * The click handlers index this list by adapter position, so it must be replaced whenever the
     * adapter's items are.
     */
    private List<ChatEnty> chatList;

    private FragmentChat1MainBinding binding;

    /**
     * Opens the image viewer with the small and large image values passed under the keys "small"
     * and "big".
     */
    private ImageClickListener imageClickListener = new ImageClickListener() {
        @Override
        public void onImageClick(final String small, final String large) {
            Navigator.startWith(Activity_Image.class, new BasicNameValuePair("small", small), new BasicNameValuePair("big", large));
        }
    };

    /**
     * Compares the incoming action string to string resources: the refresh action rebuilds
     * everything, while the chat and delete actions only reload the rows. Integer codes are
     * ignored.
     */
    private EventCallback eventcallback = new EventCallback() {
        @Override
        public void onText(String action) {
            if(getString(R.string.action_refresh).equals(action)) {
                refresh();
            } else if(getString(R.string.action_chat).equals(action) || getString(R.string.action_delete).equals(action)){
                reloadChats();
            }
        }
        @Override
        public void onCode(int code) { }
    };

    /**
     * NO_POSITION means nothing has been saved yet, so onResume skips restoring the scroll on the
     * first show.
     */
    private int scrollPosition = RecyclerView.NO_POSITION;
    private int scrollOffset = 0;

    private ItemSpacingDecoration decoration;

    @Override
    public void onViewClick(int viewId) {
        // The two filter tabs set isChecked and recolor themselves, then refresh queries with the
        // new filter. The other two ids open confirmation dialogs.
        switch (viewId){
            // 모두채팅
            case R.id.txt_show_all_chat_type:
                isChecked = false;
                binding.txtShowAllChatType.setTextColor(getResColor(R.color.chat_filter_active));
                binding.txtShowMyChatType.setTextColor(getResColor(R.color.chat_filter_inactive));
                refresh();
                break;
            // 매칭채팅
            case R.id.txt_show_my_chat_type:
                isChecked = true;
                binding.txtShowMyChatType.setTextColor(getResColor(R.color.chat_filter_active));
                binding.txtShowAllChatType.setTextColor(getResColor(R.color.chat_filter_inactive));
                refresh();
                break;

            // 대화내용 비우기
            case R.id.txt_chat_clear:
                showClearDialog();
                break;

            // 채팅방 나가기
            case R.id.txt_chat_out:
                showExitDialog();
                break;
        }
    }


    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat1_main,container,false);
        binding.setFragment(this);

        // The callback goes into a static slot so other screens can signal this list, and
        // onDestroyView frees it only if it still holds this one. MoreFragment sends the same
        // value 1 to intCallback.
        CallbackHolder.eventCallback = eventcallback;
        CallbackHolder.intCallback.onValue(1);

        decoration = new ItemSpacingDecoration(context);
        binding.rvChatList.addItemDecoration(decoration);

        // With no item animator, the notifyDataSetChanged in reloadChats redraws rows without
        // change animations.
        binding.rvChatList.setItemAnimator(null);

        binding.rvChatList.setHasFixedSize(true);
        binding.rvChatList.setLayoutManager(new LinearLayoutManager(context));

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the static slot unless a newer view has taken it already.
        if (CallbackHolder.eventCallback == eventcallback) CallbackHolder.resetEventCallback();
    }

    @Override
    public void refresh() {
        /*******************************************************************************************/
        //Table 에 있는 리스트 전체 출력
        /*******************************************************************************************/
        if(isChecked){
            binding.txtShowMyChatType.setTextColor(getResColor(R.color.chat_filter_active));
            binding.txtShowAllChatType.setTextColor(getResColor(R.color.chat_filter_inactive));
        }else{
            binding.txtShowAllChatType.setTextColor(getResColor(R.color.chat_filter_active));
            binding.txtShowMyChatType.setTextColor(getResColor(R.color.chat_filter_inactive));
        }
        // Passes null when all chats are shown and the session uid when only the user's chats are.
        chatList = ChatDataStore.getChatList(isChecked ? AppUtils.session.getUid() : null);
        // A new adapter is built on each refresh, so the item listener below must be attached
        // again every time.
        adapter = new ChatListAdapter(context, imageClickListener,chatList);
        binding.rvChatList.setAdapter(adapter);
        adapter.setItemListener(new ChatListAdapter.ChatItemListener() {
            @Override
            public void onItemClick(View v, int pos) {

                // Rows whose isMine equals 2 ignore clicks and never open the detail screen.
                if (2 == chatList.get(pos).isMine) { return; }

                Navigator.startWithItem(Activity_Chat_Detail.class,chatList.get(pos));
            }

            @Override
            public void onDeleteClick(View v, int pos) {
                // The dialog receives the channel id, the isMan flag and nickAge from the same
                // row.
                showDeleteDialog(chatList.get(pos).channelId,chatList.get(pos).isMan(), chatList.get(pos).nickAge);
            }

        });

        // If a non-empty channel id is stored, its chat opens right after the list is built. If
        // ChatDataStore has no chat with that id, nothing opens.
        String channelId = AppUtils.popStoredValue("channelId");
        if (AppUtils.isNotEmpty(channelId)) {
            ChatEnty channel = ChatDataStore.findChat(channelId);

            if (channel != null) {
                Navigator.startWithItem(Activity_Chat_Detail.class, channel);
            }

        }
    }

    /**
     * Uses the adapter created by refresh, so it must not run before refresh. Only the data and
     * the tab colors change, not the listener.
     */
    public void reloadChats(){
        // Table 에 있는 리스트 전체 출력
        if(isChecked){
            binding.txtShowMyChatType.setTextColor(getResColor(R.color.chat_filter_active));
            binding.txtShowAllChatType.setTextColor(getResColor(R.color.chat_filter_inactive));
        }else{
            binding.txtShowAllChatType.setTextColor(getResColor(R.color.chat_filter_active));
            binding.txtShowMyChatType.setTextColor(getResColor(R.color.chat_filter_inactive));
        }
        chatList = ChatDataStore.getChatList(isChecked ? AppUtils.session.getUid() : null);
        adapter.setItems(chatList);
        adapter.notifyDataSetChanged();
    }

    /**
     * The server call is made only when a list has been loaded. Local messages are cleared, and
     * the list refreshed, only after the server reports success; a failure only shows a toast.
     */
    private void showClearDialog() {
        NoticeDialog.create(context).setConfirmListener(new Action() {
            @Override
            public void invoke() {
                if (chatList != null) {
                    AppUtils.apiClient.deleteAllMessages(new ApiCallback<BaseEnty>() {
                        @Override
                        public void onResult(boolean success, BaseEnty baseEnty) {
                            if( success ) {
                                ChatDataStore.clearMessages();
                                AppUtils.notifyDataUpdated();

                                ToastUtil.show(R.string.chat_clear_success);

                                refresh();
                            } else {
                                ToastUtil.show(R.string.chat_clear_fail);
                            }
                        }
                    });
                }
            }
        }).show();
    }

    /**
     * Unlike clear and delete, leaving all chats is purely local: it makes no server call and
     * always shows the exit toast.
     */
    private void showExitDialog() {
        SimpleDialog.create(context).setConfirmListener(new Action() {
            @Override
            public void invoke() {
                ChatDataStore.deleteAllChats();
                AppUtils.notifyDataUpdated();

                ToastUtil.show(R.string.chat_exit_all);

                refresh();
            }
        }).show();
    }

    /**
     * On confirm, ChatDeleteCallback sends the delete request, and its response handler refreshes
     * this fragment.
     */
    private void showDeleteDialog(String channelId,boolean isMan,String nickage) {
        DeleteConfirmDialog.create(context, isMan, nickage).setConfirmListener(new ChatDeleteCallback(this,channelId)).show();
    }

    @Override
    protected void onShown() {
        super.onShown();

        // The list is reloaded every time the fragment becomes visible, not only when it is
        // created.
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();

        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvChatList.getLayoutManager();

        scrollPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleItem = binding.rvChatList.getChildAt(0);
        // The offset is measured from the list's top padding. For example, a first row with top 40
        // and padding 16 saves 24, and scrollToPositionWithOffset later puts that row back at the
        // same spot.
        scrollOffset = (firstVisibleItem == null) ? 0 : firstVisibleItem.getTop() - binding.rvChatList.getPaddingTop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 푸시알람 클릭해서 채팅 리스트 바로 진입하기
        if (AppUtils.session.isPushed() == true) {
            String nickAge = AppUtils.session.getPushNickAge();

            for (int i=0; i<chatList.size(); i++) {
                if (chatList.get(i).nickAge.equals(nickAge)) {
                    Navigator.startWithItem(Activity_Chat_Detail.class,chatList.get(i));
                }
            }

            AppUtils.session.putBoolean("isPushed", false);
            AppUtils.session.putString("nickAge", "");
        }

        // Restores the position saved in onPause. Nothing is restored on the first resume, because
        // the position is still NO_POSITION.
        if( scrollPosition != RecyclerView.NO_POSITION){
            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvChatList.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset);
        }
    }
}
