package com.cyvozo.children.parents.am.widget.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a layout: {@link Builder} sets the layout, size and touchability, and its show listener
 * gets the inflated content view (with the window) once, when the window is created.
 */
public class CommonPopupWindow extends PopupWindow {

    public interface ShowListener {
        void onShow(View contentView, CommonPopupWindow popupWindow);
    }

    private CommonPopupWindow(View contentView, int width, int height, boolean touchable) {
        super(contentView, width, height, touchable);
        setTouchable(true);
        setOutsideTouchable(touchable);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean touchable = true;
        private ShowListener showListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutResId(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** true: the window takes focus and closes on a touch outside it. */
        public Builder setTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        public Builder setShowListener(ShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public CommonPopupWindow create() {
            View contentView = LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow window = new CommonPopupWindow(contentView, width, height, touchable);
            if (showListener != null) {
                showListener.onShow(contentView, window);
            }
            return window;
        }
    }
}
