package com.zenvevio.lib.zml;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class Utils {

    private Utils() {
    }

    /** The device the player runs on, as JSON text (platform, model, system version). */
    public static String getDevice() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("platform", "android");
            obj.put("model", Build.MODEL);
            obj.put("systemVersion", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            // cannot happen with these values
        }
        return obj.toString();
    }
}
