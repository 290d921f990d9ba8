package com.cyvozo.children.parents.am.modules.videosquare.listplayer.net;

import android.content.Context;

import com.cyvozo.children.parents.am.modules.videosquare.listplayer.network.NetworkMonitor;

/**
 * The players' network watcher: the connectivity broadcasts of {@link NetworkMonitor}, told either as states
 * (mobile, wifi, none) or as changes between them (wifi to 4G, 4G to wifi, lost; connection lost or back).
 */
public class NetWatchdog extends NetworkMonitor {

    public interface NetworkStateListener extends NetworkMonitor.NetworkStateListener {
    }

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }

    public interface NetConnectedListener {
        void onNetUnConnected();

        void onReNetConnected(boolean isReconnect);
    }

    private static final int NONE = 0, MOBILE = 1, WIFI = 2;
    private NetworkStateListener listener;
    private int lastState;

    public NetWatchdog(Context context) {
        super(context);
        lastState = isMobileConnected(context) ? MOBILE : isNetworkConnected(context) ? WIFI : NONE;
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkMonitor.isNetworkConnected(context);
    }

    public static boolean isMobileConnected(Context context) {
        return NetworkMonitor.isMobileConnected(context);
    }

    public NetworkStateListener getListener() {
        return listener;
    }

    public void setListener(NetworkStateListener listener) {
        this.listener = listener;
        super.setListener(listener);
    }

    public void setListener(final NetChangeListener changeListener) {
        super.setListener(changeListener == null ? null : new NetworkMonitor.NetworkStateListener() {
            @Override
            public void onConnected() {
                if (lastState == WIFI) changeListener.onWifiTo4G();
                lastState = MOBILE;
            }

            @Override
            public void onWifiConnected() {
                if (lastState == MOBILE) changeListener.on4GToWifi();
                lastState = WIFI;
            }

            @Override
            public void onDisconnected() {
                lastState = NONE;
                changeListener.onNetDisconnected();
            }
        });
    }

    public void setConnectedListener(final NetConnectedListener connectedListener) {
        super.setConnectedListener(connectedListener == null ? null : new NetworkMonitor.NetworkConnectedListener() {
            @Override
            public void onConnected(boolean reconnected) {
                connectedListener.onReNetConnected(reconnected);
            }

            @Override
            public void onDisconnected() {
                connectedListener.onNetUnConnected();
            }
        });
    }
}
