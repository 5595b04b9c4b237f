package adapter;

import android.content.Context;
import android.view.View;

import binding.ItemTalkGridBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.TalkEnty;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.ToastUtil;

import java.util.List;

import listener.TalkItemListener;

/**
 * Feed talks as grid cells (item_talk_grid). In my-talk mode each cell has a delete control and
 * there is no paging footer; otherwise the footer row (TalkAdapter), stretched over all 3 columns
 * by the fragment's span lookup, asks for the next page.
 */
public class TalkFeedGridAdapter extends TalkAdapter<ItemTalkGridBinding> {

    public TalkFeedGridAdapter(Context context, TalkItemListener listener, List<TalkEnty.talkDtoList> items, boolean myTalkOnly) {
        super(context, listener, items, myTalkOnly, R.layout.item_talk_grid);
    }

    @Override
    void bindTalk(ItemTalkGridBinding b, TalkEnty.talkDtoList talk) {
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

        b.txtAgeNick.setText(ageNick(talk));
        b.txtDistance.setText(distanceText(talk));
        View.OnClickListener report = v -> openReport(talk);
        bindCellImage(b.ivTalkImage, talk, myTalkOnly ? null : report);

        if (myTalkOnly) {
            // My own talk: only the delete control.
            b.ivReport.setVisibility(View.GONE);
            b.txtDelete.setVisibility(View.VISIBLE);
            b.txtDelete.setOnClickListener(v -> listener.onDeleteClick());
        } else {
            b.txtDelete.setVisibility(View.GONE);
            b.ivReport.setVisibility(View.VISIBLE);
            b.ivReport.setOnClickListener(report);
        }
    }
}
