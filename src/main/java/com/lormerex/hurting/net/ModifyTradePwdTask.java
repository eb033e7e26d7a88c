package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

/**
 * 修改交易密码
 */
public class ModifyTradePwdTask extends StudentTaskHandler {

	private String oldTradePassword;

	private String newTradePassword;

	private ModifyTradePwdTask(String oldTradePassword, String newTradePassword) {
		this.oldTradePassword = oldTradePassword;
		this.newTradePassword = newTradePassword;
	}

	/**
	 * The old trade password comes first, the new one second.
	 */
	public static ModifyTradePwdTask getInstance(String oldTradePassword, String newTradePassword) {
		return new ModifyTradePwdTask(oldTradePassword, newTradePassword);
	}

	@Override
	protected String getRequestUrl() {
		return Interface.MODIFY_TRADEPWD;
	}

	@Override
	protected RequestParams getPostParams() {
		RequestParams params = new RequestParams();
		params.put("oldTradePassword", oldTradePassword);
		params.put("newTradePassword", newTradePassword);
		return params;
	}

}
