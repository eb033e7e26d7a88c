/*
 * Shows the user service agreement by loading an HTML page bundled in the app assets into a
 * WebView. The top bar's left button and the back key both close the screen.
 */
package com.lormerex.hurting.other;

import android.os.Bundle;
import android.webkit.WebView;

import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.main.HurtBaseActivity;

/**
 * 用户服务协议界面的类，显示服务协议内容。
 */
public class UserAgreementActivity extends HurtBaseActivity {
	private TopBar userAgreementTopbar;
	private WebView userAgreementWb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_user_agreement);
		userAgreementTopbar = (TopBar) findViewById(R.id.userAgreementTopbar);
		userAgreementWb = (WebView) findViewById(R.id.userAgreementWb);
		userAgreementWb.loadUrl("file:///android_asset/user_protocol.html");
		userAgreementTopbar.setTopBarClickListener(new TopBarClickListener() {

			@Override
			public void rightBtnClick() {

			}

			@Override
			public void leftBtnClick() {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		userAgreementTopbar.removeAllViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finish is called after super.onBackPressed, so the screen closes on back.
		finish();
	}

}
