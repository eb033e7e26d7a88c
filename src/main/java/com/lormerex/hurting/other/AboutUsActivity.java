/*
 * Shows the about screen and links to the user agreement. The version label gets the manifest
 * version name with a "v" prefix, so 1.2.0 is shown as v1.2.0. The name label gets a fixed slogan,
 * and the top bar's left button closes the screen. initView must run after setContentView so that
 * its lookups find the inflated views.
 */
package com.lormerex.hurting.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lormerex.framework.utils.base.ManifestDataUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.main.HurtBaseActivity;

public class AboutUsActivity extends HurtBaseActivity implements View.OnClickListener {

	private TopBar aboutUsTopBar;
	private TextView appVersionTxt, appNameTxt, appServiceTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_about_us);
		initView();
	}

	private void initView() {
		aboutUsTopBar = (TopBar) findViewById(R.id.aboutUsTopBar);
		appVersionTxt = (TextView) findViewById(R.id.appVersionTxt);
		appVersionTxt.setText("v" + ManifestDataUtil.getVersionName());
		appNameTxt = (TextView) findViewById(R.id.appNameTxt);
		appNameTxt.setText("一个预付工资的兼职闪招平台");
		aboutUsTopBar
				.setTopBarClickListener(new TopBarClickListener() {

					@Override
					public void rightBtnClick() {

					}

					@Override
					public void leftBtnClick() {
						AboutUsActivity.this.finish();
					}
				});
		appServiceTxt = (TextView) findViewById(R.id.appServiceTxt);
		// Registering the activity itself means onClick compares the clicked view against this
		// field to pick the action.
		appServiceTxt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == appServiceTxt) {
			Intent intent = new Intent(this, UserAgreementActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The top bar field is only assigned in initView, so this relies on onCreate having
		// completed.
		aboutUsTopBar.removeAllViews();
	}
}
