/*
 * Asks the server to delete one or more system messages: getRequestUrl names the delete endpoint,
 * and getPostParams joins every id into a single form field.
 */
package com.lormerex.hurting.net;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

import java.util.Arrays;

/**
 * 删除系统消息
 */
public class DeleteMsgTask extends StudentTaskHandler {

	private Long[] msgIds;

	/**
	 * With no ids the array is empty, so the field goes out as an empty string.
	 */
	public DeleteMsgTask(Long... msgIds) {
		this.msgIds = msgIds;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.DELETE_MESSAGE;
	}

	/**
	 * The ids go out as one comma-separated value, e.g. "3,5".
	 */
	@Override
	protected RequestParams getPostParams() {
		RequestParams params = new RequestParams();
		params.put("ids", TextUtils.join(",", Arrays.asList(msgIds)));
		return params;
	}

}
