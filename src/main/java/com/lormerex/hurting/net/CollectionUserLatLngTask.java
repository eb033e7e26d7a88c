package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;
import com.lormerex.hurting.utils.UserInfoUtils;

/**
 * 上传用户当前位置
 */
public class CollectionUserLatLngTask extends StudentTaskHandler {

	@Override
	protected String getRequestUrl() {
		return Interface.COLLECTION_USER_LATLNG;
	}

	/**
	 * Sends the last location that GaoDeLocationService stored, in the same order as the job
	 * queries: longitude from getDimensions(), latitude ("dimensions") from getLongitude().
	 */
	@Override
	protected RequestParams getPostParams() {
		RequestParams params = new RequestParams();
		params.put("longitude", UserInfoUtils.getDimensions());
		params.put("dimensions", UserInfoUtils.getLongitude());
		params.put("cityId", UserInfoUtils.getCurrentCityId());
		return params;
	}

}
