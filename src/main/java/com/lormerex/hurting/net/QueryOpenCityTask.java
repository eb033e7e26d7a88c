/*
 * Returns the fixed open-city endpoint as the request URL and adds no parameters.
 */
package com.lormerex.hurting.net;

import com.lormerex.hurting.constant.Interface;

/**
 * 获取已开通的城市
 * 
 */
public class QueryOpenCityTask extends StudentTaskHandler {

	@Override
	protected String getRequestUrl() {
		return Interface.QUERYOPENCITY;
	}

}
