/*
 * Cancels one sign-up: getInstance wraps its number, and the base gets the cancel endpoint with
 * signNo as the only form field.
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

/**
 * 取消报名
 */
public class CancelRequestTask extends StudentTaskHandler {

	private long signNo;

	/**
	 * Private, so getInstance is the only way to build one.
	 */
	private CancelRequestTask(long signNo) {
		this.signNo = signNo;
	}

	public static CancelRequestTask getInstance(long signNo) {
		return new CancelRequestTask(signNo);
	}

	@Override
	protected String getRequestUrl() {
		return Interface.CANCEL_REQUEST;
	}

	@Override
	protected RequestParams getPostParams() {
		RequestParams params = new RequestParams();
		params.put("signNo", signNo);
		return params;
	}

}
