package com.tencent.mm.sdk.openapi;

// Stand-in for the WeChat SDK (not served; WeChat is another app): makes the stand-in API.

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInWXAPI();
	}
}
