/*
 * Shows a web page and puts a title in the top bar, taking both from the Intent that started it.
 * showActivity puts the "url" and "title" extras that onCreate reads back, so other screens should
 * start it through that method. Links open inside the same WebView, and the left top-bar button
 * closes the screen.
 */
package com.lormerex.hurting.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;

public class NewGuideActivity extends HurtBaseActivity {
	private TopBar newGuideTopbar;
	private WebView newUserguideWb;
	
	/**
	 * 显示Activity
	 * @param context 上下文
	 * @param url  连接
	 * @param title  标题
	 */
	public static void showActivity(Context context,String url,String title){
		Intent intent=new Intent(context, NewGuideActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_new_guide);
		newGuideTopbar=(TopBar)findViewById(R.id.newGuideTopbar);
		newUserguideWb=(WebView)findViewById(R.id.newUserGuideWb);
		newGuideTopbar.setTitle(getarguTitle());
		newUserguideWb.getSettings().setJavaScriptEnabled(true);
		newUserguideWb.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false makes the WebView load each clicked link itself instead of
				// handing it to another app.
				return false;
			}
			
		});
		newGuideTopbar.setTopBarClickListener(new TopBarClickListener() {
			
			@Override
			public void rightBtnClick() {
				
			}
			
			@Override
			public void leftBtnClick() {
				NewGuideActivity.this.finish();;
			}
		});
		newUserguideWb.loadUrl(getarguUrl());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		newGuideTopbar.removeAllViews();
	}
	
	private String getarguUrl(){
		// Null if the activity was started without the "url" extra, as happens when it is not
		// launched through showActivity.
		String url=getIntent().getStringExtra("url");
		return url;
	}
	
	private String getarguTitle(){
		String title=getIntent().getStringExtra("title");
		return title;
	}
}
