package com.cyvozo.children.parents.am.widget.appbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * <p>This is an addition to the {@link AppBarLayout.OnOffsetChangedListener} to allow normalized AppBar offset events to be
 * delivered to implementing subclasses.</p></br>
 * <p><b>Example:</b>
 * <pre>
 *  appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
 *  @Override
 *  public void onStateChanged(AppBarLayout appBarLayout, AppBarOffsetState state) {
 *  if(state == AppBarOffsetState.EXPANDED) {
 *  //EXPANDED
 *  textView.setVisibility(View.VISIBLE);
 *  } else if (state == AppBarOffsetState.COLLAPSED) {
 *  //COLLAPSED
 *  textView.setVisibility(View.GONE);
 *  } else {
 *  //IDLE
 *  }
 *  }
 *  });
 * </pre>
 *
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Starts at IDLE, so a first event with a partial offset sends no callback; only EXPANDED or
     * COLLAPSED can fire on the first event.
     */
    private AppBarOffsetState currentState = AppBarOffsetState.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Only an offset of exactly 0 counts as expanded; the collapsed test takes the absolute
        // value so it holds for negative offsets.
        if (i == 0) {
            //展开
            if (currentState != AppBarOffsetState.EXPANDED) {
                onStateChanged(appBarLayout, AppBarOffsetState.EXPANDED);
            }
            currentState = AppBarOffsetState.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {//完全折叠标志
            if (currentState != AppBarOffsetState.COLLAPSED) {
                onStateChanged(appBarLayout, AppBarOffsetState.COLLAPSED);
            }
            currentState = AppBarOffsetState.COLLAPSED;
        } else {
            // IDLE here means partly scrolled, and it is reported once on entering that band, not
            // on every offset inside it.
            if (currentState != AppBarOffsetState.IDLE) {
                onStateChanged(appBarLayout, AppBarOffsetState.IDLE);
            }
            currentState = AppBarOffsetState.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarOffsetState state);

    public enum AppBarOffsetState {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
