/*
 * Binds each nearby talk into a list row showing the nickname with age in a gender color, the
 * title, the distance and an optional thumbnail.
 */
package adapter;

import android.content.Context;
import android.view.View;

import binding.ItemAroundListBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.TalkEnty;
import com.fenvitor.tintin.util.AppUtils;

import java.util.List;

import listener.TalkItemListener;

/** Talks around the user as list rows (item_around_list), then the footer row (TalkAdapter). */
public class TalkListAdapter extends TalkAdapter<ItemAroundListBinding> {

    public TalkListAdapter(Context context, TalkItemListener listener, List<TalkEnty.talkDtoList> items) {
        // myTalkOnly is fixed to false, so this adapter always has the paging footer.
        super(context, listener, items, false, R.layout.item_around_list);
    }

    @Override
    void bindTalk(ItemAroundListBinding b, TalkEnty.talkDtoList talk) {
        b.txtAgeNick.setText(ageNick(talk));
        b.txtAgeNick.setTextColor(AppUtils.getStatusColor(talk.gender == 0));
        b.txtTitle.setText(talk.title);
        b.txtDistance.setText(distanceText(talk));
        bindRowImage(b.ivTalkImage, talk);
        // One report handler serves both the report icon and the whole row, so a tap anywhere
        // opens the report flow with age and distance filled in.
        View.OnClickListener report = v -> openReport(talk);
        b.ivReport.setOnClickListener(report);
        b.getRoot().setOnClickListener(report);
    }
}
