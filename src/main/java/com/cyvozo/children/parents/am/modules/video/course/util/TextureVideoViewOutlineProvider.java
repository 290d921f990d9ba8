/*
 * Outline provider that gives a view a rounded-rect outline, rounded on the top, the bottom or
 * both. ViewUtils.setRoundView installs it together with clipping to the outline.
 */
package com.cyvozo.children.parents.am.modules.video.course.util;

import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class TextureVideoViewOutlineProvider extends ViewOutlineProvider {
    private float mRadius;
    private boolean isTopRound = true, isBottomRound = true;
    int leftMargin =0;
    int topMargin = 0;
    public TextureVideoViewOutlineProvider(float radius) {
        mRadius = radius;
    }
    public TextureVideoViewOutlineProvider(float radius, boolean isTopRound, boolean isBottomRound) {
        mRadius = radius;
        this.isTopRound = isTopRound;
        this.isBottomRound = isBottomRound;
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void getOutline(View view, Outline outline) {
        // To square off an edge, the rectangle extends past that edge by the radius, so those
        // corners fall outside the view and are clipped. Example: radius 16, height 200, top not
        // rounded gives top -16 and bottom 200, so only the bottom corners look rounded.
        int top = isTopRound ? topMargin : (int)(topMargin - mRadius) ;
        int bottom = isBottomRound ? view.getHeight() - topMargin : (int) (view.getHeight() - topMargin+ mRadius);
        outline.setRoundRect(0, top, view.getWidth()
                 , bottom
                , mRadius);
    }
}
