/*
 * Exercises AppActivity as the app launches it: start-up wiring of managers and the connectivity
 * receiver, the double back-press exit, manifest and device facts, network type tracking, saving
 * an image to the album, and local notification alarms. Robolectric shadows stand in for system
 * services, and native callbacks are read from the s_nativeCalls log.
 */
package com.drarenix.guaji.sango;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.drarenix.TestBase;
import com.drarenix.base.DrarenixCocos2dxActivity;
import com.drarenix.base.tools.NotificationReceiver;
import com.drarenix.pay.alipay.AlipayManager;
import com.drarenix.wechat.WechatManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppActivityTest extends TestBase
{
	/**
	 * After setup, the activity must be resumed and stored as the current activity, analytics must
	 * have logged, exactly one connectivity receiver must be registered, both managers must exist
	 * and a token must be reported; destroy must unregister the receiver.
	 */
	@Test
	public void startMakesEveryManagerAndDestroyUnregistersTheReceiver() throws Exception
	{
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity activity = controller.get();
		Application app = RuntimeEnvironment.getApplication();
		Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

		assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
		assertSame(activity, DrarenixCocos2dxActivity.getActivity());
		assertTrue(ShadowLog.getLogsForTag("MobClickCppHelper").size() > 0);
		// Receivers are counted by the intent they listen for, so the same intent shows the
		// receiver gone after destroy.
		assertEquals(1, shadowOf(app).getReceiversForIntent(connectivity).size());
		assertSame(activity, AlipayManager.s_activity);
		assertNotNull(WechatManager.getWechatManager());
		assertNotNull(awaitNativeCall("callbackGetToken("));
		assertEquals("再按一次退出游戏", activity.getString(R.string.s_toast_exit_tips));
		System.out.println("AppActivity 已启动：" + s_nativeCalls + "，微信 " + WechatManager.getWechatManager()
				+ "，支付宝 " + AlipayManager.s_activity);

		controller.pause().stop().destroy();
		assertEquals(0, shadowOf(app).getReceiversForIntent(connectivity).size());
	}

	@Test
	public void backKeyTwiceWithin300msExits()
	{
		AppActivity activity = launch();
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Robolectric 的时钟从开机起计（真机上是纪元时间），先让它走过 300 ms
		SystemClock.sleep(400);

		assertTrue(activity.dispatchKeyEvent(down));
		assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		// changeTimeRepeat makes a held-key down event (repeat count 1), which, like the key-up,
		// must be consumed without counting as the second press.
		assertTrue(activity.dispatchKeyEvent(KeyEvent.changeTimeRepeat(down, 0, 1)));
		assertTrue(s_nativeCalls.isEmpty());

		// 超过 300 ms 的第二次按键只再提示一次
		SystemClock.sleep(400);
		ShadowToast.reset();
		// Coming 400 ms after the first press, this press is too late, so it only shows the toast
		// again and opens a new window.
		assertTrue(activity.dispatchKeyEvent(down));
		assertEquals(1, ShadowToast.shownToastCount());
		assertTrue(s_nativeCalls.isEmpty());

		// Sent with no clock advance, this falls inside the window of the previous press and
		// exits.
		assertTrue(activity.dispatchKeyEvent(down));
		assertEquals("[onAppExit]", s_nativeCalls.toString());
	}

	/**
	 * The package name, wxKey meta-data, app name and version come from the test manifest and
	 * resources; a meta-data key that is absent yields an empty string.
	 */
	@Test
	public void appFactsComeFromTheManifest()
	{
		AppActivity activity = launch();

		assertSame(activity, DrarenixCocos2dxActivity.getActivity());
		assertEquals("com.drarenix.guaji.sango", activity.getClientPackageName());
		assertEquals("wx_app_id", activity.getApplicationMetaData("wxKey"));
		assertEquals("", activity.getApplicationMetaData("noSuchKey"));
		assertEquals("挂机三国", activity.getAppName());
		assertEquals("1.0", activity.getVersionName());
		assertEquals(1, activity.getVersionCode());
	}

	/**
	 * The id is the name-based UUID (type 3, MD5) of ANDROID_ID's UTF-8 bytes, cached in
	 * device_id.xml so that a later ANDROID_ID change does not alter it.
	 */
	@Test
	public void deviceIdComesFromAndroidIdOrTelephonyAndIsStored() throws Exception
	{
		AppActivity activity = launch();
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

		String strId = activity.getDeviceID();
		assertEquals(UUID.nameUUIDFromBytes("a1b2c3".getBytes("utf8")).toString(), strId);
		assertEquals(strId, activity.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).getString("device_id", null));
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "ffff");
		assertEquals(strId, activity.getDeviceID());

		// 模拟器上常见的 ANDROID_ID 不用，改用电话设备号
		activity.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).edit().clear().commit();
		// After clearing the cache, this ANDROID_ID value must be skipped in favour of the
		// telephony device id set below.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		shadowOf((android.telephony.TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("86001");
		assertEquals(UUID.nameUUIDFromBytes("86001".getBytes("utf8")).toString(), activity.getDeviceID());
	}

	/**
	 * Each row sets the active network and broadcasts CONNECTIVITY_ACTION; idling the looper runs
	 * the registered receiver before the read, expecting 1 for Wi-Fi, 2 for mobile and 0 for none.
	 */
	@Test
	public void networkTypeFollowsConnectivityBroadcasts()
	{
		AppActivity activity = launch();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		int[][] cases = {{ConnectivityManager.TYPE_WIFI, 1}, {ConnectivityManager.TYPE_MOBILE, 2}, {-1, 0}};

		for (int[] c : cases)
		{
			// -1 marks the no-network row, which sets null active info rather than a network of
			// type -1.
			shadowOf(cm).setActiveNetworkInfo(c[0] < 0 ? null : ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.CONNECTED, c[0], 0, true, NetworkInfo.State.CONNECTED));
			activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(c[1], activity.getNetworkType());
		}
	}

	/**
	 * A missing source file must fail without a toast; a real PNG must be saved as a .jpg under
	 * samplestudio, followed by a media-scan broadcast for that file and a toast.
	 */
	@Test
	public void saveImageToPhotoAlbumWritesAJpegAndAsksForAMediaScan() throws Exception
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppActivity activity = launch();
		File image = new File(activity.getCacheDir(), "shot.png");
		FileOutputStream out = new FileOutputStream(image);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		File folder = new File(Environment.getExternalStorageDirectory(), "samplestudio");

		activity.saveImageToPhotoAlbum(new File(activity.getCacheDir(), "missing.png").getPath());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());

		activity.saveImageToPhotoAlbum(image.getPath());
		shadowOf(Looper.getMainLooper()).idle();
		File[] saved = folder.listFiles();
		// Exactly one file also shows that the missing-file call wrote nothing.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(saved[0]), scan.getData());
		assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Schedules a one-shot alarm 60 s ahead whose intent carries the id, text, activity class,
	 * type and JSON fields; delivered while the app is not running it posts a notification, and
	 * while running it forwards the type and text to native code.
	 */
	@Test
	public void localNotificationAlarmPostsANotificationOrCallsBack()
	{
		AppActivity activity = launch();
		activity.addLocalNotificationOnce("n1", 3, 60000, "体力已满", "{\"server\":\"s2\"}");

		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		// The trigger time is wall-clock time: ShadowSystem's current time plus the 60000 ms
		// delay.
		assertEquals(ShadowSystem.currentTimeMillis() + 60000, alarm.getTriggerAtMs());
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals("com.drarenix.notification", intent.getAction());
		assertEquals("n1", intent.getStringExtra("ID"));
		assertEquals("体力已满", intent.getStringExtra("NOTIFY_CONTENT"));
		assertEquals(AppActivity.class.getName(), intent.getStringExtra("NOTIFY_CLASS_NAME"));
		assertEquals(3, intent.getIntExtra("type", 0));
		// The "server" key of the JSON argument appears as its own string extra.
		assertEquals("s2", intent.getStringExtra("server"));

		// 应用不在运行：发通知，标题为应用名
		new NotificationReceiver().onReceive(activity, intent);
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("挂机三国", shadowOf(n).getContentTitle());
		assertEquals("体力已满", shadowOf(n).getContentText());
		assertEquals(R.drawable.icon, n.icon);
		assertTrue(s_nativeCalls.isEmpty());

		// 应用在运行：交给 C++ 层
		android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(activity, AppActivity.class);
		shadowOf((android.app.ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(java.util.Collections.singletonList(task));
		new NotificationReceiver().onReceive(activity, intent);
		assertEquals("[notificationCallback(3,体力已满)]", s_nativeCalls.toString());
		// Still one notification, so the running case posts none.
		assertEquals(1, shadowOf(nm).size());
	}
}
