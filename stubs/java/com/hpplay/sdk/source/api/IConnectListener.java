// Stand-in for the Lebo screen-cast SDK (com.hpplay.sdk, vendor only, not on Maven Central): called members only.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface IConnectListener {
    int TYPE_LELINK = 1;
    int WHAT_DISCONNECT = 212000;
    int WHAT_CONNECT_FAILED = 212010;
    int EXTRA_DISCONNECT_SUCCESS = 212001;
    int EXTRA_CONNECT_DEVICE_OFFLINE = 212018;

    void onConnect(LelinkServiceInfo serviceInfo, int connectType);

    void onDisconnect(LelinkServiceInfo serviceInfo, int what, int extra);
}
