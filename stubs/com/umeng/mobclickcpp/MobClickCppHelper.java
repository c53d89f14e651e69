package com.umeng.mobclickcpp;

import android.content.Context;
import android.util.Log;

/**
 * 替身：代表友盟统计的 Cocos2d-x 桥接（MobClickCppHelper）。友盟的统计服务不在此，
 * 只保留代码调用的两个成员。
 */
public class MobClickCppHelper
{
	private static final String TAG = "MobClickCppHelper";

	/**
	 * 真实桥接在此加载其本地库；C++ 层不在此，故无库可加载。
	 */
	public static void loadLibrary()
	{
	}

	/**
	 * Only logs, whereas the real helper initializes the analytics bridge.
	 */
	public static void init(Context context)
	{
		Log.d(TAG, "统计已初始化：" + context.getPackageName());
	}
}
