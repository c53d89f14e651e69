/*
 * Called by the push stub with the token on success.
 */
package com.tencent.android.tpush;

/**
 * 替身：代表信鸽推送 SDK 的操作回调 XGIOperateCallback。
 */
public interface XGIOperateCallback
{
	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
