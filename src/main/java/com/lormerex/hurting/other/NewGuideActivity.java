/*
 * Shows the new-user guide as a web page, loaded into a WebView when the screen is created. The
 * top bar's left button closes the screen and its right button does nothing. The top bar's child
 * views are cleared in onDestroy.
 */
package com.lormerex.hurting.other;

import android.os.Bundle;
import android.webkit.WebView;

import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.main.HurtBaseActivity;

public class NewGuideActivity extends HurtBaseActivity {

	private TopBar newGuideTopbar;
	private WebView newUserguideWb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_new_guide);
		newGuideTopbar = (TopBar) findViewById(R.id.newGuideTopbar);
		newUserguideWb = (WebView) findViewById(R.id.newUserGuideWb);
		newGuideTopbar
				.setTopBarClickListener(new TopBarClickListener() {

					@Override
					public void rightBtnClick() {

					}

					@Override
					public void leftBtnClick() {
						NewGuideActivity.this.finish();
					}
				});
		// The page is loaded only once, here. Nothing else in the class reloads it.
		newUserguideWb
				.loadUrl("http://static.sample.example/activity/novice.html");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		newGuideTopbar.removeAllViews();
	}

}
