// Stand-in for the Lebo screen-cast SDK (com.hpplay.sdk, vendor only, not on Maven Central): called members only.
// The local network it searches holds the devices a test puts on it (addDevice; none at first). A search reports
// them, and again whenever one turns up while searching; connecting reaches only a device on the network; a mirror
// plays on the connected device until stopPlay or disConnect. As the SDK does, it answers on a thread of its own, and
// a search asked for before the bind has answered starts once bound.
package com.hpplay.sdk.source.api;

import android.content.Context;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LelinkSourceSDK {

    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    private final ExecutorService sdkThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "lelink-sdk");
        t.setDaemon(true);
        return t;
    });
    private final List<LelinkServiceInfo> network = new CopyOnWriteArrayList<>();
    private volatile boolean bound;
    private volatile boolean browseAsked;
    private volatile boolean browsing;
    private volatile IBrowseListener browseListener;
    private volatile IConnectListener connectListener;
    private volatile ILelinkPlayerListener playListener;
    private volatile LelinkServiceInfo connected;
    private volatile LelinkPlayerInfo mirroring;

    private LelinkSourceSDK() {
    }

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public void bindSdk(Context context, String appId, String appSecret, IBindSdkListener listener) {
        sdkThread.execute(() -> {
            synchronized (this) {
                bound = true;
            }
            if (listener != null) {
                listener.onBindCallback(true);
            }
            synchronized (this) {
                if (browseAsked) {
                    startBrowse();
                }
            }
        });
    }

    public LelinkSourceSDK setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
        return this;
    }

    public LelinkSourceSDK setConnectListener(IConnectListener listener) {
        connectListener = listener;
        return this;
    }

    public LelinkSourceSDK setPlayListener(ILelinkPlayerListener listener) {
        playListener = listener;
        return this;
    }

    public synchronized void startBrowse() {
        browseAsked = !bound;
        if (bound) {
            browsing = true;
            sdkThread.execute(this::reportDevices);
        }
    }

    public synchronized void stopBrowse() {
        browseAsked = false;
        browsing = false;
    }

    public void connect(LelinkServiceInfo info) {
        sdkThread.execute(() -> {
            LelinkServiceInfo device = onNetwork(info);
            IConnectListener listener = connectListener;
            if (device != null) {
                connected = device;
            }
            if (listener == null) {
                return;
            }
            if (device == null) {
                listener.onDisconnect(info, IConnectListener.WHAT_CONNECT_FAILED, IConnectListener.EXTRA_CONNECT_DEVICE_OFFLINE);
            } else {
                listener.onConnect(device, IConnectListener.TYPE_LELINK);
            }
        });
    }

    public boolean disConnect(LelinkServiceInfo info) {
        LelinkServiceInfo device = connected;
        if (info == null || device == null || !device.getUid().equals(info.getUid())) {
            return false;
        }
        sdkThread.execute(() -> {
            endMirror();
            connected = null;
            IConnectListener listener = connectListener;
            if (listener != null) {
                listener.onDisconnect(device, IConnectListener.WHAT_DISCONNECT, IConnectListener.EXTRA_DISCONNECT_SUCCESS);
            }
        });
        return true;
    }

    public void startMirror(LelinkPlayerInfo info) {
        sdkThread.execute(() -> {
            LelinkServiceInfo device = connected;
            ILelinkPlayerListener listener = playListener;
            boolean toConnected = device != null && info.getLelinkServiceInfo() != null
                    && device.getUid().equals(info.getLelinkServiceInfo().getUid());
            if (toConnected) {
                mirroring = info;
            }
            if (listener != null) {
                if (toConnected) {
                    listener.onStart();
                } else {
                    listener.onError(0, 0); // no connected device to mirror to
                }
            }
        });
    }

    public void stopPlay() {
        sdkThread.execute(this::endMirror);
    }

    private void endMirror() {
        ILelinkPlayerListener listener = playListener;
        if (mirroring != null) {
            mirroring = null;
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    private LelinkServiceInfo onNetwork(LelinkServiceInfo info) {
        for (LelinkServiceInfo device : network) {
            if (info != null && device.getUid().equals(info.getUid())) {
                return device;
            }
        }
        return null;
    }

    private void reportDevices() {
        IBrowseListener listener = browseListener;
        if (browsing && listener != null) {
            listener.onBrowse(IBrowseListener.BROWSE_SUCCESS, new ArrayList<>(network));
        }
    }

    /** The stand-in's own: a device turns up on the local network (a search under way reports it). */
    public synchronized void addDevice(LelinkServiceInfo device) {
        if (onNetwork(device) == null) {
            network.add(device);
            if (browsing) { // a search started later reports it itself
                sdkThread.execute(this::reportDevices);
            }
        }
    }

    /** The stand-in's own: the mirror the connected device is showing, or null. */
    public LelinkPlayerInfo getMirroring() {
        return mirroring;
    }
}
