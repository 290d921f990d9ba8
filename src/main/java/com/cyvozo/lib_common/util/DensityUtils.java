/*
 * Converts between dp, sp and px. Every method takes its scale from the application's adapted
 * scale when an app context exists, and otherwise from the system display density. The app context
 * is cast to BaseApplication, so it must be one. Results are rounded by adding 0.5 and truncating
 * to int.
 */
package com.cyvozo.lib_common.util;

import android.content.res.Resources;

import com.cyvozo.lib_common.base.BaseApplication;

public class DensityUtils {

    /**
     * 根据手机的分辨率从 dp(虚拟像素) 的单位 转成为 px(像素)
     */
    public static int dpToPx(float dpValue) {
        final float scale = BaseApplication.getAppContext() != null ? ((BaseApplication) BaseApplication
                .getAppContext()).getAdaptScale() : Resources
                .getSystem().getDisplayMetrics().density;
        // With a scale of 2.75, 10 dp gives 27.5 + 0.5 = 28 px. Because the cast truncates toward
        // zero, a negative input is not rounded symmetrically: -10 at scale 2 gives -19.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(float pxValue) {
        final float scale = BaseApplication.getAppContext() != null ? ((BaseApplication) BaseApplication
                .getAppContext()).getAdaptScale() : Resources
                .getSystem().getDisplayMetrics().density;
        // With a scale of 3, 100 px gives 33.33 + 0.5, which truncates to 33 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDpAlternate(float pxValue) {
        final float scale = BaseApplication.getAppContext() != null ? ((BaseApplication) BaseApplication
                .getAppContext()).getAdaptScale() : Resources
                .getSystem().getDisplayMetrics().density;
        // The same computation as pxToDp, with the same scale source and rounding.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static int spToPx(float spValue) {
        final float fontScale = BaseApplication.getAppContext() != null ? ((BaseApplication) BaseApplication
                .getAppContext()).getAdaptScale() : Resources
                .getSystem().getDisplayMetrics().density;
        // The scale comes from the same source as dpToPx, so an sp value converts exactly like a
        // dp value of the same size.
        return (int) (spValue * fontScale + 0.5f);
    }

}
