/*
 * Shows a new-message preview over the lock screen: window flags let it appear while locked and
 * wake the display. loadData fills the nickname and message from the passed ChatEnty. The
 * go-to-chat button stores the target menu and channel, then restarts the app at Activity_Intro in
 * a new task. AppUtils.lockScreenShown tracks whether it is in the foreground.
 */
package com.fenvitor.tintin.activity;

import base.BaseActivity;

import binding.ActivityChat3LockScreenBinding;

import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.ChatEnty;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.Navigator;

public class Activity_Chat_Lock_Screen extends BaseActivity {

	private ActivityChat3LockScreenBinding binding;
	private ChatEnty chat;

	@Override
	public void init() {
		// These flags show the window over the keyguard, turn the screen on and dismiss a
		// non-secure keyguard.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_chat3_lock_screen);
		binding.setActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// lockScreenShown is true only while this screen is resumed.
		AppUtils.lockScreenShown = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.lockScreenShown = true;
	}

	@Override
	public void loadData() {
		chat = (ChatEnty) getExtra();
		binding.nicknameText.setText(chat.nickAge);
		binding.nicknameText.setTextColor(AppUtils.getStatusColor(chat.isMan()));

		// The message is previewed only when the session's isPicOn setting is on; otherwise a
		// fixed string is shown. Content type 0 shows the text itself, type 1 shows a resource
		// string with the icon, and any other type leaves the view unchanged.
		if (AppUtils.session.isPicOn()) {
			switch (chat.msgContentType) {
				case 0: // TEXT
					binding.messageText.setText(chat.msg);
					binding.imageIcon.setVisibility(View.GONE);
					break;
				case 1: // IMAGE
					binding.messageText.setText(R.string.description_voice_msg);
					binding.imageIcon.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		} else {
			binding.messageText.setText("\uba54\uc138\uc9c0\uac00 \ub3c4\ucc29\ud588\uc2b5\ub2c8\ub2e4.");
		}
	}

	@Override
	public void onViewClick(int viewId) {
		switch (viewId) {
			case R.id.btnClose:
				finish();
				break;

			case R.id.btnGoChat:
				// The menu and channelId values are stored before the new task starts, so they are
				// in place when Activity_Intro opens.
				finish();
				AppUtils.storeValue("menu", "chat");
				AppUtils.storeValue("channelId", chat.channelId);
				Navigator.startNewTask(Activity_Intro.class);
				break;
		}
	}
}
