/*
 * Builds the URL for a paged list of signed-up jobs filtered by category, using Config.bizUri plus
 * a fixed path. Instances come from getInstance, since both constructors are private.
 */
package com.lormerex.hurting.net;

import com.lormerex.framework.utils.CLog;
import com.lormerex.hurting.constant.Config;

/**
 * 
 *        查询已报名的兼职列表
 */
public class LoadMineJobTask extends StudentTaskHandler {

	/**
	 * Always 10; no constructor or setter changes it.
	 */
	private int pageSize = 10;
	private int category;
	private int currPage;

	private LoadMineJobTask() {

	}

	private LoadMineJobTask(int cate, int cpage) {
		this.category = cate;
		this.currPage = cpage;
	}

	public static LoadMineJobTask getInstance(int category, int currPage) {
		return new LoadMineJobTask(category, currPage);
	}

	@Override
	protected String getRequestUrl() {
		// The path is joined to Config.bizUri here instead of coming from Interface.
		String minejobHistory = "/querySignUpPost.json";
		StringBuilder builder = new StringBuilder(Config.bizUri);
		builder.append(minejobHistory);
		builder.append("?category=").append(category);
		// Example: getInstance(2, 3) yields bizUri +
		// /querySignUpPost.json?category=2&currPage=3&pageSize=10.
		builder.append("&currPage").append("=").append(currPage);
		builder.append("&pageSize").append("=").append(pageSize);
		CLog.D("MineJobHirstory+++" + builder.toString());
		return builder.toString();
	}

}
