/*
 * Form screen for requesting a wage payout on one sign record. showActivity passes the sign number
 * and the total wage as extras, and the amount field is pre-filled with that total. On submit, the
 * amount must be non-empty and a non-negative int and the network must be available. Only then is
 * an AskWageTask posted. The server's message is always shown, and the screen closes when the
 * status is "successful".
 */
package com.lormerex.hurting.mine.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.net.AskWageTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AskWageActivity extends HurtBaseActivity implements View.OnClickListener {

	private TopBar AskWageTopbar;
	private Button AskWageBtn;
	/**
	 * Set from the "signNo" extra in onCreate. It must be a decimal number, because submission
	 * parses it with Long.parseLong.
	 */
	private String signNo = "";
	private FilteEditText payrollEdit;
	private TextView maxWageTxt;
	/**
	 * Total wage from the "totalWage" extra. It is only displayed as the upper bound and used as
	 * the default input.
	 */
	private String wage = "";

	/** 本方法是提供Activity的页面跳转 */
	public static void showActivity(Context context, String signNo, String totalWage) {
		Intent intent = new Intent(context, AskWageActivity.class);
		intent.putExtra("totalWage", totalWage);
		intent.putExtra("signNo", signNo);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_job_ask_wage);
		signNo = getIntent().getStringExtra("signNo");
		wage = getIntent().getStringExtra("totalWage");
		initView();
	}

	private void initView() {
		AskWageTopbar = (TopBar) findViewById(R.id.AskWageTopbar);
		AskWageBtn = (Button) findViewById(R.id.AskWageBtn);
		payrollEdit = (FilteEditText) findViewById(R.id.payrollEdit);
		maxWageTxt = (TextView) findViewById(R.id.maxWageTxt);
		// For a total of "3000" this shows "(<=3000元):".
		maxWageTxt.setText("(<=" + wage + "元):");
		payrollEdit.setText(wage);
		AskWageBtn.setOnClickListener(this);
		AskWageTopbar.setTopBarClickListener(new TopBarClickListener() {

			@Override
			public void rightBtnClick() {

			}

			@Override
			public void leftBtnClick() {
				// The left button closes the screen with the slide transition. The right button
				// does nothing.
				AskWageActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				AskWageActivity.this.finish();

			}
		});

	}

	/** 解析输入的金额，无法解析时返回 -1 */
	private static int parseWage(String wages) {
		// Only plain integers pass. "12.5", "abc" and values past Integer.MAX_VALUE become -1, and
		// "-3" stays -3. Both are rejected by the < 0 check in onClick, while "0" passes.
		try {
			return Integer.parseInt(wages);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	@Override
	public void onClick(View arg0) {
		if (arg0 == AskWageBtn) {
			String wages = payrollEdit.getText().toString().trim();
			if (TextUtils.isEmpty(wages)) {
				showToast("请输入申请工资金额");
			} else if (parseWage(wages) < 0)
				showToast("请输入正确的领工资金额");
			else if (!NetHelper.isNetworkAvailable()) {
				ToastUtil.show(this, "当前网络不稳定，请检查网络！");
				return;
			} else {
				// The trimmed text is sent, not the parsed number, so "0100" goes out as "0100".
				AskWageTask askWageTask = AskWageTask.getInstance(Long.parseLong(signNo), wages);
				askWageTask.submitByPost(AskWageActivity.this, new IResponseHandler() {
					@Override
					public void onStartLoad() {
						super.onStartLoad();
					};

					@Override
					public void callback(String result) {
						if (!TextUtils.isEmpty(result)) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								// A reply missing "message" or "status" throws JSONException, so
								// no toast is shown and the screen stays open.
								String message = jsonObject.getString("message");
								String status = jsonObject.getString("status");
								showToast(message);
								// The button is made unclickable before finishing so that a tap
								// during the close cannot submit again.
								if ("successful".equals(status)) {
									AskWageBtn.setClickable(false);
									AskWageActivity.this.finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Any non-empty reply is logged, whether or not it parsed.
							CLog.I(result);
						}
					}
				});

			}

		}

	}

}
