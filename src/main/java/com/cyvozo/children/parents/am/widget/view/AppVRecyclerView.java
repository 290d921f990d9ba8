/*
 * A RecyclerView that installs its own layout manager and divider from XML attributes, choosing a
 * linear list, a grid or a staggered grid from a mode value. When there are no attributes, as when
 * the view is built in code, no layout manager is set here.
 */
package com.cyvozo.children.parents.am.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;

/**
 * 封装 AppVRecyclerView,方便xml 布局
 */

public class AppVRecyclerView extends RecyclerView {

    public AppVRecyclerView(Context context) {
        this(context, null);
    }


    public AppVRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppVRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyAttributes(context, attrs, defStyleAttr);
    }

    int layoutMode;

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            // Read by position in the appRecyclerView styleable: index 0 is the divider flag, 1
            // the mode and 2 the span count.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.appRecyclerView, defStyleAttr, 0);
            // The mode defaults to 0, so leaving out the mode attribute gives a horizontal list.
            int mode = a.getInt(1, 0);
            boolean dividerHighlight = a.getBoolean(0, false);

            // Modes 2 and 22 read the span count attribute; any other unknown mode is used as the span count itself
            if (mode == 0) {
                RecyclerViewHelper.setHorizontalLinearLayout(context, this, dividerHighlight, null);
                // Only the horizontal case turns on auto-measure, on the manager the helper has
                // just installed.
                getLayoutManager().setAutoMeasureEnabled(true);
            } else if (mode == 1) {
                RecyclerViewHelper.setVerticalLinearLayout(context, this, dividerHighlight, null);
            } else if (mode == 2) {
                RecyclerViewHelper.setGridLayout(context, this, dividerHighlight, null, a.getInt(2, 2));
            } else if (mode == 22) {
                RecyclerViewHelper.setStaggeredGridLayout(context, this, dividerHighlight, null, a.getInt(2, 2));
            } else {
                // For example, mode 4 gives a four-span grid, and the span count attribute is not
                // read.
                RecyclerViewHelper.setGridLayout(context, this, dividerHighlight, null, mode);
            }
            a.recycle();
        }
    }
}
