/*
 * Posts a company name, contact name and contact phone, all set in the constructor, as form fields
 * to Interface.INSERTUSERRECOMMED.
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

/**
 * 
 *        推荐企业
 */
public class RecommondTask extends StudentTaskHandler {

	private String companyName;
	private String linkPhone;
	private String linkName;

	/**
	 * Arguments are in the order company name, contact name, phone. linkPhone is the third
	 * parameter even though its field is declared before linkName.
	 */
	public RecommondTask(String companyName, String linkName, String linkPhone) {
		this.companyName = companyName;
		this.linkName = linkName;
		this.linkPhone = linkPhone;
	}

	@Override
	protected RequestParams getPostParams() {
		RequestParams map = new RequestParams();
		map.add("companyName", companyName);
		map.add("linkName", linkName);
		map.add("linkPhone", linkPhone);
		return map;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.INSERTUSERRECOMMED;
	}

}
