package com.fenvitor.tintin.activity;

import support.ChatDataStore;

import android.content.Context;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.ChatEnty;
import com.fenvitor.tintin.enty.MessageSendEnty;
import com.fenvitor.tintin.netutil.NetBase.ApiCallback;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.Navigator;
import com.fenvitor.tintin.util.ToastUtil;

/**
 * Result of a text sent from the profile dialog. text is the already cleaned message (TextCleaner), so
 * the stored entry and the session's last message hold cleaned text.
 */
class SendMessageCallback extends ApiCallback<MessageSendEnty> {

	final MessageInputCallback inputCallback;
	final String text;

	SendMessageCallback(MessageInputCallback inputCallback, Context context, String text) {
		super(context);
		this.inputCallback = inputCallback;
		this.text = text;
	}

	@Override
	public void onResult(boolean success, MessageSendEnty data) {
		if (success) {
			ToastUtil.show(R.string.toast_sent);

			AppUtils.session.setPoint(data.afterPoint);
			AppUtils.session.setLastMessage(text);

			// A local entry is stored only when the reply names exactly one channel. It is built
			// from the partner fields kept in MessageInputCallback.
			if (data.channelResponseList != null && data.channelResponseList.size() == 1) {
				MessageInputCallback tc = inputCallback;
				ChatEnty enty = ChatEnty.getEnty(tc.nickname, tc.partnerUid, tc.latitude, tc.longitude, data.channelResponseList.get(0).channelId, data.sendDate, text);
				ChatDataStore.insert(enty);
			}
			inputCallback.chatDetail.refreshMessages();

		} else {
			if (data != null && data.responseMsgCode == 402) {
				inputCallback.chatDetail.showPaymentPrompt();
			} else if (data != null && data.desc.toLowerCase().equals("blocked")) {
				ToastUtil.showText(inputCallback.nickname + inputCallback.chatDetail.getString(R.string.toast_blocked_by_other));
			} else if (data != null && data.responseMsgCode == 400 && data.desc.equals("Profile Info is null")) {
				ToastUtil.show(R.string.toast_need_profile);
				Navigator.start(Activity_More2_Profile.class);
			} else {
				ToastUtil.show(R.string.toast_sending_error);
			}

			// A 600 reply shows the sending-error toast and also refreshes auth.
			if (data != null && data.responseMsgCode == 600) {
				AppUtils.apiClient.refreshAuth(new AuthCallback(this));
			}
		}
	}
}
