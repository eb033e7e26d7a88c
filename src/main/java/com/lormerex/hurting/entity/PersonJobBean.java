/*
 * Holds one recent work entry as a title and a time. There are no setters, so only same-package
 * code or reflection fills it.
 */
package com.lormerex.hurting.entity;

/**
 * <p/>
 * 业务：个人最近的工作历史
 */
public class PersonJobBean {

	String workTitle;
	long workTime;

	public String getWorkTitle() {
		return workTitle;
	}

	public long getWorkTime() {
		return workTime;
	}

	@Override
	public String toString() {
		return "PersonJobHistoryBean [workTitle=" + workTitle + ", workTime=" + workTime + "]";
	}

}
