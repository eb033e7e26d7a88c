/*
 * Changes the phone number by posting the login password, the new number and the verification code
 * for that number.
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

/**
 * 修改手机号
 * @ClassName:  UpdatePhoneTask   
 */
public class UpdatePhoneTask extends StudentTaskHandler {

	private String newPhone;

	private String newPhoneCode;

	private String logonPassword;

	/**
	 * The parameter order is password, new phone, code, and each value is sent under its own key
	 * in getPostParams.
	 */
	public UpdatePhoneTask(String logonPassword, String newPhone, String newPhoneCode) {
		this.logonPassword = logonPassword;
		this.newPhone = newPhone;
		this.newPhoneCode = newPhoneCode;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.UPDATEPHONE;
	}

	@Override
	protected RequestParams getPostParams() {
		RequestParams params = new RequestParams();
		params.put("logonPassword", logonPassword);
		params.put("newPhone", newPhone);
		params.put("newPhoneCode", newPhoneCode);
		return params;
	}

}
