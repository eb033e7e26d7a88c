/*
 * Lets the user change the trade password by entering the old one, a new one and its confirmation.
 * Each field has a checkbox that switches it between masked and plain-text input. The submit
 * button runs a chain of checks that shows one toast for the first failure. If all checks pass and
 * the network is up, it posts the old and new values with ModifyTradePwdTask and goes back on a
 * "successful" status. The forgot link opens ResetTradePwdActivity instead.
 */
package com.lormerex.hurting.mine.setting;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.other.VerificationUtils;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.net.ModifyTradePwdTask;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateTradePwdActivity extends HurtBaseActivity implements View.OnClickListener{

	private TopBar updateTradePwd;
	private FilteEditText originTradePwd,newTradePwd,confirmNewTradePwd;//原密码、新密码、确认新密码
	private CheckBox originTradePwdIsShowCb,newTradePwdIsShowCb,confirmNewTradePwdIsShowCb;
	private Button updateTradePwdBtn;//确认修改按钮
	private TextView forgetTradePwdTxt;//忘记密码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine__update_tradepwd);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the top bar's child views after the base class has handled destruction.
		updateTradePwd.removeAllViews();
	}
	
	private void initView(){
		updateTradePwd = (TopBar) findViewById(R.id.updateTradePwd);
		updateTradePwd.setTopBarClickListener(new TopBarClickListener() {
			
			@Override
			public void rightBtnClick() {
			}
			
			@Override
			public void leftBtnClick() {
				// The top bar's left button closes this screen; the right button does nothing.
				finish();
			}
		});
		originTradePwd = (FilteEditText) findViewById(R.id.originTradePwd);
		newTradePwd = (FilteEditText) findViewById(R.id.newTradePwd);
		confirmNewTradePwd = (FilteEditText) findViewById(R.id.confirmNewTradePwd);
		updateTradePwdBtn = (Button) findViewById(R.id.updateTradePwdBtn);
		forgetTradePwdTxt = (TextView) findViewById(R.id.forgetTradePwdTxt);
		originTradePwdIsShowCb = (CheckBox) findViewById(R.id.originTradePwdIsShowCb);
		newTradePwdIsShowCb = (CheckBox) findViewById(R.id.newTradePwdIsShowCb);
		confirmNewTradePwdIsShowCb = (CheckBox) findViewById(R.id.confirmNewTradePwdIsShowCb);
		// 勾选时明文显示密码
		originTradePwdIsShowCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			@Instrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				VdsAgent.onCheckedChanged(this, buttonView, isChecked);
				if(isChecked){
					// VISIBLE_PASSWORD shows the characters and PASSWORD masks them. Both keep
					// TYPE_CLASS_TEXT, so only the masking changes.
					originTradePwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}else{
					originTradePwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});
		newTradePwdIsShowCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			@Instrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				VdsAgent.onCheckedChanged(this, buttonView, isChecked);
				if(isChecked){
					newTradePwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}else{
					newTradePwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});
		confirmNewTradePwdIsShowCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			@Instrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				VdsAgent.onCheckedChanged(this, buttonView, isChecked);
				if(isChecked){
					confirmNewTradePwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}else{
					confirmNewTradePwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});
		// Both views go to onClick, which tells them apart by reference.
		updateTradePwdBtn.setOnClickListener(this);
		forgetTradePwdTxt.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if(v==updateTradePwdBtn){
			// All three values are trimmed, so surrounding spaces neither count toward the checks
			// nor get sent.
			String originTradePwdStr = originTradePwd.getText().toString().trim();
			String newTradePwdStr = newTradePwd.getText().toString().trim();
			String confirmNewTradePwdStr = confirmNewTradePwd.getText().toString().trim();
			
			// The else-if chain means one click gives exactly one toast or one request. With old
			// "123456", new "654321" and confirm "654320", the first five checks pass and the
			// mismatch toast is shown.
			if(TextUtils.isEmpty(originTradePwdStr)){
				showToast("请输入原密码");
			}else if(!VerificationUtils.isNum(originTradePwdStr)){
				showToast("请输入6位数字交易密码");
			}else if(TextUtils.isEmpty(newTradePwdStr)){
				showToast("请输入新密码");
			}else if(!VerificationUtils.isNum(newTradePwdStr)){
				showToast("请输入新6位交易密码");
			}else if(TextUtils.isEmpty(confirmNewTradePwdStr)){
				showToast("请输入确认密码");
			}else if(!newTradePwdStr.equals(confirmNewTradePwdStr)){
				showToast("新密码与确认密码不一致");
			}else{
				// The network is checked only after every field passes, so input errors are
				// reported even when offline.
				if (!NetHelper.isNetworkAvailable()) {
					ToastUtil.show(this, "当前网络不稳定，请检查网络！");
					return;
				}
				ModifyTradePwdTask.getInstance(originTradePwdStr, newTradePwdStr).submitByPost(this, new IResponseHandler() {
					@Override
					public void callback(String content) {
						if(!TextUtils.isEmpty(content)){
							try {
								JSONObject jsonObject = new JSONObject(content);
								// optString returns "" for a missing key instead of throwing, so a
								// missing status is treated as failure.
								String status = jsonObject.optString("status");
								String message = jsonObject.optString("message");
								// The message toast is shown before the status check, so it
								// appears whether or not the change succeeded.
								showToast(message);
								if("successful".equals(status)){
									onBackPressed();
								}
							} catch (JSONException e) {
								// Malformed JSON is only logged; the user sees no toast and stays
								// on the screen.
								e.printStackTrace();
							}
						}
					}
				});
			}
		}else if(v == forgetTradePwdTxt){
			// Opens the reset screen on top of this one without closing it.
			ResetTradePwdActivity.show(this);
		}
	}
	
}
