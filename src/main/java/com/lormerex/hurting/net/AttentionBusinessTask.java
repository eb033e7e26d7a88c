/*
 * Builds a form request to Interface.INSERT_COLLECT_POST carrying a target user id and an integer
 * method code, both set once at construction.
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

public class AttentionBusinessTask extends StudentTaskHandler {
	private int method;
	private long toUserId;

	public AttentionBusinessTask(long toUserId, int method) {
		this.toUserId = toUserId;
		this.method = method;
	}

	@Override
	public RequestParams getPostParams() {
		RequestParams map = new RequestParams();
		map.put("toUserId", toUserId);
		// method is sent exactly as given; no range check is made on it.
		map.put("method", method);
		return map;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.INSERT_COLLECT_POST;
	}

}
