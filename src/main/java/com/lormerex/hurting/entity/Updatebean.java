/*
 * Carries the result of an update check from the server: whether an update exists, whether it is
 * forced, the new version's address and its notes. It is filled either through the no-argument
 * constructor and setters, or through the four-argument constructor.
 */
package com.lormerex.hurting.entity;

/**
 * 
 * <p/>
 * 业务：更新版本服务器传输过来的信息
 */
public class Updatebean {

	/**
	 * 是否要强制更新
	 */

	private boolean isStrongUpdate;
	/**
	 * 是否要更新
	 */
	private boolean isUpdate;
	/**
	 * 新版本的地址
	 */
	private String url;
	/**
	 * 版本信息
	 */
	private String versionMessage;

	public Updatebean() {
		super();
	}

	/**
	 * Arguments go in field order: the forced flag first, then the update flag, url and
	 * versionMessage. Nothing here ties isStrongUpdate to isUpdate.
	 */
	public Updatebean(final boolean isStrongUpdate, final boolean isUpdate, final String url, final String versionMessage) {
		super();
		this.isStrongUpdate = isStrongUpdate;
		this.isUpdate = isUpdate;
		this.url = url;
		this.versionMessage = versionMessage;
	}

	public boolean isStrongUpdate() {
		return isStrongUpdate;
	}

	public void setStrongUpdate(final boolean isStrongUpdate) {
		this.isStrongUpdate = isStrongUpdate;
	}

	public boolean isUpdate() {
		return isUpdate;
	}

	public void setUpdate(final boolean isUpdate) {
		this.isUpdate = isUpdate;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(final String url) {
		this.url = url;
	}

	public String getVersionMessage() {
		return versionMessage;
	}

	public void setVersionMessage(final String versionMessage) {
		this.versionMessage = versionMessage;
	}

}
