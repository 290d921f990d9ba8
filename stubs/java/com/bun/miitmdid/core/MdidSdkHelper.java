// Stand-in for the MSA OAID SDK (com.bun.miitmdid, vendor AAR not served by Maven Central).
// This host has no device id provider: the listener is told "not supported" and the call returns
// MdidSdk.INIT_ERROR_DEVICE_NOSUPPORT.
package com.bun.miitmdid.core;

import android.content.Context;

public final class MdidSdkHelper {

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        return new MdidSdk().InitSdk(context, listener);
    }
}
