/*
 * A ViewGroup that reserves a rectangle of its own area given in percent and centers every
 * non-GONE child inside it. onMeasure fills the space offered by the parent and measures children
 * with at most the rectangle's size. onLayout converts the percentages to pixels and centers each
 * child in that rectangle. setPercent changes the four values used by both passes.
 */
package com.cyvozo.children.parents.am.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PercentFrameLayout extends ViewGroup {
    /**
     * The defaults give a rectangle starting at 0,0 and covering 100 percent of each dimension,
     * the whole view.
     */
    private int xPercent = 0;
    private int yPercent = 0;
    private int widthPercent = 100;
    private int heightPercent = 100;

    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does not request a layout itself, so new values apply on the next measure and layout pass.
     */
    public void setPercent(int xPercent, int yPercent, int widthPercent, int heightPercent) {
        this.xPercent = xPercent;
        this.yPercent = yPercent;
        this.widthPercent = widthPercent;
        this.heightPercent = heightPercent;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        final int height = b - t;

        // Percentages use integer division. For width 1000, xPercent 10 and widthPercent 50,
        // childLeft is 100 and childWidth is 500, so a 300-wide child is placed at x = 100 + (500
        // - 300) / 2 = 200.
        int childWidth = width * widthPercent/100;
        int childHeight = height * heightPercent/100;
        int childLeft = width * xPercent/100;
        int childTop = height * yPercent/100;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final int childw = child.getMeasuredWidth();
                final int childh = child.getMeasuredHeight();

                // 每个子 View 在百分比区域内居中
                final int childX = childLeft + (childWidth - childw)/2;
                final int childY = childTop + (childHeight - childh)/2;
                child.layout(childX, childY, childX+childw, childY+childh);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under an UNSPECIFIED spec getDefaultSize returns the passed Integer.MAX_VALUE; otherwise
        // it returns the size from the spec.
        int width = getDefaultSize(Integer.MAX_VALUE, widthMeasureSpec);
        int height = getDefaultSize(Integer.MAX_VALUE, heightMeasureSpec);

        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        // AT_MOST lets a child be smaller than the rectangle, which onLayout then centers.
        final int wspec = MeasureSpec.makeMeasureSpec(width * widthPercent/100, MeasureSpec.AT_MOST);
        final int hspec = MeasureSpec.makeMeasureSpec(height * heightPercent/100, MeasureSpec.AT_MOST);

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(wspec, hspec);
            }
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returns false, so children show their pressed state at once instead of after the delay
        // used for scrolling containers.
        return false;
    }
}
