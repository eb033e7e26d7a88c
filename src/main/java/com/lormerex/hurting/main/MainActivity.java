/*
 * Hosts four bottom tabs and swaps fragments through FragmentController as the radio group's
 * selection changes. On creation it starts the location service and connects to RongIM chat with
 * the stored token. It also submits CollectionUserLatLngTask when more than 24 hours have passed
 * since the stored last upload time. After a 100 ms delay, it opens the screen matching a pending
 * push type kept in TagConstans. A rejected chat token triggers a refresh request, and the new
 * token is saved and used to reconnect.
 */
package com.lormerex.hurting.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.dev.httplib.callback.IResponseHandler;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.SharedPerenceUtils;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.hurting.R;
import com.lormerex.hurting.constant.TagConstans;
import com.lormerex.hurting.enums.JpushIntent;
import com.lormerex.hurting.fragment.ChatFragment;
import com.lormerex.hurting.fragment.FragmentController;
import com.lormerex.hurting.map.GaoDeLocationService;
import com.lormerex.hurting.message.SystemMessageActivity;
import com.lormerex.hurting.mine.MineAssetsActivity;
import com.lormerex.hurting.mine.job.MineJobActivity;
import com.lormerex.hurting.net.CollectionUserLatLngTask;
import com.lormerex.hurting.net.RefreshTokenTask;
import com.lormerex.hurting.utils.UserInfoUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends HurtBaseActivity implements RadioGroup.OnCheckedChangeListener {
	private FragmentController controller;
	private RadioGroup indexRdoGrp;
	private ImageView msgHasNoReadImg;
	/**
	 * Set when a token refresh has been requested and cleared on a successful connect.
	 */
	private boolean tokenRefreshTried;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initView();
		// 开启定位服务
		startService(new Intent(this, GaoDeLocationService.class));
		httpGetTokenSuccess(UserInfoUtils.getImToken());
		upploadUserPoint();
		// The delayed check runs after onCreate has returned. A push type that matches no branch
		// in Intent2Activity stays stored.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!TextUtils.isEmpty(TagConstans.JPUSH_INTENT_TYPE)) {
					Intent2Activity(TagConstans.JPUSH_INTENT_TYPE);
				}
			}
		}, 100);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The chat fragment reloads its data each time the screen resumes with the chat tab
		// selected. Its tag must match the one used in onCheckedChanged.
		if (R.id.chatRdoBtn == indexRdoGrp.getCheckedRadioButtonId()) {
			ChatFragment fragment=(ChatFragment)controller.getFragment("chatFragment");
			fragment.initData();
		}

	}

	private void httpGetTokenSuccess(String pString) {
		// If the token is rejected, a new one is requested, saved and passed back into this
		// method. A further rejection before a successful connect sends no more refresh requests.
		RongIM.connect(pString, new RongIMClient.ConnectCallback() {

			@Override
			public void onSuccess(String pArg0) {
				CLog.D("onSuccess----------" + pArg0);
				// Clearing the flag lets a token rejected after this successful connect request
				// one more refresh.
				tokenRefreshTried = false;
				RongIM.getInstance().getRongIMClient();
				RongIMClientWrapper.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {

					@Override
					public boolean onReceived(Message message, int arg1) {
						MessageContent messageContent = message.getContent();
						if (messageContent instanceof TextMessage) {// 文本消息
							final TextMessage textMessage = (TextMessage) messageContent;

						}
						// Returns false for every message, whether or not it is text.
						return false;
					}
				});
			}

			@Override
			public void onError(RongIMClient.ErrorCode pArg0) {
				CLog.D("onError----------" + pArg0.getValue());
			}

			@Override
			public void onTokenIncorrect() {
				CLog.D("onTokenIncorrect--------");
				if (tokenRefreshTried) {
					return;
				}
				tokenRefreshTried = true;
				new RefreshTokenTask(UserInfoUtils.getId(), UserInfoUtils.getNickName()).submitByPost(new IResponseHandler() {

					@Override
					public void callback(String pContent) {
						super.callback(pContent);
						if (!TextUtils.isEmpty(pContent)) {
							CLog.D("RefreshTokenTask" + pContent);
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(pContent);
								// If the reply has no "token" field, optString gives "", and that
								// empty string is neither stored nor used for a connect.
								String token = jsonObject.optString("token");
								if (TextUtils.isEmpty(token)) {
									return;
								}
								UserInfoUtils.setImToken(token);
								// Because the token is saved before reconnecting, the next launch
								// starts from the refreshed token.
								httpGetTokenSuccess(token);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onStartLoad() {
						super.onStartLoad();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

				});
			}
		});
	}

	private void upploadUserPoint() {
		// With no network the method returns before reading the stored time, so only a toast is
		// shown and nothing is uploaded.
		if (!NetHelper.isNetworkAvailable()) {
			ToastUtil.show(this, "当前网络不稳定，请检查网络！");
			return;
		}

		// When no upload time is stored, the value from TimeUtils.getCurrentDaysBeforeDay(-2) is
		// used instead.
		String lastUploadTime = SharedPerenceUtils.getInstance().getStringNoDecode("last_upload_time",
				TimeUtils.getCurrentDaysBeforeDay(-2));
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		String currentTime = df.format(new Date());// new Date()为获取当前系统时间
		int betweenHour = 0;
		// If either time fails to parse in hourBetween, betweenHour stays 0 and nothing is
		// uploaded.
		try {
			betweenHour = TimeUtils.hourBetween(lastUploadTime, currentTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The test is strictly greater than 24: a gap of exactly 24 hours does not upload, but 25
		// does.
		if (betweenHour > 24) {
			new CollectionUserLatLngTask().submitByPost(new IResponseHandler() {

				@Override
				public void callback(String pContent) {
					super.callback(pContent);
				}

			});
		}
	}

	/**
	 * Each matched branch clears TagConstans.JPUSH_INTENT_TYPE so the same push is not routed
	 * again. Verification results and system-type notices open SystemMessageActivity, job events
	 * open MineJobActivity, and alert or wage events open MineAssetsActivity.
	 */
	private void Intent2Activity(String intentType) {
		// 审核结果消息
		if (JpushIntent.VERIFI_SUCCESSFUL.equals(intentType) || JpushIntent.VERIFI_FAIL.equals(intentType)) {
			SystemMessageActivity.show(this);
			TagConstans.JPUSH_INTENT_TYPE = "";
		} else if (JpushIntent.ENROLL.equals(intentType) || JpushIntent.REFUSE.equals(intentType) || JpushIntent.POST_REGISTER.equals(intentType)
				|| JpushIntent.POST_OUT_REGISTER.equals(intentType) || JpushIntent.SHELVES.equals(intentType)
				|| JpushIntent.TOMMORROW_TO_WORK.equals(intentType)) {
			Intent intent = new Intent();
			intent.setClass(this, MineJobActivity.class);
			startActivity(intent);
			TagConstans.JPUSH_INTENT_TYPE = "";
		} else if (JpushIntent.RECEIVE_ALERT.equals(intentType) || JpushIntent.RECEIVE_WAGE.equals(intentType)) {
			Intent intent = new Intent(this, MineAssetsActivity.class);
			startActivity(intent);
			TagConstans.JPUSH_INTENT_TYPE = "";
		} else if (JpushIntent.VERSION_UPDATE.equals(intentType) || JpushIntent.ACTIVEITY.equals(intentType) || JpushIntent.REFUND.equals(intentType)
				|| JpushIntent.POWER.equals(intentType) || JpushIntent.SYS.equals(intentType)) {
			SystemMessageActivity.show(this);
			TagConstans.JPUSH_INTENT_TYPE = "";
		}
	}

	private void initView() {
		indexRdoGrp = (RadioGroup) findViewById(R.id.indexRdoGrp);
		controller = new FragmentController(this, R.id.content_frame);
		msgHasNoReadImg = (ImageView) findViewById(R.id.msgHasNoReadImg);
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) msgHasNoReadImg.getLayoutParams();
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Sets the unread marker's right margin to 5% of the screen width, cut down to whole
		// pixels. A 1080 px screen gives 54, and a 730 px screen gives 36 (from 36.5).
		int rightMargin = (int) (screenWidth * 0.05);
		param.rightMargin = rightMargin;
		msgHasNoReadImg.setLayoutParams(param);
		// The first tab is shown here, before the listener is attached, so this first display does
		// not go through onCheckedChanged.
		controller.showFragment("IndexFragment");
		indexRdoGrp.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(RadioGroup pGroup, int pCheckedId) {
		switch (pCheckedId) {
		case R.id.rdoBtnFind:
			controller.showFragment("IndexFragment");
			break;
		case R.id.rdoBtnMessage:
			controller.showFragment("ActivityFragment");
			break;
		case R.id.chatRdoBtn:
			// Only the chat tab hides the unread marker; the other tabs leave it as it is. Ids
			// outside the four cases are ignored.
			msgHasNoReadImg.setVisibility(View.GONE);
			controller.showFragment("chatFragment");
			break;
		case R.id.rdoBtnMine:
			controller.showFragment("MineFragment");
			break;
		}
	}

}
