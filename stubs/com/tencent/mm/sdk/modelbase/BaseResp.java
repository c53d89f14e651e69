package com.tencent.mm.sdk.modelbase;

/**
 * 替身：代表微信旧版 SDK（com.tencent.mm.sdk）的 BaseResp：微信对请求的应答。
 */
public abstract class BaseResp
{
	public interface ErrCode
	{
		int ERR_OK = 0;
		int ERR_COMM = -1;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
	public String transaction;

	public abstract int getType();
}
