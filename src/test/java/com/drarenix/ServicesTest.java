/*
 * Checks the feedback, push and crash-report bridges against the feedback and push stubs and
 * CrashReport. Results are read from the native callback log, started intents, the push
 * SharedPreferences and CrashReport's getters.
 */
package com.drarenix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.drarenix.base.DrarenixActivity;
import com.drarenix.crashreporter.bugly.BuglyManager;
import com.drarenix.guaji.sango.AppActivity;
import com.drarenix.push.xg.XGPushBridge;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.management.ManagementFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServicesTest extends TestBase
{
	/**
	 * Unread replies are seeded before any key is set, so the count must be reported only after
	 * setFeedbackAppKey; opening the feedback screen marks the replies read, so the final check
	 * reports nothing.
	 */
	@Test
	public void feedbackOpensWithExtInfoAndReportsUnreadReplies() throws Exception
	{
		AppActivity activity = launch();
		FeedbackAPI.addUnreadReplies(2);

		// 未设置 app key 之前不报告
		activity.checkNewFeedbackReply();
		assertTrue(s_nativeCalls.isEmpty());

		activity.setFeedbackAppKey("fb_key");
		activity.checkNewFeedbackReply();
		assertEquals("[feedbackNewCountNotify(2)]", s_nativeCalls.toString());

		// Ext info reaches the intent as a JSON string extra; malformed JSON must still open the
		// screen rather than fail.
		activity.showFeedback("{\"uid\":\"7\"}");
		Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("fb_key", intent.getStringExtra(FeedbackAPI.EXTRA_APP_KEY));
		assertEquals("7", new JSONObject(intent.getStringExtra(FeedbackAPI.EXTRA_APP_EXT_INFO)).getString("uid"));
		activity.showFeedback("not json");
		assertNotNull(shadowOf(activity.getApplication()).getNextStartedActivity());

		// 回复已读，不再报告
		s_nativeCalls.clear();
		activity.checkNewFeedbackReply();
		assertTrue(s_nativeCalls.isEmpty());
	}

	/**
	 * The stub generates and stores the token only once, so a second activity launch must report
	 * exactly the same token string.
	 */
	@Test
	public void pushTokenReachesNativeAndAccountAndTagAreKept() throws Exception
	{
		Robolectric.buildActivity(AppActivity.class).setup();
		String strToken = awaitNativeCall("callbackGetToken(");
		// Longer than the bare wrapper means a non-empty token was passed.
		assertTrue(strToken.length() > "callbackGetToken()".length());

		s_nativeCalls.clear();
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertEquals(strToken, awaitNativeCall("callbackGetToken("));

		// _xgpush is private in DrarenixActivity, so reflection is used to reach the bridge
		// created at launch.
		java.lang.reflect.Field field = DrarenixActivity.class.getDeclaredField("_xgpush");
		field.setAccessible(true);
		XGPushBridge bridge = (XGPushBridge) field.get(activity);
		bridge.enableDebug(true);
		bridge.bindAccount("player7");
		bridge.setTag("vip");
		SharedPreferences prefs = activity.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
		assertEquals("player7", prefs.getString("account", null));
		assertEquals("vip", prefs.getString("tag", null));
	}

	/**
	 * Sets the channel and version before install, then reads them back, along with the user id,
	 * from CrashReport.
	 */
	@Test
	public void buglyInstallsTheRealSdkWithTheStrategy()
	{
		// Sets the shadow process id to the test JVM's own pid, parsed from the part of the
		// runtime name before "@".
		ShadowProcess.setPid(Integer.parseInt(ManagementFactory.getRuntimeMXBean().getName().split("@")[0]));
		launch();
		// 上报只指向本机回环地址，立即被拒
		CrashReport.setServerUrl("http://127.0.0.1:9/upload");

		BuglyManager.enableLog(false);
		BuglyManager.setChannel("c1");
		BuglyManager.setAppVersion("1.2");
		BuglyManager.enableANRCrashMonitor(false);
		BuglyManager.enableNativeCrashMonitor(false);
		BuglyManager.install("appid");
		assertEquals("appid", CrashReport.getAppID());
		assertEquals("c1", CrashReport.getAppChannel());
		assertEquals("1.2", CrashReport.getAppVer());

		BuglyManager manager = new BuglyManager();
		manager.setBuglyLog(2, "进入主城");
		manager.setUserID("u7");
		assertEquals("u7", CrashReport.getUserId());
	}
}
