package adapter;

import android.content.Context;
import android.view.View;

import binding.ItemAroundGridBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.TalkEnty;
import com.fenvitor.tintin.util.AppUtils;

import java.util.List;

import listener.TalkItemListener;

/**
 * Talks around the user as grid cells (item_around_grid), then the footer row (TalkAdapter), which
 * the fragment's span lookup stretches over all 3 columns.
 */
public class TalkGridAdapter extends TalkAdapter<ItemAroundGridBinding> {

    public TalkGridAdapter(Context context, TalkItemListener listener, List<TalkEnty.talkDtoList> items) {
        super(context, listener, items, false, R.layout.item_around_grid);
    }

    @Override
    void bindTalk(ItemAroundGridBinding b, TalkEnty.talkDtoList talk) {
        b.txtAgeNick.setText(ageNick(talk));
        b.txtAgeNick.setTextColor(AppUtils.getStatusColor(talk.gender == 0));
        b.txtDistance.setText(distanceText(talk));
        View.OnClickListener report = v -> openReport(talk);
        bindCellImage(b.ivTalkImage, talk, report);
        b.ivReport.setOnClickListener(report);
        b.txtAgeNick.setOnClickListener(report);
    }
}
