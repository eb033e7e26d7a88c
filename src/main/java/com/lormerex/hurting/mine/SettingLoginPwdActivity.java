/*
 * Lets the user set a login password by typing it twice, with a checkbox beside each field that
 * shows or masks it. Tapping the submit button runs settingPwd, which checks each trimmed entry
 * for a length of 6 to 16 and checks that the two match before calling api.settingLogonPwd. On
 * status "successful" the new password is saved through UserInfoUtils, the server message is
 * shown, and the screen closes. The top bar's left button closes the screen without saving.
 */
package com.lormerex.hurting.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.utils.UserInfoUtils;

/**
 * Only settingPwdBtn registers this activity as its listener, which is why onClick never checks
 * which view was tapped.
 */
public class SettingLoginPwdActivity extends HurtBaseActivity implements View.OnClickListener{

	private TopBar settingTradePwdTopbar;
	private FilteEditText settingPwdEdit;
	private FilteEditText settingPwdAgainEdit;
	private CheckBox settingPwdIsShowCb;
	private CheckBox loginPwdOgainIsShowCb;
	private Button settingPwdBtn;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_pwd);
		initView();
	}
	
	/**
	 * Starts the screen with no extras, since nothing on it depends on caller data.
	 */
	public static void showActivity(Context context){
		Intent mIntent = new Intent(context, SettingLoginPwdActivity.class);
		context.startActivity(mIntent);
	}
	
	private void initView(){
		settingTradePwdTopbar = (TopBar) findViewById(R.id.settingTradePwdTopbar);
		settingPwdEdit = (FilteEditText) findViewById(R.id.settingPwdEdit);
		settingPwdAgainEdit = (FilteEditText) findViewById(R.id.settingPwdAgainEdit);
		settingPwdIsShowCb = (CheckBox) findViewById(R.id.settingPwdIsShowCb);
		loginPwdOgainIsShowCb = (CheckBox) findViewById(R.id.loginPwdOgainIsShowCb);
		settingPwdBtn = (Button) findViewById(R.id.settingPwdBtn);
		settingPwdBtn.setOnClickListener(this);
		settingPwdIsShowCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			@Instrumented
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				VdsAgent.onCheckedChanged(this, button, isChecked);
				if(isChecked){
					// Both input types keep TYPE_CLASS_TEXT, so toggling changes only the masking
					// and leaves the typed text in place: checked shows it, unchecked hides it.
					settingPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}else{
					settingPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});
		
		loginPwdOgainIsShowCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			@Instrumented
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				VdsAgent.onCheckedChanged(this, button, isChecked);
				if(isChecked){
					// The confirmation field has its own checkbox, so each field can be shown or
					// masked on its own.
					settingPwdAgainEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}else{
					settingPwdAgainEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});
		
		settingTradePwdTopbar.setTopBarClickListener(new TopBarClickListener() {
			
			// The right button has no action on this screen.
			@Override
			public void rightBtnClick() {
				
			}
			
			@Override
			public void leftBtnClick() {
				finish();
			}
		});
	}
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Every tap runs the full validation again before any request is sent.
		settingPwd();
	}
	private void settingPwd(){
		// Trimmed before checking and saving, so "  abc123  " becomes "abc123", which has length 6
		// and passes; it is final so the callback can store it.
		final String pwdStr = settingPwdEdit.getText().toString().trim();
		String pwdAgainStr = settingPwdAgainEdit.getText().toString().trim();
		// Accepts lengths 6 to 16 inclusive: 5 or 17 characters shows the toast and stops.
		if(!(pwdStr.length()>=6&&pwdStr.length()<=16)||pwdStr.length()==0){
			ToastUtil.show(this, "请输入6-16位密码");
			return;
		}
		// The confirmation is checked separately so the toast names the field that is wrong.
		if(!(pwdAgainStr.length()>=6&&pwdAgainStr.length()<=16)||pwdAgainStr.length()==0){
			ToastUtil.show(this, "请输入6-16位确认密码");
			return;
		}
		
		// The comparison is case-sensitive and runs on the trimmed values.
		if(!pwdStr.equals(pwdAgainStr)){
			ToastUtil.show(this, "两次输入的密码不一致");
			return;
		}
		
			api.settingLogonPwd(this, pwdStr, new ActionCallback<ApiResponse<String>>() {

				@Override
				public void success(ApiResponse<String> data) {
					// Only "successful" saves the password and closes the screen; any other status
					// leaves the screen open and shows no message.
					if("successful".equals(data.getStatus())){
						// Stores the same trimmed string that was sent to the server.
						UserInfoUtils.setPassword(pwdStr);
						showToast(data.getMessage());
						finish();
					}
				}
				@Override
				public void faile(String reason) {
					// On failure the reason is shown and both fields keep what the user typed.
					showToast(reason);
				}
				
			});
	}
}
