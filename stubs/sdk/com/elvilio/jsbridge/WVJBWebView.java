// Stand-in for the WebView JavaScript bridge: native handlers kept by name answer the page's
// calls, and callHandler calls the page's handlers.
package com.elvilio.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Map;

/**
 * The page side is the object {@link #BRIDGE_SCRIPT} puts in window.WVJBBridge once a page has
 * loaded: the page calls WVJBBridge.callHandler(name, data, callback) to reach a handler
 * registered here, and WVJBBridge.registerHandler(name, fn) to receive callHandler from here.
 */
public class WVJBWebView extends WebView {

	public interface WVJBResponseCallback {
		void callback(Object data);
	}

	public interface WVJBHandler {
		void request(Object data, WVJBResponseCallback callback);
	}

	static final String BRIDGE_SCRIPT = "if(!window.WVJBBridge){window.WVJBBridge={handlers:{},callbacks:{},seq:0,"
			+ "registerHandler:function(n,h){this.handlers[n]=h;},"
			+ "callHandler:function(n,d,cb){var id='';if(cb){id='cb'+(++this.seq);this.callbacks[id]=cb;}"
			+ "WVJBInterface.call(n,JSON.stringify(d===undefined?null:d),id);},"
			+ "_fromNative:function(n,d){var h=this.handlers[n];if(h){h(d);}},"
			+ "_respond:function(id,d){var cb=this.callbacks[id];delete this.callbacks[id];if(cb){cb(d);}}};"
			+ "document.dispatchEvent(new Event('WVJBBridgeReady'));}";

	private final Map<String, WVJBHandler> handlers = new HashMap<String, WVJBHandler>();

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public WVJBWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new PageCalls(), "WVJBInterface");
	}

	public void registerHandler(String name, WVJBHandler handler) {
		handlers.put(name, handler);
	}

	public void callHandler(String name) {
		callHandler(name, null);
	}

	public void callHandler(String name, Object data) {
		runScript("window.WVJBBridge&&WVJBBridge._fromNative(" + JSONObject.quote(name) + "," + toJs(data) + ");");
	}

	void injectBridge() {
		runScript(BRIDGE_SCRIPT);
	}

	private void runScript(final String script) {
		post(new Runnable() {
			@Override
			public void run() {
				evaluateJavascript(script, null);
			}
		});
	}

	private static String toJs(Object data) {
		if (data == null) {
			return "null";
		}
		if (data instanceof String) {
			return JSONObject.quote((String) data);
		}
		// JSONObject, JSONArray, numbers and booleans print as JavaScript literals.
		return data.toString();
	}

	/** Calls from the page; they arrive on a background thread and are run on the UI thread. */
	public class PageCalls {

		@JavascriptInterface
		public void call(final String name, String json, final String callbackId) {
			final Object data = parse(json);
			post(new Runnable() {
				@Override
				public void run() {
					WVJBHandler handler = handlers.get(name);
					if (handler == null) {
						return;
					}
					handler.request(data, new WVJBResponseCallback() {
						@Override
						public void callback(Object response) {
							if (callbackId != null && callbackId.length() > 0) {
								runScript("WVJBBridge._respond(" + JSONObject.quote(callbackId) + "," + toJs(response) + ");");
							}
						}
					});
				}
			});
		}

		private Object parse(String json) {
			if (json == null) {
				return null;
			}
			try {
				Object value = new JSONTokener(json).nextValue();
				return value == JSONObject.NULL ? null : value;
			} catch (JSONException e) {
				return json;
			}
		}
	}
}
