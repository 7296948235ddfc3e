/*
 * Reports whether the device has a connected Wi-Fi or mobile network. On Lollipop and later it
 * checks each network the system reports; on earlier releases it asks for the legacy Wi-Fi and
 * mobile types directly.
 */
package com.mireto.game.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

public class NetworkUtils {
    private static final String TAG = "NetworkUtils";

    /**
     * 检测手机网络状态
     *
     * @param context Activity
     * @return true 表示有网络，false表示无网络
     */
    public static boolean checkNetState(Context context) {
        //得到网络连接管理器
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        StringBuilder sb = new StringBuilder();
        //通过管理器获得网络实例
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The first connected network whose type name is exactly WIFI or MOBILE returns true.
            // Other connected types, such as Ethernet or VPN, are skipped.
            Network[] networks = connectivityManager.getAllNetworks();
            Log.i(TAG, "网络状况获取");
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo netInfo = connectivityManager.getNetworkInfo(networks[i]);
                // Only a connected Wi-Fi or mobile network counts as a network here.
                if (netInfo == null || !netInfo.isConnected()) {
                    continue;
                }
                if ("WIFI".equals(netInfo.getTypeName())) {
                    return true;
                } else if ("MOBILE".equals(netInfo.getTypeName())) {
                    return true;
                }
            }
        } else {
            // On older releases a null info means the device lacks that network type, for example
            // no mobile radio. It counts the same as disconnected.
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean wifi = wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean mobile = mobileNetworkInfo != null && mobileNetworkInfo.isConnected();
            // Wi-Fi is checked first, but that only picks which log line is written; either type
            // returns true.
            if (wifi) {
                Log.i(TAG, "WIFI==" + "boolean==" + wifi + "--mobile==" + mobile);
                return true;
            } else if (mobile) {
                Log.i(TAG, "mobile==" + "boolean==" + mobile + "--wifi==" + wifi);
                return true;
            }
        }
        // Reached when no network qualifies, including when the network array is empty.
        return false;
    }
}
