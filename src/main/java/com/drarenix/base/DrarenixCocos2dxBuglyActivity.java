/*
 * Adds Bugly crash reporting: after the base setup in onCreate it initialises BuglyManager unless
 * a subclass overrides isSupportBuglyCrashReport to return false.
 */
package com.drarenix.base;

import android.os.Bundle;

import com.drarenix.crashreporter.bugly.BuglyManager;

public class DrarenixCocos2dxBuglyActivity extends DrarenixCocos2dxActivity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(isSupportBuglyCrashReport())
		{
			BuglyManager.init(this);
		}
	}
	
	protected boolean isSupportBuglyCrashReport()
	{
		return true;
	}
}
