/*
 * Shows a paged feed of talk posts in a RecyclerView, switching between a list and a three-column
 * grid, and between sort tabs or the user's own posts. Every load goes through loadTalks, which
 * picks one of three API calls from myTalkOnly and pageNo. onTalkListLoaded then drops locally
 * reported posts, records the last item's updateDate for the next page request, and hands the rest
 * to setTalkList. setTalkList appends to the list for pages past the first and rebuilds the
 * adapter, layout manager and decoration on page one. Mode changes arrive through a static
 * CallbackHolder slot that this fragment claims in onCreateView and releases in onDestroyView, and
 * most actions reset pageNo to 1 before reloading.
 */
package app.talk;

import adapter.TalkFeedGridAdapter;
import adapter.TalkFeedListAdapter;

import binding.FragmentTalk1MainBinding;

import app.dialog.DualActionDialog;
import app.dialog.InfoDialog;
import app.dialog.MessageDialog;
import app.dialog.ProfileDialog;
import app.dialog.PromptDialog;

import android.os.Handler;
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
import com.fenvitor.tintin.activity.Activity_More2_Profile;
import com.fenvitor.tintin.activity.Activity_More3_Payment;
import com.fenvitor.tintin.activity.Activity_Talk_Write;
import com.fenvitor.tintin.enty.AuthEnty;
import com.fenvitor.tintin.enty.BaseEnty;
import com.fenvitor.tintin.enty.ChatEnty;
import com.fenvitor.tintin.enty.MessageSendEnty;
import com.fenvitor.tintin.enty.PointEnty;
import com.fenvitor.tintin.enty.ReportTalkEnty;
import com.fenvitor.tintin.enty.TalkEnty;
import com.fenvitor.tintin.netutil.NetBase;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.CallbackHolder;
import com.fenvitor.tintin.util.TextCleaner;
import com.fenvitor.tintin.util.Navigator;
import com.fenvitor.tintin.util.Notice;
import com.fenvitor.tintin.util.ToastUtil;

import cz.msebera.android.httpclient.message.BasicNameValuePair;

import listener.TalkItemListener;

import base.BaseListFragment;

import decoration.GridDividerDecoration;
import decoration.ItemSpacingDecoration;

import listener.Action;
import listener.InputCallback;

import java.util.ArrayList;
import java.util.List;

import support.ChatDataStore;
import support.ReportStore;

public class TalkFeedFragment extends BaseListFragment<TalkEnty> {
    private TalkFeedListAdapter listAdapter;
    private TalkFeedGridAdapter gridAdapter;
    private ItemSpacingDecoration spaceDecoration;
    private GridDividerDecoration dividerDecoration;
    private FragmentTalk1MainBinding binding;
    private TextView selectedTab;
    /**
     * Backing list handed to whichever adapter is current. Page one replaces this reference and
     * builds a new adapter with it. Later pages append to the same object and then call refresh.
     */
    private List<TalkEnty.talkDtoList> talkList = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Holds the updateDate of the last item of the latest non-empty page, and is sent only with
     * requests for pages past the first. It is never reset on a page-one reload, and an empty page
     * leaves the previous value in place.
     */
    private String lastUpdateDate = "";
    /**
     * Page numbers start at 1. Every reload path sets this to 1 before calling loadTalks,
     * onLoadMore increments it, and setTalkList steps it back when a later page comes back empty.
     */
    int pageNo = 1;
    /**
     * Sort code passed to the list APIs. The tabs set it to 1000, 70, 40 or 15, and onCreateView
     * maps it back to the highlighted tab. The mine tab leaves it unchanged.
     */
    private int sortType = 1000;
    private boolean myTalkOnly = false;
    private boolean gridMode = false; //true=Grid, false=List
    /**
     * Set when the write tab opens the editor, so that onVisible reloads page one once the
     * fragment is shown again.
     */
    private boolean pendingRefresh = false;
    private boolean isLatestSort = false;  //1000:최신순
    /**
     * Set by the review-point callback and consumed by onResume, so the success toast shows
     * exactly once.
     */
    private boolean reviewRewardGiven = false;
    /**
     * Item callbacks given to both the list and the grid adapter.
     */
    private TalkItemListener listener = new TalkItemListener() {
        @Override
        public void onImageClick(String small, String big) {
            Navigator.startWith(Activity_Image.class, new BasicNameValuePair("small", small),
                    new BasicNameValuePair("big", big));
        }
        @Override
        public void onDeleteClick() {
            showDeleteTalkDialog();
        }
        @Override
        public void onLoadMore() {
            // The page is bumped before loading. If that page turns out empty, setTalkList undoes
            // the increment, so the next load-more asks for the same page again.
            ++pageNo;
            loadTalks();
        }
        @Override
        public void onReportClick(TalkEnty.talkDtoList curItem) {
            showReportDialog(curItem);
        }
    };
    /**
     * Placed into the static CallbackHolder.eventCallback by onCreateView. Codes 2 and 3 set list
     * or grid mode and echo the same code to intCallback. Every code resets to page one and
     * reloads, and that page-one load rebuilds the adapter for the new mode. Any other code simply
     * refreshes in the current mode.
     */
    private CallbackHolder.EventCallback actionReceiver = new CallbackHolder.EventCallback() {
        @Override
        public void onCode(int eventCode) {
            pageNo = 1;
            if (eventCode == 2) {
                CallbackHolder.intCallback.onValue(2);  //List Mode
                gridMode = false;
            } else if (eventCode == 3) {
                CallbackHolder.intCallback.onValue(3);  //Grid Mode
                gridMode = true;
            }
            loadTalks();
        }

        @Override
        public void onText(String action) {
            // Only this exact action string triggers a page-one reload; any other text is ignored.
            if ("com.fenvitor.tintin.ACTION_REFRESH".equals(action)) {
                pageNo = 1;
                loadTalks();
            }
        }
    };

    /**
     * Synthetic notice row, rebuilt in onTalkListLoaded for list-mode loads. setTalkList appends
     * it after each page's items only in list mode and outside the my-talk view.
     */
    private TalkEnty.talkDtoList noticeTalk;
    /**
     * Page one builds a fresh adapter and layout manager for the current mode, which is how a
     * list/grid switch takes effect. Later pages only append and refresh the existing adapter.
     */
    private void setTalkList(List<TalkEnty.talkDtoList> items) {
        if (pageNo > 1) {
            // in case of empty, reduce the pageNo
            if (items.size() == 0) {
                pageNo--;
            }

            // onTalkListLoaded strips a trailing notice from talkList before calling here, so
            // appending items plus the notice leaves exactly one notice, at the tail.
            if (noticeTalk != null && !myTalkOnly && !gridMode) {
                items.add(noticeTalk);
            }

            // Appends into the list object the adapter was built with, so refreshing the current
            // adapter is enough to show the new page.
            talkList.addAll(items);
            if (!gridMode)
                listAdapter.refresh();
            else
                gridAdapter.refresh();
        }
        else {
            if (noticeTalk != null && !myTalkOnly && !gridMode) {
                items.add(noticeTalk);
            }
            // The previous list object is dropped. Any adapter still holding it is replaced just
            // below.
            talkList = items;

            binding.recyclerView.setItemAnimator(null);
            binding.recyclerView.setHasFixedSize(false);

            // Remove the old decorations and add the one for the current mode
            updateItemDecoration(gridMode);

            if (gridMode) {
                // Three columns. The span lookup gives full width to the position equal to
                // talkList.size(), the slot right after the last talk. For example, with 7 talks,
                // positions 0 to 6 take one column each and position 7 spans all 3.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (talkList.size() == position)
                            return 3;
                        else
                            return 1;
                    }
                });
                // myTalkOnly is passed to the adapter here and in the list branch, so toggling it
                // only shows after a page-one load.
                gridAdapter = new TalkFeedGridAdapter(context, listener, talkList, myTalkOnly);
                binding.recyclerView.setLayoutManager(gridLayoutManager);
                binding.recyclerView.setAdapter(gridAdapter);
            }
            else {
                listAdapter = new TalkFeedListAdapter(context, listener, talkList, myTalkOnly);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                binding.recyclerView.setAdapter(listAdapter);
            }
        }

    }

    /**
     * Removing both before adding one keeps exactly one decoration on the view whatever the
     * previous mode was, so repeated page-one loads do not stack spacing or dividers.
     */
    private void updateItemDecoration(boolean isGridMode) {
        // Remove both decorations before adding one
        binding.recyclerView.removeItemDecoration(spaceDecoration);
        binding.recyclerView.removeItemDecoration(dividerDecoration);

        // Apply the new decoration
        binding.recyclerView.addItemDecoration(isGridMode ? dividerDecoration : spaceDecoration);
    }

    /**
     * Opens the payment screen on confirm. It is reached when a message send fails with code 402.
     */
    final void showPaymentDialog() {
        PromptDialog.create(context).setConfirmListener(new Action() {
            @Override
            public void invoke() {
                Navigator.start(Activity_More3_Payment.class);
            }
        }).show();
    }

    /**
     * Reloads page one only after the server reports success; a failure only shows the error
     * toast.
     */
    private void showDeleteTalkDialog() {
        InfoDialog.create(context).setConfirmListener(new Action() {
            @Override
            public void invoke() {
                AppUtils.apiClient.deleteTalk(new NetBase.ApiCallback<BaseEnty>() {
                    @Override
                    public void onResult(boolean isSuccess, BaseEnty result) {
                        if (isSuccess)  {
                            ToastUtil.show(R.string.block_confirm);
                            pageNo = 1;
                            loadTalks();
                        }
                        else ToastUtil.show(R.string.block_error);
                    }
                });
            }
        }).show();
    }

    /**
     * One dialog per post, with four actions: sending a message to its author, reporting the post,
     * dismissing the author, and reporting the user.
     */
    private void showReportDialog(final TalkEnty.talkDtoList talkEnty) {
        ProfileDialog.create(context, talkEnty).setInputListener(new InputCallback() {
            @Override
            public void onInput(final String plainText) {
                // The cleaned text is what gets sent and also what is stored as the last message
                // and the chat preview.
                final String text = TextCleaner.clean(plainText);
                AppUtils.apiClient.sendNewMessage(talkEnty.uid, 0, text, new NetBase.ApiCallback<MessageSendEnty>(context) {
                    @Override
                    public void onResult(boolean isSuccess, MessageSendEnty enty) {
                        if (isSuccess) {
                            ToastUtil.show(R.string.message_sent);
                            // The server returns the point balance after the send, and it replaces
                            // the session value directly.
                            AppUtils.session.setPoint(enty.afterPoint);
                            AppUtils.session.setLastMessage(text);
                            // A local chat entry is stored only when exactly one channel comes
                            // back. A null list, an empty list or several channels skip the local
                            // insert, while the toast and session updates still happen.
                            if (enty.channelResponseList != null && enty.channelResponseList.size() == 1) {
                                ChatDataStore.insert(ChatEnty.getEnty(talkEnty, enty.channelResponseList.get(0).channelId, enty.sendDate, text));
                            }
                        } else {
                            // Failures are checked in order. Code 402 opens payment. A desc of
                            // "blocked" in any letter case shows the nickname with the block text.
                            // Code 400 with the profile-null desc sends the user to profile
                            // editing. Anything else, including a null result, shows the generic
                            // failure toast.
                            if (enty != null && enty.responseMsgCode == 402)  {
                                showPaymentDialog();
                            } else if (enty != null && enty.desc.toLowerCase().equals("blocked")) {
                                ToastUtil.showText(talkEnty.nickname + getString(R.string.block));
                            } else if (enty != null && enty.responseMsgCode == 400 && enty.desc.equals("Profile Info is null")) {
                                ToastUtil.show(R.string.pLease_write_profile);
                                Navigator.start(Activity_More2_Profile.class);
                            } else {
                                ToastUtil.show(R.string.fail_to_send_msg);
                            }

                            // Code 600 triggers re-authentication in addition to the toast above.
                            // A blocked profile, or a failed auth with code 406, clears the
                            // session and restarts at the join screen in a new task. Otherwise the
                            // auth and any returned token are saved, but the message is not
                            // resent.
                            if (enty != null && enty.responseMsgCode == 600) {
                                AppUtils.apiClient.requestAuth(new NetBase.ApiCallback<AuthEnty>() {
                                    @Override
                                    public void onResult(boolean isSuccess, AuthEnty result) {
                                        if (isSuccess) {
                                            if (result.userProfile.isBlock) {
                                                ToastUtil.show(R.string.auth_error_block);
                                                AppUtils.session.clear();
                                                Navigator.startNewTask(Activity_Join.class);
                                            } else {
                                                AppUtils.session.saveAuth(result);

                                                String jwt = result.token;
                                                if (jwt != null) {
                                                    AppUtils.session.saveToken(jwt);
                                                }
                                            }
                                        } else if (result != null && result.responseMsgCode == 406) {
                                            ToastUtil.show(R.string.auth_error_block);
                                            AppUtils.session.clear();
                                            Navigator.startNewTask(Activity_Join.class);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }).setConfirmListener(new Action() {
            @Override
            public void invoke() {
                // The report message is the post title plus a fixed suffix. Both report actions
                // call the same API and differ only in that suffix.
                final String message = talkEnty.title + " : 토크에서 신고";
                AppUtils.apiClient.reportChat(talkEnty.uid, talkEnty.nickname, message, new NetBase.ApiCallback<BaseEnty>() {
                    @Override
                    public void onResult(boolean isSuccess, BaseEnty result) {
                        if (isSuccess) {
                            ToastUtil.show(R.string.report_success);
                            // The report is also stored locally. onTalkListLoaded then filters
                            // this uid and title out of every later page, and the page-one reload
                            // removes the post from view right away.
                            Log.d("========", "resultId = " + ReportStore.addReport(talkEnty.uid, talkEnty.title));
                            pageNo = 1;
                            loadTalks();

                        } else {
                            ToastUtil.show(R.string.report_fail);
                        }
                    }
                });
            }
        }).setSecondaryListener(new Action() {
            @Override
            public void invoke() {
                // The context-aware callback is used here as in the message send. The uid is added
                // to the session's blocked set only after the server succeeds.
                AppUtils.apiClient.updateDismiss(talkEnty.uid, new NetBase.ApiCallback<BaseEnty>(context) {
                    @Override
                    public void onResult(boolean isSuccess, BaseEnty result) {
                        // The toast and the local dismissed-user record wait for the server's block.
                        if (isSuccess) {
                            ToastUtil.showText(talkEnty.nickname + getString(R.string.dismiss));
                            AppUtils.session.addBlocked(talkEnty.uid);
                        }
                    }
                });
            }
        }).setTertiaryListener(new Action() {
            @Override
            public void invoke() {
                // Same flow as the post report above, with a different suffix in the message.
                final String message = talkEnty.title + " : 토크에서 유저신고";
                AppUtils.apiClient.reportChat(talkEnty.uid, talkEnty.nickname, message, new NetBase.ApiCallback<BaseEnty>() {
                    @Override
                    public void onResult(boolean isSuccess, BaseEnty result) {
                        if (isSuccess) {
                            ToastUtil.show(R.string.report_success);
                            Log.d("========", "resultId = " + ReportStore.addReport(talkEnty.uid, talkEnty.title));
                            pageNo = 1;
                            loadTalks();
                        } else {
                            ToastUtil.show(R.string.report_fail);
                        }
                    }
                });
            }
        }).show();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (pendingRefresh) {
            pendingRefresh = false;
            pageNo = 1;
            loadTalks();
        }
    }

    @Override
    public void onTabSelected(int tabId) {
        this.pageNo = 1;
        if (tabId == R.id.iv_write_doliya) {
            Navigator.start(Activity_Talk_Write.class);
            pendingRefresh = true;
        } else {
            // Cleared first so the four sort tabs leave the my-talk view; only the mine tab sets
            // it back to true.
            myTalkOnly = false;
            TextView targetTab = null;
            switch (tabId) {
                case R.id.tab_all:
                    targetTab = binding.tabAll;
                    sortType = 1000;
                    loadTalks();
                    break;
                case R.id.tab_popular:
                    targetTab = binding.tabPopular;
                    sortType = 70;
                    loadTalks();
                    break;
                case R.id.tab_long:
                    targetTab = binding.tabLong;
                    sortType = 40;
                    loadTalks();
                    break;
                case R.id.tab_short:
                    targetTab = binding.tabShort;
                    sortType = 15;
                    loadTalks();
                    break;
                case R.id.tab_mine:
                    targetTab = binding.tabMine;
                    myTalkOnly = true;
                    loadTalks();
                    break;
            }

            // Update colors only when the selected tab changes
            if (targetTab != null && !selectedTab.equals(targetTab)) {
                // Green marks the newly active tab, and the previous one returns to dark gray.
                targetTab.setTextColor(colorOf(R.color.main_green));
                selectedTab.setTextColor(resolveColor(R.color.dark_gray));
                selectedTab = targetTab;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        long timeNow = System.currentTimeMillis();
        // Each hidden notice is re-enabled once 600000 ms, which is 10 minutes, have passed since
        // it was hidden. For example, a notice hidden at time t stays hidden at t+599999 and
        // becomes visible again at t+600000.
        if (AppUtils.session.isWriteNoticeHidden() && timeNow >= AppUtils.session.getWriteNoticeHiddenTime() + 600000L)
            AppUtils.session.setWriteNoticeHidden(false);
        if (AppUtils.session.isReviewNoticeHidden() && timeNow >= AppUtils.session.getReviewNoticeHiddenTime() + 600000L)
            AppUtils.session.setReviewNoticeHidden(false);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_talk1_main, container, false);
        binding.setFragment(TalkFeedFragment.this);

        // Claims the static event slot for this view and pushes the current mode through
        // intCallback, 3 for grid and 2 for list, the same codes actionReceiver accepts.
        CallbackHolder.eventCallback = actionReceiver;
        CallbackHolder.intCallback.onValue(gridMode ? 3 : 2);
        // Both decorations are created per view; updateItemDecoration later swaps between them on
        // each page-one load.
        spaceDecoration = new ItemSpacingDecoration(context);
        dividerDecoration = new GridDividerDecoration(context);
        pageNo = 1;

        if (selectedTab == null) {
            selectedTab =binding.tabAll;
        }
        // All five tabs are reset to dark gray. Then the tab matching the retained myTalkOnly or
        // sortType turns green, so the highlight survives view recreation.
        applyTabTint(resolveColor(R.color.dark_gray),
                binding.tabMine, binding.tabAll, binding.tabPopular, binding.tabLong, binding.tabShort);

        // Highlight the tab of the current filter
        if (myTalkOnly) {
            selectedTab = binding.tabMine;
            selectedTab.setTextColor(colorOf(R.color.main_green));
        }
        else {
            switch (sortType) {
                case 1000:selectedTab = binding.tabAll;
                    selectedTab.setTextColor(colorOf(R.color.main_green));
                    break;
                case 70:  selectedTab = binding.tabPopular;
                    selectedTab.setTextColor(colorOf(R.color.main_green));
                    break;
                case 40:
                    selectedTab = binding.tabLong;
                    selectedTab.setTextColor(colorOf(R.color.main_green));
                    break;
                case 15:
                    selectedTab = binding.tabShort;
                    selectedTab.setTextColor(colorOf(R.color.main_green));
                    break;
            }
        }

        // 리뷰알림처리
        if(!AppUtils.session.isWriteNoticeDisabled()) {
            if (!AppUtils.session.isWriteNoticeHidden()) {
                DualActionDialog.create(context).setConfirmListener(new Action() {
                    @Override
                    public void invoke() {
                        Navigator.start(Activity_Talk_Write.class);
                    }
                }).setCancelListener(new Action() {
                    @Override
                    public void invoke() {
                        AppUtils.session.setWriteNoticeHidden(true);
                        AppUtils.session.setWriteNoticeHiddenTime(System.currentTimeMillis());
                    }
                }).show();
            }
        }
        // The review prompt needs review notices enabled, the review not yet done, and the prompt
        // not hidden within the last 10 minutes.
        if (AppUtils.session.isReviewNoticeEnabled() && (!AppUtils.session.isReviewDone())) {
            if (!AppUtils.session.isReviewNoticeHidden()) {
                MessageDialog.create(context)
                        .setCancelListener(new Action() {
                            @Override
                            public void invoke() {
                                AppUtils.session.setReviewNoticeHidden(true);
                                AppUtils.session.setReviewNoticeHiddenTime(System.currentTimeMillis());
                            }
                        }).setConfirmListener(new Action() {
                    @Override
                    public void invoke() {
                        // On success, a desc of "reviewsuccess" in any letter case credits the
                        // returned points and sets the flag for onResume's toast. Any other desc
                        // shows an already-participated message. The review page opens in both
                        // cases, but not when the request fails.
                        AppUtils.apiClient.submitReviewPoint(new NetBase.ApiCallback<PointEnty>() {
                            @Override
                            public void onResult(boolean isSuccess, PointEnty result) {
                                if (isSuccess) {
                                    String resDesc = result.desc.toLowerCase();
                                    if (resDesc.equals("reviewsuccess")) {
                                        AppUtils.session.setPoint(result.afterPoint);
                                        AppUtils.session.setReviewRewarded(true);
                                        reviewRewardGiven = true;
                                    } else {
                                        ToastUtil.showText("이미 참여 하셨습니다.");
                                    }
                                    Navigator.openReviewPage();
                                }
                            }
                        });
                    }
                }).show();
            }
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the static slot unless a newer view has taken it already.
        if (CallbackHolder.eventCallback == actionReceiver) CallbackHolder.resetEventCallback();
    }

    @Override
    public void loadTalks() {
        // isLatestSort is true only for sort code 1000, the code the field comment marks as
        // latest-first.
        if (1000 == sortType) isLatestSort = true;
        else isLatestSort = false;
        if (myTalkOnly)
            AppUtils.apiClient.getMyTalkInfo(getLoadCallback());
        else if (pageNo > 1) {
            AppUtils.apiClient.getUpdatedTalkList(pageNo, sortType, !gridMode, isLatestSort, lastUpdateDate, getLoadCallback());
        }
        else
            AppUtils.apiClient.getTalkList(pageNo, sortType, !gridMode, isLatestSort, getLoadCallback());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consumes the flag so the reward toast appears only on the first resume after the reward.
        if(true == reviewRewardGiven) {
            ToastUtil.show(R.string.review_success);
            reviewRewardGiven = false;
        }
    }

    @Override
    public void onTalkListLoaded(boolean isSuccess, TalkEnty result) {
        if (isSuccess) {
            // Local reports are read once per load and applied to the whole page below.
            List<ReportTalkEnty> reportTalkEntyList = ReportStore.getReports();

            List<TalkEnty.talkDtoList> talkEntyList;
            if (myTalkOnly)
                talkEntyList = result.getMyTalkDto();
            else
                talkEntyList = result.talkDtoList();

            // update lastUpdateDate, this variable works for the function the next time
            if (talkEntyList.size() != 0) {
                // For example, a page whose last item has updateDate D makes the next page request
                // send D.
                this.lastUpdateDate = talkEntyList.get(talkEntyList.size() - 1).updateDate;
            }

            // delete a report item from the talkEntyList
            for (ReportTalkEnty reportedItem : reportTalkEntyList) {
                String uid = reportedItem.uid;
                String title = reportedItem.title;

                // Matches are collected first and removed after the inner loop, because removing
                // during a for-each over the same list would throw
                // ConcurrentModificationException. A post is dropped only when both its uid and
                // title match, ignoring case.
                List<TalkEnty.talkDtoList> removalList = new ArrayList<>();

                for (TalkEnty.talkDtoList enty : talkEntyList) {
                    // remove reported item from the talkEntyList
                    if (enty.uid.equalsIgnoreCase(uid) && enty.title.equalsIgnoreCase(title)) {
                        removalList.add(enty);
                    }
                }

                talkEntyList.removeAll(removalList);
            }

            Log.d("=======", "talkEntyList size222 : " + talkEntyList.size());

            // Grid and my-talk loads skip the notice handling. In those modes the previous
            // noticeTalk is kept, but setTalkList does not append it.
            if (myTalkOnly || gridMode) {
                setTalkList(talkEntyList);
            } else {
                // Strips the notice that the previous list-mode page left at the tail, so a page
                // appended after it does not leave a notice in the middle.
                if ( (talkList.size() > 0) && talkList.get(talkList.size()-1).isNotice ) {
                    talkList.remove(talkList.size() - 1);
                }
                // The notice is rebuilt from Notice.message on every list-mode load. In grid or
                // my-talk mode the previous one is kept but not added.
                noticeTalk = TalkEnty.talkDtoList.getEnty(Notice.message);

                setTalkList(talkEntyList);
            }
        }
        else {
            // Failure handling by code: 406 clears the session and opens the join screen, 401 and
            // any other or null result go to the intro screen, and 600 re-authenticates first.
            if (result != null && result.responseMsgCode == 406) {
                ToastUtil.show(R.string.auth_error_block);
                AppUtils.session.clear();
                Navigator.startNewTask(Activity_Join.class);
            }
            else if (result != null && result.responseMsgCode == 401) {
                ToastUtil.show(R.string.auth_error);
                Navigator.startNewTask(Activity_Intro.class);
            }
            else if (result != null && result.responseMsgCode == 600) {
                AppUtils.apiClient.requestAuth(new NetBase.ApiCallback<AuthEnty>() {
                    @Override
                    public void onResult(boolean isSuccess, AuthEnty result) {
                        if (isSuccess) {
                            if (result.userProfile.isBlock) {
                                ToastUtil.show(R.string.auth_error_block);
                                AppUtils.session.clear();
                                Navigator.startNewTask(Activity_Join.class);
                            } else {
                                AppUtils.session.saveAuth(result);

                                String jwt = result.token;
                                if (jwt != null) {
                                    AppUtils.session.saveToken(jwt);
                                    // The retry runs only when a token comes back. pageNo is
                                    // unchanged, so the same page is requested again.
                                    loadTalks();
                                }
                            }
                        } else if (result != null && result.responseMsgCode == 406) {
                            ToastUtil.show(R.string.auth_error_block);
                            AppUtils.session.clear();
                            Navigator.startNewTask(Activity_Join.class);
                        }
                    }
                });
            }
            else {
                ToastUtil.show(R.string.auth_error);
                Navigator.startNewTask(Activity_Intro.class);
            }
        }
    }
}
