/*
 * Supplies the StudentTaskHandler base with the account-binding endpoint and three form fields:
 * login password, account and account holder's name.
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

/**
 * 绑定/修改支付宝账户
 */
public class BindAlipayAccountTask extends StudentTaskHandler {

	private String logonPassword;

	private String alipayAccount;

	private String alipayName;

	public BindAlipayAccountTask(String logonPassword, String alipayAccount, String alipayName) {
		this.logonPassword = logonPassword;
		this.alipayAccount = alipayAccount;
		this.alipayName = alipayName;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.BIND_ALIPAY_ACCOUNT;
	}

	@Override
	protected RequestParams getPostParams() {
		// Keys match the field names; the constructor takes the values in this order, so swapped
		// arguments land under the wrong keys.
		RequestParams params = new RequestParams();
		params.put("logonPassword", logonPassword);
		params.put("alipayAccount", alipayAccount);
		params.put("alipayName", alipayName);
		return params;
	}

}
