/*
 * Holds the talk list screen's RecyclerView and five filter tabs, all found once from the root,
 * and forwards each tab tap as a view id to TalkListFragment.onTabSelected. setHandler must be
 * called before taps do anything, and the RecyclerView gets no listener here.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.talk.TalkListFragment;

import com.fenvitor.tintin.R;

/**
 * Binding of layout/fragment_around1_main.xml (TalkListFragment).
 */
public class FragmentAround1MainBinding extends ViewDataBinding {
    public final RecyclerView talkRecycler;
    public final TextView tabRecent;
    public final TextView tabPopular;
    public final TextView tabAll;
    public final TextView tabWomen;
    public final TextView tabMen;

    private TalkListFragment handler;

    public FragmentAround1MainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        talkRecycler = root.findViewById(R.id.talk_recycler);
        tabRecent = root.findViewById(R.id.tab_recent);
        tabPopular = root.findViewById(R.id.tab_popular);
        tabAll = root.findViewById(R.id.tab_all);
        tabWomen = root.findViewById(R.id.tab_women);
        tabMen = root.findViewById(R.id.tab_men);
    }

    /**
     * Every tab forwards its id to onTabSelected, as the layout's onClick binding does.
     */
    public void setHandler(TalkListFragment handler) {
        this.handler = handler;
        // Reads this.handler at click time instead of capturing the argument, so a later
        // setHandler call also redirects taps on listeners set earlier; a null handler would throw
        // on tap.
        View.OnClickListener click = v -> this.handler.onTabSelected(v.getId());
        tabRecent.setOnClickListener(click);
        tabPopular.setOnClickListener(click);
        tabAll.setOnClickListener(click);
        tabWomen.setOnClickListener(click);
        tabMen.setOnClickListener(click);
    }
}
