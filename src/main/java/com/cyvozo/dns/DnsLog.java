/*
 * Writes Android debug-level log lines under a shared prefix, only while the options report debug
 * mode.
 */
package com.cyvozo.dns;

import android.util.Log;

public class DnsLog {
    private static final String LOG_PREFIX = "DNS , ";

    public static void log(String TAG, String content) {
        if (DnsOptions.getInstance().isDebug()) {
            Log.d(TAG, LOG_PREFIX + content);
        }
    }
}
