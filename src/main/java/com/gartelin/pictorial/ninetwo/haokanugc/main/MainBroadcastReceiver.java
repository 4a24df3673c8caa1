/*
 * Listens for volume, Wi-Fi and connectivity broadcasts. A volume change updates a shared
 * timestamp at most once per 500 ms, and Wi-Fi state and Wi-Fi network broadcasts are only logged.
 * A connectivity change records in the static sWIFI flag whether the new network is Wi-Fi. It then
 * schedules a check on the main handler one second later that posts an EventConnectNetwork saying
 * whether the network is reachable.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.pictorial.ninetwo.events.EventConnectNetwork;

import org.greenrobot.eventbus.EventBus;

public class MainBroadcastReceiver extends BroadcastReceiver {

    /**
     * Static, so the 500 ms window is shared by every receiver instance in the process.
     */
    private static long sChangeTime = 0;
    public static final String ACTION = "android.media.VOLUME_CHANGED_ACTION";

    private Context mContext;

    /**
     * Runs on the main handler; the result of CommonUtil.checkNetWorkConnect is copied into the
     * event's availability flag before posting to EventBus.
     */
    private final Runnable mCheckNetConnectRun = () -> {
        boolean netWorkConnect = CommonUtil.checkNetWorkConnect();
        EventConnectNetwork events = new EventConnectNetwork();
        if (netWorkConnect) {
            events.setNetWorkAvailable(true);
        } else {
            events.setNetWorkAvailable(false);
        }
        EventBus.getDefault().post(events);
    };

    /**
     * Volatile, so a write from onReceive is seen by other threads; it starts true before any
     * connectivity broadcast arrives.
     */
    public static volatile boolean sWIFI = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        mContext = context;
        if (ACTION.equals(action)) {
            long currentTimeMillis = System.currentTimeMillis();
            // A volume broadcast within 500 ms of the stored time leaves it unchanged: with
            // sChangeTime at 1000, a broadcast at 1300 is ignored and one at 1600 moves it to
            // 1600.
            if (currentTimeMillis - sChangeTime > 500) {
                sChangeTime = currentTimeMillis;
            }
        } else if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())) {
            //第二个参数为查找不到的时候的默认值
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                LogHelper.d("netstatus", "wifi已关闭");
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                LogHelper.d("netstatus", "wifi已开启");
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLING) {
                LogHelper.d("netstatus", "wifi开启中");
            } else if (wifiState == WifiManager.WIFI_STATE_DISABLING) {
                LogHelper.d("netstatus", "wifi关闭中");
            }
        } else if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                LogHelper.d("netstatus", "wifi parcelableExtra不为空");
                //获取联网状态的NetWorkInfo对象
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                //获取的State对象则代表着连接成功与否等状态
                NetworkInfo.State state = networkInfo.getState();
                //判断网络是否已经连接
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                if (isConnected) {
                    LogHelper.d("netstatus", "wifi 已连接网络");
                    if (networkInfo.isAvailable()) {
                        LogHelper.d("netstatus", "wifi 已连接网络，并且可用");
                    } else {
                        LogHelper.d("netstatus", "wifi 已连接网络，但不可用");
                    }
                } else {
                    LogHelper.d("netstatus", "wifi 未连接网络");
                }
            } else {
                LogHelper.d("netstatus", "wifi parcelableExtra为空");
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) { // 网络连接变化
            int netWorkState = intent.getIntExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, -1);
            // Only TYPE_WIFI sets the flag; a missing type extra, which defaults to -1, counts as
            // mobile like any other type.
            if (netWorkState == ConnectivityManager.TYPE_WIFI) {
                // 连接的是WiFi网络
                LogHelper.d("netstatus", "总网络 连接的是wifi网络 , " + this.toString());
                sWIFI = true;
            } else {
                // 连接的是移动网络
                LogHelper.d("netstatus", "总网络 连接的是移动网络 , " + this.toString());
                sWIFI = false;
            }
            // Removing the pending check before reposting collapses a burst of broadcasts within a
            // second into one event, sent one second after the last; only this instance's runnable
            // is removed.
            BaseHanlder.mainHanlder.removeCallbacks(mCheckNetConnectRun);
            BaseHanlder.mainHanlder.postDelayed(mCheckNetConnectRun, 1000); //延迟1秒检测网络是否可用

        }
    }
}
