package com.drarenix.wechat;

/**
 * Receives WeChat response error codes forwarded from WechatActivity.onResp.
 */
public interface WechatNotifyMessage
{
	void wechatPayMessage(int code);
	
	void wechatShareMessage(int code);
}
