package com.lormerex.hurting.net;

import com.lormerex.framework.utils.CLog;
import com.lormerex.hurting.constant.Interface;

public class SearchTask extends StudentTaskHandler {
	private String keywords;
	private int currPage;

	public SearchTask(String keywords, int currPage) {
		this.currPage = currPage;
		this.keywords = keywords;
	}

	@Override
	protected String getRequestUrl() {
		StringBuilder url = new StringBuilder(Interface.SEARCHE);
		// Keywords are appended as given. The page size is fixed at 10 in the literal.
		url.append("?search=").append(keywords).append("&currPage=").append(currPage);
		url.append("&pageSize=10");
		CLog.D("search---" + url.toString());
		return url.toString();
	}

}
