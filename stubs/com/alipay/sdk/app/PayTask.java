/*
 * Answers at once with a fixed string, ignoring activity and isShowPayLoading.
 */
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * 替身：代表支付宝 SDK 的 PayTask。真实的 PayTask 需要支付宝客户端或收银台服务器并阻塞等待其应答，
 * 不在此运行。作为计费替身它总是回答未支付：resultStatus={6001}（用户取消）；
 * 只有测试自己的调用（setResultStatus）才能让它回答别的状态。
 */
public class PayTask
{
	private static String s_resultStatus = "6001";

	public PayTask(Activity activity)
	{
	}

	/**
	 * 仅供测试调用。
	 */
	public static void setResultStatus(String strResultStatus)
	{
		s_resultStatus = strResultStatus;
	}

	public String pay(String orderInfo, boolean isShowPayLoading)
	{
		return "resultStatus={" + s_resultStatus + "};memo={};result={}";
	}
}
