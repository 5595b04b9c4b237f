package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import binding.ItemFooterBinding;
import binding.ItemTalkListBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.TalkEnty;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.DateFormats;

import java.util.Date;
import java.util.List;

import listener.TalkItemListener;

/**
 * Feed talks as list rows (item_talk_list). The notice row (isNotice) is drawn as a notice. In
 * my-talk mode each row has a delete control and there is no paging footer; otherwise a footer
 * row at position list.size() asks for the next page. The caller's list is kept by reference.
 */
public class TalkListAdapter2 extends RecyclerView.Adapter<TalkListAdapter.BindingHolder<?>> {
    private final Context context;
    private final TalkItemListener listener;
    private final List<TalkEnty.talkDtoList> items;
    private final boolean myTalkOnly;

    public TalkListAdapter2(Context context, TalkItemListener listener, List<TalkEnty.talkDtoList> items, boolean myTalkOnly) {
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
        return new TalkListAdapter.BindingHolder<ItemTalkListBinding>(DataBindingUtil.inflate(inflater, R.layout.item_talk_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TalkListAdapter.BindingHolder<?> holder, int position) {
        if (holder.binding instanceof ItemFooterBinding) {
            TalkListAdapter.bindFooter((ItemFooterBinding) holder.binding, items.size(), listener);
            return;
        }
        final TalkEnty.talkDtoList talk = items.get(position);
        ItemTalkListBinding b = (ItemTalkListBinding) holder.binding;
        View root = b.getRoot();
        b.txtAgeNick.setTextColor(AppUtils.getStatusColor(talk.gender == 0));
        b.txtTitle.setText(talk.title);

        if (talk.isNotice) {
            // The notice: its own label and time, no picture and no actions.
            root.setBackgroundColor(Color.parseColor("#FFF8E1"));
            b.txtNoticeLabel.setVisibility(View.VISIBLE);
            b.txtAgeNick.setText(talk.txtAgeNick);
            b.txtDistance.setText(DateFormats.dateTimeFormat.format(new Date(talk.noticeMilli)));
            b.ivTalkImage.setVisibility(View.GONE);
            b.ivReport.setVisibility(View.GONE);
            b.txtDelete.setVisibility(View.GONE);
            root.setOnClickListener(null);
            root.setClickable(false);
            return;
        }

        root.setBackgroundColor(Color.WHITE);
        b.txtNoticeLabel.setVisibility(View.GONE);
        b.txtAgeNick.setText(TalkListAdapter.ageNick(talk));
        b.txtDistance.setText(TalkListAdapter.distanceText(talk));
        if (talk.isExistImage) {
            b.ivTalkImage.setVisibility(View.VISIBLE);
            TalkListAdapter.bindImage(b.ivTalkImage, talk, listener);
        } else {
            b.ivTalkImage.setVisibility(View.GONE);
        }

        if (myTalkOnly) {
            // My own talk: only the delete control.
            b.ivReport.setVisibility(View.GONE);
            b.txtDelete.setVisibility(View.VISIBLE);
            b.txtDelete.setOnClickListener(v -> listener.onBlockClick());
            root.setOnClickListener(null);
            root.setClickable(false);
        } else {
            b.txtDelete.setVisibility(View.GONE);
            b.ivReport.setVisibility(View.VISIBLE);
            View.OnClickListener report = v -> TalkListAdapter.openReport(talk, listener);
            b.ivReport.setOnClickListener(report);
            root.setOnClickListener(report);
        }
    }
}
