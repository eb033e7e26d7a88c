/*
 * Sends one sign number to Interface.CONFIRM_ASK_SUGGEST_WAGE as the form field signNo. Instances
 * come only from getInstance because the constructor is private.
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

/**
 * @functional 确定或拒绝商家发起的协商面议
 * 
 */
public class ConfirmRefuseAskSuggestWage extends StudentTaskHandler {
	private long signNO;

	public static ConfirmRefuseAskSuggestWage getInstance(long signNO) {
		return new ConfirmRefuseAskSuggestWage(signNO);
	}

	private ConfirmRefuseAskSuggestWage(long signNO) {
		this.signNO = signNO;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.CONFIRM_ASK_SUGGEST_WAGE;
	}

	@Override
	public RequestParams getPostParams() {
		RequestParams params = new RequestParams();
		// The field is spelled signNO, but the request key is signNo.
		params.put("signNo", signNO);
		return params;
	}

}
