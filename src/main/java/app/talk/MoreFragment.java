/*
 * Drives the More menu: each clicked view id either opens another screen or runs an action such as
 * claiming event points, opening the notice link or sending a support message. createView clears
 * the shared event callback, then loads the notice text and its link url. The notice click opens
 * that url only after a non-empty one has arrived. A sent support message is stored in the session
 * and, when the server returns exactly one channel, also inserted locally as a support chat. A
 * failed send with code 600 starts re-authentication, which either stores the new auth and token
 * or, for a blocked account, clears the session and restarts at the join screen.
 */
package app.talk;

import app.base.BaseFragment;
import listener.InputCallback;
import binding.FragmentMore1MainBinding;
import app.dialog.TextInputDialog;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_Join;
import com.fenvitor.tintin.activity.Activity_More2_Profile;
import com.fenvitor.tintin.activity.Activity_More3_Payment;
import com.fenvitor.tintin.activity.Activity_More6_Setting;
import com.fenvitor.tintin.activity.Activity_More7_Warning;
import com.fenvitor.tintin.activity.Activity_More8_Info_New;
import com.fenvitor.tintin.enty.AuthEnty;
import com.fenvitor.tintin.enty.ChatEnty;
import com.fenvitor.tintin.enty.MessageSendEnty;
import com.fenvitor.tintin.enty.NoticeMoreEnty;
import com.fenvitor.tintin.enty.PointEnty;
import com.fenvitor.tintin.netutil.NetBase.ApiCallback;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.CallbackHolder;
import com.fenvitor.tintin.util.TextCleaner;
import com.fenvitor.tintin.util.Navigator;
import com.fenvitor.tintin.util.ToastUtil;

import support.ChatDataStore;

public class MoreFragment extends BaseFragment {

    private FragmentMore1MainBinding binding;
    /**
     * Stays null until the notice response arrives and is set to an empty string on failure. In
     * both cases the notice click does nothing.
     */
    private String url;

    /**
     * When true, the next onResume shows the pending toast once and then clears the flag.
     */
    private boolean pendingToast = false;
    private boolean isReady = false;
    private boolean isBusy = false;

    private Long lastSeenId = 0L;


    /**
     * On success with a positive reward, the session point becomes afterPoint; for example, a
     * reward of 100 with afterPoint 1500 stores 1500. Success with no body or a zero reward shows
     * the no-event toast, and a failure shows the fail toast.
     */
    private void claimEventPoint() {
        AppUtils.apiClient.createEvent(new ApiCallback<PointEnty>() {
            @Override
            public void onResult(boolean result, PointEnty enty) {
                if( result ) {
                    if( enty != null && enty.eventRewardPoint > 0 ) {
                        AppUtils.session.setPoint(enty.afterPoint);
                        ToastUtil.show(R.string.event_point_success);
                    } else {
                        ToastUtil.show(R.string.event_point_none);
                    }
                } else {
                    ToastUtil.show(R.string.event_point_fail);
                }
            }
        });
    }



    /**
     * Always shows the same fixed message; no ad is loaded.
     */
    private void showAdUnavailable() {
        ToastUtil.showText("지금은 동영상 광고를 시청하실 수 없습니다.");
    }


    // 개발자에게 문의
    private void showSendMessageDialog() {
        TextInputDialog.create(context).setInputListener(new InputCallback() {
            @Override
            public void onInput(String message) {
                // Only the cleaned text is sent to the server. The same text is saved as the
                // support message and used as the local chat content.
                final String text = TextCleaner.clean(message);

                AppUtils.apiClient.sendSupportMessage(text, new ApiCallback<MessageSendEnty>(context) {
                    @Override
                    public void onResult(boolean result, MessageSendEnty messageSendEnty) {

                        if( result ) {
                            ToastUtil.show(R.string.support_send_success);
                            AppUtils.session.setSupportMessage(text);

                            // Only a reply with exactly one channel creates a local support chat,
                            // using that channel's receiver info and id, the send date and the
                            // cleaned text. With zero or several channels, nothing is inserted.
                            if(null != messageSendEnty.channelResponseList && 1 == messageSendEnty.channelResponseList.size()) {
                                ChatDataStore.insert(
                                        ChatEnty.getSupportEnty(
                                                messageSendEnty.channelResponseList.get(0).receivedUserPublicInfoDTO,
                                                messageSendEnty.channelResponseList.get(0).channelId,
                                                messageSendEnty.sendDate,
                                                text
                                        )
                                );
                            }
                        } else {
                            // The checks run in order: a "blocked" desc (any case) shows nothing,
                            // a 400 with a missing profile sends the user to the profile screen,
                            // and anything else shows the fail toast. The 600 check below runs
                            // independently of these.
                            if(messageSendEnty != null && messageSendEnty.desc.toLowerCase().equals("blocked")){
                                // 차단 회원
                            }else if(messageSendEnty != null && messageSendEnty.responseMsgCode == 400 && messageSendEnty.desc.equals("Profile Info is null")) {
                                ToastUtil.show(R.string.need_profile);
                                Navigator.start(Activity_More2_Profile.class);
                            } else {
                                ToastUtil.show(R.string.support_send_fail);
                            }

                            if(messageSendEnty != null && 600 == messageSendEnty.responseMsgCode) {
                                AppUtils.apiClient.requestAuth(new ApiCallback<AuthEnty>(){
                                    @Override
                                    public void onResult(boolean result, AuthEnty authEnty) {
                                        if( result ) {
                                            // A blocked profile wipes the session and opens the
                                            // join screen as a new task. Otherwise the fresh auth
                                            // data replaces the stored one.
                                            if ( authEnty.userProfile.isBlock ) {
                                                ToastUtil.show(R.string.account_blocked);

                                                AppUtils.session.clear();
                                                Navigator.startNewTask(Activity_Join.class);
                                            } else {
                                                AppUtils.session.saveAuth(authEnty);

                                                String token = authEnty.token;
                                                // A null token leaves the previously saved token in
                                                // place.
                                                if(null != token) {
                                                    AppUtils.session.saveToken(token);
                                                }
                                            }
                                        } else {
                                            // A failed auth request with code 406 is handled like
                                            // a blocked profile. Any other failure is silently
                                            // ignored.
                                            if(authEnty != null && 406 == authEnty.responseMsgCode) {
                                                ToastUtil.show(R.string.account_blocked);

                                                AppUtils.session.clear();
                                                Navigator.startNewTask(Activity_Join.class);
                                            }
                                        }
                                    }
                                });
                            }
                        }

                    }
                });


            }
        }).show();
    }



    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {

            // 이벤트 포인트 받기
            case R.id.ll_more_event:
                claimEventPoint();
                break;

            //포인트 관리
            case R.id.ll_more_point:
                Navigator.start(Activity_More3_Payment.class);
                break;

            // 프로필 수정
            case R.id.ll_more_profiie :
                Navigator.start(Activity_More2_Profile.class);
                break;

            // 서비스 이용가이드
            case R.id.ll_more_guide :
                Navigator.start(Activity_More8_Info_New.class);
                break;

            //설정
            case R.id.ll_more_setting:
                Navigator.start(Activity_More6_Setting.class);
                break;


            // 이벤트 페이지로 연결 - 인터넷 주소창으로 url 을 넘김
            case R.id.lt_notice_move:
                // Opens the url in an outside viewer, but only once the notice response has
                // supplied a non-empty value.
                if(url != null && !url.equals("")){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                break;

            // 사이버 경찰청
            case R.id.move_cyber_police :
                // Both report entries open the same warning screen and pass it a fixed web address
                // as the extra.
                Navigator.startWithExtra(Activity_More7_Warning.class, "https://cyberbureau.police.go.kr");
                break;

            // 불법촬영신고센터
            case R.id.move_illegal_shoot_center :
                Navigator.startWithExtra(Activity_More7_Warning.class, "https://www.1388.go.kr");
                break;

            // 개발자에게 메시지 보내기
            case R.id.ll_more_send_message :
                showSendMessageDialog();
                break;

            // 상품권 교환
            case R.id.ll_exchange :
                // Exchange opens the same payment screen as point management.
                Navigator.start(Activity_More3_Payment.class);
                break;

            case R.id.ll_more_ad:
                showAdUnavailable();
                break;
        }

    }


    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_more1_main, container, false);
        binding.setFragment(this);

        // Clearing the static slot means ChatListFragment's callback stops receiving events while
        // this screen is active.
        CallbackHolder.resetEventCallback();
        CallbackHolder.intCallback.onValue(1);

        // 상태 확인창 조회
        AppUtils.apiClient.getNoticeMore(new ApiCallback<NoticeMoreEnty>() {
            @Override
            public void onResult(boolean success, NoticeMoreEnty noticeMoreEnty) {
                if (success) {
                    binding.txtNotice.setText(noticeMoreEnty.noticeMoreDTO.msg);
                    url = noticeMoreEnty.noticeMoreDTO.url;
                } else {
                    // On failure, the notice shows the default string and the link is disabled by
                    // the empty url.
                    binding.txtNotice.setText(R.string.more_notice_default);
                    url = "";
                    // 실패
                }
            }
        });

        return binding.getRoot();
    }

    /**
     * There is nothing to reload when this screen is shown again.
     */
    @Override
    public void refresh() { }

    @Override
    public void onResume() {
        super.onResume();

        // The toast is shown at most once for each time the flag is set.
        if (true == pendingToast) {
            ToastUtil.show(R.string.more_pending_toast);
            pendingToast = false;
        }
    }


}
