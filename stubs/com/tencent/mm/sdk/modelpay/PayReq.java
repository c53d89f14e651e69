package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * 替身：代表微信旧版 SDK（com.tencent.mm.sdk）的 PayReq：微信支付请求。
 */
public class PayReq extends BaseReq
{
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;

	@Override
	public int getType()
	{
		return ConstantsAPI.COMMAND_PAY_BY_WX;
	}
}
