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

import binding.ItemAroundListBinding;
import binding.ItemFooterBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.TalkEnty;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.LocationHelper;
import com.fenvitor.tintin.util.ToastUtil;

import java.util.List;

import listener.TalkItemListener;

/**
 * Talks around the user as list rows (item_around_list), then one footer row at position
 * list.size() that asks for the next page. The caller's list is kept by reference: the fragment
 * appends to it and calls notifyDataUpdated.
 * The static helpers below are shared by the other talk adapters of this package.
 */
public class TalkListAdapter extends RecyclerView.Adapter<TalkListAdapter.BindingHolder<?>> {
    static final int TYPE_TALK = 0;
    static final int TYPE_FOOTER = 1;

    private final Context context;
    private final TalkItemListener listener;
    private final List<TalkEnty.talkDtoList> items;

    public TalkListAdapter(Context context, TalkItemListener listener, List<TalkEnty.talkDtoList> items) {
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
        return position == items.size() ? TYPE_FOOTER : TYPE_TALK;
    }

    @NonNull
    @Override
    public BindingHolder<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_FOOTER) {
            return new BindingHolder<ItemFooterBinding>(DataBindingUtil.inflate(inflater, R.layout.item_footer, parent, false));
        }
        return new BindingHolder<ItemAroundListBinding>(DataBindingUtil.inflate(inflater, R.layout.item_around_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder<?> holder, int position) {
        if (holder.binding instanceof ItemFooterBinding) {
            bindFooter((ItemFooterBinding) holder.binding, items.size(), listener);
            return;
        }
        final TalkEnty.talkDtoList talk = items.get(position);
        ItemAroundListBinding b = (ItemAroundListBinding) holder.binding;
        b.txtAgeNick.setText(ageNick(talk));
        b.txtAgeNick.setTextColor(AppUtils.getStatusColor(talk.gender == 0));
        b.txtTitle.setText(talk.title);
        b.txtDistance.setText(distanceText(talk));
        if (talk.isExistImage) {
            b.ivTalkImage.setVisibility(View.VISIBLE);
            bindImage(b.ivTalkImage, talk, listener);
        } else {
            b.ivTalkImage.setVisibility(View.GONE);
        }
        View.OnClickListener report = v -> openReport(talk, listener);
        b.ivReport.setOnClickListener(report);
        b.getRoot().setOnClickListener(report);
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

    /** Shows the thumbnail; a tap opens the picture viewer with thumbnail and full picture. */
    static void bindImage(ImageView view, final TalkEnty.talkDtoList talk, final TalkItemListener listener) {
        final String small = thumbnailUrl(talk);
        final String big = talkImageUrl(talk);
        ToastUtil.loadImage(view, small);
        view.setOnClickListener(v -> listener.onImageClick(small, big));
    }

    /** ProfileDialog reads txtAgeNick and txtDistance, so they are filled before it opens. */
    static void openReport(TalkEnty.talkDtoList talk, TalkItemListener listener) {
        talk.txtAgeNick = ageNick(talk);
        talk.txtDistance = distanceText(talk);
        listener.onReportClick(talk);
    }

    /**
     * The last row: reaching it asks for the next page, once per list length (an empty page adds
     * nothing, so it is not asked for again); with no talks at all it says so instead.
     */
    static void bindFooter(ItemFooterBinding b, int count, final TalkItemListener listener) {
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

    /** A row holding its binding. */
    public static class BindingHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
        final B binding;

        BindingHolder(B binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
