package com.cyvozo.lib_common.widgt;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, icon tint and see-through modes of a screen. The View argument, where given,
 * is the bar (toolbar) that moves down by the status bar height when the content reaches under it.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    // ---- colour -------------------------------------------------------------------------

    /** Colours the status bar; alpha 0..255 darkens it (0 = the colour as given). */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(blend(color, alpha));
    }

    public static void setStatusBarColor(Activity activity, int color, View bar) {
        setStatusBarColor(activity, color, 0);
        if (Color.alpha(color) < 255) {
            layoutUnderStatusBar(activity, bar);
        }
    }

    public static void setColor(Activity activity, int color, int alpha) {
        setStatusBarColor(activity, color, alpha);
    }

    public static void setColor(Activity activity, int color, View bar) {
        setStatusBarColor(activity, color, bar);
    }

    public static void setStatusColor(Activity activity, int color, View bar) {
        setStatusBarColor(activity, color, bar);
    }

    // ---- see-through --------------------------------------------------------------------

    public static void setTransparent(Activity activity) {
        setStatusBarColor(activity, Color.TRANSPARENT, (View) null);
    }

    public static void transparent(Activity activity) {
        setTransparent(activity);
    }

    public static void setTransparentStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void translucentStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucent(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucentStatus(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucent(Activity activity, int alpha, View bar) {
        setStatusBarColor(activity, Color.argb(alpha, 0, 0, 0), bar);
    }

    public static void setTranslucentForView(Activity activity, int alpha, View bar) {
        setTranslucent(activity, alpha, bar);
    }

    public static void setTitleBar(Activity activity, int alpha, View bar) {
        setTranslucent(activity, alpha, bar);
    }

    public static void setToolbarStatusBar(Activity activity, int alpha, View bar) {
        setTranslucent(activity, alpha, bar);
    }

    public static void initStatusBar(Activity activity) {
        setTransparent(activity);
        setDarkMode(activity);
    }

    // ---- icon tint ----------------------------------------------------------------------

    /** Dark status bar icons (for light backgrounds). */
    public static void setDarkMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /** White status bar icons (for dark backgrounds). */
    public static void setLightMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    public static void setDefaultMode(Activity activity) {
        setDarkMode(activity);
    }

    public static void setStatusBarMode(Activity activity) {
        setDarkMode(activity);
    }

    public static void setIconDark(Activity activity) {
        setDarkMode(activity);
    }

    public static void setDarkIconMode(Activity activity) {
        setDarkMode(activity);
    }

    public static void setStatusBarIconDark(Activity activity) {
        setDarkMode(activity);
    }

    public static void setStatusBarDark(Activity activity) {
        setDarkMode(activity);
    }

    public static void setIconWhite(Activity activity) {
        setLightMode(activity);
    }

    public static void setLightIconMode(Activity activity) {
        setLightMode(activity);
    }

    public static void setStatusBarIconWhite(Activity activity) {
        setLightMode(activity);
    }

    public static void setStatusBarLight(Activity activity) {
        setLightMode(activity);
    }

    // ---- internals ----------------------------------------------------------------------

    private static void setLightStatusBar(Activity activity, boolean darkIcons) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Lets the content reach under the status bar and moves the given bar below it. */
    private static void layoutUnderStatusBar(Activity activity, View bar) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (bar != null && bar.getTag(bar.getId()) == null) {
            int top = getStatusBarHeight(activity);
            ViewGroup.LayoutParams lp = bar.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += top;
                bar.setLayoutParams(lp);
            }
            bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + top, bar.getPaddingRight(), bar.getPaddingBottom());
            bar.setTag(bar.getId(), Boolean.TRUE);
        }
    }

    private static int blend(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(Color.alpha(color) == 0 ? alpha : 255, red, green, blue);
    }
}
