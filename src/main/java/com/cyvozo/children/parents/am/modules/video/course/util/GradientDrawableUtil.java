/*
 * Builds or restyles GradientDrawable backgrounds from color resources, color strings, a corner
 * radius and a stroke. The five-argument, two-argument and string overloads all call the
 * six-argument method and pass -1 for any property to leave alone. Resource colors for a view are
 * resolved through that view's context, while getDrawable uses the application context.
 */
package com.cyvozo.children.parents.am.modules.video.course.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorRes;

import com.cyvozo.lib_common.base.BaseApplication;

public class GradientDrawableUtil {


    public static GradientDrawable getDrawable(int colorres) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(BaseApplication.getAppContext().
                getResources().getColor(colorres));
        return gradientDrawable;
    }


    /**
     * 设置背景
     *
     * @param v
     * @param background 背景颜色
     * @param corner
     * @param strokeWith
     * @param strokeColor
     */
    public static void setBackgrounDrawable(View v, @ColorRes int background, int otherBgColor, int corner, int strokeWith, @ColorRes int strokeColor) {
        // The view's background must already be a GradientDrawable; any other drawable type fails
        // this cast. A null background makes the call do nothing.
        GradientDrawable drawable = (GradientDrawable) v.getBackground();
        if (drawable == null) {
            return;
        }
        // mutate gives this view its own drawable state, so other views using the same drawable
        // resource keep their color and corners.
        drawable = (GradientDrawable) drawable.mutate();
        if (corner != -1) {
            drawable.setCornerRadius(corner);
        }
        if (strokeWith != -1) {
            drawable.setStroke(strokeWith, v.getContext().getResources().
                    getColor(strokeColor));
        } else {
            // A stroke width of -1 removes any stroke. For corner and colors, -1 keeps the current
            // value instead.
            drawable.setStroke(0, 0);
        }
        if (background != -1) {
            drawable.setColor(v.getContext().getResources().
                    getColor(background));
        }
        if (otherBgColor != -1) {
            // This runs after the resource color, so when both are given the direct color value
            // wins.
            drawable.setColor(otherBgColor);
        }
        v.setBackgroundDrawable(drawable);
    }


    /**
     * 设置背景
     *
     * @param v
     * @param backgroud
     * @param corner
     * @param strokeWith
     * @param strokeColor
     */
    public static void setBackgrounDrawable(View v, @ColorRes int backgroud, int corner, int strokeWith, @ColorRes int strokeColor) {
        setBackgrounDrawable(v, backgroud, -1, corner, strokeWith, strokeColor);
    }

    public static void setBackgrounDrawable(View v, int backgroud) {
        setBackgrounDrawable(v, backgroud, -1, -1, -1, -1);
    }

    public static void setBackgrounDrawable(View v, String otherBgColor) {
        int color = -1;
        if (!TextUtils.isEmpty(otherBgColor)) {
            // parseColor throws IllegalArgumentException for text it cannot parse.
            color = Color.parseColor(otherBgColor);
        }
        setBackgrounDrawable(v, -1, color, -1, -1, -1);
        // Opaque white has the value -1, so it is applied here directly.
        if (color == -1 && !TextUtils.isEmpty(otherBgColor) && v.getBackground() != null) {
            ((GradientDrawable) v.getBackground()).setColor(color);
        }
    }
}
