/*
 * Sets scale and position on a view, mostly by linear interpolation on a percent fraction.
 */
package com.cyvozo.children.parents.am.util;

import android.view.View;

/**
 * View状态变换
 */
public class ViewTransformUtils {


    public static void scaleFromBottomLeft(View view, float scale) {
        view.setPivotX(0);
        // The pivot uses the measured height, so before the first measure pass it is 0 and the
        // view scales from its top-left.
        view.setPivotY(view.getMeasuredHeight());
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    public static void scaleByPercent(View view, float startScale, float endScale, float percent) {
        // This is linear interpolation: start 1, end 0.5 and percent 0.5 give 0.75.
        float scale = (endScale - startScale) * percent + startScale;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    public static void translateX(View view, float startLeftMargin, float endLeftMargin, float startX, float percent
    ) {
        // Only the difference between the two margins moves the view. Margins 0 and 100 at percent
        // 0.3 place it at startX + 30.
        float leftMargin = (endLeftMargin - startLeftMargin) * percent;
        view.setX(startX + leftMargin);
    }

    public static void translateY(View view, float startTopMargin, float endTopMargin, float startY, float percent
    ) {
        float topMargin = (endTopMargin - startTopMargin) * percent;
        view.setY(startY + topMargin);
    }

}
