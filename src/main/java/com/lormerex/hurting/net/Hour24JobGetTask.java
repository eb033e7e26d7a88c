/*
 * Builds the paged 24-hour job URL from Interface.QUERY_HOUR_24. Paging is placed right after
 * cityId, and the optional filters follow. The city id is captured at construction with the same
 * empty-check default as the home list. Location values are read when the URL is built.
 */
package com.lormerex.hurting.net;

import android.text.TextUtils;

import com.lormerex.framework.utils.CLog;
import com.lormerex.hurting.constant.Interface;
import com.lormerex.hurting.utils.UserInfoUtils;

/**
 * @explain 首页24获取工作岗位
 */
public class Hour24JobGetTask extends StudentTaskHandler {
	public static int PAGESIZE = 10;// 每页多少条
	/**
	 * These alias the home-list constants, so both lists share one set of order and type codes.
	 */
	public static final int ORDER_TIME = HomeJobGetTask.ORDER_TIME, TYPE_ALL = HomeJobGetTask.TYPE_ALL;
	private String order;
	private String cityId; // 城市ID
	private String categoryId;// 类别ID
	private int currPage = 1;// 第几页
	private String mExperience;// 工作经验

	public Hour24JobGetTask(String order, String categoryId, int currPage, String experience) {
		this.order = order;
		this.cityId = TextUtils.isEmpty(UserInfoUtils.getCurrentCityId()) ? "2110" : UserInfoUtils.getCurrentCityId();
		this.categoryId = categoryId;
		this.currPage = currPage;
		mExperience = experience;
	}

	@Override
	protected String getRequestUrl() {
		StringBuilder buider = new StringBuilder(Interface.QUERY_HOUR_24);
		buider.append("?cityId=").append(cityId).append("&currPage=").append(currPage).append("&pageSize=")
				.append(PAGESIZE);
		if (!TextUtils.isEmpty(order)) {
			buider.append("&order=").append(order);
			// The location pair can appear only when order is non-empty and equals "1". Even then,
			// at least one of the two coordinates must be non-empty.
			if ("1".equals(order)) {
				if (!TextUtils.isEmpty(UserInfoUtils.getLongitude())
						|| !TextUtils.isEmpty(UserInfoUtils.getDimensions())) {
					buider.append("&longitude=").append(UserInfoUtils.getDimensions()).append("&dimensions=")
							.append(UserInfoUtils.getLongitude());
				}
			}
		}
		if (!TextUtils.isEmpty(categoryId)) {
			buider.append("&categoryId=").append(categoryId);
		}
		if (!TextUtils.isEmpty(mExperience)) {
			buider.append("&experience=").append(mExperience);
		}
		CLog.D("Hour24JobGetTask-->" + buider.toString());
		return buider.toString();
	}
}
