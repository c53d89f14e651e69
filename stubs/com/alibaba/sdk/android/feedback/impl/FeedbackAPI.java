/*
 * All state is static; openFeedbackActivity only logs when init was never called, and
 * getFeedbackUnreadCount answers at once on the caller's thread.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import org.json.JSONObject;

/**
 * 替身：代表阿里百川反馈 SDK 的 FeedbackAPI。反馈界面和客服回复都在厂商的服务上，不在此重建：
 * openFeedbackActivity 像 SDK 那样用 intent（新任务）打开反馈界面，带上 app key 和扩展信息；
 * 未读回复数起初为 0，只有测试自己的调用（addUnreadReplies）才能增加，代表服务上写下的回复；
 * 打开反馈界面即读过它们。
 */
public class FeedbackAPI
{
	public static final String ACTION_FEEDBACK = "com.alibaba.sdk.android.feedback.action.FEEDBACK";
	public static final String EXTRA_APP_KEY = "app_key";
	public static final String EXTRA_APP_EXT_INFO = "app_ext_info";

	private static final String TAG = "FeedbackAPI";

	private static Application s_application = null;
	private static String s_appKey = null;
	private static JSONObject s_appExtInfo = null;
	private static int s_unreadCount = 0;

	public static void init(Application application, String strAppKey)
	{
		s_application = application;
		s_appKey = strAppKey;
	}

	public static void setAppExtInfo(JSONObject jsonExtInfo)
	{
		s_appExtInfo = jsonExtInfo;
	}

	public static void openFeedbackActivity()
	{
		if (s_application == null)
		{
			Log.e(TAG, "未初始化，无法打开反馈界面");
			return;
		}
		Intent intent = new Intent(ACTION_FEEDBACK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_APP_KEY, s_appKey);
		intent.putExtra(EXTRA_APP_EXT_INFO, s_appExtInfo == null ? "" : s_appExtInfo.toString());
		s_application.startActivity(intent);
		s_unreadCount = 0;
	}

	public static void getFeedbackUnreadCount(IUnreadCountCallback callback)
	{
		if (s_application == null)
		{
			callback.onError(-1, "未初始化");
			return;
		}
		callback.onSuccess(s_unreadCount);
	}

	/**
	 * 仅供测试调用。
	 */
	public static void addUnreadReplies(int nCount)
	{
		s_unreadCount += nCount;
	}
}
