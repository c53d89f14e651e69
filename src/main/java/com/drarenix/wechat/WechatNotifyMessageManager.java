/*
 * Process-wide holder for one WechatNotifyMessage listener, which the send methods forward codes
 * to; a later setNotifyMessage replaces the earlier listener.
 */
package com.drarenix.wechat;

public class WechatNotifyMessageManager
{
	private static WechatNotifyMessageManager s_instance = null;
	
	private WechatNotifyMessage _listener;
	
	private WechatNotifyMessageManager()
	{
		
	}
	
	public static WechatNotifyMessageManager getInstance()
	{
		if (s_instance == null)
		{
			s_instance = new WechatNotifyMessageManager();
		}
		return s_instance;
	}
	
	public void setNotifyMessage(WechatNotifyMessage wnm)
	{
		_listener = wnm;
	}
	
	public void sendPayNotifyMessage(int code)
	{
		// Requires a listener to have been set first.
		_listener.wechatPayMessage(code);
	}
	
	public void sendShareNotifyMessage(int code)
	{
		_listener.wechatShareMessage(code);
	}
}
