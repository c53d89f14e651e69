/*
 * Drives AppActivity's pay entry point and WechatManager's share path against the stub SDKs. Each
 * test checks what reaches the native callback log s_nativeCalls, which toasts appear, and which
 * requests go to the WeChat API. For WeChat, the manager's private api field is wrapped in a
 * recording proxy, and the activity the stub starts is built with Robolectric to observe the
 * response callback. The log is cleared before each case because entries pile up across calls.
 */
package com.drarenix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.drarenix.guaji.sango.AppActivity;
import com.drarenix.guaji.sango.wxapi.WXEntryActivity;
import com.drarenix.guaji.sango.wxapi.WXPayEntryActivity;
import com.drarenix.wechat.WechatManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayAndShareTest extends TestBase
{
	/**
	 * For each row, the stub's status is set and the test expects the mapped callback code and
	 * message; status 6001 (cancel) must show no toast, so after ShadowToast.reset the latest
	 * toast is expected to be null.
	 */
	@Test
	public void alipayReportsEachResultStatus() throws Exception
	{
		AppActivity activity = launch();
		// {结果状态, 回调, 提示}；6001（取消）不提示
		String[][] cases = {
				{"6001", "alipayCallback(2,支付已取消)", null},
				{"9000", "alipayCallback(0,支付成功)", "支付成功"},
				{"8000", "alipayCallback(3,支付结果确认中)", "支付结果确认中"},
				{"4000", "alipayCallback(1,支付失败)", "支付失败"}};
		try
		{
			for (String[] c : cases)
			{
				PayTask.setResultStatus(c[0]);
				s_nativeCalls.clear();
				ShadowToast.reset();
				activity.pay("alipay", "out_trade_no=1&total_fee=6");
				// The Alipay result arrives later through the main looper, so the test polls for
				// it before checking the toast.
				assertEquals(c[1], awaitNativeCall("alipayCallback"));
				assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			}
		}
		finally
		{
			// The stub status is static, so it is set back to 6001 even when an assertion fails,
			// and later tests still get a cancel answer.
			PayTask.setResultStatus("6001");
		}

		s_nativeCalls.clear();
		// An unknown channel must produce no callback at all; the short sleep and looper idle give
		// any stray background result time to arrive before the check.
		activity.pay("unionpay", "out_trade_no=1");
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(s_nativeCalls.isEmpty());
	}

	/**
	 * A valid order JSON must become one PayReq with every field copied, and the stub's answer
	 * must be routed to WXPayEntryActivity, which reports cancel (code 1) and finishes.
	 */
	@Test
	public void wechatPaySendsThePayReqOrFailsAtOnce()
	{
		AppActivity activity = launch();
		WechatManager manager = (WechatManager) WechatManager.getWechatManager();
		manager.initWithAppID("wx_app_id");
		List<BaseReq> sent = recordRequests(manager);

		activity.pay("wechat", "{\"return_code\":\"SUCCESS\",\"result_code\":\"SUCCESS\",\"appid\":\"wx1\","
				+ "\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n1\","
				+ "\"timestamp\":\"123\",\"sign\":\"s1\"}");
		// This is the only request sent in the whole test, as the size check after the failure
		// cases confirms; the assert compares all seven fields joined by "|".
		PayReq req = (PayReq) sent.get(0);
		assertEquals("wx1|p1|pp1|Sign=WXPay|n1|123|s1", req.appId + "|" + req.partnerId + "|" + req.prepayId + "|"
				+ req.packageValue + "|" + req.nonceStr + "|" + req.timeStamp + "|" + req.sign);
		Intent answer = shadowOf(activity).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		// Building the started intent into the activity lets the stub answer go through
		// handleIntent to onResp, which must log the callback and finish.
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
		assertEquals("[wechatPayCallback(1,支付取消，客官要再来哦)]", s_nativeCalls.toString());
		assertTrue(entry.isFinishing());

		// 下单失败：立刻回调，不发请求
		String[][] cases = {
				{"{\"return_code\":\"SUCCESS\",\"result_code\":\"NOTENOUGH\"}", "账户余额不足"},
				{"{\"return_code\":\"SUCCESS\",\"result_code\":\"WHAT\"}", "支付结果异常，请稍后重试，如果还有问题请联系客服"},
				{"{\"return_code\":\"FAIL\",\"return_msg\":\"签名错误\"}", "支付通讯失败，请联系客服，签名错误"},
				{"not json", "支付失败，参数有误，请稍后重试"}};
		// Each failure row maps a result_code, a return_msg or an unparsable body to its message;
		// the callback must already be logged when pay returns, with no looper run in between.
		for (String[] c : cases)
		{
			s_nativeCalls.clear();
			activity.pay("wechat", c[0]);
			assertEquals("[wechatPayCallback(1," + c[1] + ")]", s_nativeCalls.toString());
		}
		// Still one request and no started activity, so failed orders never reach the WeChat API.
		assertEquals(1, sent.size());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// 微信的其他应答
		s_nativeCalls.clear();
		// Called directly with error codes: ERR_OK gives success, ERR_COMM gives failure, and an
		// unmapped code such as -5 gives status 1 with an empty message.
		manager.wechatPayMessage(BaseResp.ErrCode.ERR_OK);
		manager.wechatPayMessage(BaseResp.ErrCode.ERR_COMM);
		manager.wechatPayMessage(-5);
		assertEquals("[wechatPayCallback(0,支付成功), wechatPayCallback(1,支付失败), wechatPayCallback(1,)]",
				s_nativeCalls.toString());
	}

	/**
	 * Shares a web page to the timeline (scene 1) and then to the session (scene 0); the timeline
	 * message uses the description as its title, the session message keeps the title, and the
	 * thumbnail is 100 by 100 pixels.
	 */
	@Test
	public void wechatShareSendsTheWebPageToTheScene()
	{
		// 活动重建后，新的 WechatManager 也要能初始化
		launch();
		((WechatManager) WechatManager.getWechatManager()).initWithAppID("wx_app_id");
		// The second launch yields a new manager, which must also initialise with the same app id.
		AppActivity activity = launch();
		WechatManager manager = (WechatManager) WechatManager.getWechatManager();
		manager.initWithAppID("wx_app_id");
		assertTrue(manager.isWechatInstalled());
		List<BaseReq> sent = recordRequests(manager);

		manager.shareURL(1, "http://example.com/game", "标题", "描述", "");
		SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("http://example.com/game", req.message.mediaObject.webpageUrl);
		assertEquals("描述", req.message.title);
		assertEquals("描述", req.message.description);
		// Decoding thumbData back into a bitmap checks the thumbnail's pixel size.
		Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
		assertEquals(100, thumb.getWidth());
		assertEquals(100, thumb.getHeight());

		// The stub answers by starting WXEntryActivity, which must report success (0) and finish.
		Intent answer = shadowOf(activity).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
		assertEquals("[wechatShareCallback(0,分享成功)]", s_nativeCalls.toString());
		assertTrue(entry.isFinishing());

		manager.shareURL(0, "http://example.com/game", "标题", "描述", "");
		req = (SendMessageToWX.Req) sent.get(1);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("标题", req.message.title);

		// Cleared so that only the result of the direct ERR_COMM share message is checked.
		s_nativeCalls.clear();
		manager.wechatShareMessage(BaseResp.ErrCode.ERR_COMM);
		assertEquals("[wechatShareCallback(1,分享失败)]", s_nativeCalls.toString());
	}

	/**
	 * 记下 manager 经微信 API 发出的请求，请求照常交给微信（替身）。
	 */
	private static List<BaseReq> recordRequests(WechatManager manager)
	{
		try
		{
			// Reads the private api field and replaces it with a dynamic IWXAPI proxy; every call
			// is forwarded to the object read here, so this must run after initWithAppID has set
			// the field.
			Field field = WechatManager.class.getDeclaredField("api");
			field.setAccessible(true);
			final IWXAPI api = (IWXAPI) field.get(manager);
			final List<BaseReq> sent = new ArrayList<BaseReq>();
			field.set(manager, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
					new InvocationHandler()
					{
						@Override
						public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
						{
							// Only sendReq is recorded, and every method, sendReq included, is
							// still forwarded with the same arguments, with its result returned.
							if (method.getName().equals("sendReq"))
							{
								sent.add((BaseReq) args[0]);
							}
							return method.invoke(api, args);
						}
					}));
			return sent;
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}
}
