/*
 * Wraps the WeChat SDK for payment and web-page sharing and reports results to native code. The
 * constructor publishes the instance through the static s_manager and registers it with
 * WechatNotifyMessageManager, so SDK responses routed there come back as wechatPayMessage or
 * wechatShareMessage and end in the native wechatPayCallback or wechatShareCallback. initWithAppID
 * must run before isWechatInstalled, pay or shareURL, since they all use the api it creates. pay
 * also reports failures directly, without reaching the SDK, when the server order JSON is
 * unsuccessful or unparsable.
 */
package com.drarenix.wechat;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatManager implements WechatNotifyMessage
{
	public static Object s_manager = null;
	private static Activity s_activity = null;

	/**
	 * Static and rebuilt by each constructor; maps a server result_code to the message shown when
	 * pay rejects an order.
	 */
	private static Map<String, String> ERROR_CODE_MAP = null; 
	
	private final static String TAG = "WechatManager";
	
	/**
	 * Only the first initWithAppID call on this manager creates and registers the API that
	 * isWechatInstalled, pay and shareURL use.
	 */
	private boolean _isInited = false;

	private final static int STATUS_SUCCESS = 0;
	private final static int STATUS_FAILED = 1;
	
	private String _APP_ID = "";
	
	private IWXAPI api;
	
	public WechatManager(Activity activity)
	{
		s_activity = activity;
		s_manager = this;
		
		WechatNotifyMessageManager.getInstance().setNotifyMessage(this);
		
		ERROR_CODE_MAP = new HashMap<String, String>();
		ERROR_CODE_MAP.put("NOAUTH", "商户无此接口权限");
		ERROR_CODE_MAP.put("NOTENOUGH", "账户余额不足");
		ERROR_CODE_MAP.put("ORDERPAID", "商户订单已支付，请稍后查看到账结果");
		ERROR_CODE_MAP.put("ORDERCLOSED", "当前订单已关闭，请重新下单");
		ERROR_CODE_MAP.put("SYSTEMERROR", "系统错误，请重新下单");
		ERROR_CODE_MAP.put("APPID_NOT_EXIST", "APPID不存在，请联系客服");
		ERROR_CODE_MAP.put("MCHID_NOT_EXIST", "MCHID不存在，请联系客服");
		ERROR_CODE_MAP.put("APPID_MCHID_NOT_MATCH", "APPID 和 MCHID 不匹配，请联系客服");
		ERROR_CODE_MAP.put("LACK_PARAMS", "缺少必要的请求参数，请联系客服");
		ERROR_CODE_MAP.put("OUT_TRADE_NO_USED", "商户订单号重复，请重新下单");
		ERROR_CODE_MAP.put("SIGNERROR", "参数签名结果不正确，请重新下单");
		ERROR_CODE_MAP.put("XML_FORMAT_ERROR", "XML格式错误，请联系客服");
		ERROR_CODE_MAP.put("REQUIRE_POST_METHOD", "参数提交方式错误，请联系客服");
		ERROR_CODE_MAP.put("POST_DATA_EMPTY", "参数为空，请联系客服");
		ERROR_CODE_MAP.put("NOT_UTF8", "编码格式错误，请联系客服");
	}
	
	public static Object getWechatManager()
	{
		return s_manager;
	}
	
	/**
	 * Later calls are ignored, even with a different appId.
	 */
	public void initWithAppID(String appId)
	{
		if (!_isInited)
		{
			_APP_ID = appId;
			api = WXAPIFactory.createWXAPI(s_activity, _APP_ID, false);
			api.registerApp(_APP_ID);
			
			_isInited = true;
		}
	}
	
	public boolean isWechatInstalled()
	{
		return api.isWXAppInstalled();
	}
	
	public native void wechatPayCallback(int status, String message);
	
	public native void wechatShareCallback(int status, String message);
	
	/**
	 * Expects server order JSON; only when both return_code and result_code equal SUCCESS is a
	 * PayReq sent, whose outcome arrives later through wechatPayMessage. Every other path calls
	 * wechatPayCallback with STATUS_FAILED immediately.
	 */
	public void pay(String strPayInfo)
	{
		try
		{
			JSONObject jsonData = new JSONObject(strPayInfo);
			String return_code = jsonData.optString("return_code", "");
			String result_code = jsonData.optString("result_code", "");
			if ("SUCCESS".equals(return_code))
			{
				if ("SUCCESS".equals(result_code))
				{
					PayReq request = new PayReq();
					request.appId = jsonData.optString("appid", "");
					request.partnerId = jsonData.optString("partnerid", "");
					request.prepayId= jsonData.optString("prepayid", "");
					request.packageValue = jsonData.optString("package", "");
					request.nonceStr = jsonData.optString("noncestr", "");
					request.timeStamp = jsonData.optString("timestamp", "");
					request.sign = jsonData.optString("sign", "");
					api.sendReq(request);
				}
				else
				{
					String strMsg = "支付结果异常，请稍后重试，如果还有问题请联系客服";
					// Unknown codes keep the generic message; for example result_code NOTENOUGH
					// gets its mapped text instead.
					if (ERROR_CODE_MAP.get(result_code) != null)
					{
						strMsg = ERROR_CODE_MAP.get(result_code);
					}
					
					wechatPayCallback(STATUS_FAILED, strMsg);
				}
			}
			else
			{
				String strReturnMsg = jsonData.optString("return_msg", "");
				wechatPayCallback(STATUS_FAILED, "支付通讯失败，请联系客服，" + strReturnMsg);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			
			wechatPayCallback(STATUS_FAILED, "支付失败，参数有误，请稍后重试");
		}
	}

	@Override
	public void wechatPayMessage(int code)
	{
		// Starts as failure with an empty message, so any code other than the three listed reports
		// STATUS_FAILED with empty text.
		int nPayBackStatus = STATUS_FAILED;
		String strMsg = "";
		switch (code)
		{
		case BaseResp.ErrCode.ERR_OK:
			nPayBackStatus = STATUS_SUCCESS;
			strMsg = "支付成功";
			break;

		case BaseResp.ErrCode.ERR_USER_CANCEL:
			nPayBackStatus = STATUS_FAILED;
			strMsg = "支付取消，客官要再来哦";
			break;

		case BaseResp.ErrCode.ERR_COMM:
			nPayBackStatus = STATUS_FAILED;
			strMsg = "支付失败";
			break;

		default:
			break;
		}

		wechatPayCallback(nPayBackStatus, strMsg);
	}
	
	public void shareURL(final int nScene, final String strURL, final String strTitle, final String strDescription, final String strImagePath)
	{
		WXWebpageObject webpage = new WXWebpageObject();

		webpage.webpageUrl = strURL;
		final WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.description = strDescription;
		msg.title = strTitle;
		
		// A thumbnail is attached only when strImagePath is empty: the app's icon drawable is
		// decoded, scaled to 100x100 and converted to bytes.
		if (strImagePath.isEmpty())
		{
			// 图片为空，则调用默认图片
			Resources r = s_activity.getResources();
			int id = r.getIdentifier("icon", "drawable", s_activity.getPackageName());
		    Bitmap bmp = BitmapFactory.decodeResource(r, id);
			int nThumbSize = 100;
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, nThumbSize, nThumbSize, true);
			// The source bitmap is recycled once the scaled copy exists, as only the copy is
			// needed.
			bmp.recycle();
			msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
		}
		
		final SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		// Scene 1 posts to the timeline and uses the description as the title; any other value
		// sends to a chat session.
		switch (nScene)
		{
		case 1:
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			msg.title = strDescription;
			break;
			
		default:
			req.scene = SendMessageToWX.Req.WXSceneSession;
			break;
		}
		req.message = msg;
		api.sendReq(req);
	}
	
	private String buildTransaction(final String type) 
	{
		// Gives each request a distinct tag such as webpage plus the current time in milliseconds;
		// a null type yields the bare time.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	@Override
	public void wechatShareMessage(int code)
	{
		// Only ERR_OK counts as success; every other code, cancel included, reports a share
		// failure.
		int nShareStatus = STATUS_FAILED;
		String strMsg = "";
		switch (code)
		{
		case BaseResp.ErrCode.ERR_OK:
			nShareStatus = STATUS_SUCCESS;
			strMsg = "分享成功";
			break;
	
		default:
			nShareStatus = STATUS_FAILED;
			strMsg = "分享失败";
			break;
		}

		wechatShareCallback(nShareStatus, strMsg);
	}
}
