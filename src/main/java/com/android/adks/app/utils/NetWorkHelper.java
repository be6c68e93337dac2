/*
 * Reads the currently active network from the connectivity service and reports whether it is
 * connected and what kind it is. getNetworkState maps the platform's type constants onto the four
 * codes here, and isWIFIActivate combines that mapping with the connected check.
 */
package com.android.adks.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkHelper {

    /**
     * getNetworkState 的值
     */
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_ETHERNET = 3;
    public static final int NETWORK_OTHER = 4;

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active; every caller below handles that case.
        return manager.getActiveNetworkInfo();
    }

    /**
     * 是否有可用的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * 当前是否是 wifi 网络
     */
    public static boolean isWIFIActivate(Context context) {
        // The connected check matters: an active Wi-Fi network may still be connecting, and
        // getNetworkState alone would already report 1.
        return isNetworkAvailable(context) && getNetworkState(context) == NETWORK_WIFI;
    }

    /**
     * 当前网络的类型：1 wifi，2 手机网络，3 有线，4 其他
     */
    public static int getNetworkState(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // No active network is reported as 4, the same code as an unknown type, so use
        // isNetworkAvailable to tell the two apart.
        if (info == null) {
            return NETWORK_OTHER;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NETWORK_ETHERNET;
            // Any other type, such as Bluetooth or VPN, lands here.
            default:
                return NETWORK_OTHER;
        }
    }
}
