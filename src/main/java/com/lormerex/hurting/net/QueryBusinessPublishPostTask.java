/*
 * Builds a GET URL for one page of a merchant's published posts. It appends the merchant id, the
 * page number, a fixed page size and the already value as query parameters, then logs the URL
 * before returning it.
 */
package com.lormerex.hurting.net;

import com.lormerex.framework.utils.CLog;
import com.lormerex.hurting.constant.Interface;

public class QueryBusinessPublishPostTask extends StudentTaskHandler {

	private long merchantId;

	private int currPage;

	private String already;

	/**
	 * Page size is fixed at 10, because no constructor argument sets it.
	 */
	private int pageSize = 10;

	public QueryBusinessPublishPostTask(long merchantId, int currPage,
			String already) {
		this.merchantId = merchantId;
		this.currPage = currPage;
		this.already = already;

	}

	@Override
	protected String getRequestUrl() {

		StringBuilder builder = new StringBuilder(
				Interface.QUERY_BUSINESS_PUBLISH_POST);

		builder.append("?merchantId=");
		builder.append(merchantId);
		builder.append("&currPage=");
		builder.append(currPage);
		builder.append("&pageSize=");
		builder.append(pageSize);
		builder.append("&already=");
		// already is appended as given with no URL encoding, so a null value becomes the text
		// "null".
		builder.append(already);

		CLog.D("QueryBusinessPublishPostTask--->" + builder.toString());

		return builder.toString();
	}

}
