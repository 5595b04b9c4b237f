/*
 * Displays one chat room's messages in a RecyclerView. Every row comes from one layout that holds
 * both a sent half and a received half, and binding shows one half and hides the other according
 * to isMine. The caller's list is held by reference. addItems appends to it and removeItem deletes
 * from it, and each sends the matching range notification so that only those rows change.
 * getLastId reads the id of the list's final element.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import binding.ItemChatDetailBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.ChatEnty;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.ToastUtil;

import java.util.List;

import listener.ImageClickListener;

/**
 * The messages of one chat room (item_chat_detail): mine on the right, the partner's on the left
 * under the partner's nickname. Content type 1 is a picture whose message holds the image id,
 * which is its file name.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    private final Context context;
    private final ImageClickListener imageListener;
    private final List<ChatEnty> items;
    private final ChatEnty partner;

    public ChatAdapter(Context context, ImageClickListener imageListener, List<ChatEnty> items, ChatEnty partner) {
        this.context = context;
        this.imageListener = imageListener;
        this.items = items;
        this.partner = partner;
    }

    /** Local id of the last message, or -1 (everything) when there is none. */
    public int getLastId() {
        // With messages of ids 5, 6 and 7 this returns 7. An empty list gives -1.
        return items.isEmpty() ? -1 : items.get(items.size() - 1).id;
    }

    public void addItems(List<ChatEnty> more) {
        // start is read before addAll, so the notified range begins at the first new row. For
        // example, 3 items plus 2 more notifies positions 3 and 4, and an empty batch notifies a
        // zero-length range.
        int start = items.size();
        items.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    /** Removes the message with this local id, if shown. */
    public void removeItem(int localId) {
        // This is a linear scan. Only the first row with a matching id is removed, and when none
        // matches nothing changes and nothing is notified.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == localId) {
                // The removal and the notification use the same index i, which keeps the
                // RecyclerView's positions in step with the list.
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemChatDetailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_chat_detail, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatEnty message = items.get(position);
        ItemChatDetailBinding b = holder.binding;
        // isMine: 0 received; 1 sent, 2 sent to the developer.
        boolean mine = message.isMine != 0;
        // Any nonzero isMine, so both 1 and 2, uses the right-hand views. Holders are recycled, so
        // both visibilities are set on every bind.
        b.llMine.setVisibility(mine ? View.VISIBLE : View.GONE);
        b.llPartner.setVisibility(mine ? View.GONE : View.VISIBLE);
        // text and image point at whichever half is showing, so the branch below fills only that
        // side.
        TextView text = mine ? b.txtMyMsg : b.txtPartnerMsg;
        ImageView image = mine ? b.ivMyImage : b.ivPartnerImage;
        (mine ? b.txtMyDate : b.txtPartnerDate).setText(message.sendDate);
        if (!mine) {
            // The nickname and its color come from the partner entry passed at construction, not
            // from the message.
            b.txtPartnerNick.setText(partner.nickAge);
            b.txtPartnerNick.setTextColor(AppUtils.getStatusColor(partner.isMan()));
        }

        // The text and image visibilities are set in both branches, so a recycled row that last
        // showed a picture does not keep it.
        if (message.msgContentType == 1) {
            final String url = AppUtils.session.getMessageImageDir() + message.msg;
            text.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            ToastUtil.loadImage(image, url);
            // The same address is passed as both the small and the large picture.
            image.setOnClickListener(v -> imageListener.onImageClick(url, url));
        } else {
            image.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            text.setText(message.msg);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemChatDetailBinding binding;

        ViewHolder(ItemChatDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
