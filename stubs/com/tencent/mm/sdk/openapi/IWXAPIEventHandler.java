package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 替身：代表微信旧版 SDK（com.tencent.mm.sdk）的 IWXAPIEventHandler。
 */
public interface IWXAPIEventHandler
{
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
