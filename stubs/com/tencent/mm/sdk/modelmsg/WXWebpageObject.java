package com.tencent.mm.sdk.modelmsg;

/**
 * 替身：代表微信旧版 SDK（com.tencent.mm.sdk）的 WXWebpageObject：分享的网页。
 */
public class WXWebpageObject
{
	public String webpageUrl;
}
