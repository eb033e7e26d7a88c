/*
 * Sends the user's edited profile to the server. The constructor keeps ten text values,
 * getRequestUrl names the edit endpoint, and getPostParams puts each value under its own form
 * field.
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

/**
 * 修改个人资料
 */
public class EditPersonInfoTask extends StudentTaskHandler {

	private String userHeadImg;
	private String nickName;
	private String signature;
	private String userRealName;
	private String idNum;
	private String userHeight;
	private String userWeight;
	private String schoolId;
	private String userSpecial;
	private String eduBackground;

	/**
	 * The arguments are positional and all Strings, so swapping two of them (for example height
	 * and weight) still compiles but sends each value under the other's key; keep this order in
	 * step with getPostParams.
	 */
	public EditPersonInfoTask(String userHeadImg, String nickName, String signature, String userRealName, String idNum,
			String userHeight, String userWeight, String schoolId, String userSpecial, String eduBackground) {
		this.userHeadImg = userHeadImg;
		this.nickName = nickName;
		this.signature = signature;
		this.userRealName = userRealName;
		this.idNum = idNum;
		this.userHeight = userHeight;
		this.userWeight = userWeight;
		this.schoolId = schoolId;
		this.userSpecial = userSpecial;
		this.eduBackground = eduBackground;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.EDIT_PERSON_INFO;
	}

	@Override
	protected RequestParams getPostParams() {
		RequestParams params = new RequestParams();
		// The form keys match the field names one for one; userHeadImg goes out as a text value,
		// not as a file upload.
		params.put("userHeadImg", userHeadImg);
		params.put("nickName", nickName);
		params.put("signature", signature);
		params.put("userRealName", userRealName);
		params.put("idNum", idNum);
		params.put("userHeight", userHeight);
		params.put("userWeight", userWeight);
		params.put("schoolId", schoolId);
		params.put("userSpecial", userSpecial);
		params.put("eduBackground", eduBackground);
		return params;
	}

}
