/*
 * Turns AppBarLayout offset callbacks into a two-state expanded or collapsed signal for a
 * subclass. The last state is kept between calls, so onStateChanged fires only on a transition and
 * not on every scroll step.
 */
package com.cyvozo.children.parents.am.widget.appbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout 状态监听
 *
 */
public abstract class ExpandCollapseListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * IDLE is never assigned again, so the first offset event always reports a state.
     */
    private AppBarState currentState = AppBarState.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // With a scroll range of 300, an offset of -150 counts as EXPANDED and only -300 or beyond
        // counts as COLLAPSED.
        if (Math.abs(i) < appBarLayout.getTotalScrollRange()) {
            if (currentState != AppBarState.EXPANDED) {
                onStateChanged(appBarLayout, AppBarState.EXPANDED);
            }
            currentState = AppBarState.EXPANDED;
        } else {
            if (currentState != AppBarState.COLLAPSED) {
                onStateChanged(appBarLayout, AppBarState.COLLAPSED);
            }
            currentState = AppBarState.COLLAPSED;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);

    public enum AppBarState {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
