/*
 * Builds a GET URL for user messages with a single lastLoadTime parameter. The value is taken as
 * the constructor string and appended without encoding.
 */
package com.lormerex.hurting.net;

import com.lormerex.hurting.constant.Interface;

public class QueryMessageTask extends StudentTaskHandler {

	private String lastLoadTime;

	public QueryMessageTask(String lastLoadTime) {
		this.lastLoadTime = lastLoadTime;
	}

	@Override
	protected String getRequestUrl() {
		StringBuilder url = new StringBuilder(Interface.QUERYUSERMESSAGE);
		url.append("?lastLoadTime=");
		url.append(lastLoadTime);
		return url.toString();
	}

}
