/*
 * Base for the Robolectric tests: shadows replace the AppActivity-side methods that would call
 * native code, so each call becomes a text entry such as "wechatPayCallback(1,...)" in one static
 * list. The list is cleared before each test and after each launch, and awaitNativeCall polls it
 * while running the main looper, which is how results delivered later are observed.
 */
package com.drarenix;

import android.os.Looper;

import com.drarenix.base.DrarenixCocos2dxActivity;
import com.drarenix.base.tools.NotificationReceiver;
import com.drarenix.feedback.FeedbackManager;
import com.drarenix.guaji.sango.AppActivity;
import com.drarenix.pay.alipay.AlipayManager;
import com.drarenix.push.xg.XGPushBridge;
import com.drarenix.wechat.WechatManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * 所有测试的基类：像程序那样启动 AppActivity，并用影子类记下 C++ 层的本地回调。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {TestBase.ShadowGameActivity.class, TestBase.ShadowAlipayManager.class,
		TestBase.ShadowWechatManager.class, TestBase.ShadowFeedbackManager.class,
		TestBase.ShadowXGPushBridge.class, TestBase.ShadowNotificationReceiver.class})
public abstract class TestBase
{
	// Static, so it is shared by every shadow instance and keeps its entries until a test or
	// launch clears it.
	protected static final List<String> s_nativeCalls = new ArrayList<String>();

	@Before
	public void clearNativeCalls()
	{
		s_nativeCalls.clear();
	}

	/**
	 * 像程序那样启动 AppActivity；启动时的回调（推送 token）不计入 s_nativeCalls。
	 */
	protected static AppActivity launch()
	{
		// setup takes the activity through create, start and resume, and clearing afterwards drops
		// whatever callbacks the launch has already logged.
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		s_nativeCalls.clear();
		return activity;
	}

	/**
	 * 运行主线程，直到 C++ 层收到 strPrefix 开头的回调（后台线程的结果经主线程送达），最多 5 秒。
	 */
	protected static String awaitNativeCall(String strPrefix) throws InterruptedException
	{
		// 500 rounds of idle plus a 10 ms sleep give roughly 5 seconds; it returns the first
		// matching entry, or null on timeout, and never removes entries.
		for (int i = 0; i < 500; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			for (String strCall : s_nativeCalls)
			{
				if (strCall.startsWith(strPrefix))
				{
					return strCall;
				}
			}
			Thread.sleep(10);
		}
		return null;
	}

	// Each shadow method replaces the real one with a log entry of the form name(arg,arg), which
	// is the exact string the tests compare.
	@Implements(DrarenixCocos2dxActivity.class)
	public static class ShadowGameActivity extends ShadowActivity
	{
		@Implementation
		public void onAppExit()
		{
			s_nativeCalls.add("onAppExit");
		}
	}

	@Implements(AlipayManager.class)
	public static class ShadowAlipayManager
	{
		@Implementation
		public void alipayCallback(int status, String message)
		{
			s_nativeCalls.add("alipayCallback(" + status + "," + message + ")");
		}
	}

	@Implements(WechatManager.class)
	public static class ShadowWechatManager
	{
		@Implementation
		public void wechatPayCallback(int status, String message)
		{
			s_nativeCalls.add("wechatPayCallback(" + status + "," + message + ")");
		}

		@Implementation
		public void wechatShareCallback(int status, String message)
		{
			s_nativeCalls.add("wechatShareCallback(" + status + "," + message + ")");
		}
	}

	@Implements(FeedbackManager.class)
	public static class ShadowFeedbackManager
	{
		@Implementation
		public void feedbackNewCountNotify(int nCount)
		{
			s_nativeCalls.add("feedbackNewCountNotify(" + nCount + ")");
		}
	}

	@Implements(XGPushBridge.class)
	public static class ShadowXGPushBridge
	{
		@Implementation
		public void callbackGetToken(String token)
		{
			s_nativeCalls.add("callbackGetToken(" + token + ")");
		}
	}

	@Implements(NotificationReceiver.class)
	public static class ShadowNotificationReceiver
	{
		@Implementation
		public void notificationCallback(int nType, String strContent)
		{
			s_nativeCalls.add("notificationCallback(" + nType + "," + strContent + ")");
		}
	}
}
