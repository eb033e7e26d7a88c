/*
 * Lets the user change the trade password. onClick reads the original, new and confirmation
 * fields, checks them in a fixed order and shows only the first failing message. When the network
 * is available, it posts the original and new passwords through ModifyTradePwdTask. The activity
 * goes back only when the response has status "successful". The forget link opens
 * ResetTradePwdActivity instead. initView must run after setContentView in onCreate, because it
 * looks up every view and binds this class as the click listener.
 */
package com.lormerex.hurting.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dev.httplib.callback.IResponseHandler;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.other.VerificationUtils;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.main.HurtBaseActivity;
import com.lormerex.hurting.net.ModifyTradePwdTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改交易密码界面的类。原密码和新密码都必须是数字组成的字符串。
 */
public class UpdateTradePwdActivity extends HurtBaseActivity implements
		View.OnClickListener {
	/**
	 * Top bar for this screen; only its left button acts, and its child views are removed in
	 * onDestroy.
	 */
	private TopBar updateTradePwd;
	private FilteEditText originTradePwd;
	private FilteEditText newTradePwd;
	private FilteEditText confirmNewTradePwd;
	private Button updateTradePwdBtn;
	private TextView forgetTradePwdTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine__update_tradepwd);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		updateTradePwd.removeAllViews();
	}

	/*** 初始化控件 **/
	private void initView() {
		updateTradePwd = (TopBar) findViewById(R.id.updateTradePwd);
		// The right button is left empty, so only the left button, which finishes the activity,
		// does anything.
		updateTradePwd.setTopBarClickListener(new TopBarClickListener() {

			@Override
			public void rightBtnClick() {

			}

			@Override
			public void leftBtnClick() {
				finish();
			}
		});
		originTradePwd = (FilteEditText) findViewById(R.id.originTradePwd);
		newTradePwd = (FilteEditText) findViewById(R.id.newTradePwd);
		confirmNewTradePwd = (FilteEditText) findViewById(R.id.confirmNewTradePwd);
		updateTradePwdBtn = (Button) findViewById(R.id.updateTradePwdBtn);
		forgetTradePwdTxt = (TextView) findViewById(R.id.forgetTradePwdTxt);

		updateTradePwdBtn.setOnClickListener(this);
		forgetTradePwdTxt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The clicked view is compared by identity with the fields bound in initView.
		if (v == updateTradePwdBtn) {
			String originTradePwdStr = originTradePwd.getText().toString()
					.trim();
			String newTradePwdStr = newTradePwd.getText().toString().trim();
			String confirmNewTradePwdStr = confirmNewTradePwd.getText()
					.toString().trim();

			// Each branch stops at the first failed check. For example, with the original field
			// empty only "请输入原密码" shows, even if the new fields are also wrong. The confirmation
			// is not passed to isNum itself; it only has to equal the new password, which was
			// checked.
			if (TextUtils.isEmpty(originTradePwdStr)) {
				showToast("请输入原密码");
			} else if (!VerificationUtils.isNum(originTradePwdStr)) {
				showToast("请输入6位数字交易密码");
			} else if (TextUtils.isEmpty(newTradePwdStr)) {
				showToast("请输入新密码");
			} else if (!VerificationUtils.isNum(newTradePwdStr)) {
				showToast("请输入新6位交易密码");
			} else if (TextUtils.isEmpty(confirmNewTradePwdStr)) {
				showToast("请输入确认密码");
			} else if (!newTradePwdStr.equals(confirmNewTradePwdStr)) {
				showToast("新密码与确认密码不一致");
			} else {
				// Offline, the method returns before any task is created, so nothing is sent.
				if (!NetHelper.isNetworkAvailable()) {
					ToastUtil.show(this, "当前网络不稳定，请检查网络！");
					return;
				}
				ModifyTradePwdTask.getInstance(originTradePwdStr, newTradePwdStr).submitByPost(new IResponseHandler() {
					@Override
					public void callback(String content) {
						// An empty response is ignored with no toast, and the screen stays open.
						if(TextUtils.isEmpty(content)) {
							return;
						}
						try {
							JSONObject jsonObject = new JSONObject(content);
							String status = jsonObject.optString("status");
							String message = jsonObject.optString("message");
							// The server message is shown for every parsed response, whatever the
							// status; optString gives an empty string if "message" is absent.
							showToast(message);
							// Only the exact status "successful" closes the screen; any other
							// status keeps the entered values for another try.
							if ("successful".equals(status)) {
								onBackPressed();
							}
						} catch (JSONException e) {
							// Malformed JSON is only logged, so the user sees no feedback.
							e.printStackTrace();
						}
					}
				});
			}
		} else if (v == forgetTradePwdTxt) {
			ResetTradePwdActivity.show(this);
		}
	}
}
