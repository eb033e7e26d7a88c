/*
 * Shows the user's bound Alipay account number and name, fetched once when the screen is created,
 * and opens the rebinding screen from its button. onCreate binds the views before starting the
 * query, so the callback always finds the text views it writes into. The top bar's left button
 * closes the screen and its right button does nothing.
 */
package com.lormerex.hurting.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.login.UpdateAlipyBoundActivity;
import com.lormerex.hurting.net.QueryMineAssetsTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的页面-支付宝账号
 * 
 * @packageName com.lormerex.hurting.mine
 * @className MineAliAccountActivity
 * 
 */
public class MineAliAccountActivity extends HurtBaseActivity {

	private TopBar mineAliAccountTopBar;
	private TextView mineAliAccountTxt, mineAliAccountnameTxt;
	private Button mineAliAccountBtn;

	/**
	 * No extras are passed, because the screen loads its own data on creation.
	 */
	public static void showActivity(Context ctx) {
		Intent intent = new Intent(ctx, MineAliAccountActivity.class);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_aliaccount);
		initView();
		queryUserAccount();
	}

	private void initView() {
		mineAliAccountTopBar = (TopBar) findViewById(R.id.mineAliAccountTopBar);
		mineAliAccountTxt = (TextView) findViewById(R.id.mineAliAccountTxt);
		mineAliAccountnameTxt = (TextView) findViewById(R.id.mineAliAccountnameTxt);
		mineAliAccountBtn = (Button) findViewById(R.id.mineAliAccountBtn);

		mineAliAccountTopBar.setTopBarClickListener(new TopBarClickListener() {
			public void rightBtnClick() {
			}

			public void leftBtnClick() {
				MineAliAccountActivity.this.finish();
			}
		});

		mineAliAccountBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				// Reports the click to the instrumentation agent before opening the rebinding
				// screen.
				VdsAgent.onClick(this, v);
				UpdateAlipyBoundActivity.show(MineAliAccountActivity.this);
			}
		});
	}

	private final void queryUserAccount() {
		// Sends a GET request, and the handler receives the raw response text.
		new QueryMineAssetsTask().submitByGet(MineAliAccountActivity.this, new IResponseHandler() {

			public void callback(String content) {
				// A null or empty response leaves both text views as the layout set them.
				if (!TextUtils.isEmpty(content)) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						// A missing "account" key throws JSONException, which is caught and
						// printed, leaving the texts unchanged. optString then yields "" rather
						// than null for a missing account or name field.
						JSONObject jsonObject1 = (JSONObject) jsonObject.get("account");
						mineAliAccountTxt.setText(jsonObject1.optString("alipayAccount"));
						mineAliAccountnameTxt.setText(jsonObject1.optString("alipayName"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
}
