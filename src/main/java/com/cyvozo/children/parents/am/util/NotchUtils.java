/*
 * Works out the screen notch height in pixels by first classifying the device brand and then
 * asking that brand's own hook. Each brand has a presence test, read through reflection, a system
 * property or a package manager feature. Each also has a height source, which is reflection, the
 * status bar height, a dp constant or a fixed pixel count. getNotchHeight runs the presence test
 * before the height and returns 0 when the brand is unknown or no notch is reported. Reflective
 * failures are swallowed, so they also lead to false or 0.
 */
package com.cyvozo.children.parents.am.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class NotchUtils {
    /**
     * 刘海屏全面屏区域解决方案
     */
    /**
     * 华为
     */
    public static final int romHuawei = 2;
    /**
     * VIVO
     */
    public static final int romVivo = 3;
    /**
     * OPPO
     */
    public static final int romOppo = 1;
    /**
     * 小米
     */
    public static final int romXiaomi = 4;
    /**
     * Notch in screen height.
     */
    public static final int notchWidthDp = 32;
    public static final int defaultRadiusDp = 8;

    /**
     * applyDimension returns a float and the cast truncates, so 32 dp gives 88 at density 2.75 and
     * 48 at density 1.5.
     */
    private static int dpToPx(Context context,int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 根据手机品牌判断ROM类型
     *
     * @return 0 其他, 1 OPPO, 2 华为/荣耀, 3 VIVO, 4 小米
     */
    @SuppressLint("DefaultLocale")
    public static int getRomType() {
        // Matching is by substring on the trimmed, upper-cased brand, and the branches are tried
        // in order, so a brand string containing two names takes the first matching code.
        String manufacturer = DeviceUtils.getBrand().trim().toUpperCase();
        if (manufacturer.contains("HUAWEI") || manufacturer.contains("HONOR")) {
            return romHuawei;
        } else if (manufacturer.contains("OPPO")) {
            return romOppo;
        } else if (manufacturer.contains("VIVO")) {
            return romVivo;
        } else if (manufacturer.contains("XIAOMI")) {
            return romXiaomi;
        } else {
            return 0;
        }
    }


    /**
     * Calls SystemProperties.getInt(key, 0) by reflection, and the static method ignores the
     * receiver passed to invoke. The result is 0 both when the property is unset and when any of
     * the caught reflective errors occurs.
     */
    public static int getSystemPropertyInt(String key, Activity context) {
        int ret = 0;
        try {
            Class<?> spClz = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method method = spClz.getMethod("getInt", String.class, int.class);
            ret = (Integer) method.invoke(spClz, new String(key), new Integer(0));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static int getNotchHeight(Activity context) {
        // Brand codes other than 1 to 4, including 0, match no case and fall through to the final
        // return 0.
        switch (getRomType()) {
            case romXiaomi:
                if (hasXiaomiNotch(context)) {
                    return getXiaomiNotchHeight(context);
                }
                break;
            case romVivo:
                if (hasVivoNotch(context)) {
                    return getVivoNotchHeight(context);
                }
                break;
            case romOppo:
                if (hasOppoNotch(context)) {
                    return getOppoNotchHeight();
                }
                break;
            case romHuawei:
                if (hasHuaweiNotch(context)) {
                    return getHuaweiNotchHeight(context);
                }
                break;
        }
        return 0;
    }

    public static void checkDisplayCutout(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Posting defers the read until the decor view is attached, since root window insets are
        // not available before that.
        view.post(() -> {
            // DisplayCutout exists only from API 28, so on older systems the posted task does
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                DisplayCutout displayCutout = view.getRootWindowInsets().getDisplayCutout();
                if (displayCutout == null)
                    return;

                List<Rect> rectList = displayCutout.getBoundingRects();
                if (rectList == null || rectList.size() == 0) {
                } else {
                    for (Rect r : rectList) {

                    }
                }
            }
        });
    }

    public static int getHuaweiNotchHeight(Context context) {
        // The {0, 0} default is what remains when the helper class or method is missing, so a
        // failure reads as height 0. On success the second array element is taken as the height.
        int ret[] = new int[]{0, 0};
        try {
            Class<?> HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret[1];
    }

    public static int getOppoNotchHeight() {
        // A fixed pixel value that is not scaled by screen density.
        return 80;
    }

    public static int getVivoNotchHeight(Context context) {
        return dpToPx(context,notchWidthDp);

    }

    public static int getXiaomiNotchHeight(Context context) {
        // This brand's notch is taken to be exactly as tall as the status bar.
        return getStatusBarHeight(context);
    }

    public static int getSafeNotchHeight(Activity context){
        // For brand code 4 this reports 0 instead of the status bar height that getNotchHeight
        // would give. Every other brand gets the same result as getNotchHeight.
        if (getRomType() == romXiaomi) {
            return 0;
        }
        return getNotchHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the framework has no such dimen, and that leaves the height
        // at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            Class<?> HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }

    public static boolean hasOppoNotch(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasVivoNotch(Context context) {
        boolean ret = false;
        try {
            Class<?> FtFeature = context.getClassLoader().loadClass("com.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // The flag 0x00000020 is passed as given. Any exception, including a missing class,
            // leaves the result false.
            ret = (boolean) get.invoke(FtFeature, 0x00000020);
        } catch (Exception e) {
        }
        return ret;
    }

    public static boolean hasXiaomiNotch(Activity context) {
        // An unset property or a failed reflective read yields 0, so only an explicit 1 counts as
        // a notch.
        return getSystemPropertyInt("ro.miui.notch", context) == 1;
    }
}
