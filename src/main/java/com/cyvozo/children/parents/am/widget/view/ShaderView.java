package com.cyvozo.children.parents.am.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A one-time guide over a screen: a dark mask with a rounded hole around a target view, and a guide layout whose
 * align view (the tip) is placed next to the hole. show(view) lays it over the root of that view's window,
 * dismiss() takes it away; clicks on the guide's views go to the listeners set with setOnClickListener.
 */
public class ShaderView extends FrameLayout {

    public interface OnViewClickListener {
        void onClick(ShaderView shaderView, View view);
    }

    private final View targetView;
    private final View contentView;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();
    private int alignViewId;
    private int outPadding;
    private int roundCorner;
    private int showType;
    private int gravity = Gravity.CENTER_HORIZONTAL;

    public ShaderView(Context context, int layoutResId, View targetView) {
        super(context);
        this.targetView = targetView;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        maskPaint.setColor(Color.parseColor("#B3000000"));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        contentView = LayoutInflater.from(context).inflate(layoutResId, this, false);
        addView(contentView);
        setClickable(true);
    }

    public View getContentView() {
        return contentView;
    }

    public ShaderView setOnClickListener(int viewId, final OnViewClickListener listener) {
        View view = contentView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(v -> listener.onClick(this, v));
        }
        return this;
    }

    public ShaderView setOnViewClick(int viewId, OnViewClickListener listener) {
        return setOnClickListener(viewId, listener);
    }

    /** The view of the guide layout that is placed next to the target. */
    public ShaderView setAlignView(int viewId) {
        this.alignViewId = viewId;
        return this;
    }

    public ShaderView setGuideLayout(int viewId) {
        return setAlignView(viewId);
    }

    /** Space (dp) between the target's edges and the hole's. */
    public ShaderView setOutPadding(int dp) {
        this.outPadding = dp;
        return this;
    }

    /** Corner radius (dp) of the hole. */
    public ShaderView setRoundCorner(int dp) {
        this.roundCorner = dp;
        return this;
    }

    public ShaderView setShowType(int showType) {
        this.showType = showType;
        return this;
    }

    /** Horizontal placement of the align view against the hole: LEFT, RIGHT or centred. */
    public ShaderView setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public void show(View anyViewOfWindow) {
        if (getParent() != null) {
            return;
        }
        ViewGroup root = (ViewGroup) anyViewOfWindow.getRootView();
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        post(this::placeGuide);
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public boolean isShowing() {
        return getParent() != null;
    }

    private void placeGuide() {
        if (targetView == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int[] target = new int[2];
        int[] self = new int[2];
        targetView.getLocationInWindow(target);
        getLocationInWindow(self);
        float pad = outPadding * density;
        float left = target[0] - self[0] - pad;
        float top = target[1] - self[1] - pad;
        hole.set(left, top, left + targetView.getWidth() + 2 * pad, top + targetView.getHeight() + 2 * pad);
        View align = alignViewId != 0 ? contentView.findViewById(alignViewId) : null;
        if (align != null && align.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams lp = (MarginLayoutParams) align.getLayoutParams();
            boolean below = hole.bottom + align.getHeight() <= getHeight() || hole.top < align.getHeight();
            lp.topMargin = (int) (below ? hole.bottom : hole.top - align.getHeight());
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                lp.leftMargin = (int) hole.left;
            } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                lp.leftMargin = (int) Math.max(0, hole.right - align.getWidth());
            } else {
                lp.leftMargin = (int) Math.max(0, hole.centerX() - align.getWidth() / 2f);
            }
            align.setLayoutParams(lp);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        if (!hole.isEmpty()) {
            float r = roundCorner * getResources().getDisplayMetrics().density;
            canvas.drawRoundRect(hole, r, r, clearPaint);
        }
        super.dispatchDraw(canvas);
    }
}
