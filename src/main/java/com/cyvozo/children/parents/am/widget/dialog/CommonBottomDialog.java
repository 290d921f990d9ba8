/*
 * Base class for bottom sheets whose height is either a fixed share of the display or fits their
 * content. Subclasses supply the layout id and three setup hooks, which onCreateView calls in the
 * order initView, initData, initListener after binding the views. They may override
 * getHeightRatio, which defaults to 0.7. onStart then sizes the sheet, pins it to the bottom and
 * removes its bottom-sheet behavior.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.cyvozo.children.parents.aidl.R;

/**
 * 通用的底部BottomSheetDialog
 * <p>
 * 自定义高度，继承BottomDialog，设置高度即可
 */
public abstract class CommonBottomDialog extends BottomSheetDialogFragment {
    /**
     * Sentinel ratio: returning it from getHeightRatio makes the sheet wrap its content instead of
     * taking a share of the display, and its value equals the layout WRAP_CONTENT constant.
     */
    public static final float WRAP_CONTENT = -2F;
    private Unbinder unbinder;
    protected View contentView;

    /**
     * Display height in pixels from the default display, or 1920 when there is no context or no
     * window manager.
     */
    public int getDisplayHeight() {
        if (getContext() != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Point screenPoint = new Point();
            if (wm != null) {
                wm.getDefaultDisplay().getSize(screenPoint);
                return screenPoint.y;
            }
        }
        return 1920;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching to it, since the fragment adds the
        // returned view itself.
        contentView = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, contentView);
        initView();
        initData();
        initListener();
        return contentView;
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    /**
     * 设置layoutRes
     */
    public abstract int getLayoutRes();

    /**
     * 设置高度
     */
    public float getHeightRatio() {
        return 0.7F;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keeps the soft keyboard hidden when the sheet opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            if (getHeightRatio() == WRAP_CONTENT) {
                layoutParams.height = CoordinatorLayout.LayoutParams.WRAP_CONTENT;
            } else {
                // For example, a 1920px display with the default ratio gives (int)(1920 * 0.7) =
                // 1344px.
                layoutParams.height = (int) (getDisplayHeight() * getHeightRatio());
            }
            layoutParams.gravity = Gravity.BOTTOM;
            // With no behavior, the sheet can no longer be dragged or collapsed and is simply
            // placed at the bottom with the height set above.
            layoutParams.setBehavior(null);
        }
    }

    @Override
    public int getTheme() {
        return R.style.TransparentBottomSheetStyle;
    }

}
