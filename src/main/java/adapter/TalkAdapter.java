package adapter;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import binding.ItemFooterBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.TalkEnty;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.LocationHelper;
import com.fenvitor.tintin.util.ToastUtil;

import java.util.List;

import listener.TalkItemListener;

/**
 * What the four talk adapters share: one row per talk (the subclass's layout and binding B), then,
 * except in my-talk mode, one footer row at position list.size() that asks for the next page. The
 * caller's list is kept by reference: the fragment appends to it and calls refresh.
 */
public abstract class TalkAdapter<B extends ViewDataBinding> extends RecyclerView.Adapter<TalkAdapter.BindingHolder> {
    static final int TYPE_TALK = 0;
    static final int TYPE_FOOTER = 1;

    private final Context context;
    final TalkItemListener listener;
    private final List<TalkEnty.talkDtoList> items;
    final boolean myTalkOnly;
    private final int rowLayout;

    TalkAdapter(Context context, TalkItemListener listener, List<TalkEnty.talkDtoList> items,
                boolean myTalkOnly, int rowLayout) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.myTalkOnly = myTalkOnly;
        this.rowLayout = rowLayout;
    }

    /** Fills one talk's row. */
    abstract void bindTalk(B b, TalkEnty.talkDtoList talk);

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
        return position == items.size() ? TYPE_FOOTER : TYPE_TALK;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? R.layout.item_footer : rowLayout;
        return new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(context), layout, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        if (holder.binding instanceof ItemFooterBinding) {
            bindFooter((ItemFooterBinding) holder.binding);
            return;
        }
        bindTalk((B) holder.binding, items.get(position));
    }

    /**
     * The last row: reaching it asks for the next page, once per list length (an empty page adds
     * nothing, so it is not asked for again); with no talks at all it says so instead.
     */
    private void bindFooter(ItemFooterBinding b) {
        int count = items.size();
        if (count == 0) {
            b.txtLoadMore.setText("등록된 토크가 없습니다.");
            b.txtLoadMore.setOnClickListener(v -> listener.onClickEmpty());
        } else {
            b.txtLoadMore.setText("더보기");
            b.txtLoadMore.setOnClickListener(v -> listener.onLoadMore());
            if (!Integer.valueOf(count).equals(b.txtLoadMore.getTag())) {
                b.txtLoadMore.setTag(count);
                listener.onLoadMore();
            }
        }
    }

    /** "kim [여30세]". */
    static String ageNick(TalkEnty.talkDtoList talk) {
        return AppUtils.formatNameAge(talk.nickname, talk.gender, talk.age);
    }

    /** Distance from the device's last known location to the talk's; "" when either is unknown. */
    static String distanceText(TalkEnty.talkDtoList talk) {
        Location here = LocationHelper.getLastLocation();
        if (here == null || talk.locations == null || talk.locations.size() < 2) {
            return "";
        }
        return LocationHelper.getDistanceText(talk.locations.get(0), talk.locations.get(1),
                here.getLatitude(), here.getLongitude());
    }

    /** Talk pictures are stored per author: the kind's folder (cdn + path) + uid + ".jpg". */
    static String thumbnailUrl(TalkEnty.talkDtoList talk) {
        return AppUtils.session.getThumbnailDir() + talk.uid + ".jpg";
    }

    static String talkImageUrl(TalkEnty.talkDtoList talk) {
        return AppUtils.session.getTalkImageDir() + talk.uid + ".jpg";
    }

    /** A list row's picture: the thumbnail when the talk has one, otherwise the view is hidden. */
    void bindRowImage(ImageView view, TalkEnty.talkDtoList talk) {
        if (talk.isExistImage) {
            view.setVisibility(View.VISIBLE);
            bindImage(view, talk);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /** A grid cell's picture: the thumbnail, or else an emptied cell whose tap does noImageTap. */
    void bindCellImage(ImageView view, TalkEnty.talkDtoList talk, View.OnClickListener noImageTap) {
        if (talk.isExistImage) {
            bindImage(view, talk);
        } else {
            // A null address clears what a recycled cell showed.
            ToastUtil.loadImage(view, null);
            view.setOnClickListener(noImageTap);
        }
    }

    /** Shows the thumbnail; a tap opens the picture viewer with thumbnail and full picture. */
    private void bindImage(ImageView view, TalkEnty.talkDtoList talk) {
        final String small = thumbnailUrl(talk);
        final String big = talkImageUrl(talk);
        ToastUtil.loadImage(view, small);
        view.setOnClickListener(v -> listener.onImageClick(small, big));
    }

    /** ProfileDialog reads txtAgeNick and txtDistance, so they are filled before it opens. */
    void openReport(TalkEnty.talkDtoList talk) {
        talk.txtAgeNick = ageNick(talk);
        talk.txtDistance = distanceText(talk);
        listener.onReportClick(talk);
    }

    /** A row holding its binding. */
    public static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
