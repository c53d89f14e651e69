package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 替身：代表微信旧版 SDK（com.tencent.mm.sdk）的 WXAPIFactory，连同微信客户端本身。
 * 微信客户端不在此：这里的 IWXAPI 代替它应答请求，像客户端那样启动调用方的
 * <包名>.wxapi.WXPayEntryActivity（支付）或 <包名>.wxapi.WXEntryActivity（其他），
 * 应答放在 intent 的 extras 里。作为计费替身，支付总是回答未支付（ERR_USER_CANCEL）；分享回答 ERR_OK。
 */
public class WXAPIFactory
{
	private static final String EXTRA_COMMAND_TYPE = "wx_command_type";
	private static final String EXTRA_ERR_CODE = "wx_err_code";
	private static final String EXTRA_TRANSACTION = "wx_transaction";

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature)
	{
		return new IWXAPI()
		{
			@Override
			public boolean registerApp(String strAppId)
			{
				return true;
			}

			@Override
			public boolean isWXAppInstalled()
			{
				// Always true, whereas the real SDK reports whether the WeChat app is installed.
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req)
			{
				boolean bPay = req.getType() == ConstantsAPI.COMMAND_PAY_BY_WX;
				Intent intent = new Intent();
				intent.setClassName(context.getPackageName(), context.getPackageName()
						+ (bPay ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(EXTRA_COMMAND_TYPE, req.getType());
				intent.putExtra(EXTRA_ERR_CODE, bPay ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK);
				intent.putExtra(EXTRA_TRANSACTION, req.transaction);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler)
			{
				if (intent == null || !intent.hasExtra(EXTRA_COMMAND_TYPE))
				{
					return false;
				}
				final int nType = intent.getIntExtra(EXTRA_COMMAND_TYPE, 0);
				BaseResp resp = new BaseResp()
				{
					@Override
					public int getType()
					{
						return nType;
					}
				};
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
				resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
				// Only onResp is ever called, with a plain BaseResp, whereas the real SDK passes
				// type-specific responses and can also call onReq.
				handler.onResp(resp);
				return true;
			}
		};
	}
}
