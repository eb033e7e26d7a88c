/*
 * Registers an account by posting the phone, the phone code and a fixed category, plus an invite
 * code only when one is given. In express mode it sends the express flag, the platform name and
 * the app version read from the manifest in place of a password. Otherwise it sends the login
 * password.
 */
package com.lormerex.hurting.net;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.lormerex.framework.utils.base.ManifestDataUtil;
import com.lormerex.hurting.constant.Interface;

/**
 * 注册账户
 * 
 */
public class RegisterTask extends StudentTaskHandler {

	private String phone;

	private String logonPassword;

	private String phoneCode;

	private String invitationCode;

	private boolean isExpress;

	public RegisterTask(String phone, String logonPassword, String phoneCode,
			String invitationCode, boolean isExpress) {
		this.phone = phone;
		this.logonPassword = logonPassword;
		this.phoneCode = phoneCode;
		this.invitationCode = invitationCode;
		this.isExpress = isExpress;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.REGISTER;
	}

	@Override
	protected RequestParams getPostParams() {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("phoneCode", phoneCode);
		params.put("category", "PEOPLE");

		// TextUtils.isEmpty treats both null and "" as empty, so either one leaves inviteCode out
		// of the request.
		if (!TextUtils.isEmpty(invitationCode))
			params.put("inviteCode", invitationCode);

		// Exactly one branch runs: express mode leaves out logonPassword, and non-express mode
		// leaves out isExpress, systemCategory and version.
		if (isExpress) {
			params.put("isExpress", isExpress);
			params.put("systemCategory", "ANDROID");
			params.put("version", ManifestDataUtil.getVersionName());
		} else {
			params.put("logonPassword", logonPassword);
		}

		return params;
	}
}
