package com.tencent.mm.sdk.modelbase;

// Stand-in for the WeChat SDK (not served; WeChat is another app): the base of a request to WeChat.

public abstract class BaseReq {

	public String transaction;
}
