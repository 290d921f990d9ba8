package com.cyvozo.lib_common.widgt.swipe;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swipe-right-to-close: wraps an activity's content; a drag from the left edge moves the content
 * along, and a release past a third of the width asks the action to close the page.
 */
public class SwipeFinishLayout extends FrameLayout {

    /** What the page answers while it is swiped. */
    public interface SwipeToCloseLayoutAction {
        /** Whether the page may be swiped closed now. */
        boolean onScrollToClose();

        /** The swipe went far enough: close the page. */
        void onCloseAction();

        /** Whether the touch point lies in a child that scrolls sideways itself. */
        boolean inChild(Rect rect, Point point);
    }

    /** The listener form the base activities implement. */
    public interface SwipeCloseListener extends SwipeToCloseLayoutAction {
    }

    /** Edge width, in dp, where a swipe may start. */
    private static final int EDGE_DP = 24;

    private SwipeToCloseLayoutAction action;
    private boolean enableGesture = true;
    private boolean fullScreen;
    private View content;
    private final int touchSlop;
    private final int edgeSize;
    private float downX;
    private float downY;
    private boolean dragging;

    public SwipeFinishLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = (int) (EDGE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Moves the activity's content into this layout, which takes its place in the decor view. */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() == decor || decor.getChildCount() == 0) {
            return;
        }
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    public void setSwipeToCloseLayoutAction(SwipeToCloseLayoutAction action) {
        this.action = action;
    }

    public void setCloseListener(SwipeToCloseLayoutAction listener) {
        setSwipeToCloseLayoutAction(listener);
    }

    public void setSwipeCloseListener(SwipeToCloseLayoutAction listener) {
        setSwipeToCloseLayoutAction(listener);
    }

    public void setEnableGesture(boolean enableGesture) {
        this.enableGesture = enableGesture;
    }

    public boolean isEnableGesture() {
        return enableGesture;
    }

    /** A full-screen page draws under the status bar; otherwise the content starts below it. */
    public void setActivityFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        setFitsSystemWindows(!fullScreen);
        requestApplyInsets();
    }

    public boolean isActivityFullScreen() {
        return fullScreen;
    }

    private boolean canSwipe(MotionEvent ev) {
        if (!enableGesture || action == null || content == null || !action.onScrollToClose()) {
            return false;
        }
        Point point = new Point((int) ev.getX(), (int) ev.getY());
        Rect rect = new Rect();
        getHitRect(rect);
        return !action.inChild(rect, point);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = Math.abs(ev.getY() - downY);
                if (downX <= edgeSize && dx > touchSlop && dx > dy && canSwipe(ev)) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            onInterceptTouchEvent(ev);
        }
        if (!dragging) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getX() <= edgeSize && canSwipe(ev)) {
                return true;
            }
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(Math.max(0, ev.getX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && content.getTranslationX() > getWidth() / 3f) {
                    if (action != null) {
                        action.onCloseAction();
                    }
                } else {
                    content.animate().translationX(0).setDuration(150).start();
                }
                return true;
            default:
                return true;
        }
    }
}
