/*
 * Holds a status string and an int count; when unset, status is null and count is 0.
 */
package com.lormerex.hurting.bean;

public class BaseApiResponse {

	private String status;
	private int count;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
