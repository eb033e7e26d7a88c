/*
 * Posts a dispute for a sign number with a reason and a fixed type value, and logs both inputs
 * before returning the parameters.
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.framework.utils.CLog;
import com.lormerex.hurting.constant.Interface;

/**
 * 发起申诉提交的表格
 * 
 * @ClassName: SendDemensionTaks
 * 
 */
public class SendDemensionTaks extends StudentTaskHandler {

	private long signNo;
	private String reason;

	public SendDemensionTaks(long signNo, String reason) {
		this.signNo = signNo;
		this.reason = reason;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.START_DEMENSION;
	}

	@Override
	public RequestParams getPostParams() {
		RequestParams map = new RequestParams();
		map.put("signNo", signNo);
		// type is always "PersonDimension", so callers cannot choose another value.
		map.put("type", "PersonDimension");
		map.put("reason", reason);
		CLog.D("senddemension  signNo:" + signNo + "   reason:" + reason);
		return map;
	}

}
