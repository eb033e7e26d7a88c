/*
 * Mutable filter entry with a title, an int drawable and a buildType string, each with a getter
 * and setter; drawable is 0 until set.
 */
package com.lormerex.hurting.bean.wage;

public class WageDetailsFilterBean {

	private String title;
	private int drawable;
	private String buildType;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getDrawable() {
		return drawable;
	}

	public void setDrawable(int drawable) {
		this.drawable = drawable;
	}

	public String getBuildType() {
		return buildType;
	}

	public void setBuildType(String buildType) {
		this.buildType = buildType;
	}

}
