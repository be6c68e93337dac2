package cn.jpush.android.api;

// Stand-in for the JPush push client (not served; a push service cannot be reached here): the calls do nothing.

import android.content.Context;

public class JPushInterface {

	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

	/** 初始化推送服务 */
	public static void init(Context context) {
	}

	/** 统计时长：页面开始 */
	public static void onResume(Context context) {
	}

	/** 统计时长：页面结束 */
	public static void onPause(Context context) {
	}
}
