/*
 * Reports connectivity, the active network type and the mobile carrier through static helpers that
 * catch their own exceptions. networkType caches its answer in curNetworkType. The network
 * callback set up by regNetworkConnectionChangeObservable flips networkHasChg to mark that cache
 * stale, and the next networkType call recomputes it. isNetworkConnected and networkType take
 * their Context from ZMTrack, while getCarrier and the registration method take one from the
 * caller. Permission checks run first, so a missing permission or a missing context yields a
 * fallback value rather than an exception.
 */
package com.cyvozo.track.event.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.cyvozo.track.event.ZMTrack;

import java.util.HashMap;
import java.util.Map;

public class NetworkHelper {

    /**
     * 数字：中国移动
     * 中国联通
     * 中国电信
     */
    private static final Map<String, String> sCarrierMap = new HashMap<String, String>() {{
        // Keys are matched as prefixes of the subscriber ID in operatorToCarrier, and several keys
        // share one carrier label. Every key has five characters, so no key is a prefix of
        // another, and HashMap iteration order cannot change which label wins.
        put("46000", "中国移动");
        put("46002", "中国移动");
        put("46007", "中国移动");
        put("46008", "中国移动");

        put("46001", "中国联通");
        put("46006", "中国联通");
        put("46009", "中国联通");

        put("46003", "中国电信");
        put("46005", "中国电信");
        put("46011", "中国电信");
    }};

    /**
     * Holds the last type networkType computed. "NULL" also serves as the answer when permission
     * is missing or the mobile type is unknown.
     */
    private static String curNetworkType = "NULL";
    /**
     * True means the cached type is stale. It starts true so the first networkType call reads the
     * system, networkType clears it, and the network callback sets it again.
     */
    public static boolean networkHasChg = true;

    /**
     * 校验权限
     */
    private static boolean checkHasPermission(Context context, String permission) {
        // Any exception here, including one from a null context, counts as not granted, so callers
        // fall back instead of crashing.
        try {
            int result = ContextCompat.checkSelfPermission(context, permission);
            return result == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取运营商
     */
    public static String getCarrier(Context context) {
        // Stays null when READ_PHONE_STATE is missing, the telephony service is absent, the
        // subscriber ID is empty or reading it throws.
        String carrier = null;

        try {
            if (checkHasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        // The subscriber ID is passed on whole, and operatorToCarrier matches only
                        // its leading characters.
                        String operator = telephonyManager.getSubscriberId();
                        if (!TextUtils.isEmpty(operator)) {
                            carrier = operatorToCarrier(operator);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return carrier;
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected() {
        try {
            // The context comes from the ZMTrack singleton, so this returns false until that
            // singleton holds a context.
            Context context = ZMTrack.getInstance().getContext();
            if (null == context) {
                return false;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network, control falls through to the final false.
            if (null != networkInfo) {
                return networkInfo.isAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 获取当前网络类型
     */
    public static String networkType() {
        try {
            Context context = ZMTrack.getInstance().getContext();
            // A null or unset context also fails this check, because checkHasPermission treats any
            // exception as not granted.
            if (!checkHasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                return "NULL";
            }

            // The cache is used only on API 21 and above, where the callback from
            // regNetworkConnectionChangeObservable can mark it stale. Older releases recompute on
            // every call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !networkHasChg) {
                return curNetworkType;
            }

            // The flag is cleared before reading, so a change reported while this method runs sets
            // it again and forces another read next time.
            networkHasChg = false;

            String strNetworkType = "UNKNOWN";
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                // Wi-Fi takes priority: a connected or connecting Wi-Fi network returns "WIFI"
                // even when mobile data is also up.
                NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiNetworkInfo != null && wifiNetworkInfo.isConnectedOrConnecting()) {
                    curNetworkType = "WIFI";
                    return "WIFI";
                }
            }

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Maps the radio technology to a generation label and stores it as the new cached
            // value. For example, NETWORK_TYPE_HSPAP gives "3G", and IWLAN is grouped with LTE as
            // "4G".
            switch (telephonyManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    strNetworkType = "2G";
                    curNetworkType = strNetworkType;
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    strNetworkType = "3G";
                    curNetworkType = strNetworkType;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    strNetworkType = "4G";
                    curNetworkType = strNetworkType;
                    break;
                case TelephonyManager.NETWORK_TYPE_NR:
                    strNetworkType = "5G";
                    curNetworkType = strNetworkType;
                    break;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                default:
                    strNetworkType = "NULL";
                    curNetworkType = strNetworkType;
                    break;
            }

            return strNetworkType;
        } catch (Throwable t) {
            // Any failure, such as a missing telephony service, returns "UNKNOWN" without touching
            // curNetworkType.
            return "UNKNOWN";
        }
    }

    /**
     * 转换运营商
     */
    private static String operatorToCarrier(String operator) {
        // Every non-matching or empty operator string maps to the same catch-all label, so callers
        // cannot tell an unknown carrier from an empty ID.
        if (TextUtils.isEmpty(operator)) {
            return "其他";
        } else {
            for (Map.Entry<String, String> entry : sCarrierMap.entrySet()) {
                if (operator.startsWith(entry.getKey())) {
                    return entry.getValue();
                }
            }
            return "其他";
        }
    }

    /**
     * Registers only when ACCESS_NETWORK_STATE is granted. Each gain or loss of a network marks
     * the cached type as stale.
     */
    public static void regNetworkConnectionChangeObservable(Context context) {

        try {
            if (!checkHasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                return;
            }

            if ("6.0".equals(Build.VERSION.RELEASE)) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // The callback only sets the stale flag and does not itself read the network type.
                // The next networkType call does that work.
                connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {

                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        networkHasChg = true;
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        networkHasChg = true;
                    }
                });
            }

        } catch (Exception e) {
        }
    }
}
