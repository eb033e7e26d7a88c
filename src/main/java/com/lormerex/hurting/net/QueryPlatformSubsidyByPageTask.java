/*
 * Builds a paged GET URL for platform subsidies with a page size fixed at 10, and asks for totals
 * only on the first page.
 */
package com.lormerex.hurting.net;

import com.lormerex.hurting.constant.Interface;

/**
 * 分页查询用户平台补贴接口
 * 
 */
public class QueryPlatformSubsidyByPageTask extends StudentTaskHandler {

	private int currPage;

	private int pageSize = 10;

	public QueryPlatformSubsidyByPageTask(int currPage) {
		this.currPage = currPage;
	}

	@Override
	protected String getRequestUrl() {

		StringBuilder builder = new StringBuilder(Interface.QUERY_PLATFORM_SUBSIDY);
		builder.append("?currPage=");
		builder.append(currPage);
		builder.append("&pageSize=");
		builder.append(pageSize);

		// Only page 1 sends isSum and isCount as true. Every other page, including 0 or a negative
		// number, sends false for both, e.g. currPage 2 gives "?currPage=2&pageSize=10&pageSize"
		// becoming "?currPage=2&pageSize=10&isSum=false&isCount=false".
		if (currPage == 1) {

			builder.append("&isSum=");
			builder.append(true);

			builder.append("&isCount=");
			builder.append(true);

		} else {

			builder.append("&isSum=");
			builder.append(false);

			builder.append("&isCount=");
			builder.append(false);
		}

		return builder.toString();
	}


}
