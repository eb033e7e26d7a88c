/*
 * Built like CancelRequestTask, with signNo as the only form field, but aimed at the
 * CANCEL_PROMISE endpoint.
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

/**
 * 取消录用后的工作(爽约)
 */
public class CanclePromise extends StudentTaskHandler {

	private long signNo;

	/**
	 * Private, so instances come only from getInstance, one per sign-up number.
	 */
	private CanclePromise(long signNo) {
		this.signNo = signNo;
	}

	public static CanclePromise getInstance(long signNo) {
		return new CanclePromise(signNo);
	}

	@Override
	protected String getRequestUrl() {
		return Interface.CANCEL_PROMISE;
	}

	@Override
	protected RequestParams getPostParams() {
		RequestParams params = new RequestParams();
		params.put("signNo", signNo);
		return params;
	}

}
