/*
 * Builds the paged "guess you like" job URL from Interface.QUERY_GUESS_YOU_LIKE, using a city id,
 * the page number and the page size.
 */
package com.lormerex.hurting.net;

import android.text.TextUtils;

import com.lormerex.framework.utils.CLog;
import com.lormerex.hurting.constant.Interface;
import com.lormerex.hurting.utils.UserInfoUtils;

/**
 * 
 * @explain 猜你喜欢(即周边兼职 获取工作岗位)
 *          <p>
 */
public class QueryGuessYourLikeTask extends StudentTaskHandler {
	/**
	 * Five per page, half the size of the other lists here.
	 */
	private int pageSize = 5;
	private int currPage;
	private String cityId;

	public QueryGuessYourLikeTask(int currPage) {
		// The city is taken once at construction; if the current city id is empty, a fixed default
		// id is used instead.
		this.cityId = TextUtils.isEmpty(UserInfoUtils.getCurrentCityId()) ? "2110" : UserInfoUtils.getCurrentCityId();
		this.currPage = currPage;
	}

	@Override
	protected String getRequestUrl() {
		StringBuilder buider = new StringBuilder(Interface.QUERY_GUESS_YOU_LIKE);
		buider.append("?cityId=").append(cityId);
		buider.append("&currPage=").append(currPage);
		buider.append("&pageSize=").append(pageSize);
		CLog.D(buider.toString());
		return buider.toString();
	}

}
