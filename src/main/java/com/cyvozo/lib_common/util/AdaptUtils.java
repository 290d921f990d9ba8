package com.cyvozo.lib_common.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Screen adaptation: scales the density of a screen's resources so that the design size (375dp)
 * fills the display's current width (portrait screens) or height (landscape screens). A CustomAdapt
 * screen chooses the side and the size itself. Orientation: 0 = landscape, 1 = portrait.
 */
public final class AdaptUtils {

    /** Design size in dp of the side the app adapts to. */
    public static final float DESIGN_SIZE_DP = 375f;

    private AdaptUtils() {
    }

    public static void adaptResources(Resources resources, int orientation, CustomAdapt customAdapt) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        boolean landscape = orientation == 0;
        boolean baseOnWidth = customAdapt == null ? !landscape : customAdapt.isBaseOnWidth();
        float size = customAdapt == null || customAdapt.getSizeInDp() <= 0 ? DESIGN_SIZE_DP : customAdapt.getSizeInDp();
        // the display's width and height as they are now (they follow the screen's orientation)
        float density = (baseOnWidth ? system.widthPixels : system.heightPixels) / size;
        apply(resources, density, system);
    }

    public static void adapt(Resources resources, int orientation, CustomAdapt customAdapt) {
        adaptResources(resources, orientation, customAdapt);
    }

    public static void applyAdapt(Resources resources, int orientation, CustomAdapt customAdapt) {
        adaptResources(resources, orientation, customAdapt);
    }

    /** Adapts again for the orientation the resources now have (after a resume or rotation). */
    public static void refreshResources(Resources resources, CustomAdapt customAdapt) {
        int orientation = resources.getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
        adaptResources(resources, orientation, customAdapt);
    }

    public static void refreshAdapt(Resources resources, CustomAdapt customAdapt) {
        refreshResources(resources, customAdapt);
    }

    public static void resetAdapt(Resources resources, CustomAdapt customAdapt) {
        refreshResources(resources, customAdapt);
    }

    public static void resumeAdapt(Resources resources, CustomAdapt customAdapt) {
        refreshResources(resources, customAdapt);
    }

    /** The adapted density (pixels per dp) of the context's resources: DensityUtils and the image corners scale dp by it. */
    public static float getAdaptScale(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    private static void apply(Resources resources, float density, DisplayMetrics system) {
        if (density <= 0) {
            return;
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        float fontScale = system.density == 0 ? 1f : system.scaledDensity / system.density;
        dm.density = density;
        dm.scaledDensity = density * fontScale;
        dm.densityDpi = (int) (density * 160);
    }
}
