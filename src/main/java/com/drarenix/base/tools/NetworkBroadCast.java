/*
 * Records the type of the active network each time a connectivity broadcast arrives, so
 * getNetworkType answers from the last stored value without asking the system again.
 */
package com.drarenix.base.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化广播：记下当前连接的类型，0 无网络，1 Wi-Fi，2 移动网络。
 */
public class NetworkBroadCast extends BroadcastReceiver {
    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_MOBILE = 2;

    private int _networkType = NETWORK_NONE;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Reset first, so no active network, a network that is not connected, or any type other
        // than Wi-Fi or mobile leaves 0 rather than the previous value.
        _networkType = NETWORK_NONE;
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                _networkType = NETWORK_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                _networkType = NETWORK_MOBILE;
            }
        }
    }

    /**
     * Returns 0 until the first broadcast has been received.
     */
    public int getNetworkType() {
        return _networkType;
    }
}
