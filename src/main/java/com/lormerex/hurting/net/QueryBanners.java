/*
 * Builds the banner URL from Interface.ADVERTIZIMENT with category=PEOPLE. cityId is added only
 * when the current city id, read at each build, is non-empty.
 */
package com.lormerex.hurting.net;

import android.text.TextUtils;

import com.lormerex.hurting.constant.Interface;
import com.lormerex.hurting.utils.UserInfoUtils;

/***
 *         查询广告
 * 
 */
public class QueryBanners extends StudentTaskHandler {

	@Override
	protected String getRequestUrl() {
		StringBuilder url = new StringBuilder(Interface.ADVERTIZIMENT);
		url.append("?category=").append("PEOPLE");
		if (!TextUtils.isEmpty(UserInfoUtils.getCurrentCityId())) {
			url.append("&cityId=").append(UserInfoUtils.getCurrentCityId());
		}
		return url.toString();
	}

}
