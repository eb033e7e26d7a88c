/*
 * Changes the login password by posting the old and the new password values to the update
 * endpoint.
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

public class UpdateLogonPasswordTask extends StudentTaskHandler {

	private String newLogonPassword;

	private String oldLogonPassword;

	/**
	 * The old password comes first and the new one second; swapping the arguments sends each value
	 * under the other key.
	 */
	public UpdateLogonPasswordTask(String oldLogonPassword, String newLogonPassword) {
		this.oldLogonPassword = oldLogonPassword;
		this.newLogonPassword = newLogonPassword;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.UPDATE_LOGIN_PWD;
	}

	@Override
	protected RequestParams getPostParams() {
		RequestParams params = new RequestParams();
		params.put("oldLogonPassword", oldLogonPassword);
		params.put("newLogonPassword", newLogonPassword);
		return params;
	}

}
