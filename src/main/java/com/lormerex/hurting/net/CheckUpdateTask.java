/*
 * Builds a version-check URL from Interface.CHECK_VERSION with the given version string and the
 * fixed values systemCategory=ANDROID and category=PEOPLE.
 */
package com.lormerex.hurting.net;

import com.lormerex.hurting.constant.Interface;

public class CheckUpdateTask extends StudentTaskHandler {
	private String version;

	public CheckUpdateTask(String version) {
		this.version = version;
	}

	@Override
	protected String getRequestUrl() {
		StringBuilder url = new StringBuilder(String.valueOf(Interface.CHECK_VERSION));
		url.append("?version=").append(version).append("&systemCategory=ANDROID&category=PEOPLE");
		return url.toString();
	}

}
