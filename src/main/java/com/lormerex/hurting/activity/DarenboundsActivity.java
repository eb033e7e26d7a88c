/*
 * Shows a fixed page in a WebView with JavaScript enabled, under a top bar whose left button
 * closes the screen while the right button does nothing.
 */
package com.lormerex.hurting.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;

public class DarenboundsActivity extends HurtBaseActivity {
	
	private TopBar darenBangsTopBar;
	private WebView darenBoundWb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_daren_bounds);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// darenBangsTopBar is assigned in initView, which onCreate calls unconditionally.
		darenBangsTopBar.removeAllViews();
	}
	
	private void initView(){
		darenBangsTopBar = (TopBar) findViewById(R.id.darenBangsTopBar);
		darenBoundWb = (WebView) findViewById(R.id.darenBoundWb);

		darenBoundWb.getSettings().setJavaScriptEnabled(true);
		// No WebViewClient is set, so link taps may be handed to the system instead of loading in
		// this view.
		darenBoundWb.loadUrl("http://static.appmaker.example/activity/important/talent.html");
		
		darenBangsTopBar.setTopBarClickListener(new TopBarClickListener() {
			@Override
			public void rightBtnClick() {
			}
			@Override
			public void leftBtnClick() { 
				overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
				finish();
			}
		});
	
	}
	
}
