/*
 * Builds a paged activity-list URL from Interface.QUERY_ACTIVITYlIST with the given page, a page
 * size of 10 and the caller's city id.
 */
package com.lormerex.hurting.net;

import com.lormerex.framework.utils.CLog;
import com.lormerex.hurting.constant.Interface;

/**
 * 
 *        查询活动列表
 */
public class QueryActivityList extends StudentTaskHandler {

	private int pageSize = 10;
	private int currPage;
	private String cityId;

	/**
	 * 
	 * @param currPage
	 * @param cityId 城市ID
	 */
	public QueryActivityList(int currPage, String cityId) {
		this.currPage = currPage;
		this.cityId = cityId;
	}

	@Override
	protected String getRequestUrl() {
		StringBuilder buider = new StringBuilder(Interface.QUERY_ACTIVITYlIST);
		buider.append("?currPage=").append(currPage);
		buider.append("&pageSize=").append(pageSize);
		// Unlike the job lists, there is no default city here; a null cityId is appended as the
		// text null.
		buider.append("&cityId=").append(cityId);
		CLog.D(buider.toString());
		return buider.toString();
	}

}
