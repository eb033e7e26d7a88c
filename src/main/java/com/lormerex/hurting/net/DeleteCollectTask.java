/*
 * Posts a single postId form field to Interface.DELETE_COLLECT_POST. The id is fixed when the task
 * is created, and getPostParams is public here.
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

public class DeleteCollectTask extends StudentTaskHandler {
	private long postId;

	public DeleteCollectTask(long postId) {
		this.postId = postId;
	}

	@Override
	public RequestParams getPostParams() {
		RequestParams map = new RequestParams();
		map.put("postId", postId);
		return map;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.DELETE_COLLECT_POST;
	}
}
