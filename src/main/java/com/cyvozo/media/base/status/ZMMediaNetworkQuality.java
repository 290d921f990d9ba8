package com.cyvozo.media.base.status;

/**
 * Up- and downlink quality of one user: 0 unknown, 1 best ... 6 down.
 */
public class ZMMediaNetworkQuality {
    public String uid;
    public int txQuality;
    public int rxQuality;

    @Override
    public String toString() {
        return "ZMMediaNetworkQuality{uid=" + uid + ", txQuality=" + txQuality + ", rxQuality=" + rxQuality + "}";
    }
}
