package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import binding.ItemFooterBinding;
import binding.ItemTalkGridBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.TalkEnty;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.ToastUtil;

import java.util.List;

import listener.TalkItemListener;

/**
 * Feed talks as grid cells (item_talk_grid). In my-talk mode each cell has a delete control and
 * there is no paging footer; otherwise a footer row at position list.size(), stretched over all 3
 * columns by the fragment's span lookup, asks for the next page. The caller's list is kept by
 * reference.
 */
public class TalkGridAdapter2 extends RecyclerView.Adapter<TalkListAdapter.BindingHolder<?>> {
    private final Context context;
    private final TalkItemListener listener;
    private final List<TalkEnty.talkDtoList> items;
    private final boolean myTalkOnly;

    public TalkGridAdapter2(Context context, TalkItemListener listener, List<TalkEnty.talkDtoList> items, boolean myTalkOnly) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.myTalkOnly = myTalkOnly;
    }

    /** Redraws after the caller changed the list. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return myTalkOnly ? items.size() : items.size() + 1;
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
        return new TalkListAdapter.BindingHolder<ItemTalkGridBinding>(DataBindingUtil.inflate(inflater, R.layout.item_talk_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TalkListAdapter.BindingHolder<?> holder, int position) {
        if (holder.binding instanceof ItemFooterBinding) {
            TalkListAdapter.bindFooter((ItemFooterBinding) holder.binding, items.size(), listener);
            return;
        }
        final TalkEnty.talkDtoList talk = items.get(position);
        ItemTalkGridBinding b = (ItemTalkGridBinding) holder.binding;
        b.txtAgeNick.setTextColor(AppUtils.getStatusColor(talk.gender == 0));

        if (talk.isNotice) {
            // The notice: its label and text, no picture and no actions.
            b.txtAgeNick.setText(talk.txtAgeNick);
            b.txtDistance.setText(talk.title);
            ToastUtil.loadImage(b.ivTalkImage, null);
            b.ivTalkImage.setOnClickListener(null);
            b.ivReport.setVisibility(View.GONE);
            b.txtDelete.setVisibility(View.GONE);
            return;
        }

        b.txtAgeNick.setText(TalkListAdapter.ageNick(talk));
        b.txtDistance.setText(TalkListAdapter.distanceText(talk));
        View.OnClickListener report = v -> TalkListAdapter.openReport(talk, listener);
        if (talk.isExistImage) {
            TalkListAdapter.bindImage(b.ivTalkImage, talk, listener);
        } else {
            // A null address clears what a recycled cell showed.
            ToastUtil.loadImage(b.ivTalkImage, null);
            b.ivTalkImage.setOnClickListener(myTalkOnly ? null : report);
        }

        if (myTalkOnly) {
            // My own talk: only the delete control.
            b.ivReport.setVisibility(View.GONE);
            b.txtDelete.setVisibility(View.VISIBLE);
            b.txtDelete.setOnClickListener(v -> listener.onBlockClick());
        } else {
            b.txtDelete.setVisibility(View.GONE);
            b.ivReport.setVisibility(View.VISIBLE);
            b.ivReport.setOnClickListener(report);
        }
    }
}
