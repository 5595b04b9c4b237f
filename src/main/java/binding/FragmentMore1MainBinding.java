/*
 * Binds the menu screen: the constructor looks up a notice TextView and eleven LinearLayout rows
 * from the root. setFragment then attaches one listener to all eleven rows, so each tap reaches
 * MoreFragment.onViewClick as its view id. No row responds until the fragment is set.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.talk.MoreFragment;

import com.fenvitor.tintin.R;

/**
 * Binding of layout/fragment_more1_main.xml (MoreFragment).
 */
public class FragmentMore1MainBinding extends ViewDataBinding {
    /**
     * Public so callers can write to it; setFragment attaches no listener to this view.
     */
    public final TextView txtNotice;
    public final LinearLayout ltNoticeMove;
    public final LinearLayout llMoreEvent;
    public final LinearLayout llMorePoint;
    public final LinearLayout llExchange;
    public final LinearLayout llMoreAd;
    public final LinearLayout llMoreProfiie;
    public final LinearLayout llMoreGuide;
    public final LinearLayout llMoreSetting;
    public final LinearLayout llMoreSendMessage;
    public final LinearLayout moveCyberPolice;
    public final LinearLayout moveIllegalShootCenter;

    private MoreFragment fragment;

    public FragmentMore1MainBinding(DataBindingComponent bindingComponent, View root) {
        // Every row id must exist in the inflated layout: a missing id leaves its field null, and
        // setFragment would then throw when it attaches the listener.
        super(bindingComponent, root, 0);
        txtNotice = root.findViewById(R.id.txt_notice);
        ltNoticeMove = root.findViewById(R.id.lt_notice_move);
        llMoreEvent = root.findViewById(R.id.ll_more_event);
        llMorePoint = root.findViewById(R.id.ll_more_point);
        llExchange = root.findViewById(R.id.ll_exchange);
        llMoreAd = root.findViewById(R.id.ll_more_ad);
        llMoreProfiie = root.findViewById(R.id.ll_more_profiie);
        llMoreGuide = root.findViewById(R.id.ll_more_guide);
        llMoreSetting = root.findViewById(R.id.ll_more_setting);
        llMoreSendMessage = root.findViewById(R.id.ll_more_send_message);
        moveCyberPolice = root.findViewById(R.id.move_cyber_police);
        moveIllegalShootCenter = root.findViewById(R.id.move_illegal_shoot_center);
    }

    /**
     * Every menu row and the notice line forward their ids to onViewClick.
     */
    public void setFragment(MoreFragment fragment) {
        this.fragment = fragment;
        // One listener serves all rows and reads this.fragment at tap time, so onViewClick must
        // switch on the id; adding a row means adding both a lookup in the constructor and a
        // setOnClickListener line here.
        View.OnClickListener click = v -> this.fragment.onViewClick(v.getId());
        ltNoticeMove.setOnClickListener(click);
        llMoreEvent.setOnClickListener(click);
        llMorePoint.setOnClickListener(click);
        llExchange.setOnClickListener(click);
        llMoreAd.setOnClickListener(click);
        llMoreProfiie.setOnClickListener(click);
        llMoreGuide.setOnClickListener(click);
        llMoreSetting.setOnClickListener(click);
        llMoreSendMessage.setOnClickListener(click);
        moveCyberPolice.setOnClickListener(click);
        moveIllegalShootCenter.setOnClickListener(click);
    }
}
