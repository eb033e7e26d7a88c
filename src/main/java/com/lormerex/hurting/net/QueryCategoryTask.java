/*
 * Returns the category tree endpoint unchanged as the request URL, logging it first and adding no
 * parameters.
 */
package com.lormerex.hurting.net;

import com.lormerex.framework.utils.CLog;
import com.lormerex.hurting.constant.Interface;

public class QueryCategoryTask extends StudentTaskHandler {

	@Override
	protected String getRequestUrl() {
		CLog.D(Interface.QUERY_CATEGORYTREE);

		return Interface.QUERY_CATEGORYTREE;
	}

}
