package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

/**
 * 意见反馈
 */
public class FeadBackTask extends StudentTaskHandler {

	private String content;

	public FeadBackTask(String content) {
		this.content = content;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.FEEDBACK;
	}

	@Override
	protected RequestParams getPostParams() {
		RequestParams params = new RequestParams();
		params.put("content", content);
		return params;
	}

}
