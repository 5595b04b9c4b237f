/*
 * Shows the chat channel list. Each row binds one ChatEnty: the nickname and age colored by
 * gender, a preview of the last message, its date and the partner's photo. Photo taps go to the
 * ImageClickListener given at construction. Row and delete taps go to the ChatItemListener set
 * afterwards, which is read at tap time. setItems swaps the list reference.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import binding.ItemChatListBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.ChatEnty;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.ToastUtil;

import java.util.List;

import listener.ImageClickListener;

/**
 * One row per chat channel (item_chat_list): the partner's photo, nickname and age, the last
 * message and its date. Row tap, delete icon and photo go to the listeners.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {

    public interface ChatItemListener {
        /**
         * pos is the adapter position at tap time. v is the row root for onItemClick and the
         * delete icon for onDeleteClick.
         */
        void onItemClick(View v, int pos);

        void onDeleteClick(View v, int pos);
    }

    private final Context context;
    private final ImageClickListener imageListener;
    private List<ChatEnty> items;
    private ChatItemListener itemListener;

    public ChatListAdapter(Context context, ImageClickListener imageListener, List<ChatEnty> items) {
        this.context = context;
        this.imageListener = imageListener;
        this.items = items;
    }

    public void setItemListener(ChatItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /** Takes the caller's new list; the caller notifies. */
    public void setItems(List<ChatEnty> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemChatListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_chat_list, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ChatEnty chat = items.get(position);
        ItemChatListBinding b = holder.binding;
        b.txtNickAge.setText(chat.nickAge);
        b.txtNickAge.setTextColor(AppUtils.getStatusColor(chat.isMan()));
        // A picture message, content type 1, shows the word for photo as its preview instead of
        // its stored image id.
        b.txtMessage.setText(chat.msgContentType == 1 ? "사진" : chat.msg);
        b.txtDate.setText(chat.sendDate);

        // The partner's profile photo, stored as uid + ".jpg" in the photo folder.
        final String photo = AppUtils.session.getPhotoDir() + chat.otherUid + ".jpg";
        ToastUtil.loadImage(b.ivProfile, photo);
        // The same address goes to both image arguments, because the photo has no separate
        // thumbnail here.
        b.ivProfile.setOnClickListener(v -> imageListener.onImageClick(photo, photo));

        // Positions are looked up at click time, so a row that has moved reports where it is now
        // rather than where it was bound.
        b.getRoot().setOnClickListener(v -> itemListener.onItemClick(v, holder.getBindingAdapterPosition()));
        b.ivDelete.setOnClickListener(v -> itemListener.onDeleteClick(v, holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemChatListBinding binding;

        ViewHolder(ItemChatListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
