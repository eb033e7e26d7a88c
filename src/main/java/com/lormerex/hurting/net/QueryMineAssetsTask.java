/*
 * Returns the user-account endpoint with no parameters, the same constant that
 * QueryUserAccountTask returns.
 */
package com.lormerex.hurting.net;

import com.lormerex.hurting.constant.Interface;

/**
 * 查询用户账户
 * @ClassName:  QueryMineAssetsTask   
 *
 */
public class QueryMineAssetsTask extends StudentTaskHandler {

	@Override
	protected String getRequestUrl() {
		 
		return Interface.QUERY_USER_ACCOUNT;
	}

}
