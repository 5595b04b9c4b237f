/*
 * Handles the reply to a message sent from a talk's profile dialog. On success it stores the new
 * point balance and the last message, and caches a local chat entry. On failure it picks one toast
 * or screen from the response code and description, and a 600 code also starts re-authentication.
 */
package app.talk;

import android.content.Context;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_More2_Profile;
import com.fenvitor.tintin.enty.ChatEnty;
import com.fenvitor.tintin.enty.MessageSendEnty;
import com.fenvitor.tintin.netutil.NetBase;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.Navigator;
import com.fenvitor.tintin.util.ToastUtil;

import support.ChatDataStore;

/**
 * Handles the send result. content is the cleaned text from SendMessageAction.
 */
class SendMessageCallback extends NetBase.ApiCallback<MessageSendEnty> {
    final SendMessageAction action;
    final String content;

    SendMessageCallback(final SendMessageAction a, final Context ctx, final String c) {
        super(ctx);
        action = a;
        content = c;
    }

    @Override
    public void onResult(boolean success, MessageSendEnty result) {
        if (success) {
            ToastUtil.show(R.string.message_send_success);
            AppUtils.session.setPoint(result.afterPoint);
            AppUtils.session.setLastMessage(content);
            // Caches the chat only when exactly one channel comes back, because getEnty takes a
            // single channel id; with zero or several channels nothing is cached.
            if (result.channelResponseList != null && result.channelResponseList.size() == 1) {
                ChatDataStore.insert(ChatEnty.getEnty(action.talk, result.channelResponseList.get(0).channelId, result.sendDate, content));
            }
        } else {
            // The first matching branch wins. A 402 opens the payment prompt instead of a toast. A
            // "blocked" description, compared case-insensitively, names the recipient. A 400 with
            // a missing profile opens profile editing.
            if (result != null && result.responseMsgCode == 402) {
                action.fragment.showPaymentDialog();
            } else if (result != null && result.desc.toLowerCase().equals("blocked")) {
                ToastUtil.showText(action.talk.nickname + action.fragment.getString(R.string.block_user_message));
            } else if (result != null && result.responseMsgCode == 400
                && result.desc.equals("Profile Info is null")) {
                ToastUtil.show(R.string.error_500_profile_info);
                Navigator.start(Activity_More2_Profile.class);
            } else {
                ToastUtil.show(R.string.message_send_failure);
            }
            // This is checked apart from the chain above, so a 600 reply shows one of those toasts
            // and also re-authenticates; AuthCallback does not resend the message.
            if (result != null && result.responseMsgCode == 600) {
                AppUtils.apiClient.requestAuth(new AuthCallback(this));
            }
        }
    }
}
