/*
 * Reads and writes single values in one private SharedPreferences file named by PREFERENCE_NAME,
 * looking the file up through the given context on every call; no state is held here.
 */
package com.velnoza.engine;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地偏好保存：历史记录、搜索记录、下载设置等
 */
public class PreferencesUtils {

	/**
	 * Public and not final, so changing it sends every later call to a different preferences file.
	 */
	public static String PREFERENCE_NAME = "velnoza";

	public static boolean putString(Context context, String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		// commit writes synchronously and returns whether the write succeeded.
		return settings.edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return settings.getString(key, defaultValue);
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean(key, defaultValue);
	}

}
