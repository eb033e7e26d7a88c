/*
 * Shows the user agreement from a bundled HTML asset in a WebView, under a top bar whose left
 * button closes the screen.
 */
package com.lormerex.hurting.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;

public class UserAgreementActivity extends HurtBaseActivity{

	private TopBar userAgreementTopbar;//自定义标题栏
	private WebView userAgreementWb;
	
	public static void showActivity(Context ctx){
		Intent intent = new Intent(ctx, UserAgreementActivity.class);
		ctx.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_user_agreement);
		userAgreementTopbar = (TopBar) findViewById(R.id.userAgreementTopbar);
		userAgreementWb = (WebView) findViewById(R.id.userAgreementWb);
		// Registers the WebView with GrowingIO, together with a new WebChromeClient, before the
		// page is loaded.
		GrowingIO.trackWebView(userAgreementWb, new WebChromeClient());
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
		// Clears the top bar's child views after the base class has handled destruction.
		userAgreementTopbar.removeAllViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
