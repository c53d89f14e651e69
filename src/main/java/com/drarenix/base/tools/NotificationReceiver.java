/*
 * Reacts to a broadcast in one of two ways, depending on whether this app owns a running task. If
 * it does not, it posts a notification built from the NOTIFY_CLASS_NAME, NOTIFY_TITLE and
 * NOTIFY_CONTENT extras. If it does, it passes the "type" and NOTIFY_CONTENT extras to native
 * code.
 */
package com.drarenix.base.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppUtils.isAppRunning(context, context.getPackageName()) == false) {
            try {
                String strClassName = intent.getStringExtra("NOTIFY_CLASS_NAME");

                NotificationManager nm;
                PendingIntent pi;
                Notification n;

                // The activity to open on tap is resolved by name; if the class cannot be found,
                // the catch below drops the notification.
                Class<?> cls = Class.forName(strClassName);

                pi = PendingIntent.getActivity(context, 0, new Intent(context, cls), 0);

                Resources r = context.getResources();

                // The small icon is looked up by name, as a drawable called icon in this app's
                // resources.
                int icon_id = r.getIdentifier("icon", "drawable", context.getPackageName());

                String strTitle = intent.getStringExtra("NOTIFY_TITLE");
                // An empty title is replaced by the app's label, and the fixed literal above is
                // kept if the package lookup fails.
                if (strTitle.isEmpty() == true) {
                    strTitle = "通知";
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                        int labelRes = packageInfo.applicationInfo.labelRes;
                        strTitle = context.getResources().getString(labelRes);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                n = new Notification.Builder(context).setContentTitle(strTitle)
                        .setContentText(intent.getStringExtra("NOTIFY_CONTENT"))
                        .setSmallIcon(icon_id).setContentIntent(pi).build();

                // Auto-cancel removes the notification once the user taps it.
                n.flags |= Notification.FLAG_AUTO_CANCEL;

                nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The id is always 1, so each new notification replaces the previous one from this
                // receiver.
                nm.notify(1, n);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            notificationCallback(intent.getIntExtra("type", 0), intent.getStringExtra("NOTIFY_CONTENT"));
        }
    }

    /**
     * This is implemented in native code, so its library must be loaded before a broadcast arrives
     * while the app is running.
     */
    public native void notificationCallback(int nType, String strContent);
}
