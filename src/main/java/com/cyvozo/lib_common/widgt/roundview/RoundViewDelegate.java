package com.cyvozo.lib_common.widgt.roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Background of a round view: a rounded rectangle filled with one colour or a left-to-right
 * gradient from the start to the end colour.
 */
public class RoundViewDelegate {

    private final View view;
    private final GradientDrawable background = new GradientDrawable();
    private int gradientStartColor;
    private int gradientEndColor;
    private float cornerRadius = -1;

    public RoundViewDelegate(View view) {
        this.view = view;
        background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
    }

    public void setGradientStartColor(int color) {
        gradientStartColor = color;
        apply();
    }

    public void setGradientEndColor(int color) {
        gradientEndColor = color;
        apply();
    }

    public void setBackgroundColor(int color) {
        gradientStartColor = color;
        gradientEndColor = color;
        apply();
    }

    /** Corner radius in px; negative means half the height (a pill). */
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        apply();
    }

    void apply() {
        background.setColors(new int[]{gradientStartColor, gradientEndColor});
        float radius = cornerRadius >= 0 ? cornerRadius : view.getHeight() / 2f;
        background.setCornerRadius(radius);
        view.setBackground(background);
    }
}
