/*
 * Watches connectivity changes for the list player and reports them through two optional
 * callbacks. Static helpers answer one-off queries against ConnectivityManager. An instance
 * instead registers a receiver for CONNECTIVITY_ACTION on the application context. Each broadcast
 * re-reads the Wi-Fi, mobile and active network states. It first tells the connected listener that
 * an active network was gained or lost, then tells the state listener which transport is up.
 * Listeners can be set or replaced at any time, because every broadcast reads the fields anew.
 * register() and unregister() must be paired on the same instance.
 */
package com.cyvozo.children.parents.am.modules.videosquare.listplayer.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

public class NetworkMonitor {
    private static final String TAG = "a";
    private Context appContext;
    private IntentFilter intentFilter = new IntentFilter();
    private NetworkStateListener listener;
    private NetworkConnectedListener connectedListener;
    /**
     * Records that a loss was reported, so the next gain passes true to onConnected. It changes
     * only while a connected listener is set.
     */
    private boolean disconnected;

    /**
     * True only if mobile or Wi-Fi is CONNECTED and the active network is connected or connecting.
     * A transport with no NetworkInfo stays UNKNOWN, which counts as not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

        NetworkInfo.State mobState = NetworkInfo.State.UNKNOWN;
        NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;

        if (mobNetInfo != null)
            mobState = mobNetInfo.getState();
        if (wifiNetInfo != null)
            wifiState = wifiNetInfo.getState();

        return (NetworkInfo.State.CONNECTED == mobState || NetworkInfo.State.CONNECTED == wifiState)
                && netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Checks only the mobile transport. A null NetworkInfo gives false.
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobState = NetworkInfo.State.UNKNOWN;

        if (mobNetInfo != null)
            mobState = mobNetInfo.getState();

        return NetworkInfo.State.CONNECTED == mobState;
    }

    public NetworkMonitor(Context context) {
        // Keeps the application context so that registration and unregistration use one context
        // that does not depend on the caller's lifecycle.
        appContext = context.getApplicationContext();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public void setListener(NetworkStateListener listener) {
        this.listener = listener;
    }

    public void setConnectedListener(NetworkConnectedListener connectedListener) {
        this.connectedListener = connectedListener;
    }

    /**
     * Any exception from registration is swallowed, so a failed register leaves the monitor silent
     * without telling the caller.
     */
    public void register() {
        try {
            appContext.registerReceiver(receiver, intentFilter);
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * Exceptions are swallowed here too. For example, the platform throws when the receiver was
     * never registered, and that case passes quietly.
     */
    public void unregister() {
        try {
            appContext.unregisterReceiver(receiver);
        } catch (Exception ex) {
            // ignore
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
            NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;

            //广播中携带的网络信息
            Bundle extras = intent.getExtras();
            // The broadcast's own NetworkInfo, if present, is used later only to confirm that a
            // Wi-Fi-only state came from a Wi-Fi event.
            NetworkInfo broadcastInfo = null;
            if (extras != null)
                broadcastInfo = (NetworkInfo) extras.get(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (wifiInfo != null)
                wifiState = wifiInfo.getState();
            if (mobileInfo != null)
                mobileState = mobileInfo.getState();

            // For example, after a loss sets the flag, the next connected broadcast calls
            // onConnected(true) and clears it, and later ones pass false.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                if (connectedListener != null) {
                    connectedListener.onConnected(disconnected);
                    disconnected = false;
                }
            } else if (networkInfo == null) {
                if (connectedListener != null) {
                    disconnected = true;
                    connectedListener.onDisconnected();
                }
            }

            //仅移动网络已连接。
            if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED == mobileState) {
                // Mobile up with Wi-Fi down gives onConnected. Wi-Fi up with mobile down gives
                // onWifiConnected, but only if the broadcast carried a Wi-Fi NetworkInfo. When
                // both are up, nothing is reported.
                if (listener != null)
                    listener.onConnected();
            }
            else if (NetworkInfo.State.CONNECTED == wifiState && NetworkInfo.State.CONNECTED != mobileState && broadcastInfo != null && broadcastInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // 仅wifi已连接
                if (listener != null)
                    listener.onWifiConnected();
            } else if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED != mobileState) {
                // Both transports are not CONNECTED, which includes the UNKNOWN state.
                if (listener != null)
                    listener.onDisconnected();
            }
        }
    };

    public interface NetworkStateListener {
        void onConnected();

        void onWifiConnected();

        void onDisconnected();
    }

    public interface NetworkConnectedListener {
        /**
         * reconnected is true when this connection follows a loss reported to onDisconnected.
         */
        void onConnected(boolean reconnected);
        void onDisconnected();
    }
}
