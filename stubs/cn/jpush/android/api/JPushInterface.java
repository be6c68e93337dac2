package cn.jpush.android.api;

// Stand-in for the JPush push client (not served; a push service cannot be reached here): the calls do nothing.

import android.content.Context;

public class JPushInterface {

	/** 统计时长：页面开始 */
	public static void onResume(Context context) {
	}

	/** 统计时长：页面结束 */
	public static void onPause(Context context) {
	}
}
