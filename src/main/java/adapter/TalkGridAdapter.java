package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import binding.ItemAroundGridBinding;
import binding.ItemFooterBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.TalkEnty;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.ToastUtil;

import java.util.List;

import listener.TalkItemListener;

/**
 * Talks around the user as grid cells (item_around_grid), then the footer row at position
 * list.size(), which the fragment's span lookup stretches over all 3 columns. The caller's list is
 * kept by reference.
 */
public class TalkGridAdapter extends RecyclerView.Adapter<TalkListAdapter.BindingHolder<?>> {
    private final Context context;
    private final TalkItemListener listener;
    private final List<TalkEnty.talkDtoList> items;

    public TalkGridAdapter(Context context, TalkItemListener listener, List<TalkEnty.talkDtoList> items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    /** Redraws after the caller changed the list. */
    public void notifyDataUpdated() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? TalkListAdapter.TYPE_FOOTER : TalkListAdapter.TYPE_TALK;
    }

    @NonNull
    @Override
    public TalkListAdapter.BindingHolder<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TalkListAdapter.TYPE_FOOTER) {
            return new TalkListAdapter.BindingHolder<ItemFooterBinding>(DataBindingUtil.inflate(inflater, R.layout.item_footer, parent, false));
        }
        return new TalkListAdapter.BindingHolder<ItemAroundGridBinding>(DataBindingUtil.inflate(inflater, R.layout.item_around_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TalkListAdapter.BindingHolder<?> holder, int position) {
        if (holder.binding instanceof ItemFooterBinding) {
            TalkListAdapter.bindFooter((ItemFooterBinding) holder.binding, items.size(), listener);
            return;
        }
        final TalkEnty.talkDtoList talk = items.get(position);
        ItemAroundGridBinding b = (ItemAroundGridBinding) holder.binding;
        b.txtAgeNick.setText(TalkListAdapter.ageNick(talk));
        b.txtAgeNick.setTextColor(AppUtils.getStatusColor(talk.gender == 0));
        b.txtDistance.setText(TalkListAdapter.distanceText(talk));
        View.OnClickListener report = v -> TalkListAdapter.openReport(talk, listener);
        if (talk.isExistImage) {
            TalkListAdapter.bindImage(b.ivTalkImage, talk, listener);
        } else {
            // A null address clears what a recycled cell showed.
            ToastUtil.loadImage(b.ivTalkImage, null);
            b.ivTalkImage.setOnClickListener(report);
        }
        b.ivReport.setOnClickListener(report);
        b.txtAgeNick.setOnClickListener(report);
    }
}
