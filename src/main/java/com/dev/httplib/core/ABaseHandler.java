package com.dev.httplib.core;

import com.loopj.android.http.RequestParams;

/**
 * 默认请求抽象类，支持GET/POST两种请求
 * 
 *
 */
abstract class ABaseHandler {

	/**
	 * 获取请求Url
	 */
	protected abstract String getRequestUrl();

	/**
	 * 获取POST请求参数
	 */
	protected RequestParams getPostParams() {
		// Default for subclasses without POST parameters, so submitByPost posts null params.
		return null;
	}

	/**
	 * 解析返回状态码
	 * 
	 * @param responseCode
	 *            返回状态码
	 * @param requestEntry
	 *            请求所需参数实体
	 * @param responseContent
	 *            请求回调内容
	 */
	protected abstract void parseResponseCode(int responseCode, RequestEntry requestEntry, String responseContent);
}
