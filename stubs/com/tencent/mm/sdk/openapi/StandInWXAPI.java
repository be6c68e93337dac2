package com.tencent.mm.sdk.openapi;

// Stand-in for the WeChat SDK (not served; WeChat is another app): there is no WeChat to hand the request to,
// so the API keeps the last request sent (lastReq) for whoever wants to see what was shared.

import com.tencent.mm.sdk.modelbase.BaseReq;

public class StandInWXAPI implements IWXAPI {

	/** 最后一次发出的请求 */
	public static volatile BaseReq lastReq;

	@Override
	public boolean registerApp(String appId) {
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		lastReq = req;
		return true;
	}
}
