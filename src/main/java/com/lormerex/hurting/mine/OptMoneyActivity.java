/*
 * Lets the user withdraw money from their account balance. On start the balance and payout account
 * are fetched, and the amount field and confirm button stay disabled until that balance is above
 * zero. Confirming opens a popup for a six-character trade password; its OK button sends the typed
 * amount with the password. The amount is checked against the fetched balance before the request
 * is posted, and a "successful" status closes the screen. The top bar's right button opens the
 * withdrawal records screen.
 */
package com.lormerex.hurting.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.framework.utils.view.widget.PopupWindowUtil;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.net.OptMoneyTask;
import com.lormerex.hurting.net.QueryMineAssetsTask;
import com.lormerex.hurting.utils.ArithUtils;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class OptMoneyActivity extends HurtBaseActivity {

	private TextView moneyTxt;
	private FilteEditText optMoneyEdit;
	private Button confirmOptBtn;
	private TopBar optMoneyTopBar;
	private TextView aliAccountTxt,aliAccountnameTxt;
	//账户金额
	private BigDecimal account;
	//提现金额
	private BigDecimal optMoneyNum;
	/**
	 * A new popup is built on each confirm tap and replaces the previous one.
	 */
	private PopupWindow popupwindow;

	/**
	 * Starts this screen from any Context.
	 */
	public static void show(Context context) {
		Intent intent = new Intent(context, OptMoneyActivity.class);
		context.startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_optmoney);
		initView();
		queryUserAccount();

	}

	private final void initView() {
		moneyTxt = (TextView) findViewById(R.id.moneyTxt);
		optMoneyEdit = (FilteEditText) findViewById(R.id.optMoneyEdit);
		confirmOptBtn = (Button) findViewById(R.id.confirmOptBtn);
		optMoneyTopBar = (TopBar) findViewById(R.id.optMoneyTopBar);
		aliAccountTxt = (TextView) findViewById(R.id.aliAccountTxt);
		aliAccountnameTxt = (TextView) findViewById(R.id.aliAccountnameTxt);
		optMoneyTopBar.setTopBarClickListener(new TopBarClickListener() {
			@Override
			public void rightBtnClick() {
				OptMoneyRecordActivity.show(OptMoneyActivity.this);
			}

			@Override
			public void leftBtnClick() {
				finish();
			}
		});
		//余额查询前不可输入金额
		optMoneyEdit.setEnabled(false);
		//余额查询前不可点击
		confirmOptBtn.setEnabled(false);
		confirmOptBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopWindow(v);
			}
		});

	}

	/***
	 *  提现输入密码弹出框展示
	 * @param v
	 */
	private void showPopWindow(View v) {
		View view = getLayoutInflater().inflate(R.layout.pop_edit_pwd, null);
		// The popup is built with the application context; showing it still needs the clicked view
		// as its anchor.
		popupwindow = PopupWindowUtil.getPopupWindow(getApplicationContext(), view);
		//初始化布局中的视图
		final EditText password_text = (EditText) view.findViewById(R.id.password_text);
		Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
		btn_ok.setEnabled(false);
		//密码输入框监听事件
		password_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			@Override
			public void afterTextChanged(Editable arg0) {
				String str =password_text.getText().toString();
				// Only exactly six characters enable OK: five or seven leave it disabled.
				if (str.length()==6) {
					btn_ok.setEnabled(true);
				}else {
					btn_ok.setEnabled(false);
				}
			}
		});
		//初始化按钮，并设置监听事件
		View btn_cancle = view.findViewById(R.id.btn_cancle);
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupwindow.dismiss();

			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupwindow.dismiss();
				String tradepwd = password_text.getText().toString();
				// The amount is read from the amount field only now, after the password is
				// entered, not when the popup opened.
				optMoeny(tradepwd);
			}
		});

		// 重新更新popupwindow
		popupwindow.update();
		// 设置popupwindow显示位置,要求必须为view
		popupwindow.showAtLocation(v, Gravity.CENTER, 0, 0);

	}

	/***
	 * 提现操作
	 * @param tradepwd,交易密码
	 */
	private final void optMoeny(String tradepwd) {
		Editable inputContent = optMoneyEdit.getText();
		// A null balance means the balance query has not returned, or its reply could not be
		// parsed.
		if (TextUtils.isEmpty(inputContent)||account==null) {
			showToast("请输入提现金额");
			return;
		}
		String optMoneyStr = inputContent.toString();
		//提现金额
		try {
			// Text that is not a plain decimal number, such as "." or "1,5", throws here and is
			// treated as no amount.
			optMoneyNum = new BigDecimal(optMoneyStr);
		} catch (NumberFormatException e) {
			showToast("请输入提现金额");
			return;
		}

		//余额
		int compareTo = ArithUtils.sub(account, optMoneyNum).compareTo(BigDecimal.ZERO);
		if (compareTo <0) {
			showToast("账户余额不足!");
			return;
		}
		if (!NetHelper.isNetworkAvailable()) {
			ToastUtil.show(this, "当前网络不稳定，请检查网络！");
			return;
		}
		// The amount is sent as a double, not as the BigDecimal.
		new OptMoneyTask(optMoneyNum.doubleValue(),tradepwd).submitByPost(OptMoneyActivity.this, new IResponseHandler() {
			@Override
			public void callback(String content) {
				if (!TextUtils.isEmpty(content)) {
					try {
						JSONObject json =new JSONObject(content);
						String message =json.optString("message");
						String status = json.optString("status");
						
						showToast(message);
						// The server message is shown in every case; only the status "successful"
						// closes the screen.
						if ("successful".equals(status)) {
							onBackPressed();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				CLog.D("提现："+content);
			}

			@Override
			public void onFail(String reason) {
				super.onFail(reason);
				// A transport failure does not show whether the withdrawal happened, so the user
				// is pointed to the record screen.
				showToast("提现结果未知，请查看提现记录");
			}
		});
	}

	/***
	 * 查询用户账号
	 */
	private final void queryUserAccount() {
		new QueryMineAssetsTask().submitByGet(OptMoneyActivity.this, new IResponseHandler() {
			@Override
			public void callback(String content) {
				if (TextUtils.isEmpty(content)) {
					return;
				}
				try {
					JSONObject jo =new JSONObject(content);
					// get() throws a JSONException if "account" is absent, which leaves the
					// balance unset and the controls disabled.
					JSONObject jsonObject1 = (JSONObject) jo.get("account");
					String accountStr = jsonObject1.optString("assetsAmount").toString();
					account = new BigDecimal(accountStr);
					aliAccountTxt.setText(jsonObject1.optString("alipayAccount"));
					aliAccountnameTxt.setText(jsonObject1.optString("alipayName"));
					// A balance of exactly zero keeps the input and button disabled.
					if (account.compareTo(BigDecimal.ZERO)>0) {
						//余额大于0时可输入金额
						optMoneyEdit.setEnabled(true);
						//余额大于0时可点击
						confirmOptBtn.setEnabled(true);
					}
					// Shows the balance string exactly as the server sent it, followed by the yuan
					// suffix.
					moneyTxt.setText(accountStr+"元");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
