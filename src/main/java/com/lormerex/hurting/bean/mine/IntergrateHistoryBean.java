/*
 * Read-only history row holding a long createTime, a describes string and an int integrate, with
 * the numbers 0 when unset.
 */
package com.lormerex.hurting.bean.mine;

public class IntergrateHistoryBean {

	private long createTime;
	private String describes;
	private int integrate;

	public long getCreateTime() {
		return createTime;
	}

	public String getDescribes() {
		return describes;
	}

	public int getIntegrate() {
		return integrate;
	}

}
