/*
 * Debounces taps with one shared static timestamp. Both checks read lastClickTime and then
 * overwrite it, so a call to one method changes the result of the other. The activity check also
 * records the last activity name.
 */
package com.cyvozo.children.parents.am.modules.videosquare.utils;

import androidx.annotation.NonNull;

public class ClickUtils {

    private static final String TAG = "d";
    /**
     * 判断是否为快速点击的时间间隔
     */
    private static final int CLICK_INTERVAL_MS = 500;

    private static final int ACTIVITY_CLICK_INTERVAL_MS = 800;

    private static long lastClickTime;

    private static String lastActivityName;


    /**
     * 判断是否为快速点击
     */
    public static boolean isFastClick() {
        boolean isFastClick;
        long currentTime = System.currentTimeMillis();
        // On the first call lastClickTime is 0, so the gap is huge and the result is false. A tap
        // exactly 500 ms after the previous one still counts as fast because the test is
        // inclusive.
        if ((currentTime - lastClickTime) <= CLICK_INTERVAL_MS) {
            isFastClick = true;
        } else {
            isFastClick = false;
        }
        lastClickTime = currentTime;
        return isFastClick;
    }

    /**
     * 判断是否为同一Activity下的快速点击
     */
    public static boolean isFastClickOnActivity(@NonNull final String activityName) {

        boolean isFastClick;
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) <= ACTIVITY_CLICK_INTERVAL_MS) {
            isFastClick = true;
        } else {
            isFastClick = false;
        }
        lastClickTime = currentTime;

        // A name different from the stored one is never fast, even within 800 ms. This includes
        // the first call, when lastActivityName is still null. The timestamp has already been
        // updated above.
        if(!activityName.equals(lastActivityName)) {
            lastActivityName = activityName;
            isFastClick = false;
        }

        return isFastClick;

    }

}
