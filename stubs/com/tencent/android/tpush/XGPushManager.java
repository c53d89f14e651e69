/*
 * The token is a locally stored random UUID posted to the main looper with flag 0, and onFail is
 * never called; bindAccount and setTag only write preferences.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * 替身：代表信鸽推送 SDK 的 XGPushManager。真实的 token 来自厂商的推送服务器，不在此：
 * 这里为本设备生成一次 token（随机 UUID），保存在应用的 SharedPreferences 里，
 * 账号和标签也保存在旁边。注册像真实的那样是异步的，结果在主线程回调。
 */
public class XGPushManager
{
	static final String PREFS_NAME = "xg_push";

	static SharedPreferences getPrefs(Context context)
	{
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void registerPush(Context context, final XGIOperateCallback callback)
	{
		SharedPreferences prefs = getPrefs(context);
		String strToken = prefs.getString("token", null);
		if (strToken == null)
		{
			strToken = UUID.randomUUID().toString();
			prefs.edit().putString("token", strToken).commit();
		}
		final String strFinalToken = strToken;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				callback.onSuccess(strFinalToken, 0);
			}
		});
	}

	public static void bindAccount(Context context, String strAccount)
	{
		getPrefs(context).edit().putString("account", strAccount).commit();
	}

	public static void setTag(Context context, String strTag)
	{
		getPrefs(context).edit().putString("tag", strTag).commit();
	}
}
