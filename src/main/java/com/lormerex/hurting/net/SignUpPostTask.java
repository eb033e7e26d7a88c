/*
 * Posts postId and category, both strings fixed at construction, as form fields to
 * Interface.SIGNUPPOST; getPostParams is public here.
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

/**
 * 
 *        报名任务
 */
public class SignUpPostTask extends StudentTaskHandler {

	private String postId;
	private String category;

	public SignUpPostTask(String postId, String category) {
		this.postId = postId;
		this.category = category;
	}

	@Override
	public RequestParams getPostParams() {
		RequestParams map = new RequestParams();
		// Both values are passed through unchanged, with no check for empty ids.
		map.put("postId", postId);
		map.put("category", category);
		return map;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.SIGNUPPOST;
	}

}
