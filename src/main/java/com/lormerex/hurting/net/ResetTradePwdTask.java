/*
 * Resets the trade password by posting two security-question key ids with their answers and the
 * new trade password. getPostParams logs only the two key ids, not the answers or the password.
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.framework.utils.CLog;
import com.lormerex.hurting.constant.Interface;

/**
 * 重置交易密码
 * 
 * @ClassName: ResetTradePwdTask
 * 
 */
public class ResetTradePwdTask extends StudentTaskHandler {

	private String securityQuestionAnswer1;
	private String securityQuestionAnswer2;
	private String tradePassword;
	private int keyId1;
	private int keyId2;

	/**
	 * The parameters come in the order keyId1, keyId2, answer1, answer2, password. Swapping
	 * arguments pairs an id with the wrong answer, because keyId1 is always sent with answer 1 and
	 * keyId2 with answer 2.
	 */
	public ResetTradePwdTask(int keyId1, int keyId2, String securityQuestionAnswer1, String securityQuestionAnswer2,
			String tradePassword) {
		this.keyId1 = keyId1;
		this.keyId2 = keyId2;
		this.securityQuestionAnswer1 = securityQuestionAnswer1;
		this.securityQuestionAnswer2 = securityQuestionAnswer2;
		this.tradePassword = tradePassword;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.RESET_TRADEPWD;
	}

	@Override
	public RequestParams getPostParams() {
		RequestParams map = new RequestParams();
		map.put("keyId1", keyId1);
		map.put("securityQuestionAnswer1", securityQuestionAnswer1);

		map.put("keyId2", keyId2);
		map.put("securityQuestionAnswer2", securityQuestionAnswer2);

		map.put("tradePassword", tradePassword);
		CLog.D("map params: keyId1=" + keyId1 + ", keyId2=" + keyId2);
		return map;
	}

}
