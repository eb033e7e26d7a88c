package com.lormerex.hurting.web;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Turns the data that a page hands to a bridge handler (a JSON object, or its text) into maps.
 */
public class WebViewUtils {

    /** True when the current page has the same scheme and host as the page the screen was opened with. */
    public static boolean isSameOrigin(String current, String origin) {
        if (current == null || origin == null) {
            return false;
        }
        Uri cur = Uri.parse(current);
        Uri ori = Uri.parse(origin);
        return cur.getHost() != null && cur.getHost().equals(ori.getHost())
                && TextUtils.equals(cur.getScheme(), ori.getScheme());
    }

    /** Each field of the object as text; an empty map when there is no object. */
    public static HashMap<String, String> objToStrMap(Object data) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (java.util.Map.Entry<String, Object> e : objToObjMap(data).entrySet()) {
            map.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        return map;
    }

    /** Each field of the object as it is, so that a nested object stays an object. */
    public static HashMap<String, Object> objToObjMap(Object data) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        JSONObject obj = toJson(data);
        if (obj != null) {
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = obj.opt(key);
                map.put(key, value == JSONObject.NULL ? null : value);
            }
        }
        return map;
    }

    /** The request parameters nested in a call: their values as text, for a request's form. */
    public static HashMap<String, String> objToStrMapObj(Object param) {
        return objToStrMap(param);
    }

    private static JSONObject toJson(Object data) {
        if (data instanceof JSONObject) {
            return (JSONObject) data;
        }
        if (data instanceof String && ((String) data).length() > 0) {
            try {
                return new JSONObject((String) data);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }
}
