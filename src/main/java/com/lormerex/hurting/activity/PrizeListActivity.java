/*
 * Shows a fixed winners-list page in a WebView with JavaScript enabled. The activity itself is the
 * top bar's click listener: the left button finishes and the right one does nothing.
 */
package com.lormerex.hurting.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;

/**
 * 获奖名单
 *
 */
public class PrizeListActivity extends HurtBaseActivity implements TopBarClickListener {
	
	private WebView prizeListWb;
	private TopBar prizeTopBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_prize);
		initView();
		
	}
	
	private void initView(){
		
		prizeListWb = (WebView) findViewById(R.id.prizeListWb);
		prizeTopBar = (TopBar) findViewById(R.id.prizeTopBar);
		// Registering this activity routes the bar's buttons to leftBtnClick and rightBtnClick
		// below.
		prizeTopBar.setTopBarClickListener(this);
		
		// 获取 WebView 设置 策略
				WebSettings webSettings = prizeListWb.getSettings();
				// 启用 JavaScript
				webSettings.setJavaScriptEnabled(true);
				// 加载需要显示的网页
				prizeListWb.loadUrl("http://static.appmaker.example/activity/winlist/winner-02.html");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// prizeTopBar is set in initView, which onCreate calls unconditionally; its child views
		// are removed after super.onDestroy returns.
		prizeTopBar.removeAllViews();
	}

	@Override
	public void rightBtnClick() {
	}

	@Override
	public void leftBtnClick() {
		this.finish();
	}
	
}
