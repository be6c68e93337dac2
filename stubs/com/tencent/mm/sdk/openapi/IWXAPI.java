package com.tencent.mm.sdk.openapi;

// Stand-in for the WeChat SDK (not served; WeChat is another app): the API the app talks to WeChat through.

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);
}
