/*
 * Submits a complaint tied to one sign number: the URL is Interface.ADDCOMPLAINT and the form
 * carries signNo plus the complaint text.
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

public class AddcomplaintTask extends StudentTaskHandler {
	private long signNo;
	private String complaintContent;

	public AddcomplaintTask(long signNo,String complaintContent) {
		this.complaintContent = complaintContent;
		this.signNo = signNo;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.ADDCOMPLAINT;
	}

	@Override
	protected RequestParams getPostParams() {
		RequestParams map = new RequestParams();
		// Both values are fixed in the constructor, so every call returns a form with the same two
		// fields.
		map.put("signNo", signNo);
		map.put("complaintContent", complaintContent);
		return map;
	}

}
