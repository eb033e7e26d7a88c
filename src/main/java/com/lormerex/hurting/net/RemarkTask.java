/*
 * Posts the note name one user sets for another, together with both user ids and a fixed token
 * literal, to the remark endpoint.
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

/**
 * 备注修改
 * 
 */
public class RemarkTask extends StudentTaskHandler {

	private String sourceUserid;
	private String destUserid;
	private String noteName;

	public RemarkTask(String sourceUserid, String destUserid, String noteName) {
		// The assignments run in a different order from the parameters, but each value still goes
		// to its matching field.
		this.destUserid = destUserid;
		this.sourceUserid = sourceUserid;
		this.noteName = noteName;
	}

	@Override
	protected RequestParams getPostParams() {
		RequestParams params = new RequestParams();
		params.add("sourceUserId", sourceUserid);
		params.add("destUserId", destUserid);
		params.add("noteName", noteName);
		params.add("token", "YOUR_API_TOKEN");
		return params;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.REMARK_NICKNAME;
	}
}
