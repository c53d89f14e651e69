/*
 * Base Cocos2d-x activity that keeps a static handle to the latest instance, starts Umeng
 * analytics and a connectivity broadcast receiver, and offers helpers for package info, a stored
 * device id, saving images, network type and scheduling local notifications. The static block
 * loads the Umeng native library when the class loads, before any instance exists. onCreate
 * registers the receiver and onDestroy unregisters it, so the two must stay paired. Back presses
 * are intercepted so that a quick second press exits the process. pay does nothing here;
 * DrarenixActivity overrides it.
 */
package com.drarenix.base;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.drarenix.base.tools.ImageTool;
import com.drarenix.base.tools.NetworkBroadCast;
import com.drarenix.base.tools.NotificationReceiver;
import com.umeng.mobclickcpp.MobClickCppHelper;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class DrarenixCocos2dxActivity extends Cocos2dxActivity 
{
	/**
	 * Set in onCreate to the most recently created instance and null before that; getDeviceID and
	 * saveImageToPhotoAlbum use it instead of this.
	 */
	public static Activity s_activity = null;
	
	static
	{
	   MobClickCppHelper.loadLibrary(); 
	}
	
	/**
	 * Wall-clock time in ms of the last back press that showed the exit toast; 0 means none yet.
	 */
	protected long _t_click_back_time_stamp = 0 ;
	/**
	 * Created with the activity, registered in onCreate and unregistered in onDestroy;
	 * getNetworkType reads its state.
	 */
	protected NetworkBroadCast _networkBroadcast = new NetworkBroadCast();
	
	private void registerReceivers()
	{
		//注册网络广播
		IntentFilter filter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(_networkBroadcast, filter);
	}
	
	private void unregisterReceivers()
	{
		//解除网络广播
		unregisterReceiver(_networkBroadcast);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		   
	
		s_activity = this;
		// A subclass can override isSupportUMengAnalysis to skip this init.
		if(isSupportUMengAnalysis())
		    MobClickCppHelper.init(this);
		
		registerReceivers();
	}		
	
	@Override
	protected void onDestroy() 
	{		
		// Unregistering a receiver that was never registered throws IllegalArgumentException, so
		// this relies on onCreate having run registerReceivers.
		unregisterReceivers();
		
		super.onDestroy();
	}
	
	protected boolean isSupportUMengAnalysis()
	{
		return true;
	}
	
	public static Object getActivity()  
    {  
        return s_activity;  
    }  
	
    public String getClientPackageName()
    {
    	String strPackageName = "";
		try 
		{			
			strPackageName = getPackageName();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return strPackageName;
    }
    
	/**
	 * Returns the manifest meta-data value as text, or an empty string when the key is absent or
	 * any lookup fails, including a null metaData bundle, whose exception is caught.
	 */
	public String getApplicationMetaData(String strKey)
	{
		String strRet="";		
		try 
		{			
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			Object value = info.metaData.get(strKey);
						
			if(value!=null)			
				strRet = value.toString();		
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

        return strRet;
	}
	
	public String getAppName()
    {
        String strAppName = "";
        try
        {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(
            		this.getApplication().getPackageName(), 0);           
            strAppName = packageInfo.applicationInfo.loadLabel(
                    getPackageManager()).toString();
        } 
        catch (NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return strAppName;
    }
        
    public String getVersionName()
    {
    	String strVersion = "";
        try
        {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(
            		this.getApplication().getPackageName(), 0);
            strVersion = packageInfo.versionName;
        } 
        catch (NameNotFoundException e) 
        {
            e.printStackTrace();
        }
        
        return strVersion;
    }
    
    /**
     * Returns 0 when the package lookup fails.
     */
    public int getVersionCode()
    {
    	int nVersionCode = 0;
        try
        {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(
            		this.getApplication().getPackageName(), 0);
            nVersionCode = packageInfo.versionCode;
        } 
        catch (NameNotFoundException e) 
        {
            e.printStackTrace();
        }
        
        return nVersionCode;
    }
        
    
    /**
     * The first call derives an id and stores it in the device_id.xml preferences; later calls
     * return the stored value, so even a random UUID stays stable until app data is cleared.
     */
    public String getDeviceID()    
    { 	
		final SharedPreferences prefs = s_activity.getSharedPreferences("device_id.xml",Context.MODE_PRIVATE);  
	    final String id = prefs.getString("device_id", null); 
	    String strUDID = "";
	    if (id != null) 
	    { 
	        strUDID = id;
	    }
	    else
	    {	    	
	    	final String androidId=Settings.Secure.getString(s_activity.getContentResolver(),Settings.Secure.ANDROID_ID); 
	    	try 
	    	{ 
	    		// nameUUIDFromBytes is deterministic, so the same ANDROID_ID always gives the same
	    		// id. Without one, or with the emulator's, the telephony device id is used, or a
	    		// random UUID if that is null.
	    		if (androidId != null && !"9774d56d682e549c".equals(androidId)) 
	    		{
	    			strUDID = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString(); 
	    		}
	    		else 
	    		{ 
	    			final String deviceId = ((TelephonyManager)s_activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(); 
	    			strUDID =deviceId!=null?UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString():UUID.randomUUID().toString(); 
	    		} 
	    	}
	    	catch(UnsupportedEncodingException ex)
	    	{
	    		throw new RuntimeException(ex);
	    	}
	    	
	    	// commit writes synchronously, so the id is on disk before this returns.
	    	prefs.edit().putString("device_id", strUDID).commit();
	    }
    
	    return strUDID;
    }
    
    public void saveImageToPhotoAlbum(final String strImagePath)
    {   	
    	// The save runs later on the UI thread, so this method returns before the image is
    	// written.
    	runOnUiThread(new Runnable() 
		{			
			@Override
			public void run() 
			{				
				ImageTool.saveImageToPhotoAlbum(s_activity, strImagePath);		
			}
		});
    }
    
    public int getNetworkType()
    {
		return _networkBroadcast.getNetworkType();
	}  
    
    /**
     * Example: a press at t=1000 ms shows the toast and stores 1000; a second press at 1250 is
     * within 300 ms and calls onAppExit, while one at 1400 shows the toast again and stores 1400.
     * Repeats and ACTION_UP are consumed with no effect, and every back event returns true, so
     * default back handling never runs.
     */
    public boolean dispatchKeyEvent(KeyEvent event) 
	{
	    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) 
	    {
	        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) 
	        {
	        	long tNow = System.currentTimeMillis();
	        	
	        	if(tNow - _t_click_back_time_stamp <= 300)
	        	{
	        		onAppExit();
	        	}
	        	else
	        	{
	        		String strTips = this.getResources().getString(R.string.s_toast_exit_tips);
	        		Toast.makeText(this, strTips, Toast.LENGTH_SHORT).show();
	        		_t_click_back_time_stamp = tNow;
	        	}
	        }
	        return true;
	    }

	    return super.dispatchKeyEvent(event) ;
	}
    
    public void onAppExit()
    {    	
    	// Ends the process directly, so onDestroy and the receiver unregistration do not run.
    	System.exit(0);
    }
    
    public void pay(String strChannel,String strOrderData)
    {
    	
    }
    
    /**
     * Schedules one broadcast to NotificationReceiver lNotifyTime ms from now and always returns
     * 0. strJSONData must be non-null; each top-level key becomes a string extra, and a JSON error
     * stops copying the remaining keys but the alarm is still set.
     */
    public int addLocalNotificationOnce(String strID,int nType,long lNotifyTime, String strContent,String strJSONData)
    {
    	Intent intent = new Intent(this, NotificationReceiver.class);
		intent.setAction("com.drarenix.notification");
		intent.putExtra("NOTIFY_TITLE", "");
		intent.putExtra("NOTIFY_CONTENT", strContent);
		intent.putExtra("ID", strID);
		
		// Uses the runtime class name, so a subclass records its own name rather than this base
		// class.
		String className = this.getClass().getName();
		intent.putExtra("NOTIFY_CLASS_NAME", className);		
		intent.putExtra("type", nType);
	    
		if (!strJSONData.isEmpty()) 
		{
	        try 
	        {
				JSONObject jsonData = new JSONObject(strJSONData);			    
			    Iterator<String> iter = jsonData.keys(); 
			    
			    while (iter.hasNext()) 
			    {
			    	String key = iter.next();
			    	intent.putExtra(key, jsonData.getString(key));
			    } 
			} 
	        catch (JSONException e) 
	        {				
				e.printStackTrace();
			}
		}
	    
	    long t = System.currentTimeMillis();
	  
		// Intent equality ignores extras, so every call yields the same PendingIntent;
		// FLAG_UPDATE_CURRENT replaces its extras and am.set replaces the earlier alarm, leaving
		// only the latest notification pending.
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// lNotifyTime is the delay in milliseconds from now.
		am.set(AlarmManager.RTC_WAKEUP, t+lNotifyTime, sender);
				
		return 0;
    }
}
