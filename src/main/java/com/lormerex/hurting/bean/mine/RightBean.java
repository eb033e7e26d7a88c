/*
 * Read-only record with type, companyName, title and status, plus two long times, createTime and
 * modifyTime. The two times are separate fields, and both start at 0.
 */
package com.lormerex.hurting.bean.mine;

public class RightBean {

	private String type;
	private String companyName;
	private String title;
	private long createTime;
	private long modifyTime;
	private String status;

	public String getType() {
		return type;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getTitle() {
		return title;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getModifyTime() {
		return modifyTime;
	}

	public String getStatus() {
		return status;
	}

}
