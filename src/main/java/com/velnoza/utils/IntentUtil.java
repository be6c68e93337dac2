/*
 * Starts another activity from the given one, either copying a whole Bundle into the Intent or
 * adding one String extra per name/value pair.
 */
package com.velnoza.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

/**
 * 界面跳转
 */
public class IntentUtil {

	/**
	 * 打开界面，bundle可为null
	 */
	public static void openActivity(Activity activity, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivity(intent);
	}

	/**
	 * 打开界面，每个键值对作为一个String参数传入
	 */
	public static void start_activity(Activity activity, Class<?> cls, BasicNameValuePair... name) {
		Intent intent = new Intent(activity, cls);
		for (BasicNameValuePair pair : name) {
			intent.putExtra(pair.getName(), pair.getValue());
		}
		activity.startActivity(intent);
	}

}
