/*
 * Builds a paged URL on Interface.QUERY_MINE_COLLECTION with a page size of 10 and a count flag.
 */
package com.lormerex.hurting.net;

import com.lormerex.hurting.constant.Interface;

public class QueryMineCollectionTask extends StudentTaskHandler {

	private int pageSize = 10;
	private int currPage;

	public QueryMineCollectionTask(int currPage) {
		this.currPage = currPage;
	}

	@Override
	protected String getRequestUrl() {
		StringBuilder buider = new StringBuilder(Interface.QUERY_MINE_COLLECTION);
		buider.append("?currPage=").append(currPage);
		buider.append("&pageSize=").append(pageSize);
		// isCount is true only for page 1. Example: page 1 gives
		// ?currPage=1&pageSize=10&isCount=true, while page 2 ends in &isCount=false.
		if (currPage == 1) {
			buider.append("&isCount=").append(true);
		} else {
			buider.append("&isCount=").append(false);
		}
		return buider.toString();
	}
}
