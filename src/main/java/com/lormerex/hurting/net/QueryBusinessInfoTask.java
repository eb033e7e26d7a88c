/*
 * Builds a merchant-info URL by appending ?merchantId= and the long id given at construction to
 * Interface.QUERY_BUSINESS_INFO.
 */
package com.lormerex.hurting.net;

import com.lormerex.hurting.constant.Interface;

/**
 * 
 *        查询商家信息
 */
public class QueryBusinessInfoTask extends StudentTaskHandler {
	private long merchantId;

	public QueryBusinessInfoTask(long merchantId) {
		this.merchantId = merchantId;
	}

	@Override
	protected String getRequestUrl() {
		StringBuilder buider = new StringBuilder(Interface.QUERY_BUSINESS_INFO);
		buider.append("?merchantId=").append(merchantId);
		return buider.toString();
	}

}
