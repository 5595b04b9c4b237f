/*
 * Handles the auth refresh that SendMessageCallback starts on code 600. Success with a blocked
 * profile, or failure with code 406, clears the session and restarts at Activity_Join in a new
 * task. Success with an unblocked profile saves the auth.
 */
package com.fenvitor.tintin.activity;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.AuthEnty;
import com.fenvitor.tintin.netutil.NetBase.ApiCallback;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.Navigator;
import com.fenvitor.tintin.util.ToastUtil;

class AuthCallback extends ApiCallback<AuthEnty> {

	final SendMessageCallback parent;

	AuthCallback(SendMessageCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(boolean success, AuthEnty data) {
		if (success) {
			if (data.userProfile.isBlock) {
				ToastUtil.show(R.string.toast_blocked);
				AppUtils.session.clear();
				Navigator.startNewTask(Activity_Join.class);
			} else {
				AppUtils.session.saveAuth(data);
				// The token is saved only when present, so a null token leaves the stored one as
				// it was.
				if (data.token != null) {
					AppUtils.session.saveToken(data.token);
				}
			}
		} else if (data != null && data.responseMsgCode == 406) {
			ToastUtil.show(R.string.toast_blocked);
			AppUtils.session.clear();
			Navigator.startNewTask(Activity_Join.class);
		}
	}
}
