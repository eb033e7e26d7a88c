package com.lormerex.hurting.controller;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.RequestType;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.net.StudentTaskHandler;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One request of the Api layer: sends the parameters to the URL with the given verb ("GET" puts
 * them in the query string, "POST" sends them as a form), parses the answer with Gson into the
 * Type given and answers the ActionCallback. A null or String type hands over the raw text. A
 * network failure, an unparsable answer or a "fail" answer carrying an error code (after the
 * code's own handling, e.g. the login screen for an expired login) goes to faile; a "fail" answer
 * without a code is parsed and handed to success, where callers read its status. Null parameter
 * values are left out.
 */
public class CommonTask extends StudentTaskHandler {

	private static final Gson gson = new Gson();

	private final Context context;
	private final String method;
	private final Map<String, ?> params;
	private final String url;
	private ActionCallback callback;

	public CommonTask(Context context, String method, Map<String, ?> params, String url) {
		this.context = context;
		this.method = method;
		this.params = params;
		this.url = url;
	}

	@SuppressWarnings("unchecked")
	public void request(final Type type, final ActionCallback actionCallback) {
		this.callback = actionCallback;
		IResponseHandler handler = new IResponseHandler() {
			@Override
			public void callback(String result) {
				if (actionCallback == null) {
					return;
				}
				if (type == null || type == String.class) {
					actionCallback.success(result);
					return;
				}
				Object data;
				try {
					data = gson.fromJson(result, type);
				} catch (RuntimeException e) {
					actionCallback.faile("数据解析失败");
					return;
				}
				actionCallback.success(data);
			}

			@Override
			public void onFail(String failMsg) {
				if (actionCallback != null) {
					actionCallback.faile(TextUtils.isEmpty(failMsg) ? "网络异常" : failMsg);
				}
			}
		};
		if (RequestType.POST.name().equalsIgnoreCase(method)) {
			submitByPost(context, handler);
		} else {
			submitByGet(context, handler);
		}
	}

	@Override
	protected String getRequestUrl() {
		if (RequestType.POST.name().equalsIgnoreCase(method) || params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder query = new StringBuilder(url);
		char separator = url.contains("?") ? '&' : '?';
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			try {
				query.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
			separator = '&';
		}
		return query.toString();
	}

	@Override
	protected RequestParams getPostParams() {
		RequestParams requestParams = new RequestParams();
		if (params != null) {
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				if (entry.getValue() != null) {
					requestParams.put(entry.getKey(), String.valueOf(entry.getValue()));
				}
			}
		}
		return requestParams;
	}

	@Override
	protected void parseResponseCode(Context context, int code, String json) {
		super.parseResponseCode(context, code, json);
		if (callback != null) {
			String message = null;
			try {
				message = new JSONObject(json).optString("message");
			} catch (Exception e) {
			}
			callback.faile(TextUtils.isEmpty(message) ? "请求失败(" + code + ")" : message);
		}
	}
}
