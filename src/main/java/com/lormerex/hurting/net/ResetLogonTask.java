/*
 * Resets the login password by posting the account phone, the verification code, the new password
 * and a fixed user category.
 */
package com.lormerex.hurting.net;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;
import com.lormerex.hurting.utils.UserInfoUtils;

public class ResetLogonTask extends StudentTaskHandler {

	private String phone;

	private String phoneCode;

	private String logonPassword;

	public ResetLogonTask(String phone, String phoneCode, String logonPassword) {
		this.phone = phone;
		this.phoneCode = phoneCode;
		this.logonPassword = logonPassword;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.RESETLOGINPWD;
	}

	@Override
	protected RequestParams getPostParams() {
		RequestParams params = new RequestParams();
		params.put("account", phone);
		params.put("code", phoneCode);
		params.put("logonPassword", logonPassword);
		// userId is sent only when a non-empty id is stored locally. A null or "" id leaves it
		// out, and the other parameters stay the same.
		if (!TextUtils.isEmpty(UserInfoUtils.getId())) {
			// 登陆了
			params.put("userId", UserInfoUtils.getId());
		}
		params.put("userCategory", "PEOPLE");

		return params;
	}

}
