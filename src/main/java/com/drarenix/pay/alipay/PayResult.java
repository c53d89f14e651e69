/*
 * Pulls only the resultStatus value out of the raw Alipay result string and ignores every other
 * field.
 */
package com.drarenix.pay.alipay;

/**
 * 解析支付宝 PayTask.pay 返回的字符串：resultStatus={9000};memo={...};result={...}
 */
public class PayResult
{
	private String _resultStatus = "";
	
	public PayResult(String strRawResult)
	{
		// Takes the text between the key and the next closing brace, so
		// "resultStatus={9000};memo={}" gives "9000"; if either marker is missing, the status
		// stays empty.
		String strKey = "resultStatus={";
		int nStart = strRawResult.indexOf(strKey);
		if (nStart >= 0)
		{
			nStart += strKey.length();
			int nEnd = strRawResult.indexOf("}", nStart);
			if (nEnd >= 0)
			{
				_resultStatus = strRawResult.substring(nStart, nEnd);
			}
		}
	}
	
	public String getResultStatus()
	{
		return _resultStatus;
	}
}
