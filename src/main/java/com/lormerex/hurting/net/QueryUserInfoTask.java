/*
 * Builds a GET URL for a user's info from a personal id, paging values and an experience number.
 * Instances come only from the static getInstance factory, because the constructor is private. The
 * URL is logged before it is returned.
 */
package com.lormerex.hurting.net;

import com.lormerex.framework.utils.CLog;
import com.lormerex.hurting.constant.Interface;

/**
 * 
 * 查询用户信息
 * 
 */
public class QueryUserInfoTask extends StudentTaskHandler {

	private String personalId;
	/**
	 * These fields are boxed Integer so the URL can leave out paging when they are null. The
	 * constructor takes ints, though, so autoboxing always fills them and both paging parameters
	 * are always sent.
	 */
	private Integer currPage;
	private Integer pageSize;

	private int experience;

	public static QueryUserInfoTask getInstance(String personalId, int currPage,
			int pageSize, int experience) {

		return new QueryUserInfoTask(personalId, currPage, pageSize, experience);
	}

	private QueryUserInfoTask(String personalId, int currPage, int pageSize,
			int experience) {

		this.personalId = personalId;
		this.currPage = currPage;
		this.pageSize = pageSize;
		this.experience = experience;
	}

	@Override
	protected String getRequestUrl() {

		StringBuilder builder = new StringBuilder(Interface.QUERY_USERINFO);
		builder.append("?personalId=");
		builder.append(personalId);

		if (currPage != null) {
			builder.append("&currPage=");
			builder.append(currPage);
		}

		if (pageSize != null) {
			builder.append("&pageSize=");
			builder.append(pageSize);
		}
		
		// experience is always appended, 0 included, e.g. personalId "7", page 1, size 10 and
		// experience 0 give "?personalId=7&currPage=1&pageSize=10&experience=0".
		builder.append("&experience=");
		builder.append(experience);

		CLog.D("QueryUserInfoTask-->" + builder.toString());

		return builder.toString();
	}

}
