/*
 * Shows one chat channel and lets the user send text and images, block or restore the partner, and
 * delete the channel. init reads the ChatEnty passed in, sets up the message list and controls,
 * and registers a receiver for this app's chat broadcasts. loadData reads messages on a background
 * thread and refreshMessages reads them on the calling thread; both create the ChatAdapter on
 * first use and append to it afterwards. Sending stores a local entry before calling the API and
 * may remove it on some refusal codes. AppUtils.openChannelId holds this channel's id between
 * onResume and onPause.
 */
package com.fenvitor.tintin.activity;

import listener.ImageClickListener;

import base.BaseActivity;

import binding.ActivityChat2DetailBinding;

import decoration.ChatItemDecoration;

import adapter.ChatAdapter;

import listener.Action;
import callback.OptionClickListener;

import task.BackgroundTask;

import app.dialog.DeleteConfirmDialog;
import dialog.OptionsDialog;
import app.dialog.ProfileDialog;
import app.dialog.PromptDialog;

import support.ChatDataStore;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.AuthEnty;
import com.fenvitor.tintin.enty.BaseEnty;
import com.fenvitor.tintin.enty.ChatEnty;
import com.fenvitor.tintin.enty.ChatImgEnty;
import com.fenvitor.tintin.enty.MessageSendEnty;
import com.fenvitor.tintin.netutil.NetBase.ApiCallback;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.TextCleaner;
import com.fenvitor.tintin.util.LocationHelper;
import com.fenvitor.tintin.util.Navigator;
import com.fenvitor.tintin.util.PhotoPicker;
import com.fenvitor.tintin.util.ToastUtil;

import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.List;

public class Activity_Chat_Detail extends BaseActivity {

	private ActivityChat2DetailBinding binding;
	private ChatEnty chat;
	private ChatAdapter chatAdapter;
	private LinearLayoutManager layoutManager;
	private ChatItemDecoration itemDecoration;
	private Handler handler;

	/**
	 * Chat and delete broadcasts are acted on only when their channelId extra equals this chat's
	 * channel, so broadcasts for other channels are ignored; the dismiss action always shows its
	 * toast. The receiver is registered at the end of init, after chat is assigned.
	 */
	BroadcastReceiver chatReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
				case "com.fenvitor.tintin.ACTION_CHAT":
					String channelId = intent.getStringExtra("channelId");
					if (chat.channelId.equals(channelId)) {
						// A new message for this channel reloads through loadData, which appends
						// what the store returns after the adapter's last id.
						loadData();
					}
					break;
				case "com.fenvitor.tintin.ACTION_DISMISS":
					ToastUtil.show(R.string.broadcast_dismiss);
					break;
				case "com.fenvitor.tintin.ACTION_DELETE":
					channelId = intent.getStringExtra("channelId");
					if (chat.channelId.equals(channelId)) {
						ToastUtil.show(R.string.broadcast_deleted);
						// The channel was deleted elsewhere, so the screen closes instead of
						// showing stale messages.
						finish();
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void init() {
		binding = DataBindingUtil.setContentView(this, R.layout.activity_chat2_detail);
		binding.setActivity(this);

		itemDecoration = new ChatItemDecoration(context);
		// With no item animator and a fixed size, appended messages appear at once, and content
		// changes are not treated as changing the list's own size.
		binding.chatList.setItemAnimator(null);
		binding.chatList.setHasFixedSize(true);
		binding.chatList.addItemDecoration(itemDecoration);
		layoutManager = new LinearLayoutManager(context);
		binding.chatList.setLayoutManager(layoutManager);

		// chat is the entry passed in by the caller; channelId, otherUid and nickname are read
		// from it in every later step, so it must be set before anything else uses it.
		chat = (ChatEnty) getExtra();

		// The starting block state comes from the session's local block list, which the block and
		// restore handlers keep current through addBlocked and removeBlocked.
		boolean isBlocked = AppUtils.session.isBlocked(chat.otherUid);
		setButtons(isBlocked);

		binding.chatList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
					int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Only a shrinking bottom edge scrolls. For example, a change from 1800 to 1100
				// scrolls to the last item after 100 ms, while a change from 1100 back to 1800
				// does nothing. The delay lets the new layout settle first.
				if (bottom < oldBottom) {
					binding.chatList.postDelayed(new Runnable() {
						@Override
						public void run() {
							binding.chatList.scrollToPosition(binding.chatList.getAdapter().getItemCount() - 1);
						}
					}, 100);
				}
			}
		});

		binding.messageInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void afterTextChanged(Editable s) {
				if (binding.messageInput.getText().length() > 0) {
					binding.sendButton.setBackgroundResource(R.drawable.ripple_pink);
				} else {
					binding.sendButton.setBackgroundResource(R.drawable.ripple_pink);
				}
			}
		});

		IntentFilter filter = new IntentFilter("com.fenvitor.tintin.ACTION_CHAT");
		filter.addAction("com.fenvitor.tintin.ACTION_DISMISS");
		filter.addAction("com.fenvitor.tintin.ACTION_DELETE");
		// RECEIVER_NOT_EXPORTED exists from API 33; with it, only broadcasts from this app reach
		// the receiver. Older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(chatReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(chatReceiver, filter);
		}

		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears the notification posted for this channel under channelId.hashCode().
		nm.cancel(chat.channelId.hashCode());
		handler = new Handler();
	}

	// Swaps the block and restore controls depending on whether the partner is blocked
	private void setButtons(boolean isBlocked) {
		if (isBlocked) {
			showViews(binding.restoreButton, binding.restoreText);
			hideViews(binding.blockButton, binding.blockText);
		} else {
			showViews(binding.blockButton, binding.blockText);
			hideViews(binding.restoreButton, binding.restoreText);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in init; leaving it out would keep the destroyed activity
		// referenced by the system.
		unregisterReceiver(chatReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// openChannelId holds this channel's id only while the screen is resumed.
		AppUtils.openChannelId = "";
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.openChannelId = chat.channelId;
	}

	/**
	 * Distance is measured from the partner coordinates stored in the session to the device's last
	 * known location, and is left empty while there is none. Sending then goes through the profile
	 * dialog, not the input box.
	 */
	public void sendChat(View v) {
		// The partner data here comes from the session, not from chat, so it can differ from the
		// channel shown on this screen.
		final String megaphoneMessage = AppUtils.session.getMegaphoneMessage();
		final String uid = AppUtils.session.getPartnerUid();
		final String nickname = AppUtils.session.getPartnerNickname();
		double latitude = AppUtils.session.getPartnerLatitude();
		double longitude = AppUtils.session.getPartnerLongitude();

		Location loc = LocationHelper.getLastLocation();
		// The distance text is computed only when the device has a last known location.
		String distance = loc == null ? "" : LocationHelper.getDistanceText(latitude, longitude, loc.getLatitude(), loc.getLongitude());

		showProfileDialog(megaphoneMessage, uid, nickname, distance, latitude, longitude);
	}

	/**
	 * The message is cleaned once, and the same cleaned string is both stored and sent. Because
	 * the entry is inserted and the list refreshed before the network call, the message shows at
	 * once, and localId lets a refusal undo it.
	 */
	private void sendMessage(int contentType, String msg) {
		try {
			String cleaned = TextCleaner.clean(msg);
			ChatEnty enty = ChatEnty.getEnty(chat, chat.channelId, contentType, cleaned);
			final int localId = ChatDataStore.insert(enty);
			refreshMessages();

			AppUtils.apiClient.sendMessage(chat.otherUid, contentType, cleaned, new ApiCallback<MessageSendEnty>() {
				@Override
				public void onResult(boolean success, MessageSendEnty data) {
					// Code 406 means the partner has blocked the user, so the optimistic entry is
					// removed from both the store and the adapter.
					if (data != null && data.responseMsgCode == 406) {
						ToastUtil.showText(chat.nickname + getString(R.string.toast_blocked_by_other));
						ChatDataStore.delete(localId);
						chatAdapter.removeItem(localId);
					} else if (data != null && data.responseMsgCode == 400 && data.desc.equals("Profile Info is null")) {
						ToastUtil.show(R.string.toast_need_profile);
						ChatDataStore.delete(localId);
						Navigator.start(Activity_More2_Profile.class);
					}

					// This check runs apart from the branches above. It refreshes auth with the
					// same handling as AuthCallback: a blocked profile, or a failure with 406,
					// clears the session and restarts at Activity_Join in a new task. Otherwise
					// the auth is saved, plus the token when it is not null.
					if (data != null && data.responseMsgCode == 600) {
						AppUtils.apiClient.refreshAuth(new ApiCallback<AuthEnty>() {
							@Override
							public void onResult(boolean success, AuthEnty data) {
								if (success) {
									if (data.userProfile.isBlock) {
										ToastUtil.show(R.string.toast_blocked);
										AppUtils.session.clear();
										Navigator.startNewTask(Activity_Join.class);
									} else {
										AppUtils.session.saveAuth(data);
										if (data.token != null) {
											AppUtils.session.saveToken(data.token);
										}
									}
								} else {
									if (data != null && data.responseMsgCode == 406) {
										ToastUtil.show(R.string.toast_blocked);
										AppUtils.session.clear();
										Navigator.startNewTask(Activity_Join.class);
									}
								}
							}
						});
					}
				}
			});
		} catch (Exception e) {
			// Any exception while cleaning, building, storing or starting the request is only
			// printed, and nothing is retried.
			e.printStackTrace();
		}
	}

	private void pickImage(int viewId) {
		// Only the camera option opens the camera.
		boolean useCamera = viewId == R.id.btnCamera;
		PhotoPicker.pick(this, useCamera, new PhotoPicker.PickCallback() {
			@Override
			public void onPicked(String path, List<byte[]> data) {
				// The picker must return exactly two byte arrays, and only the first is uploaded.
				// A null list or a list of size 1 ends with the encoding-error toast.
				if (data == null || data.size() != 2) {
					ToastUtil.showText(getString(R.string.toast_encoding_error));
					return;
				}

				AppUtils.apiClient.uploadChatImage(data.get(0), new ApiCallback<ChatImgEnty>(context) {
					@Override
					public void onResult(boolean success, ChatImgEnty data) {
						if (success) {
							// The uploaded image goes through the same store-then-send path as
							// text, with content type 1 and the server's imageId as its body. Text
							// uses type 0.
							sendMessage(1, data.imageId);
						} else {
							ToastUtil.show(R.string.toast_picture_upload_fail);
						}
					}
				});
			}

			@Override
			public void onCancel(String reason) {
			}
		});
	}

	/**
	 * Package-visible so SendMessageCallback can call it when a send reply carries code 402;
	 * confirming opens Activity_More3_Payment.
	 */
	final void showPaymentPrompt() {
		PromptDialog.create(context)
				.setConfirmListener(new Action() {
					@Override
					public void invoke() {
						Navigator.start(Activity_More3_Payment.class);
					}
				})
				.show();
	}

	/**
	 * Album and camera both go to pickImage with their own id. The voice option builds report
	 * content from ChatDataStore and reports it. The block option does the same as the btnBlock
	 * case in onViewClick.
	 */
	private void showOptions() {
		OptionsDialog.create(context)
				.setOnOptionClick(new OptionClickListener() {
					@Override
					public void onClick(int viewId) {
						switch (viewId) {
							case R.id.btnAlbum:
								pickImage(R.id.btnAlbum);
								break;
							case R.id.btnCamera:
								pickImage(R.id.btnCamera);
								break;
							case R.id.btnVoice:
								String reportContent = ChatDataStore.buildReportContent(20, chat.channelId, 1);
								// Content that is null or empty ends the handler with a toast and
								// sends nothing.
								if (!AppUtils.isNotEmpty(reportContent)) {
									ToastUtil.show(R.string.toast_recording_fail);
									return;
								}

								AppUtils.apiClient.reportChat(chat.otherUid, chat.nickname, reportContent, new ApiCallback<BaseEnty>(context) {
									@Override
									public void onResult(boolean success, BaseEnty data) {
										if (success) {
											ToastUtil.show(R.string.toast_sending);
										} else {
											ToastUtil.show(R.string.toast_sending_spam);
										}
									}
								});
								break;
							case R.id.btnBlock:
								AppUtils.apiClient.updateDismiss(chat.otherUid, new ApiCallback<BaseEnty>(context) {
									@Override
									public void onResult(boolean success, BaseEnty data) {
										if (success) {
											ToastUtil.showText(chat.nickname + getString(R.string.toast_strange_blocked));
											// The buttons swap and the uid joins the session block
											// list only after the server confirms, so the next
											// init starts with the restore control shown.
											setButtons(true);
											AppUtils.session.addBlocked(chat.otherUid);
										}
									}
								});
								break;
							default:
								break;
						}
					}
				})
				.show();
	}

	private void showDeleteDialog() {
		// On confirm, the channel is deleted on the server first. Local data is removed and the
		// screen closed only on success; a failure leaves everything local in place.
		DeleteConfirmDialog.create(context, chat.isMan(), chat.nickAge)
				.setConfirmListener(new Action() {
					@Override
					public void invoke() {
						AppUtils.apiClient.deleteMessage(chat.channelId, new ApiCallback<BaseEnty>() {
							@Override
							public void onResult(boolean success, BaseEnty data) {
								if (success) {
									ChatDataStore.deleteChannel(chat.channelId);
									ToastUtil.show(R.string.toast_deleted);
									finish();
								} else {
									ToastUtil.show(R.string.toast_delete_fail);
								}
							}
						});
					}
				})
				.show();
	}

	/**
	 * Typed input goes to MessageInputCallback, which sends a text message. Confirming reports
	 * reportContent instead.
	 */
	private void showProfileDialog(final String reportContent, final String uid, final String nickname, String distance, final double lat, final double lon) {
		// MessageInputCallback gets this activity so that its SendMessageCallback can later call
		// refreshMessages and showPaymentPrompt here.
		ProfileDialog.createWithLabels(context, nickname, distance)
				.setInputListener(new MessageInputCallback(this, uid, nickname, lat, lon))
				.setConfirmListener(new Action() {
					@Override
					public void invoke() {
						AppUtils.apiClient.reportChat(uid, nickname, reportContent, new ApiCallback<BaseEnty>() {
							@Override
							public void onResult(boolean success, BaseEnty data) {
								if (success) {
									ToastUtil.show(R.string.toast_sending);
								} else {
									ToastUtil.show(R.string.toast_sending_spam);
								}
							}
						});
					}
				})
				.show();
	}

	/**
	 * Runs on the calling thread, unlike loadData. It is package-visible so SendMessageCallback
	 * can call it after a successful send. With an adapter, its last id is passed to getMessages
	 * and the result appended; without one, -1 is passed and the result becomes the adapter's
	 * first list.
	 */
	final void refreshMessages() {
		List<ChatEnty> messages = ChatDataStore.getMessages(chat.channelId, chatAdapter == null ? -1 : chatAdapter.getLastId());
		if (chatAdapter == null) {
			chatAdapter = new ChatAdapter(context, imageClickListener, messages, chat);
			binding.chatList.setAdapter(chatAdapter);
		} else {
			chatAdapter.addItems(messages);
		}
		binding.chatList.scrollToPosition(binding.chatList.getAdapter().getItemCount() - 1);
	}

	private ImageClickListener imageClickListener = new ImageClickListener() {
		@Override
		public void onImageClick(String small, String big) {
			// Activity_Image reads these two values under the same keys, small and big.
			Navigator.startWith(Activity_Image.class, new BasicNameValuePair("small", small), new BasicNameValuePair("big", big));
		}
	};

	@Override
	public void onViewClick(int viewId) {
		switch (viewId) {
			case R.id.btnBack:
				finish();
				break;

			case R.id.btnAddOpt:
				showOptions();
				break;

			case R.id.btnRestore:
				AppUtils.apiClient.removeDismiss(chat.otherUid, new ApiCallback<BaseEnty>(context) {
					@Override
					public void onResult(boolean success, BaseEnty data) {
						if (success) {
							ToastUtil.showText(chat.nickname + getString(R.string.toast_strange_removed));
							setButtons(false);
							AppUtils.session.removeBlocked(chat.otherUid);
						} else {
							ToastUtil.show(R.string.toast_update_fail);
						}
					}
				});
				break;

			case R.id.btnBlock:
				AppUtils.apiClient.updateDismiss(chat.otherUid, new ApiCallback<BaseEnty>(context) {
					@Override
					public void onResult(boolean success, BaseEnty data) {
						if (success) {
							ToastUtil.showText(chat.nickname + getString(R.string.toast_strange_blocked));
							setButtons(true);
							AppUtils.session.addBlocked(chat.otherUid);
						}
					}
				});
				break;

			case R.id.btnDelete:
				showDeleteDialog();
				break;

			case R.id.btnUnmuteStrange:
				// chat is checked here only; the other cases use it directly.
				if (chat != null) {
					AppUtils.session.unmute(chat.otherUid);
					ToastUtil.show(R.string.toast_unmuted);
				}
				break;

			case R.id.btnSend:
				// The input type and the three-line limit are applied again on every send click.
				binding.messageInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
						| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				binding.messageInput.setMaxLines(3);
				// The text is trimmed and the box cleared before the empty check, so input of only
				// spaces is cleared and then reported as empty.
				String msg = binding.messageInput.getText().toString().trim();
				binding.messageInput.getText().clear();
				if (!AppUtils.isNotEmpty(msg)) {
					ToastUtil.show(R.string.toast_empty_msg);
					return;
				}
				// Content type 0 marks a text message; images use type 1.
				sendMessage(0, msg);
				break;
		}
	}

	@Override
	public void loadData() {
		if (chat != null) {
			// The distance text is worked out only while locationString is empty, so later
			// loadData calls reuse it.
			if (AppUtils.isEmpty(chat.locationString)) {
				Location loc = LocationHelper.getLastLocation();
				double latitude, longitude;
				if (chat.location != null && loc != null) {
					// split takes a regex, and "[|]" matches a literal pipe, whereas a bare "|"
					// would split between every character. For example, "37.5|127.0" gives 37.5
					// and 127.0; any other number of parts leaves locationString unchanged.
					String[] parts = chat.location.split("[|]");
					if (parts.length == 2) {
						latitude = Double.valueOf(parts[0]);
						longitude = Double.valueOf(parts[1]);
						chat.locationString = LocationHelper.getDistanceText(latitude, longitude, loc.getLatitude(), loc.getLongitude());
					}
				}
			}
			binding.profileText.setText(chat.nickAge + " " + chat.locationString);

			// Reading the messages, marking the channel read and updating the badge run in
			// doInBackground. onComplete then creates or extends the adapter, the same way
			// refreshMessages does.
			BackgroundTask.run(new BackgroundTask.Job<List<ChatEnty>>() {
				@Override
				public List<ChatEnty> doInBackground() {
					List<ChatEnty> messages = ChatDataStore.getMessages(chat.channelId, chatAdapter == null ? -1 : chatAdapter.getLastId());
					ChatDataStore.markRead(chat.channelId);

					AppUtils.updateBadge(false);

					return messages;
				}

				@Override
				public void onComplete(List<ChatEnty> messages) {
					if (chatAdapter == null) {
						chatAdapter = new ChatAdapter(context, imageClickListener, messages, chat);
						binding.chatList.setAdapter(chatAdapter);
					} else {
						chatAdapter.addItems(messages);
					}
					binding.chatList.scrollToPosition(binding.chatList.getAdapter().getItemCount() - 1);
				}
			});
		}
	}
}
