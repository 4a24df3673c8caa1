/*
 * Reports connectivity of the device's active network by querying ConnectivityManager through the
 * application context from BaseContext. Each method catches any Throwable and then falls back to
 * false or NETWORK_TYPE_NONE, so none of them throws to the caller. The three boolean checks share
 * one pattern: get the active NetworkInfo, optionally match its type, and use isAvailable as the
 * answer. getNetwrokType maps the active network onto the three int constants declared at the top.
 */
package com.gartelin.pictorial.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gartelin.base.BaseContext;

public class NetWorkUtil {
    /**
     * Values returned by getNetwrokType; every type other than Wi-Fi or mobile maps to
     * NETWORK_TYPE_NONE.
     */
    public static final int NETWORK_TYPE_NONE = 0;
    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int NETWORK_TYPE_MOBILE = 2;
    private static final String TAG = "NetWorkUtil";


    public static boolean isNetworkConnected() {
        boolean result = false;

        try {
            Context context = BaseContext.getAppContext();
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
                // The answer rests on isAvailable, not isConnected, and is false when there is no
                // active network.
                if (netWorkInfo != null && netWorkInfo.isAvailable()) {
                    result = true;
                }
            } else {
                SLog.e(TAG, "isNetworkConnected context is null");
            }
        } catch (Throwable e) {
            SLog.e(TAG, "isNetworkConnected exception", e);
        }

        return result;
    }

    public static boolean isWifiConnected() {
        boolean result = false;

        try {
            Context context = BaseContext.getAppContext();
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
                // A network is matched only if the active one is Wi-Fi; an active mobile or other
                // network gives false even if Wi-Fi is also up.
                if (netWorkInfo != null && netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    result = netWorkInfo.isAvailable();
                }
            } else {
                SLog.e(TAG, "isWifiConnected context is null");
            }
        } catch (Throwable e) {
            SLog.e(TAG, "isWifiConnected exception", e);
        }

        return result;
    }

    public static boolean isMobileConnected() {
        boolean result = false;

        try {
            Context context = BaseContext.getAppContext();
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
                // As with Wi-Fi, only the active network counts, so mobile data running behind an
                // active Wi-Fi connection reports false.
                if (netWorkInfo != null && netWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    result = netWorkInfo.isAvailable();
                }
            } else {
                SLog.e(TAG, "isMobileConnected context is null");
            }
        } catch (Throwable e) {
            SLog.e(TAG, "isMobileConnected exception", e);
        }

        return result;
    }

    public static int getNetwrokType() {

        try {
            // Unlike the other methods, this one does not check the context for null; a null
            // context throws inside the try and returns NETWORK_TYPE_NONE.
            ConnectivityManager manager = (ConnectivityManager) BaseContext.getAppContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                SLog.e(TAG, "getNetwrokType manager == null");
                return NETWORK_TYPE_NONE;
            }
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo == null) {
                SLog.e(TAG, "getNetwrokType manager == null");
                return NETWORK_TYPE_NONE;
            }
            // For example, TYPE_WIFI returns 1 and TYPE_MOBILE returns 2, while any other type,
            // such as Ethernet, skips both branches and reaches the final NONE.
            int type = networkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                SLog.i(TAG, "getNetwrokType TYPE_WIFI");
                return NETWORK_TYPE_WIFI;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                SLog.i(TAG, "getNetwrokType TYPE_MOBILE");
                return NETWORK_TYPE_MOBILE;
            }
        } catch (Throwable e) {
            SLog.e(TAG, "getNetwrokType exception:" + e.getMessage(), e);
            return NETWORK_TYPE_NONE;
        }
        SLog.e(TAG, "getNetwrokType none");
        return NETWORK_TYPE_NONE;
    }
}
