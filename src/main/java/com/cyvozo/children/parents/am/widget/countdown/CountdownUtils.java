package com.cyvozo.children.parents.am.widget.countdown;

import android.content.Context;

/**
 * 一些通用的方法
 */

final class CountdownUtils {

    /**
     * 格式化毫秒显示，最多三位的毫秒
     *
     * @param millisecond 毫秒值
     * @return 返回格式化后的内容
     */
    public static String formatMillisecond(int millisecond) {
        String milValue;
        // Three-digit values drop their last digit to stay two characters wide: 456 → "45", 42 →
        // "42", 7 → "07". Values from 1000 up still give three or more characters, e.g. 1234 →
        // "123".
        if (millisecond > 99) {
            milValue = String.valueOf(millisecond / 10);
        } else if (millisecond <= 9) {
            milValue = "0" + millisecond;
        } else {
            milValue = String.valueOf(millisecond);
        }
        return milValue;
    }

    /**
     * 将时间转为两位数的显示方式
     * @param time int型时间
     * @return 返回转化后的值
     */
    public static String formatTwoDigits(int time) {
        // Pads single digits, e.g. 5 → "05". Values of 10 and above are returned unchanged, so 123
        // stays "123".
        if (time < 10) {
            return "0" + time;
        } else {
            return String.valueOf(time);
        }
    }

    /**
     * sp转px值
     * @param context 上下文
     * @param spValue sp值
     * @return 返回与设备密度相关的px值
     */
    public static float spToPx(Context context, float spValue) {
        // Non-positive input returns 0 without reading context.
        if (spValue <= 0) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * scale;
    }

    /**
     * dp转px值
     * @param context 上下文
     * @param dpValue dp值
     * @return 返回与设备密度相关的px值
     */
    public static int dpToPx(Context context, float dpValue) {
        if (dpValue <= 0) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 10dp at density 2.75
        // gives 27.5 + 0.5, so 28px.
        return (int) (dpValue * scale + 0.5f);
    }
}
