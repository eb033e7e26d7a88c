package com.lormerex.hurting.net;

import com.lormerex.hurting.constant.Interface;

/**
 * 查询提现记录 (分页)
 */
public class OptMoneyRecordTask extends StudentTaskHandler {

	private static final int PAGESIZE = 10;

	private int currPage;

	public OptMoneyRecordTask(int currPage) {
		this.currPage = currPage;
	}

	@Override
	protected String getRequestUrl() {
		StringBuilder builder = new StringBuilder(Interface.OPT_MONEY_RECORD);
		builder.append("?currPage=").append(currPage).append("&pageSize=").append(PAGESIZE);
		return builder.toString();
	}

}
