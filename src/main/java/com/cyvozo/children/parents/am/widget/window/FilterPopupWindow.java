/*
 * Wraps PopupWindow so that all configuration is kept in a PopupController and is set up through
 * the nested Builder. create() builds the window, hands the collected Params2 to the controller,
 * and then measures the content view with unspecified specs. Afterwards getWidth and getHeight
 * report that measured size rather than the values passed to setWidth or setHeight. Dismissing the
 * window restores the hosting activity's window alpha to fully opaque.
 */
package com.cyvozo.children.parents.am.widget.window;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

/**
 * 自定义的 PopupWindow
 */
public class FilterPopupWindow extends PopupWindow {

    /**
     * Owns the content view and the activity-window dimming; Params2.apply fills it in during
     * Builder.create().
     */
    final PopupController controller;


    private FilterPopupWindow(Context context) {
        controller = new PopupController(context, this);
    }

    public View obtainContentView() {
        return controller.contentView;
    }

    /**
     * Dims the whole activity window, not the popup; the controller casts its context to Activity,
     * so the window must be built from an Activity context.
     */
    public void setBackgroundAlpha(float alpha) {
        controller.setWindowAlpha(alpha);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the window closes, so any dim set through the builder or setBackgroundAlpha
        // is undone on every dismiss.
        controller.setWindowAlpha(1.0f);
    }

    @Override
    public int getHeight() {
        // Returns the size measured in Builder.create(), not the height given to setHeight.
        return controller.contentView.getMeasuredHeight();
    }

    @Override
    public int getWidth() {
        return controller.contentView.getMeasuredWidth();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // From API 24 the height is fixed to the space between the anchor's visible bottom and the
        // screen bottom: with a 1920 px display and an anchor bottom at 400 the popup gets 1520
        // px.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public static class Builder {

        private final PopupController.Params2 params;
        private OnPopupShowListener listener;

        public Builder(Context context) {
            params = new PopupController.Params2(context);
        }

        public FilterPopupWindow create() {
            // Steps run in a fixed order: construct, apply params (content, size, style, dim,
            // animation), notify the listener, then measure so getWidth/getHeight have values.
            FilterPopupWindow popupWindow = new FilterPopupWindow(
                    params.context);
            params.apply(popupWindow.controller);
            // The listener fires only for inflated layouts; a view passed with setContentView
            // never triggers it.
            if (listener != null && params.layoutResId != 0) {
                listener.onShow(popupWindow.controller.contentView,
                        params.layoutResId);
            }
            popupWindow.controller.contentView.measure(
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            return popupWindow;
        }

        public Builder setAnimationStyle(@StyleRes int animationStyle) {
            params.hasAnimation = true;
            params.animationStyle = animationStyle;
            return this;
        }

        public Builder setDimLevel(float dimLevel) {
            params.hasAlpha = true;
            params.dimLevel = dimLevel;
            return this;
        }

        public Builder setShowListener(OnPopupShowListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTouchable(boolean touchable) {
            params.touchable = touchable;
            return this;
        }

        public Builder setLayoutResId(@LayoutRes int layoutResId) {
            // setLayoutResId and setContentView clear each other, so only the last of the two
            // calls counts.
            params.customView = null;
            params.layoutResId = layoutResId;
            return this;
        }

        public Builder setContentView(View contentView) {
            params.customView = contentView;
            params.layoutResId = 0;
            return this;
        }

        public Builder setSize(int width, int height) {
            // A zero in either dimension makes the controller use WRAP_CONTENT for both.
            params.width = width;
            params.height = height;
            return this;
        }
    }

    public interface OnPopupShowListener {
        public void onShow(View contentView, int layoutResId);
    }

}
