/*
 * Lets a user type a note and send a friend request from one user id to another. showActivity
 * passes both ids as intent extras, onCreate reads them back and wires the top bar, and the right
 * button posts the trimmed note with both ids through AskAddFriendsTask. The reply's message is
 * shown as a toast and the screen closes; the left button closes without sending anything.
 */
package com.lormerex.hurting.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.net.AskAddFriendsTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送添加好友请求
 */
public class AskForAddFriendsActivity extends HurtBaseActivity {

	private TopBar askForAddFriendsTopbar;
	private FilteEditText askForAddfriendsEdit;

	private long fromUserId = 0;
	private long toUserId = 0;

	public static void showActivity(Context ctx, long fromUserId, long toUserId) {
		Intent intent = new Intent(ctx,
				AskForAddFriendsActivity.class);
		intent.putExtra("fromUserId", fromUserId);
		intent.putExtra("toUserId", toUserId);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_askfor_add_friends);

		// Missing extras fall back to 0, the same value as the field defaults.
		fromUserId = getIntent().getLongExtra("fromUserId", 0);
		toUserId = getIntent().getLongExtra("toUserId", 0);

		initView();
	}

	private void initView() {
		askForAddFriendsTopbar = (TopBar) findViewById(R.id.askForAddFriendsTopbar);
		askForAddfriendsEdit = (FilteEditText) findViewById(R.id.askForAddfriendsEdit);

		askForAddFriendsTopbar
				.setTopBarClickListener(new TopBarClickListener() {
					@Override
					public void rightBtnClick() {
						// Leading and trailing spaces are dropped; an empty note is still sent.
						String askForAddfriendsMsg = askForAddfriendsEdit
								.getText().toString().trim();
						// The ids become decimal strings by concatenation, e.g. 1024 becomes
						// "1024".
						AskAddFriendsTask askAddFriendsTask = new AskAddFriendsTask(fromUserId
								+ "", toUserId + "", askForAddfriendsMsg);
						askAddFriendsTask.submitByPost(AskForAddFriendsActivity.this,
								new IResponseHandler() {
									@Override
									public void callback(String content) {
										super.callback(content);
										// A null or empty reply leaves the screen open with no
										// toast.
										if (!TextUtils.isEmpty(content)) {
											try {
												JSONObject json = new JSONObject(
														content);
												json.optString("status");
												// optString gives an empty string when the reply has
												// no message, and the screen closes whatever the
												// status field holds.
												showToast(json
														.optString("message"));
												finish();
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}
								});
					}

					@Override
					public void leftBtnClick() {
						finish();
					}
				});
	}
}
