package com.tencent.mm.sdk.modelmsg;

/**
 * 替身：代表微信旧版 SDK（com.tencent.mm.sdk）的 WXMediaMessage：分享的消息体。
 */
public class WXMediaMessage
{
	/**
	 * Typed to webpages only, whereas the SDK's field takes any IMediaObject.
	 */
	public WXWebpageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject object)
	{
		mediaObject = object;
	}
}
