package com.tencent.mm.sdk.modelbase;

/**
 * 替身：代表微信旧版 SDK（com.tencent.mm.sdk）的 BaseReq：发往微信的请求。
 */
public abstract class BaseReq
{
	public String transaction;

	public abstract int getType();
}
