/*
 * Reports a post by posting its id and a reason to the report endpoint.
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

public class ReportTask extends StudentTaskHandler {

	private long postId;

	private String reportReason;

	public ReportTask(long postId, String reportReason) {
		this.postId = postId;
		this.reportReason = reportReason;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.POST_REPORT;
	}

	@Override
	public RequestParams getPostParams() {
		RequestParams map = new RequestParams();

		// postId is put as a long and is not turned into a string here.
		map.put("postId", postId);
		map.put("reportReason", reportReason);
		return map;
	}

}
