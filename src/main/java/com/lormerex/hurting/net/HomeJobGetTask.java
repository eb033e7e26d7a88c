/*
 * Builds the paged home job-list URL from Interface.QUERY_INDEX. The city id is captured once in
 * the constructor, with a fixed default when the current city is empty. Location is read from
 * UserInfoUtils each time the URL is built. cityId and postCategory are always sent, the other
 * filters only when non-empty, and paging comes last.
 */
package com.lormerex.hurting.net;

import android.text.TextUtils;

import com.lormerex.framework.utils.CLog;
import com.lormerex.hurting.constant.Interface;
import com.lormerex.hurting.utils.UserInfoUtils;

/**
 * 
 * @explain 首页获取全职兼职HOT的工作岗位
 *          <p>
 */
public class HomeJobGetTask extends StudentTaskHandler {
	/**
	 * Static and not final, so it is shared by every instance; changing it alters pageSize in all
	 * later URLs.
	 */
	public static int PAGESIZE = 10;// 每页多少条
	// Sort orders (order "1" sends the location), "all categories" and "any day".
	public static final int ORDER_TIME = 0, ORDER_DISTANCE = 1, ORDER_WAGE = 2, TYPE_ALL = 0, WEEK_ALL = -1;
	private final String order;
	private final String cityId;
	private final String categoryId;
	private int currPage = 1;// 第几页
	private final String week;
	private String postCategory;
	private String experience;

	public HomeJobGetTask(String order, String week, String categoryId, String experience, int currPage,
			String postCategory) {
		this.order = order;
		this.week = week;
		this.cityId = TextUtils.isEmpty(UserInfoUtils.getCurrentCityId()) ? "2110" : UserInfoUtils.getCurrentCityId();
		this.categoryId = categoryId;
		this.currPage = currPage;
		this.postCategory = postCategory;
		this.experience = experience;
	}

	@Override
	protected String getRequestUrl() {
		StringBuilder build = new StringBuilder(Interface.QUERY_INDEX);
		// postCategory has no empty check, so a null value is appended as the text null.
		build.append("?cityId=").append(cityId).append("&postCategory=").append(postCategory);
		if (!TextUtils.isEmpty(week)) {
			build.append("&week=").append(week);
		}
		if (!TextUtils.isEmpty(order)) {
			build.append("&order=").append(order);
		}
		if (!TextUtils.isEmpty(categoryId)) {
			build.append("&categoryId=").append(categoryId);
		}
		if (!TextUtils.isEmpty(experience)) {
			build.append("&experience=").append(experience);
		}
		if ("1".equals(order)) {
			if (!TextUtils.isEmpty(UserInfoUtils.getLongitude())
					|| !TextUtils.isEmpty(UserInfoUtils.getDimensions())) {
				build.append("&longitude=").append(UserInfoUtils.getDimensions()).append("&dimensions=")
						.append(UserInfoUtils.getLongitude());
			}
		}
		// Example: order "0", week "", categoryId "5", experience null, page 2 and postCategory
		// "A" give ?cityId=…&postCategory=A&order=0&categoryId=5&currPage=2&pageSize=10.
		build.append("&currPage=").append(currPage).append("&pageSize=").append(PAGESIZE);
		CLog.D("HomeJobGetTask-------" + build.toString());
		return build.toString();
	}

}
