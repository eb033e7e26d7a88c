/*
 * Requests a text message for a phone number and a category by posting both, together with a fixed
 * user-category value.
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

public class SendMessageTask extends StudentTaskHandler {

	private String phone;

	private String category;

	public SendMessageTask(String phone, String category) {
		this.phone = phone;
		this.category = category;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.SEND_MESSAGE;
	}

	@Override
	public RequestParams getPostParams() {
		RequestParams map = new RequestParams();
		map.put("phone", phone);
		map.put("category", category);
		map.put("uc", "PEOPLE ");
		return map;
	}

}
