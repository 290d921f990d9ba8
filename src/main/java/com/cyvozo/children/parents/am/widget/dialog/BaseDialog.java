/*
 * Base for dialogs that inflate a subclass-supplied layout while being constructed, show it with
 * no title bar and bind annotated views to it. All setup runs in the constructor, so a subclass
 * only returns a layout id and can use mRootView and its bound views as soon as super returns.
 * Show, dismiss and cancel first check whether the dialog is showing, so repeated calls do
 * nothing. The sizing helpers scale window attributes against the screen size.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;

public abstract class BaseDialog extends Dialog {

    protected View mRootView;
    protected boolean cancel = false;
    protected Context mContext;

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // attachLayoutRes is called from this constructor before subclass field initialisers run,
        // so an override must return a constant rather than read instance fields; a zero id stops
        // construction with an exception.
        if (attachLayoutRes() == 0) {
            throw new RuntimeException("找不到Layout资源,Fragment初始化失败!");
        }
        mRootView = LayoutInflater.from(context).inflate(attachLayoutRes(), null);
        setContentView(mRootView);
        // Binding runs after setContentView so every annotated view can be found in mRootView.
        ButterKnife.bind(this, mRootView);
    }

    @LayoutRes
    protected abstract int attachLayoutRes();

    public void setDialogWidth() {
        setDialogWidth(0.76f);
    }

    /**
     * Width is a fraction of the shorter screen side and height a fraction of the longer, so the
     * result is the same in either orientation; on a 1080x1920 screen the default 0.76 gives a
     * width of 820 (820.8 truncated). A missing second value leaves the height as it was.
     */
    public void setDialogWidth(float... widthAndHeightThans) {

        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (null != widthAndHeightThans) {
            if (widthAndHeightThans.length >= 1)
                lp.width = (int) (Math.min(outMetrics.widthPixels, outMetrics.heightPixels) * widthAndHeightThans[0]);
            if (widthAndHeightThans.length >= 2)
                lp.height = (int) (Math.max(outMetrics.widthPixels, outMetrics.heightPixels) * widthAndHeightThans[1]);
        }
    }

    @Override
    public void cancel() {

        if (isShowing()) {
            super.cancel();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }

    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

    /**
     * 显示在屏幕正下方
     */
    public void showBottom() {
        // Pins the window to the bottom and sets it to full screen width before showing; if the
        // dialog is already visible, the guard in show() skips the show call.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = outMetrics.widthPixels;
        show();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }
}
