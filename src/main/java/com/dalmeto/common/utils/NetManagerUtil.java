/*
 * Checks whether the device has a connected network; checkNetIsAvailable is another name for
 * isConnectNet.
 */
package com.dalmeto.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetManagerUtil {

    private NetManagerUtil() {
    }

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isConnectNet(Context context) {
        // A null context gives false instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one that exists but is not yet connected, gives false.
        return info != null && info.isConnected();
    }

    /**
     * 网络是否可用，同isConnectNet
     */
    public static boolean checkNetIsAvailable(Context context) {
        return isConnectNet(context);
    }
}
