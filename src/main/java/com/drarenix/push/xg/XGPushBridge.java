/*
 * Registers the device with XG push and hands the resulting token to native code through
 * callbackGetToken. Registration starts in the constructor, which also stores the context in a
 * static field that enableDebug, bindAccount and setTag then use, so those calls need a bridge to
 * have been built first. Failures are only logged.
 */
package com.drarenix.push.xg;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class XGPushBridge
{
	private static Context s_context = null;
	
	private final String _TAG = "XGPushBridge";
	
	public XGPushBridge(Context context)
	{
		s_context = context;
		XGPushManager.registerPush(s_context, new XGIOperateCallback()
		{
			@Override
			public void onFail(Object data, int errCode, String msg)
			{
				Log.d(_TAG, "获取 XGPUsh Token 失败，错误码：" + errCode + ", 错误信息：" + msg);
			}
			@Override
			public void onSuccess(Object token, int flag)
			{
				Log.d(_TAG, "获取 XGPush Token：" + token.toString());
				callbackGetToken(token.toString());
			}
		});
	}
	
	public void enableDebug(boolean bEnable)
	{
		XGPushConfig.enableDebug(s_context, bEnable);
	}
	
	public void bindAccount(String strAccount)
	{
		XGPushManager.bindAccount(s_context, strAccount);
	}
	
	public void setTag(String strTag)
	{
		XGPushManager.setTag(s_context, strTag);
	}
	
	public native void callbackGetToken(String token);
}
