/*
 * A mutable holder of two boolean flags and two strings with no logic of its own; the no-argument
 * constructor leaves the flags false and the strings null, while the other constructor sets all
 * four fields.
 */
package com.lormerex.hurting.bean;

public class Updatebean {
	private boolean isStrongUpdate;
	private boolean isUpdate;
	private String url;
	private String versionMessage;

	public Updatebean() {
	}

	public Updatebean(boolean isStrongUpdate, boolean isUpdate, String url,
			String versionMessage) {
		this.isStrongUpdate = isStrongUpdate;
		this.isUpdate = isUpdate;
		this.url = url;
		this.versionMessage = versionMessage;

	}

	public boolean isStrongUpdate() {
		return isStrongUpdate;
	}

	public void setStrongUpdate(boolean isStrongUpdate) {
		this.isStrongUpdate = isStrongUpdate;
	}

	public boolean isUpdate() {
		return isUpdate;
	}

	public void setUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersionMessage() {
		return versionMessage;
	}

	public void setVersionMessage(String versionMessage) {
		this.versionMessage = versionMessage;
	}

}
