package com.lormerex.framework.utils.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lormerex.framework.utils.base.HuntContext;

/**
 * One SharedPreferences file for the app's stored values. getString/setString keep the value
 * Base64Utils-encoded; the NoDecode/NoEncode pair stores plain text.
 */
public class SharedPerenceUtils {

	private static final String PREF_NAME = "hunting_pref";
	private static SharedPerenceUtils instance;
	private SharedPreferences sp;

	private SharedPerenceUtils(Context context) {
		sp = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized SharedPerenceUtils getInstance() {
		if (instance == null) {
			instance = new SharedPerenceUtils(HuntContext.getContext());
		}
		return instance;
	}

	/**
	 * The decoded value, or "" when the key is absent or its value can't be decoded.
	 */
	public String getString(String key) {
		String value = sp.getString(key, "");
		if (TextUtils.isEmpty(value)) {
			return "";
		}
		try {
			return Base64Utils.decodeString(value);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	/**
	 * A null value removes the key.
	 */
	public void setString(String key, String value) {
		if (value == null) {
			sp.edit().remove(key).commit();
		} else {
			sp.edit().putString(key, Base64Utils.encodingString(value)).commit();
		}
	}

	public String getStringNoDecode(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void setStringNoEncode(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	/**
	 * Removes every stored value.
	 */
	public void clean() {
		sp.edit().clear().commit();
	}
}
