/*
 * Returns the fixed security-question endpoint with no query string, so the request carries no
 * parameters of its own.
 */
package com.lormerex.hurting.net;

import com.lormerex.hurting.constant.Interface;

/**
 * 获取登录用户安保问题
 * @ClassName:  QueryLoginUserSecuryQuestionTask   
 */
public class QueryLoginUserSecuryQuestionTask extends StudentTaskHandler {

	@Override
	protected String getRequestUrl() {
		return Interface.QUERY_LOGINUSER_SECUREQUESTION;
	}

}
