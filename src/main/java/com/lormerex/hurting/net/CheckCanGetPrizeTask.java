/*
 * Asks about one activity's prize: the base gets the check endpoint and activityId as the only
 * form field.
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

/**
 * 查询当前用户能否领取活动奖品
 */
public class CheckCanGetPrizeTask extends StudentTaskHandler {

	private long activityId;

	/**
	 * activityId is fixed at construction, so each check needs a new task.
	 */
	public CheckCanGetPrizeTask(long activityId) {
		this.activityId = activityId;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.CHECK_CAN_GET_PRIZE;
	}

	@Override
	protected RequestParams getPostParams() {
		RequestParams params = new RequestParams();
		params.put("activityId", activityId);
		return params;
	}

}
