/*
 * Serializable read-only record with an id, a name and a string named http; serialVersionUID 1L
 * fixes the version of its serialized form.
 */
package com.lormerex.hurting.bean.index;

import java.io.Serializable;

public class ActivityBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String activityName;
	private String http;

	public long getId() {
		return id;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getHttp() {
		return http;
	}

}
