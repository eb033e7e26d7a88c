/*
 * Read-only entry holding a long gid, a post, a companyName and a logo string; none of them has a
 * setter.
 */
package com.lormerex.hurting.bean.mine;

public class InvitatationBean {

	private long gid;
	private String post;
	private String companyName;
	private String logo;

	public long getGid() {
		return gid;
	}

	public String getPost() {
		return post;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getLogo() {
		return logo;
	}

}
