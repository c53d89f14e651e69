/*
 * Checks whether a package or a service is alive by scanning the task or service list from
 * ActivityManager for an exact name match, returning false when nothing matches.
 */
package com.drarenix.base.tools;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppUtils {
    public static boolean isAppRunning(Context context, String packageName) {
        boolean isAppRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 tasks are inspected, and each is matched on the package of its base
        // activity.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        if (list.size() > 0) {
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.baseActivity.getPackageName().equals(packageName)) {
                    isAppRunning = true;
                    break;
                }
            }
        }

        return isAppRunning;
    }

    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean isServiceRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(200);
        if (serviceList.size() > 0) {
            for (ActivityManager.RunningServiceInfo si : serviceList) {
                // serviceName must be the component's full class name, since getClassName is
                // compared with equals.
                if (si.service.getClassName().equals(serviceName)) {
                    isServiceRunning = true;
                    break;
                }
            }
        }

        return isServiceRunning;
    }
}
