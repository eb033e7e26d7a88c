/*
 * Serializable read-only work address holding the address text, longitude, latitude, and contact
 * name, phone, QQ and WeChat. Longitude and latitude are Strings, so any numeric use must parse
 * them, and a null or malformed value fails at that point.
 */
package com.lormerex.hurting.bean.post;

import java.io.Serializable;

public class WorkAddressDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String address;
	private String longitude;
	private String latitude;
	private String linkName;
	private String linkPhone;
	private String linkQQ;
	private String linkWechat;

	public String getAddress() {
		return address;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLinkName() {
		return linkName;
	}

	public String getLinkPhone() {
		return linkPhone;
	}

	public String getLinkQQ() {
		return linkQQ;
	}

	public String getLinkWechat() {
		return linkWechat;
	}

}
