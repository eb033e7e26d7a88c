/*
 * Read-only pair of a merchantId, 0 when unset, and a path string.
 */
package com.lormerex.hurting.bean.index;

public class FamousCompanyBean {

	private long merchantId;
	private String path;

	public long getMerchantId() {
		return merchantId;
	}

	public String getPath() {
		return path;
	}

}
