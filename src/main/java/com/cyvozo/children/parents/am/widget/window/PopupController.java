/*
 * Holds the state behind a PopupWindow and applies it to that window: the content view, its size,
 * its touch and focus style, its animation and a dim of the host activity's window. Params2
 * gathers the builder's values and, through apply, pushes them to the controller in a fixed order.
 * The content is set first, so that a missing view fails before anything else is changed.
 * contentView is package-visible, so FilterPopupWindow can read and measure it.
 */
package com.cyvozo.children.parents.am.widget.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 控制{@link PopupWindow}的内部类
 */
class PopupController {

    private Context context;
    private PopupWindow popupWindow;

    private Window window;// 用于控制透明度的Window
    private int layoutResId;// 内容布局的id
    View contentView;// 内容布局
    private View customView;// 外界传入的View

    PopupController(Context context, PopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    /**
     * 将布局设置给popupWindow
     */
    // 首先判断layoutResId是否存在，没有再去判断外界传入的customView
    private void inflateContent() {
        // A layout id takes precedence over a supplied view; with neither set, whatever
        // contentView already holds, possibly null, is passed to the window.
        if (layoutResId != 0) {
            // Inflated with a null root, so the layout's root params are not resolved against any
            // parent.
            contentView = LayoutInflater.from(context).inflate(layoutResId, null);
        } else if (customView != null) {
            contentView = customView;
        }
        popupWindow.setContentView(contentView);
    }

    private void setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
    }

    /**
     * 给popupWindow设置透明背景及触摸、焦点属性
     */
    private void applyStyle(boolean touchable) {
        // A non-null background lets touches outside reach the window; outside touch and focus
        // both follow the same flag, and update() pushes the change to a window that is already
        // showing.
        popupWindow.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(touchable);
        popupWindow.setFocusable(touchable);
        popupWindow.update();
    }

    private void setSize(int width, int height) {
        // Either dimension being 0 switches both to WRAP_CONTENT; MATCH_PARENT (-1) is nonzero and
        // is passed through unchanged, as in setSize(MATCH_PARENT, MATCH_PARENT).
        if (width == 0 || height == 0) {
            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
        }
    }

    void setWindowAlpha(float alpha) {
        // Throws ClassCastException unless the context is an Activity; the alpha applies to the
        // activity's entire window.
        Activity activity = (Activity) context;
        window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }

    /**
     * 供外界调用，设置传入的布局
     */
    public void setContentLayout(int layoutResId) {
        // Clearing customView makes the inflated layout the only source, matching the precedence
        // in inflateContent.
        customView = null;
        this.layoutResId = layoutResId;
        inflateContent();
    }

    public void setContentView(View contentView) {
        customView = contentView;
        layoutResId = 0;
        inflateContent();
    }

    // -----------------------------------------------------

    /**
     * 对参数进行Builder设置
     */
    static class Params2 {

        public Context context;
        public View customView;
        public int layoutResId;
        public int width;
        public int height;
        /**
         * Defaults to true, so the popup closes on outside touch and takes focus unless the
         * builder turns it off.
         */
        public boolean touchable = true;
        public boolean hasAlpha;//是否支持背景的透明
        public float dimLevel;
        public boolean hasAnimation;
        public int animationStyle;

        public Params2(Context context) {
            this.context = context;
        }

        public void apply(PopupController controller) {
            // A supplied view wins over a layout id; the order matches the builder, where the last
            // setter already cleared the other field.
            if (customView != null) {
                // 给 controller 设置布局View
                controller.setContentView(customView);
            } else if (layoutResId != 0) {
                // 给 controller 设置布局id
                controller.setContentLayout(layoutResId);
            } else {
                // Thrown before size or style are touched, so a misconfigured builder leaves the
                // window unchanged.
                throw new IllegalArgumentException(
                        "PopupView's contentView is null");
            }

            controller.setSize(width, height);
            controller.applyStyle(touchable);

            // Dimming happens at build time, immediately darkening the activity window before the
            // popup is shown.
            if (hasAlpha) {
                controller.setWindowAlpha(dimLevel);
            }
            if (hasAnimation) {
                controller.setAnimationStyle(animationStyle);
            }
        }
    }

}
