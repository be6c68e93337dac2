package com.tencent.mm.sdk.modelmsg;

// Stand-in for the WeChat SDK (not served; WeChat is another app): a web page link to share.

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
