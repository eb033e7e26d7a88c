/*
 * Builds a GET URL that lists the groups of one user, with a fixed token literal added as a second
 * query parameter.
 */
package com.lormerex.hurting.net;

import com.lormerex.hurting.constant.Interface;

public class QueryGroupListTask extends StudentTaskHandler {

	private String userId;

	public QueryGroupListTask(String userId) {
		this.userId = userId;
	}

	@Override
	protected String getRequestUrl() {

		StringBuilder builder = new StringBuilder(Interface.QUERY_GROUP_LIST);

		builder.append("?userId=");
		// userId is appended without encoding, so a null id becomes the text "null".
		builder.append(userId);

		builder.append("&token=");
		builder.append("YOUR_API_TOKEN");

		return builder.toString();
	}

}
