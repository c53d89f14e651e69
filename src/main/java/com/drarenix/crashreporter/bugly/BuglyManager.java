/*
 * Holds Bugly crash-reporting settings in static state until the reporter is started. init must
 * run first, because it stores the context and creates the UserStrategy that the channel, version
 * and monitor setters write into. install then starts CrashReport with that strategy and the debug
 * flag from enableLog. The instance methods log through BuglyLog, set the user id, or install with
 * a caller-supplied strategy while still using the static context.
 */
package com.drarenix.crashreporter.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyManager {
    private static String _TAG = "BuglyManager";

    private static Context s_context = null;
    private static CrashReport.UserStrategy s_strategy = null;
    private static boolean s_isDebug = false;

    public static void init(Context context) {
        s_context = context;
        s_strategy = new CrashReport.UserStrategy(s_context);
    }

    public static void enableLog(boolean bEnable) {
        // This flag is read only when an install method is called, so it must be set beforehand to
        // take effect.
        s_isDebug = bEnable;
    }

    public static void setChannel(String strChannel) {
        s_strategy.setAppChannel(strChannel);
    }

    public static void setAppVersion(String strVersion) {
        s_strategy.setAppVersion(strVersion);
    }

    public static void enableANRCrashMonitor(boolean bEnable) {
        s_strategy.setEnableANRCrashMonitor(bEnable);
    }

    public static void enableNativeCrashMonitor(boolean bEnable) {
        s_strategy.setEnableNativeCrashMonitor(bEnable);
    }

    public static void install(String strAppID) {
        CrashReport.initCrashReport(s_context, strAppID, s_isDebug, s_strategy);
    }

    public void installWithStrategy(String strAppID, CrashReport.UserStrategy strategy) {
        CrashReport.initCrashReport(s_context, strAppID, s_isDebug, strategy);
    }

    public void setBuglyLog(int nLevel, String strLog) {
        // Levels 0 to 4 map to verbose, info, debug, warning and error; any other value drops the
        // message.
        switch (nLevel) {
            case 0:
                BuglyLog.v(_TAG, strLog);
                break;
            case 1:
                BuglyLog.i(_TAG, strLog);
                break;
            case 2:
                BuglyLog.d(_TAG, strLog);
                break;
            case 3:
                BuglyLog.w(_TAG, strLog);
                break;
            case 4:
                BuglyLog.e(_TAG, strLog);
                break;
            default:
                break;
        }
    }

    public void setUserID(String strUID) {
        CrashReport.setUserId(strUID);
    }
}
