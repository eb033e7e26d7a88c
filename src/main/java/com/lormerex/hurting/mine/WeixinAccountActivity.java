/*
 * Shows the user's WX payout account. Either its nickname appears with a change button and an
 * unbind link, or a bind prompt appears, depending on whether a ThreedAccountBean came in the
 * intent. weixinBean drives both the layout in initView and the branches in onClick. Binding runs
 * WXLoginUtils' login and sends the returned openid and nickname to bindPayType with type "WX".
 * Unbinding sends the bean's account fields to removeBind. Both requests close the screen only
 * when the server status is "successful".
 */
package com.lormerex.hurting.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.mine.ThreedAccountBean;
import com.lormerex.hurting.wxapi.WXLoginBean;
import com.lormerex.hurting.wxapi.WXLoginUtils;

public class WeixinAccountActivity extends HurtBaseActivity implements View.OnClickListener {
	private TopBar weixinAccountTopBar;
	private Button boundsWeiXinBtn;
	private TextView boundsWeixinDescTxt;
	private TextView removeWeixinBoundsTxt;
	private TextView weiXinAccoutNickNameTxt;
	private LinearLayout boundWeinxinLayout;
	private LinearLayout weixinAccountShowInfoLayout;
	/**
	 * Null when no bean was passed, including when this activity relaunches itself to change the
	 * account; null selects the bind-prompt layout.
	 */
	private ThreedAccountBean weixinBean;

	public static void showActivity(Context context, ThreedAccountBean weixinBean) {
		Intent intent = new Intent(context, WeixinAccountActivity.class);
		intent.putExtra("weixinBean", weixinBean);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiy_bound_weixin);
		weixinBean = (ThreedAccountBean) getIntent().getSerializableExtra("weixinBean");
		initView();
	}

	private void initView() {
		weixinAccountTopBar = (TopBar) findViewById(R.id.weixinAccountTopBar);
		boundsWeiXinBtn = (Button) findViewById(R.id.boundsWeiXinBtn);
		boundsWeixinDescTxt = (TextView) findViewById(R.id.boundsWeixinDescTxt);
		removeWeixinBoundsTxt = (TextView) findViewById(R.id.removeWeixinBoundsTxt);
		weiXinAccoutNickNameTxt = (TextView) findViewById(R.id.weiXinAccoutNickNameTxt);
		boundWeinxinLayout = (LinearLayout) findViewById(R.id.boundWeinxinLayout);
		weixinAccountShowInfoLayout = (LinearLayout) findViewById(R.id.weixinAccountShowInfoLayout);
		boundsWeiXinBtn.setOnClickListener(this);
		removeWeixinBoundsTxt.setOnClickListener(this);
		if (weixinBean != null) {
			weixinAccountTopBar.setTitle("我的微信账户");
			boundWeinxinLayout.setVisibility(View.GONE);
			weixinAccountShowInfoLayout.setVisibility(View.VISIBLE);
			// The nickname shown here is the bean's account name, the same value later sent to
			// removeBind.
			weiXinAccoutNickNameTxt.setText(weixinBean.getAccountName());
			boundsWeiXinBtn.setText("更换微信账户");
			boundsWeixinDescTxt.setVisibility(View.GONE);
		} else {
			weixinAccountTopBar.setTitle("我的微信账户");
			boundWeinxinLayout.setVisibility(View.VISIBLE);
			weixinAccountShowInfoLayout.setVisibility(View.GONE);
			boundsWeiXinBtn.setText("去绑定");
			boundsWeixinDescTxt.setVisibility(View.VISIBLE);
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);

		// The button's meaning depends on weixinBean. With an account bound it means "change":
		// this screen relaunches with a null bean, which shows the bind prompt, and the current
		// instance finishes. Without an account it starts the login.
		if (v == boundsWeiXinBtn) {
			if (weixinBean != null) {
				WeixinAccountActivity.showActivity(this, null);
				finish();
			} else {
				WXLoginUtils wxLoginUtils = new WXLoginUtils(this);
				wxLoginUtils.login(new ActionCallback<WXLoginBean>() {
					@Override
					public void success(WXLoginBean data) {
						// A null login result is ignored without a message, so nothing is bound
						// and the screen stays open.
						if (data != null) {
							bindWXAccount(data.getOpenid(), data.getNickname());
						}
					}

					@Override
					public void faile(String reason) {
						showToast(reason);
					}
				});
			}

		} else if (v == removeWeixinBoundsTxt) {
			if (weixinBean != null) {
				removeBind(weixinBean.getPayAccount(), weixinBean.getAccountName(), "WX");
			} else {
				showToast("获取信息错误");
			}
		}

	}

	private void removeBind(String payAccount, String accountName, String payType) {
		api.removeBind(this, payAccount, accountName, payType, new ActionCallback<ApiResponse>() {
			@Override
			public void success(ApiResponse data) {
				// The server message is shown whatever the status. A null response here shows
				// nothing, whereas bindWXAccount shows a network error message for that case.
				if (data != null) {
					showToast(data.getMessage());
					if (data.getStatus().equals("successful")) {
						finish();
					}
				}
			}

			@Override
			public void faile(String reason) {
				showToast(reason);
			}
		});

	}

	private void bindWXAccount(String WXAccount, String WXAccountName) {
		api.bindPayType(this, WXAccount, WXAccountName, "WX", new ActionCallback<ApiResponse>() {
			@Override
			public void success(ApiResponse data) {
				if (data != null) {
					showToast(data.getMessage());
					if (data.getStatus().equals("successful")) {
						finish();
					}
				} else {
					showToast("网络异常");
				}
			}

			@Override
			public void faile(String reason) {
				showToast(reason);
			}
		});

	}
}
