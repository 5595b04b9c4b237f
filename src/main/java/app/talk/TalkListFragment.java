/*
 * Shows nearby talks in a recycler that switches between a one-column list and a three-column
 * grid, with tabs for sort order and author gender. Every request goes through loadTalks, which
 * sends the current page, sortMode, category and layout flag. onTalkListLoaded appends when page
 * is above 1 and rebuilds the adapter when page is 1. Tabs, broadcast events, load-more and the
 * report callbacks in sibling classes all set page before calling loadTalks, which is why page,
 * loadTalks and showPaymentDialog are package-visible.
 */
package app.talk;

import adapter.TalkGridAdapter;
import adapter.TalkListAdapter;
import app.dialog.ProfileDialog;
import app.dialog.PromptDialog;
import base.BaseListFragment;
import listener.Action;
import binding.FragmentAround1MainBinding;
import decoration.GridDividerDecoration;
import decoration.ItemSpacingDecoration;
import listener.TalkItemListener;
import support.ReportStore;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_Image;
import com.fenvitor.tintin.activity.Activity_Intro;
import com.fenvitor.tintin.activity.Activity_Join;
import com.fenvitor.tintin.activity.Activity_More3_Payment;
import com.fenvitor.tintin.enty.AuthEnty;
import com.fenvitor.tintin.enty.ReportTalkEnty;
import com.fenvitor.tintin.enty.TalkEnty;
import com.fenvitor.tintin.netutil.NetBase;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.CallbackHolder;
import com.fenvitor.tintin.util.Navigator;
import com.fenvitor.tintin.util.ToastUtil;

import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class TalkListFragment extends BaseListFragment<TalkEnty> {
    private FragmentAround1MainBinding binding;

    private TalkListAdapter listAdapter;
    private TalkGridAdapter gridAdapter;
    /**
     * Handed to the adapter built on a page-1 load; later pages append to this same list and then
     * call refresh on the current adapter.
     */
    private List<TalkEnty.talkDtoList> talkList = new ArrayList<>();
    private ItemSpacingDecoration listDecoration;
    private GridDividerDecoration gridDecoration;
    private TextView selectedTab;
    /**
     * The recent tab sets 1 and the popular tab sets 0; the value is sent unchanged to
     * getRegionTalks.
     */
    private int sortMode = 1;
    /**
     * The men tab sets 0, women 1 and all 2; onCreateView replaces this default with a value
     * derived from the session gender.
     */
    private int category = 2;

    /**
     * 1-based page for the next request. Each path resets it to 1 before a fresh load, and
     * load-more advances it.
     */
    int page = 1;
    /**
     * True for the grid layout; loadTalks sends its negation, so list mode asks with true.
     */
    private boolean gridMode = false;

    private TalkItemListener itemListener = new TalkItemListener() {
        @Override
        public void onReportClick(TalkEnty.talkDtoList talk) {
            showReportBlockDialog(talk);
        }

        @Override
        public void onClickEmpty() {
        }

        @Override
        public void onImageClick(String thumb, String full) {
            Navigator.startWith(Activity_Image.class,
                    new BasicNameValuePair("small", thumb),
                    new BasicNameValuePair("big", full));
        }

        @Override
        public void onLoadMore() {
            // Advances page before loading. If that page comes back empty after filtering,
            // onTalkListLoaded steps it back, so the next load-more asks for the same page again.
            page++;
            loadTalks();
        }
    };

    /**
     * onCreateView registers this in the static CallbackHolder slot. A refresh action reloads from
     * page 1. Codes 2 and 3 switch to list or grid, echo the code to intCallback and reload; any
     * other code just reloads from page 1.
     */
    private CallbackHolder.EventCallback broadcastListener = new CallbackHolder.EventCallback() {
        @Override
        public void onText(String action) {
            if ("com.fenvitor.tintin.ACTION_REFRESH".equals(action)) {
                page = 1;
                loadTalks();
            }
        }

        @Override
        public void onCode(int code) {
            page = 1;
            if (code == 2) {
                CallbackHolder.intCallback.onValue(2);
                gridMode = false;
            } else if (code == 3) {
                CallbackHolder.intCallback.onValue(3);
                gridMode = true;
            }
            loadTalks();
        }
    };

    /**
     * Removes both decorations before adding one, so repeated calls or layout switches never stack
     * a decoration twice.
     */
    private void updateDecoration(boolean grid) {
        binding.talkRecycler.removeItemDecoration(listDecoration);
        binding.talkRecycler.removeItemDecoration(gridDecoration);
        binding.talkRecycler.addItemDecoration(grid ? gridDecoration : listDecoration);
    }

    /**
     * SendMessageCallback calls this on a 402 reply; confirming the prompt opens the payment
     * screen.
     */
    final void showPaymentDialog() {
        PromptDialog.create(context)
                .setConfirmListener(new Action() {
                    @Override
                    public void invoke() {
                        Navigator.start(Activity_More3_Payment.class);
                    }
                }).show();
    }

    /**
     * Binds this talk to the dialog's four actions: message input, report talk, block user and
     * report user.
     */
    private void showReportBlockDialog(TalkEnty.talkDtoList talk) {
        ProfileDialog.create(context, talk)
                .setInputListener(new SendMessageAction(this, talk))
                .setConfirmListener(new ReportAction(this, talk))
                .setSecondaryListener(new BlockUserAction(this, talk))
                .setTertiaryListener(new ReportUserAction(this, talk))
                .show();
    }

    @Override
    public void onTabSelected(int id) {
        // Every tab resets to page 1; an id matching no case leaves page reset but sends no
        // request.
        page = 1;
        TextView tab = null;
        switch (id) {
            case R.id.tab_recent:
                sortMode = 1;
                binding.tabPopular.setTextColor(resolveColor(R.color.selected));
                binding.tabRecent.setTextColor(resolveColor(R.color.color_CCCCCC));
                loadTalks();
                break;
            case R.id.tab_popular:
                sortMode = 0;
                binding.tabRecent.setTextColor(resolveColor(R.color.selected));
                binding.tabPopular.setTextColor(resolveColor(R.color.color_CCCCCC));
                loadTalks();
                break;
            case R.id.tab_women:
                tab = binding.tabWomen;
                category = 1;
                loadTalks();
                break;
            case R.id.tab_men:
                tab = binding.tabMen;
                category = 0;
                loadTalks();
                break;
            case R.id.tab_all:
                tab = binding.tabAll;
                category = 2;
                loadTalks();
                break;
        }
        // Only gender tabs set tab, so sort tabs keep the gender highlight. Tapping the already
        // selected gender tab still reloads but changes no colors. selectedTab is first assigned
        // in onCreateView, so this needs the view to exist.
        if (tab != null && !selectedTab.equals(tab)) {
            tab.setTextColor(colorOf(R.color.selected));
            selectedTab.setTextColor(resolveColor(R.color.color_CCCCCC));
            selectedTab = tab;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_around1_main, container, false);
        binding.setHandler(this);
        CallbackHolder.eventCallback = broadcastListener;
        // Reports the current layout to the toggle listener using the same codes onCode handles: 3
        // for grid, 2 for list.
        CallbackHolder.intCallback.onValue(gridMode ? 3 : 2);
        listDecoration = new ItemSpacingDecoration(context);
        gridDecoration = new GridDividerDecoration(context);
        page = 1;
        // A session gender of 0 gives category 1 (women tab); any other value gives 0 (men tab).
        // This runs on every view creation, so an earlier gender tab choice is replaced.
        category = AppUtils.session.getGender() == 0 ? 1 : 0;
        if (selectedTab == null) {
            selectedTab = binding.tabAll;
        }
        // All four tabs get the base tint first; the switch and the sort block below then recolor
        // the selected ones.
        applyTabTint(resolveColor(R.color.tab_color),
                binding.tabRecent, binding.tabAll, binding.tabWomen, binding.tabMen);
        switch (category) {
            case 0:
                selectedTab = binding.tabMen;
                selectedTab.setTextColor(colorOf(R.color.selected));
                break;
            case 1:
                selectedTab = binding.tabWomen;
                selectedTab.setTextColor(colorOf(R.color.selected));
                break;
            case 2:
                selectedTab = binding.tabAll;
                selectedTab.setTextColor(colorOf(R.color.selected));
                break;
        }
        // sortMode 0 gives tabRecent the selected color and 1 gives it to tabPopular, the same
        // pairing onTabSelected uses.
        if (sortMode == 0) {
            binding.tabPopular.setTextColor(colorOf(R.color.color_CCCCCC));
            binding.tabRecent.setTextColor(colorOf(R.color.selected));
            return binding.getRoot();
        }
        binding.tabPopular.setTextColor(colorOf(R.color.selected));
        binding.tabRecent.setTextColor(colorOf(R.color.color_CCCCCC));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the static slot unless a newer view has taken it already.
        if (CallbackHolder.eventCallback == broadcastListener) CallbackHolder.resetEventCallback();
    }

    @Override
    public void loadTalks() {
        // Each argument comes from the fields as they stand now, so callers must set page,
        // sortMode, category and gridMode before calling.
        AppUtils.apiClient.getRegionTalks(page, sortMode, category, !gridMode, getLoadCallback());
    }

    @Override
    public void onTalkListLoaded(boolean success, TalkEnty response) {
        // On success, reported talks are filtered out, then the page is either appended or the
        // recycler is rebuilt. Failures are routed by response code.
        if (success) {
            List<ReportTalkEnty> reportTalkList = ReportStore.getReports();
            List<TalkEnty.talkDtoList> talkEntyList = response.talkDtoList();
            // Drop talks the user has already reported
            List<TalkEnty.talkDtoList> deleteList = new ArrayList<>();
            // A talk is dropped when both its uid and title match a stored report, ignoring case.
            // For example, a report ("ab", "Hi") drops a talk ("AB", "hi"). A talk matching
            // several reports is collected more than once, which removeAll tolerates.
            for (ReportTalkEnty report : reportTalkList) {
                String uId = report.uid;
                String title = report.title;

                for (TalkEnty.talkDtoList talk : talkEntyList) {
                    if (talk.uid.equalsIgnoreCase(uId) && talk.title.equalsIgnoreCase(title)) {
                        deleteList.add(talk);
                    }
                }
            }

            talkEntyList.removeAll(deleteList);
            Log.d("=======", "talkEntyList size222 : " + talkEntyList.size());
            // For example, page 3 returns 20 talks and all are reported. The filtered list is
            // empty, so page goes back to 2, and the next load-more requests page 3 again.
            if (page > 1) {
                if (talkEntyList.size() == 0) {
                    page = page - 1;
                }
                talkList.addAll(talkEntyList);
                if (gridMode) {
                    gridAdapter.refresh();
                    return;
                }
                listAdapter.refresh();
                return;
            }
            // A page-1 load replaces the list reference, so a new adapter is built around it
            // below, and the layout manager and decoration are reset so a list or grid switch
            // takes effect.
            talkList = talkEntyList;
            binding.talkRecycler.setItemAnimator(null);
            binding.talkRecycler.setHasFixedSize(false);
            updateDecoration(gridMode);
            if (gridMode) {
                GridLayoutManager manager = new GridLayoutManager(context, 3);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Position talkList.size() is one past the last talk and spans all 3
                        // columns; every talk takes a single column.
                        if (talkList.size() == position) {
                            return 3;
                        }
                        return 1;
                    }
                });
                gridAdapter = new TalkGridAdapter(context, itemListener, talkList);
                binding.talkRecycler.setLayoutManager(manager);
                binding.talkRecycler.setAdapter(gridAdapter);
                return;
            }
            listAdapter = new TalkListAdapter(context, itemListener, talkList);
            binding.talkRecycler.setLayoutManager(new LinearLayoutManager(context));
            binding.talkRecycler.setAdapter(listAdapter);
        } else if (response != null && response.responseMsgCode == 406) {
            ToastUtil.show(R.string.error_406_blocked);
            AppUtils.session.clear();
            Navigator.start(Activity_Join.class);
        } else if (response != null && response.responseMsgCode == 401) {
            ToastUtil.show(R.string.error_network);
            Navigator.start(Activity_Intro.class);
        } else if (response == null || response.responseMsgCode != 600) {
            ToastUtil.show(R.string.error_network);
            Navigator.start(Activity_Intro.class);
        } else {
            // Only a 600 code gets here. After re-authenticating, a blocked profile is logged out.
            // A reply with a token saves it and reloads the current page, while a reply without a
            // token saves auth but loads nothing.
            AppUtils.apiClient.requestAuth(new NetBase.ApiCallback<AuthEnty>() {
                @Override
                public void onResult(boolean success, AuthEnty response) {
                    if (success) {
                        if (response.userProfile.isBlock) {
                            ToastUtil.show(R.string.error_406_blocked);
                            AppUtils.session.clear();
                            Navigator.start(Activity_Join.class);
                            return;
                        }
                        AppUtils.session.saveAuth(response);
                        if (response.token != null) {
                            AppUtils.session.saveToken(response.token);
                            loadTalks();
                            return;
                        }
                        return;
                    }
                    if (response != null && response.responseMsgCode == 406) {
                        ToastUtil.show(R.string.error_406_blocked);
                        AppUtils.session.clear();
                        Navigator.start(Activity_Join.class);
                    }
                }
            });
        }
    }
}
