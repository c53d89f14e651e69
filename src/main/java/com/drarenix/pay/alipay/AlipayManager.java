/*
 * Starts an Alipay payment on a background thread and reports the outcome to native code. pay runs
 * the blocking PayTask.pay off the calling thread, then posts the raw result string to _handler.
 * The handler parses it with PayResult, picks a status from resultStatus, shows a toast for every
 * outcome except cancel, and calls alipayCallback. The static s_activity set by the constructor is
 * shared by every instance and used both for the PayTask and for resource lookups.
 */
package com.drarenix.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

public class AlipayManager
{
	/**
	 * Overwritten by each new instance, so all instances use the most recently passed activity.
	 */
	public static Activity s_activity = null;
	
	private static final int S_SDK_PAY_FLAG = 1;
	private static final int S_SDK_CHECK_FLAG = 2;
	
	// 支付状态
	private static final int S_PAY_SUCCESS = 0;
	private static final int S_PAY_FAILED = 1;
	private static final int S_PAY_CANCEL = 2;
	private static final int S_PAY_HANDLING = 3;
	
	/**
	 * Created without a Looper, so it binds to the constructing thread's Looper; construction must
	 * happen on a thread that has one, and results are handled there.
	 */
	private Handler _handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) 
			{
				case S_SDK_PAY_FLAG:
				{
					PayResult payResult = new PayResult((String) msg.obj);

					String resultStatus = payResult.getResultStatus();

					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) 
					{
						String strMsg = s_activity.getResources().getString(R.string.s_alipay_pay_success);
						Toast.makeText(s_activity, strMsg, Toast.LENGTH_SHORT).show();
						alipayCallback(S_PAY_SUCCESS, strMsg);
					}
					else 
					{
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000"))
						{
							String strMsg = s_activity.getResources().getString(R.string.s_alipay_pay_handling);
							Toast.makeText(s_activity, strMsg, Toast.LENGTH_SHORT).show();
							alipayCallback(S_PAY_HANDLING, strMsg);
						} 
						else if (TextUtils.equals(resultStatus, "6001"))
						{
							// 该笔订单因为用户中途取消支付导致支付失败
							String strMsg = s_activity.getResources().getString(R.string.s_alipay_pay_cancel);
							alipayCallback(S_PAY_CANCEL, strMsg);
						}
						else 
						{
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的其他错误
							String strMsg = s_activity.getResources().getString(R.string.s_alipay_pay_failed);
							Toast.makeText(s_activity, strMsg, Toast.LENGTH_SHORT).show();
							alipayCallback(S_PAY_FAILED, strMsg);
						}
					}
				}
				break;
			}
		}
	};
	
	public AlipayManager(Activity activity)
	{
		s_activity = activity;
	}
	
	/**
	 * Implemented in native code; status is one of the S_PAY_ constants.
	 */
	public native void alipayCallback(int status, String message);
	
	public void pay(final String strPayInfo)
	{
		Runnable payRunnable = new Runnable()
		{
			@Override
			public void run() 
			{
				PayTask alipay = new PayTask(s_activity);
				String strResult = alipay.pay(strPayInfo, true);
				
				Message msg = new Message();
				msg.what = S_SDK_PAY_FLAG;
				msg.obj = strResult;
				_handler.sendMessage(msg);
			}
		};
		
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
