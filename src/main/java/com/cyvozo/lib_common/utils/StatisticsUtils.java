package com.cyvozo.lib_common.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Click statistics of the splash and privacy screens, counted through Umeng.
 */
public final class StatisticsUtils {

    private StatisticsUtils() {
    }

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
