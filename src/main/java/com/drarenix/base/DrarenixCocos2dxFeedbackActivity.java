/*
 * Adds a feedback manager, created in onCreate when isSupportFeedBack returns true, and forwards
 * the app key, show and check-new calls to it.
 */
package com.drarenix.base;

import android.os.Bundle;

import com.drarenix.feedback.FeedbackManager;

public class DrarenixCocos2dxFeedbackActivity extends DrarenixCocos2dxBuglyActivity 
{
	protected FeedbackManager _feedbackManager = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(isSupportFeedBack())
		{
			_feedbackManager = new FeedbackManager(this);
		}
	}
	
	protected boolean isSupportFeedBack()
	{
		return true;
	}
	
	/**
	 * Each forwarder checks the same flag as onCreate, so if the flag stays constant the manager
	 * exists once onCreate has run; calling before then throws.
	 */
	public void setFeedbackAppKey(String strAppKey)
	{
		if(isSupportFeedBack())
			_feedbackManager.setAppKey(strAppKey);
	}
	
	public void showFeedback(String strJSONData)
	{
		if(isSupportFeedBack())
			_feedbackManager.showFeedback(strJSONData);
	}
	
	public void checkNewFeedbackReply()
	{
		if(isSupportFeedBack())
			_feedbackManager.checkNew();
	}
}
