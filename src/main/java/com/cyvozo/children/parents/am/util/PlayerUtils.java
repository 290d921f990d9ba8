/*
 * Small player UI helpers: formatting a count of seconds as mm:ss, and testing whether a touch
 * lands left of, right of or above a view.
 */
package com.cyvozo.children.parents.am.util;

import android.view.MotionEvent;
import android.view.View;

public class PlayerUtils {
    /**
     * 格式化时长 00:00
     * @param duration 时长(秒)
     */
    public static String formatDuration(long duration) {
        String durationStr = "00";
        String secondStr;
        // Example: 125 gives minute 2 and second 5, so "02:05"; 59 gives "00:59". Input from 5940
        // (99 minutes) upward, and any negative input, gives "00:00", so the largest shown value
        // is "98:59".
        if (duration >= 60 && duration < 60 * 99) {
            long second = duration % 60;
            long minute = duration / 60;
            if (minute >= 10) {
                durationStr = String.valueOf(minute);
            } else {
                durationStr = "0" + minute;
            }
            if (second >= 10) {
                secondStr = String.valueOf(second);
            } else {
                secondStr = "0" + second;
            }
        } else if (duration < 60 && duration >= 0) {
            long second = duration % 60;
            if (second >= 10) {
                secondStr = String.valueOf(second);
            } else {
                secondStr = "0" + second;
            }
        } else {
            secondStr = "00";
        }
        return durationStr + ":" + secondStr;
    }


    /**
     * Touches below the view count as inside. Because the right edge is tested with >, an x
     * exactly at left + width is also inside.
     */
    public static boolean isTouchOutside(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        //点击区域位于view左侧、右侧或上方
        return event.getRawX() < location[0]
                || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1];
    }
}
