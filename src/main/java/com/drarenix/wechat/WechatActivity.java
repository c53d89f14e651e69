/*
 * Receives WeChat SDK callbacks. On create, and again on every new intent, it hands the intent to
 * an IWXAPI built from the wxKey manifest meta-data, and the SDK then calls onResp. For pay and
 * share responses, the error code is forwarded to WechatNotifyMessageManager, and the activity
 * closes after any response. Incoming requests are ignored.
 */
package com.drarenix.wechat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WechatActivity extends Activity implements IWXAPIEventHandler
{
	/**
	 * Created in onCreate; onNewIntent can use it because Android delivers new intents only to an
	 * instance that has already been created.
	 */
	private IWXAPI api;
	
	/**
	 * Returns the manifest application meta-data value for strKey. It returns an empty string if
	 * the key is missing or the lookup throws, which includes the case where there is no meta-data
	 * at all.
	 */
	private String getApplicationMetaData(String strKey)
	{
		String strRet = "";
		
	    try 
	    {
	        ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
	        Object value = info.metaData.get(strKey);
	        if (value != null)
	        {
	        	strRet = value.toString();
	        }
	    } 
	    catch (Exception e) 
	    {
	        e.printStackTrace();
	    }
	    
	    return strRet;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		String wxKey = getApplicationMetaData("wxKey");
		api = WXAPIFactory.createWXAPI(this, wxKey, false);
		api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		// Stores the new intent so later getIntent calls see it, then lets the SDK dispatch it to
		// onReq/onResp.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req)
	{
		
	}
	
	@Override
	public void onResp(BaseResp resp)
	{
		// Only pay and send-message responses are forwarded, and errCode carries the SDK result as
		// is, for example 0 (ERR_OK) for success.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
		{
			WechatNotifyMessageManager.getInstance().sendPayNotifyMessage(resp.errCode);
		}
		else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)
		{
			WechatNotifyMessageManager.getInstance().sendShareNotifyMessage(resp.errCode);
		}
		
		// Closes after every response, including types that are not forwarded.
		finish();
	}
}
