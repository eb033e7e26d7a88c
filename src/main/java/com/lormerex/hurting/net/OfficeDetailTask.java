/*
 * Builds a detail URL by appending ?postId= and the given id to Interface.OFFICE_DETAIL. Instances
 * come from the static instance method because the constructor is private.
 */
package com.lormerex.hurting.net;

import com.lormerex.hurting.constant.Interface;

public class OfficeDetailTask extends StudentTaskHandler {
	private String postId;

	private OfficeDetailTask(String postId) {
		this.postId = postId;
	}

	public static OfficeDetailTask instance(String pId) {
		return new OfficeDetailTask(pId);
	}

	@Override
	protected String getRequestUrl() {
		StringBuilder buider = new StringBuilder(String.valueOf(Interface.OFFICE_DETAIL));
		buider.append("?postId=").append(postId);
		return buider.toString();
	}

}
