/*
 * Only records the debug flag in the push preferences.
 */
package com.tencent.android.tpush;

import android.content.Context;

/**
 * 替身：代表信鸽推送 SDK 的 XGPushConfig；调试开关保存在推送替身的 SharedPreferences 里。
 */
public class XGPushConfig
{
	public static void enableDebug(Context context, boolean bEnable)
	{
		XGPushManager.getPrefs(context).edit().putBoolean("debug", bEnable).commit();
	}
}
