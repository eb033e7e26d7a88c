/*
 * Builds a paged URL on Interface.QUERY_USER_RIGHTS from the page number and a fixed page size of
 * 10. getInstance only wraps the public constructor.
 */
package com.lormerex.hurting.net;

import com.lormerex.hurting.constant.Interface;

public class QueryDemensionListByPageTask extends StudentTaskHandler {

	private int pageSize = 10;
	private int currPage;

	public QueryDemensionListByPageTask(int currPage) {
		this.currPage = currPage;
	}

	public static QueryDemensionListByPageTask getInstance(int currPage) {
		return new QueryDemensionListByPageTask(currPage);
	}

	@Override
	protected String getRequestUrl() {
		StringBuilder builder = new StringBuilder(Interface.QUERY_USER_RIGHTS);
		// Example: page 4 gives ?currPage=4&pageSize=10.
		builder.append("?currPage=").append(currPage);
		builder.append("&pageSize=").append(pageSize);
		return builder.toString();
	}
}
