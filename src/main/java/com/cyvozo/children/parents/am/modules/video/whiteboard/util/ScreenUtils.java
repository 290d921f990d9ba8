package com.cyvozo.children.parents.am.modules.video.whiteboard.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.cyvozo.lib_common.base.BaseApplication;

/** Screen sizes of the device: pixels, inches, bars, and dp to px. */
public class ScreenUtils {

    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : BaseApplication.getAppContext();
        return c != null ? c.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getScreenWidth(null);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(null);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** The screen's diagonal in inches, to one decimal. */
    public static double getScreenSize(Context context) {
        DisplayMetrics dm = metrics(context);
        double x = dm.widthPixels / (double) (dm.xdpi > 0 ? dm.xdpi : dm.densityDpi);
        double y = dm.heightPixels / (double) (dm.ydpi > 0 ? dm.ydpi : dm.densityDpi);
        return Math.round(Math.sqrt(x * x + y * y) * 10) / 10.0;
    }

    /** "width*height" in pixels. */
    public static String getResolution(Context context) {
        DisplayMetrics dm = metrics(context);
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        Context c = context != null ? context : BaseApplication.getAppContext();
        Resources res = c != null ? c.getResources() : Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
