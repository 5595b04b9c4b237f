/*
 * Binds the talk feed screen: a RecyclerView, five tab TextViews and a write ImageView are found
 * once from the root. setFragment routes taps on the tabs and on the write image alike to
 * TalkFeedFragment.onTabSelected by view id.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.talk.TalkFeedFragment;

import com.fenvitor.tintin.R;

/**
 * Binding of layout/fragment_talk1_main.xml (TalkFeedFragment).
 */
public class FragmentTalk1MainBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final TextView tabAll;
    public final TextView tabPopular;
    public final TextView tabLong;
    public final TextView tabShort;
    public final TextView tabMine;
    /**
     * Clickable like the tabs, so onTabSelected also receives this view's id and must handle it
     * apart from the tab ids.
     */
    public final ImageView ivWriteDoliya;

    private TalkFeedFragment fragment;

    public FragmentTalk1MainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        recyclerView = root.findViewById(R.id.recycler_view);
        tabAll = root.findViewById(R.id.tab_all);
        tabPopular = root.findViewById(R.id.tab_popular);
        tabLong = root.findViewById(R.id.tab_long);
        tabShort = root.findViewById(R.id.tab_short);
        tabMine = root.findViewById(R.id.tab_mine);
        ivWriteDoliya = root.findViewById(R.id.iv_write_doliya);
    }

    /**
     * The tabs and the write button forward their ids to onTabSelected.
     */
    public void setFragment(TalkFeedFragment fragment) {
        this.fragment = fragment;
        // Reads the fragment field at tap time; until setFragment runs no listener exists, and any
        // later call swaps the target for all six views at once.
        View.OnClickListener click = v -> this.fragment.onTabSelected(v.getId());
        tabAll.setOnClickListener(click);
        tabPopular.setOnClickListener(click);
        tabLong.setOnClickListener(click);
        tabShort.setOnClickListener(click);
        tabMine.setOnClickListener(click);
        ivWriteDoliya.setOnClickListener(click);
    }
}
