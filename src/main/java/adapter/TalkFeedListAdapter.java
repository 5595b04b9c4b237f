package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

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
 * my-talk mode each row has a delete control and there is no paging footer; otherwise the footer
 * row (TalkAdapter) asks for the next page.
 */
public class TalkFeedListAdapter extends TalkAdapter<ItemTalkListBinding> {

    public TalkFeedListAdapter(Context context, TalkItemListener listener, List<TalkEnty.talkDtoList> items, boolean myTalkOnly) {
        super(context, listener, items, myTalkOnly, R.layout.item_talk_list);
    }

    @Override
    void bindTalk(ItemTalkListBinding b, TalkEnty.talkDtoList talk) {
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
        b.txtAgeNick.setText(ageNick(talk));
        b.txtDistance.setText(distanceText(talk));
        bindRowImage(b.ivTalkImage, talk);

        if (myTalkOnly) {
            // My own talk: only the delete control.
            b.ivReport.setVisibility(View.GONE);
            b.txtDelete.setVisibility(View.VISIBLE);
            b.txtDelete.setOnClickListener(v -> listener.onDeleteClick());
            root.setOnClickListener(null);
            root.setClickable(false);
        } else {
            b.txtDelete.setVisibility(View.GONE);
            b.ivReport.setVisibility(View.VISIBLE);
            View.OnClickListener report = v -> openReport(talk);
            b.ivReport.setOnClickListener(report);
            root.setOnClickListener(report);
        }
    }
}
