/*
 * Builds a paged search URL from Interface.SEARCHE using the keywords and page number given at
 * construction, then logs the result through CLog.
 */
package com.lormerex.hurting.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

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
		// Keywords are URL-encoded before appending. The page size is fixed at 10 in the literal.
		String encodedKeywords;
		try {
			// Every Java platform must support UTF-8, so the catch is only a fallback that keeps
			// the raw keywords. A null keywords value makes encode throw.
			encodedKeywords = URLEncoder.encode(keywords, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			encodedKeywords = keywords;
		}
		url.append("?search=").append(encodedKeywords).append("&currPage=").append(currPage);
		url.append("&pageSize=10");
		CLog.D("search---" + url.toString());
		return url.toString();
	}

}
