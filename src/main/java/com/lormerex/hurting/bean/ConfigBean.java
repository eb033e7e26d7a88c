/*
 * Holds four read-only strings, a status and three URIs; with no setters, each stays null unless
 * written straight into its field.
 */
package com.lormerex.hurting.bean;

public class ConfigBean {

	private String status;
	private String bizUri;
	private String userUri;
	private String imageUri;

	public String getStatus() {
		return status;
	}

	public String getBizUri() {
		return bizUri;
	}

	public String getUserUri() {
		return userUri;
	}

	public String getImageUri() {
		return imageUri;
	}

}
