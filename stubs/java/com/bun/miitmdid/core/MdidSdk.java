// Stand-in for the MSA OAID SDK (com.bun.miitmdid, vendor AAR not served by Maven Central).
// This host has no device id provider: the listener is told "not supported" and the call returns
// INIT_ERROR_DEVICE_NOSUPPORT.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdk {

    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1;

    public int InitSdk(Context context, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
