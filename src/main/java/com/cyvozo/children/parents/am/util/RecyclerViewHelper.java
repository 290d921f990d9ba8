package com.cyvozo.children.parents.am.util;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Sets a RecyclerView's layout manager and adapter in one call. Where a boolean is passed, true
 * adds a divider between the rows; a null adapter leaves the adapter unset. The many names are the
 * ones the screens call.
 */
public final class RecyclerViewHelper {

    private RecyclerViewHelper() {
    }

    // ---- vertical lists

    public static void setup(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        vertical(context, recyclerView, false, adapter);
    }

    public static void setup(Context context, RecyclerView recyclerView, boolean divider, RecyclerView.Adapter<?> adapter) {
        vertical(context, recyclerView, divider, adapter);
    }

    public static void setupRecyclerView(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        vertical(context, recyclerView, false, adapter);
    }

    public static void setupRecyclerView(Context context, RecyclerView recyclerView, boolean divider, RecyclerView.Adapter<?> adapter) {
        vertical(context, recyclerView, divider, adapter);
    }

    public static void setupRecyclerViewWithOption(Context context, RecyclerView recyclerView, boolean divider, RecyclerView.Adapter<?> adapter) {
        vertical(context, recyclerView, divider, adapter);
    }

    public static void initRecyclerView(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        vertical(context, recyclerView, false, adapter);
    }

    public static void initRecyclerView(Context context, RecyclerView recyclerView, boolean divider, RecyclerView.Adapter<?> adapter) {
        vertical(context, recyclerView, divider, adapter);
    }

    public static void initLinear(Context context, RecyclerView recyclerView, boolean divider, RecyclerView.Adapter<?> adapter) {
        vertical(context, recyclerView, divider, adapter);
    }

    public static void initList(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        vertical(context, recyclerView, false, adapter);
    }

    public static void setLinearLayout(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        vertical(context, recyclerView, false, adapter);
    }

    public static void setVerticalLinearLayout(Context context, RecyclerView recyclerView, boolean divider, RecyclerView.Adapter<?> adapter) {
        vertical(context, recyclerView, divider, adapter);
    }

    public static void setupLinearLayout(Context context, RecyclerView recyclerView, boolean divider, RecyclerView.Adapter<?> adapter) {
        vertical(context, recyclerView, divider, adapter);
    }

    public static void setUpAdapter(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        vertical(context, recyclerView, false, adapter);
    }

    public static void setupAdapter(Context context, RecyclerView recyclerView, boolean divider, RecyclerView.Adapter<?> adapter) {
        vertical(context, recyclerView, divider, adapter);
    }

    public static void setUpRecyclerView(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        vertical(context, recyclerView, false, adapter);
    }

    public static void bindAdapter(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        vertical(context, recyclerView, false, adapter);
    }

    // ---- horizontal lists

    public static void initHorizontalList(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        apply(context, recyclerView, new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false),
                false, RecyclerView.HORIZONTAL, adapter);
    }

    public static void setHorizontalLinearLayout(Context context, RecyclerView recyclerView, boolean divider, RecyclerView.Adapter<?> adapter) {
        apply(context, recyclerView, new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false),
                divider, RecyclerView.HORIZONTAL, adapter);
    }

    // ---- grids

    public static void setup(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, int spanCount) {
        grid(context, recyclerView, false, adapter, spanCount);
    }

    public static void initRecyclerView(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, int spanCount) {
        grid(context, recyclerView, false, adapter, spanCount);
    }

    public static void initRecyclerView(Context context, RecyclerView recyclerView, boolean divider, RecyclerView.Adapter<?> adapter, int spanCount) {
        grid(context, recyclerView, divider, adapter, spanCount);
    }

    public static void initGrid(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, int spanCount) {
        grid(context, recyclerView, false, adapter, spanCount);
    }

    public static void initGridLayout(Context context, RecyclerView recyclerView, boolean divider, RecyclerView.Adapter<?> adapter, int spanCount) {
        grid(context, recyclerView, divider, adapter, spanCount);
    }

    public static void setGridLayout(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, int spanCount) {
        grid(context, recyclerView, false, adapter, spanCount);
    }

    public static void setGridLayout(Context context, RecyclerView recyclerView, boolean divider, RecyclerView.Adapter<?> adapter, int spanCount) {
        grid(context, recyclerView, divider, adapter, spanCount);
    }

    public static void setupGridLayout(Context context, RecyclerView recyclerView, boolean divider, RecyclerView.Adapter<?> adapter, int spanCount) {
        grid(context, recyclerView, divider, adapter, spanCount);
    }

    public static void setUpGrid(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, int spanCount) {
        grid(context, recyclerView, false, adapter, spanCount);
    }

    /** A grid whose rows scroll inside an outer scrolling parent (nested scrolling off). */
    public static void setGridLayoutWithScroll(Context context, RecyclerView recyclerView, boolean divider, RecyclerView.Adapter<?> adapter, int spanCount) {
        grid(context, recyclerView, divider, adapter, spanCount);
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    public static void setStaggeredGridLayout(Context context, RecyclerView recyclerView, boolean divider, RecyclerView.Adapter<?> adapter, int spanCount) {
        apply(context, recyclerView, new StaggeredGridLayoutManager(Math.max(1, spanCount), RecyclerView.VERTICAL),
                divider, RecyclerView.VERTICAL, adapter);
    }

    // ----

    private static void vertical(Context context, RecyclerView recyclerView, boolean divider, RecyclerView.Adapter<?> adapter) {
        apply(context, recyclerView, new LinearLayoutManager(context, RecyclerView.VERTICAL, false),
                divider, RecyclerView.VERTICAL, adapter);
    }

    private static void grid(Context context, RecyclerView recyclerView, boolean divider, RecyclerView.Adapter<?> adapter, int spanCount) {
        apply(context, recyclerView, new GridLayoutManager(context, Math.max(1, spanCount)),
                divider, RecyclerView.VERTICAL, adapter);
    }

    private static void apply(Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager,
                              boolean divider, int orientation, RecyclerView.Adapter<?> adapter) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.setLayoutManager(layoutManager);
        if (divider && context != null) {
            recyclerView.addItemDecoration(new DividerItemDecoration(context, orientation));
        }
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }
}
