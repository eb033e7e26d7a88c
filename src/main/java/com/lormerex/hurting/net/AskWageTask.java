package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

/**
 * 申请工资
 */
public class AskWageTask extends StudentTaskHandler {

	private long signNo;

	private String wages;

	private AskWageTask(long signNo, String wages) {
		this.signNo = signNo;
		this.wages = wages;
	}

	/**
	 * signNo is the sign-up the wage is asked for; wages is sent as the text the user typed.
	 */
	public static AskWageTask getInstance(long signNo, String wages) {
		return new AskWageTask(signNo, wages);
	}

	@Override
	protected String getRequestUrl() {
		return Interface.ASK_WAGE;
	}

	@Override
	protected RequestParams getPostParams() {
		RequestParams params = new RequestParams();
		params.put("signNo", signNo);
		params.put("wages", wages);
		return params;
	}

}
