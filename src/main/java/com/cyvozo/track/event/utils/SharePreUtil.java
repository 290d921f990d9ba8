/*
 * Reads, writes and removes string values in a single private SharedPreferences file named
 * "device" through a lazily created singleton. Each method accepts the Context per call instead of
 * storing one. A null context or an exception is absorbed: reads return "" and writes do nothing.
 */
package com.cyvozo.track.event.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sp存储
 */
public class SharePreUtil {

    /**
     * The instance is created on first use through the holder class below, and class-loading rules
     * make that creation happen once.
     */
    public static SharePreUtil getInstance() {
        return SharePreInstance.instance;
    }

    private static final String sp_file_name = "device";
    public static final String TEMP_SESSION_BG = "TEMP_SESSION_BG";

    /**
     * Returns def only when the key is absent. A null context or a failure returns "", not def.
     */
    public String getValue(Context context, String key, String def) {
        if (context == null) {
            return "";
        }
        try {
            SharedPreferences share = context.getSharedPreferences(sp_file_name, Context.MODE_PRIVATE);
            return share.getString(key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void remove(Context context, String key) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences share = context.getSharedPreferences(sp_file_name, Context.MODE_PRIVATE);
            // apply() writes to disk asynchronously, so a read right after removal sees the
            // in-memory change but the file may lag.
            share.edit().remove(key).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setValue(Context context, String key, String val) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences share = context.getSharedPreferences(sp_file_name, Context.MODE_PRIVATE);
            // Writing null through putString removes the key, so a later getValue returns def.
            share.edit().putString(key, val).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class SharePreInstance {
        private static final SharePreUtil instance = new SharePreUtil();
    }

}
