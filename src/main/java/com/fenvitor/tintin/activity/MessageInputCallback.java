/*
 * Passes text typed in the profile dialog to the send API. It holds the partner uid, nickname and
 * coordinates that SendMessageCallback later uses to build the local entry.
 */
package com.fenvitor.tintin.activity;

import listener.InputCallback;

import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.TextCleaner;

class MessageInputCallback implements InputCallback {

	/**
	 * Gives SendMessageCallback its Context and the activity it refreshes after a successful send.
	 */
	final Activity_Chat_Detail chatDetail;
	final String partnerUid;
	final String nickname;
	final double latitude, longitude;

	MessageInputCallback(Activity_Chat_Detail chatDetail, String partnerUid, String nickname, double latitude, double longitude) {
		this.chatDetail = chatDetail;
		this.partnerUid = partnerUid;
		this.nickname = nickname;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void onInput(String text) {
		String msg = TextCleaner.clean(text);
		// The typed text is cleaned once here and sent as content type 0.
		AppUtils.apiClient.sendMessage(partnerUid, 0, msg, new SendMessageCallback(this, chatDetail.context, msg));
	}
}
