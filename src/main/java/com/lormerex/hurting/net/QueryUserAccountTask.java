/*
 * Returns the user-account endpoint with no parameters, the same constant QueryMineAssetsTask
 * uses.
 */
package com.lormerex.hurting.net;

import com.lormerex.hurting.constant.Interface;

public class QueryUserAccountTask extends StudentTaskHandler {

	@Override
	protected String getRequestUrl() {
		return Interface.QUERY_USER_ACCOUNT;
	}

}
