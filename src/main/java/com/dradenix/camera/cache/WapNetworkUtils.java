/*
 * Classifies the active connection into an integer code and resolves the HTTP proxy for mobile
 * networks. getNetworkType reads ConnectivityManager and, on mobile, the preferred-APN row and the
 * network's extra info. getDefaultProxyHost and isWapNetwork rely on the system default proxy
 * setting. The methods share no state beyond the fixed preferred-APN content URI.
 */
package com.dradenix.camera.cache;

import com.baidu.location.WeatherUtils;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;

import org.apache.http.HttpHost;

import com.dradenix.camera.cache.log.Logger;

public class WapNetworkUtils {
    private static final String TAG = WapNetworkUtils.class.getName();

    // 获得默认选择的APN
    private static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * 获得连接的类型
     */
    public static int getNetworkType(Context mContext) {
        // Returned codes: 7 for Wi-Fi; 5 when the preferred APN's user column starts with the
        // checked prefix; 4 when the mobile extra info is one of the three listed names.
        // Everything else returns 6: no network, other network types, other mobile cases and any
        // exception.
        int netType = 6;
        try {
            ConnectivityManager connectivity = (ConnectivityManager)mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            if (networkInfo == null) {
                Logger.info(TAG, "=====================>无网络");
            } else {
                int nType = networkInfo.getType();
                // 判断WIFI网
                if (nType == ConnectivityManager.TYPE_WIFI) {
                    netType = 7;
                } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                    // 获得当前连接的Apn
                    Cursor cr = mContext.getContentResolver().query(preferApnUri, null, null, null,
                            null);
                    if (cr != null) {
                        // Reads the "user" column of the first row; an empty cursor gives null and
                        // skips the prefix check. The "proxy" column is read only for logging.
                        String apn = cr.moveToFirst() ? cr.getString(cr.getColumnIndex("user")) : null;
                        if (apn != null && !apn.equals("")) {
                        	String proxy = cr.getString(cr.getColumnIndex("proxy"));
                        	Logger.info(TAG, "=====================>代理："+proxy);
                        	if(apn.startsWith("ctwap")){
                        		Logger.info(TAG, "=====================>电信wap网络");
                        		// The cursor is closed before this early return as well as on the
                        		// normal path below.
                        		cr.close();
                        		return 5;
                        	}
                        }
                        cr.close();
                    }
                    String netMode = networkInfo.getExtraInfo();
                    Logger.info(TAG, "netMode ================== " + netMode);
                    if (netMode != null) {
                        // 通过apn名称判断是否是联通和移动wap
                        netMode = netMode.toLowerCase();
                        if (netMode.equals("cmwap") || netMode.equals("3gwap")
                                || netMode.equals("uniwap")) {
                            Logger.info(TAG, "=====================>移动联通wap网络");
                            netType = 4;
                        } else {
                            netType = 6;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.info(TAG, e.getMessage(), e);
            e.printStackTrace();
        }
        return netType;
    }

    /**
     * Returns the system default proxy host and port when one is set, otherwise a fixed fallback
     * host on port 80.
     */
    public static HttpHost getDefaultProxyHost() {
        String host = android.net.Proxy.getDefaultHost();
        if (host != null) {
            return new HttpHost(android.net.Proxy.getDefaultHost(),
                    android.net.Proxy.getDefaultPort());
        } else {
            return new HttpHost("10.0.0.172", 80);
        }
    }

    /**
     * netMode only ever becomes "cmwap" or "cmnet". The result therefore depends only on whether a
     * non-empty default proxy host is set and on WeatherUtils.isWifiConnected returning false.
     */
    public static boolean isWapNetwork(Context mContext) {
        String netMode = "cmwap";
        HttpHost httpHost = null;
        if (android.net.Proxy.getDefaultHost() != null) {
            httpHost = new HttpHost(android.net.Proxy.getDefaultHost(),
                    android.net.Proxy.getDefaultPort());
        }
        if (null != httpHost && httpHost.toString().length() > 0) {
            netMode = "cmwap";
        } else {
            netMode = "cmnet";
        }
        return ("cmwap".equals(netMode) || "uniwap".equals(netMode) || "3gwap".equals(netMode))
                && !WeatherUtils.isWifiConnected(mContext);
    }
}
