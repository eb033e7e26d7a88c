package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

/**
 * 提现
 */
public class OptMoneyTask extends StudentTaskHandler {

	private double amount;

	private String tradePassword;

	public OptMoneyTask(double amount, String tradePassword) {
		this.amount = amount;
		this.tradePassword = tradePassword;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.OPT_MONEY;
	}

	@Override
	protected RequestParams getPostParams() {
		RequestParams params = new RequestParams();
		params.put("amount", String.valueOf(amount));
		params.put("tradePassword", tradePassword);
		return params;
	}

}
