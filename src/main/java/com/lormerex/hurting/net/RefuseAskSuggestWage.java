/*
 * Sends a sign number, a reason and a wage string as post parameters to the endpoint that refuses
 * a suggested wage.
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

/**
 * 拒绝学生建议的工资
 * 
 * @ClassName: RefuseAskSuggestWage
 * 
 */
public class RefuseAskSuggestWage extends StudentTaskHandler {

	private long signNO;
	private String reason;
	private String wage;

	public RefuseAskSuggestWage(long signNO, String reason, String wage) {
		this.signNO = signNO;
		this.reason = reason;
		this.wage = wage;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.REFUSE_ASK_SUGGEST_WAGE;
	}

	@Override
	public RequestParams getPostParams() {
		RequestParams map = new RequestParams();
		// The key sent is "signNo"; the server sees only the key and never the field name signNO.
		map.put("signNo", signNO);
		map.put("reason", reason);
		// wage is sent as the caller's string, with no numeric parsing or formatting here.
		map.put("wage", wage);
		return map;
	}

}
