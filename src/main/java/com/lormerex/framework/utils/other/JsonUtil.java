package com.lormerex.framework.utils.other;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson conversions between JSON text and Java objects. A parse failure gives null.
 */
public class JsonUtil {

	private static final Gson gson = new Gson();

	/**
	 * Parses a JSON array into the collection type given, e.g. new
	 * TypeToken&lt;ArrayList&lt;X&gt;&gt;(){}.getType().
	 */
	public static <T> T jsonArray2Java(String json, Type type) {
		try {
			return gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static <T> T json2JavaBean(String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String javaBean2Json(Object bean) {
		return gson.toJson(bean);
	}
}
