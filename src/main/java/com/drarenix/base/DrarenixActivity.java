/*
 * Top of the activity chain: once the parent onCreate chain has run, it builds the Alipay, WeChat
 * and XG push helpers and sends each pay request to one of the two payment helpers by channel
 * name.
 */
package com.drarenix.base;

import android.os.Bundle;

import com.drarenix.pay.alipay.AlipayManager;
import com.drarenix.push.xg.XGPushBridge;
import com.drarenix.wechat.WechatManager;

public class DrarenixActivity extends DrarenixCocos2dxFeedbackActivity 
{
	private AlipayManager _alipayManager;
	private WechatManager _wechatManager;

    private XGPushBridge _xgpush;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_alipayManager = new AlipayManager(this);
        _wechatManager = new WechatManager(this);

        _xgpush = new XGPushBridge(this);
	}
	
	/**
	 * Channel names must match exactly; any other channel is ignored, and a null channel throws.
	 */
	public void pay(String strChannel,String strOrderData)
	{
		if(strChannel.equals("alipay"))
		{
			_alipayManager.pay(strOrderData);
		}
		else if(strChannel.equals("wechat"))
		{
            _wechatManager.pay(strOrderData);
		}		
	}
}
