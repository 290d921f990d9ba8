/*
 * One cached credential entry, keyed by bu and businessType, that ZMZegoUtils stores as a JSON
 * list in SharedPreferences and updates in place when the credentials for the same key change.
 */
package com.cyvozo.media.zego;

import com.cyvozo.media.base.utils.StringUtils;

public class ZMAppIdSig {
    public String bu = null;
    public String businessType = null;
    public String appId = null;
    public String appSig = null;

    /**
     * Returns false for null or any non-ZMAppIdSig argument, and otherwise compares only appId and
     * appSig, so two entries for different bu or businessType still count as equal when their
     * credentials match.
     */
    public boolean sigEquals(Object appIdSig2) {
        if (null == appIdSig2) {
            return false;
        }
        if (!(appIdSig2 instanceof ZMAppIdSig)) {
            return false;
        }
        ZMAppIdSig appIdSig2Real = (ZMAppIdSig)appIdSig2;
        return StringUtils.equals(appId,appIdSig2Real.appId)
                && StringUtils.equals(appSig,appIdSig2Real.appSig);
    }

    @Override
    public String toString() {
        return "ZMAppIdSig("+
                "bu="+bu+
                ",bType="+businessType+
                ",appId="+ appId+
                ",appSig="+ appSig+
                ")";
    }
}
