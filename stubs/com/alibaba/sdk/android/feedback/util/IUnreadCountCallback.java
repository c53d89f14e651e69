/*
 * Receives the feedback stub's unread count or an error.
 */
package com.alibaba.sdk.android.feedback.util;

/**
 * 替身：代表阿里百川反馈 SDK 的未读数回调 IUnreadCountCallback。
 */
public interface IUnreadCountCallback
{
	void onError(int nErrorCode, String strErrorMessage);

	void onSuccess(int nCount);
}
