/*
 * Hosts students' live video surfaces on a stage, either as one full-screen tile or as several
 * tiles placed by fractional corner points. A non-null fullScreenBean selects full-screen mode;
 * otherwise multiStageMap holds the shown students, and each tile is found again through a view
 * tag equal to the user id. setFullScreen stores the stage size in pixels, and every fractional
 * position is multiplied by that size, so tiles added before it is called get zero sizes until it
 * runs and re-places them. changeItemPosition animates a tile from its cached rectangle to a new
 * one using a single shared ValueAnimator.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.StudentBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserPositionBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.VideoRect;
import com.cyvozo.children.parents.am.modules.video.course.util.CommonUtil;
import com.cyvozo.children.parents.am.modules.video.course.util.ViewUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class StageLayout extends FrameLayout {
    /**
     * Keyed by user id, the same value used as each tile's view tag, so map entries and child
     * views can be matched.
     */
    private Map<String, StudentBean> multiStageMap = new HashMap<>();
    private Context mContext;
    /**
     * Non-null only while one student fills the stage; setFullScreen and notifyStudentsChange use
     * it to choose between the two modes.
     */
    private StudentBean fullScreenBean;
    /**
     * Stage size in pixels; both stay zero until setFullScreen is called.
     */
    private int mWidth, mHeight;


    public StageLayout(@NonNull Context context) {
        this(context, null);
    }

    public StageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Returns quietly if the tile, its inner holder or the bean's surface is missing, so callers
     * may pass the result of findViewWithTag without checking it.
     */
    private void addSurfaceView(StudentBean studentBean, View stageView, boolean addChildRound) {
        if (stageView == null) return;
        ViewGroup studentSurfaceV = stageView.findViewById(R.id.onStageVideo);
        SurfaceView surfaceView = studentBean.getSurfaceView();
        if (surfaceView == null || studentSurfaceV == null) return;
        // Empties the holder first so that it contains only this surface, even when the same tile
        // is refreshed several times.
        studentSurfaceV.removeAllViews();
        CommonUtil.stripView(surfaceView);
        if (!addChildRound) {
            // 全屏
            ViewUtils.setRoundView(surfaceView, 0);
        }
        // Keeps the surface behind the window, so views drawn in the tile, such as the name mask,
        // can appear over the video.
        surfaceView.setZOrderOnTop(false);
        studentSurfaceV.addView(surfaceView);
    }

    private void resetFullStageLayout() {
        // Assumes the first child is the full-screen tile; addFullScreenView removes every other
        // child before adding that tile.
        setFullStageLayout((FrameLayout) getChildAt(0));
    }

    private void setFrameViewLocation(View frameView, int left, int top, int right, int bottom) {
        if (frameView == null) return;
        // FrameLayout cannot position a child by coordinates, so the child is pinned top-left and
        // its margins carry the left and top offsets.
        LayoutParams params = new LayoutParams(right - left, bottom - top);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.setMargins(left, top, 0, 0);
        frameView.setLayoutParams(params);
    }

    private void setFullStageLayout(View view) {
        // The tile is inflated with a null parent and has no layout params yet, so setViewSize
        // creates them here.
        setViewSize(view, mWidth, mHeight);
        View stageView = view.findViewById(R.id.onStageVideo);
        if (stageView != null) {
            // The video area takes three quarters of the stage width and the full height; on a
            // 1600 by 900 stage it is 1200 by 900.
            setViewSize(stageView, (int) (3.0f * mWidth / 4.0f), mHeight);
        }
    }

    /**
     * Each mask view gets its own GradientDrawable and radius array, so each keeps its own radius.
     * Indexes 4 to 7 are the bottom-right and bottom-left radius pairs, and the top corners
     * stay square. The fill fades downwards from transparent to half-opaque black.
     */
    private void setGradientDrawable(View drawable, float floatCorner) {
        // A new drawable is built only when none is cached or the cached one is not already this
        // view's background; otherwise the cached one is updated in place.
        if (gradientDrawable == null || drawable.getBackground() != gradientDrawable) {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            gradientDrawable.setColors(new int[]{Color.TRANSPARENT, 0x80000000});
        }

        floatCorners[4] = floatCorner;
        floatCorners[5] = floatCorner;
        floatCorners[6] = floatCorner;
        floatCorners[7] = floatCorner;

        // Passes a copy, so later writes to the shared floatCorners array do not touch a radius
        // array the drawable may already hold.
        gradientDrawable.setCornerRadii(floatCorners.clone());
        drawable.setBackground(gradientDrawable);
    }

    private void setMultiViewLocation(View frameView, float left, float top, float right, float bottom) {
        // Fractions are turned into pixels. For example, on a 1600 by 1800 stage with left 0.25,
        // top 0.25, right 0.5 and bottom 0.5, this gives 400, 450, 800 and 900.
        int leftInt = (int) (left * mWidth);
        int topInt = (int) (top * mHeight);
        int rightInt = (int) (right * mWidth);
        int bottomInt = (int) (bottom * mHeight);
        float frameWidth = rightInt - leftInt;
        float frameHeight = bottomInt - topInt;
        // Side padding is one eighth of the video width and top padding one fifth of its height;
        // in the example above they are 50 and 90.
        int xPadding = (int) (frameWidth * 0.125f);
        int yTopPadding = (int) (frameHeight * 0.20f);
        // About one forty-fifth of the video height, so in the example it is about 10, which also
        // becomes the bottom padding.
        float floatCorner = frameHeight * 0.0222222222222f;
        int yPadding = (int) (floatCorner);
        FrameLayout container = frameView.findViewById(org.cocos2d.demo.R.id.container);
        CardView videoView = frameView.findViewById(R.id.onStageVideo); // 卡片
        View blackDrawable = frameView.findViewById(R.id.onStageNameMask);  // 背景
        if (videoView != null) {
            // The card and the video inside it use four times that value as their radius, which is
            // 40 in the example.
            int cardRoundCorner = yPadding * 4;
            videoView.setRadius(cardRoundCorner);
            if (videoView.getChildCount() > 0) ViewUtils.setRoundView(videoView.getChildAt(0), cardRoundCorner);
        }
        if (blackDrawable != null) {
            setGradientDrawable(blackDrawable, yPadding * 4);
        }
        if (container != null) {
            container.setPadding(xPadding, yTopPadding, xPadding, yPadding);
        }
        // The frame grows past the video rectangle by the same amounts used as container padding,
        // so the padded inner area lines up with the target rectangle. In the example the frame is
        // 500 by 550 with margins of 350 and 360.
        setFrameViewLocation(frameView, leftInt - xPadding, topInt - yTopPadding, rightInt + xPadding, bottomInt + yPadding);
    }

    private void setMultiViewLocationWithBean(View frameView, StudentBean studentBean) {
        if (frameView == null) return;
        // Each point list must hold at least an x and a y fraction; otherwise the tile keeps its
        // current place.
        if (studentBean.getPointLeftTop() == null || studentBean.getPointRightBottom() == null) return;
        if (studentBean.getPointLeftTop().size() < 2 || studentBean.getPointRightBottom().size() < 2) return;
        float left = studentBean.getPointLeftTop().get(0);
        float top = studentBean.getPointLeftTop().get(1);
        float right = studentBean.getPointRightBottom().get(0);
        float bottom = studentBean.getPointRightBottom().get(1);
        setMultiViewLocation(frameView, left, top, right, bottom);
    }

    private void setViewSize(View view, int width, int height) {
        // The cast requires the view's params to be FrameLayout params or null; in setFullScreen
        // this also applies to the stage's own params.
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }

    public void addFullScreenView(StudentBean studentBean) {
        // Inflating with a null parent drops the XML root's layout params, so the full-screen size
        // is set explicitly on the next line.
        View fullScreenV = LayoutInflater.from(mContext).inflate(R.layout.layout_stage_video_full, null);
        fullScreenV.setTag(studentBean.getUserId());
        setFullStageLayout(fullScreenV);
        addSurfaceView(studentBean, fullScreenV, false);
        // Clears any tiles before showing the full-screen one; multiStageMap is left untouched.
        removeAllViews();
        addView(fullScreenV);
    }

    public void addMultiItemView(StudentBean studentBean) {
        if (studentBean.getPointLeftTop() == null || studentBean.getPointRightBottom() == null) return;
        // The bean is stored before inflating, so its point lists become the starting rectangle of
        // any later changeItemPosition call.
        this.multiStageMap.put(studentBean.getUserId(), studentBean);
        View frameView = LayoutInflater.from(mContext).inflate(R.layout.layout_stage_video_multi, null);
        frameView.setTag(studentBean.getUserId());
        TextView nameTv = frameView.findViewById(R.id.onStageName);
        nameTv.setText(studentBean.getName());
        addSurfaceView(studentBean, frameView, true);
        // Positions are computed from the current mWidth and mHeight, which are zero if
        // setFullScreen has not run yet.
        setMultiViewLocationWithBean(frameView, studentBean);
        addView(frameView);
    }

    public void allStageDown() {
        // Drops every tile and leaves the stage in neither mode until a bean is added again.
        removeAllViews();
        this.fullScreenBean = null;
        this.multiStageMap.clear();
    }

    /**
     * Interpolates each edge linearly; at fraction 0.5, a left edge that goes from 0.1 to 0.3
     * gives 0.2.
     */
    public static class VideoRectEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float v, Object startValue, Object endValue) {
            VideoRect startRect = (VideoRect) startValue;
            VideoRect endRect = (VideoRect) endValue;
            float left = startRect.getLeft() + (endRect.getLeft() - startRect.getLeft()) * v;
            float top = startRect.getTop() + (endRect.getTop() - startRect.getTop()) * v;
            float right = startRect.getRight() + (endRect.getRight() - startRect.getRight()) * v;
            float bottom = startRect.getBottom() + (endRect.getBottom() - startRect.getBottom()) * v;
            return new VideoRect(left, top, right, bottom);
        }
    }

    /**
     * The top-corner radii (indexes 0 to 3) are never written, so they stay zero.
     */
    private float[] floatCorners = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
    private GradientDrawable gradientDrawable;
    /**
     * One animator serves every tile, so a new position change ends the previous animation.
     */
    ValueAnimator valueAnimator;

    /**
     * Returns without any change unless the student is on stage and both the stored and the new
     * rectangles have two coordinates per point. The new values are written into the bean's lists
     * before the animation starts, so a later resize or move starts from the target rectangle.
     */
    public void changeItemPosition(UserPositionBean bean) {
        StudentBean studentBean = this.multiStageMap.get(bean.getUserId());
        if (studentBean == null) return;
        if (studentBean.getPointLeftTop() == null || studentBean.getPointRightBottom() == null) return;
        if (studentBean.getPointLeftTop().size() < 2 || studentBean.getPointRightBottom().size() < 2) return;
        if (bean.getPointLeftTop() == null || bean.getPointRightBottom() == null) return;
        if (bean.getPointLeftTop().size() < 2 || bean.getPointRightBottom().size() < 2) return;

        Float left = studentBean.getPointLeftTop().get(0);
        Float top = studentBean.getPointLeftTop().get(1);
        Float right = studentBean.getPointRightBottom().get(0);
        Float bottom = studentBean.getPointRightBottom().get(1);
        VideoRect startRect = new VideoRect(left, top, right, bottom);

        left = bean.getPointLeftTop().get(0);
        top = bean.getPointLeftTop().get(1);
        right = bean.getPointRightBottom().get(0);
        bottom = bean.getPointRightBottom().get(1);
        VideoRect endRect = new VideoRect(left, top, right, bottom);

        // 缓存新位置
        studentBean.getPointLeftTop().set(0, left);
        studentBean.getPointLeftTop().set(1, top);
        studentBean.getPointRightBottom().set(0, right);
        studentBean.getPointRightBottom().set(1, bottom);

        // May be null if no child carries this tag; the update listener then does nothing.
        View frameView = findViewWithTag(studentBean.getUserId());

        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofObject(new VideoRectEvaluator(), startRect, endRect).setDuration(300);
        } else {
            // end() jumps the running animation to its final value, so the previous tile finishes
            // at its target before the animator is reused.
            valueAnimator.end();
            valueAnimator.setObjectValues(startRect, endRect);
        }
        // Removes the listener bound to the previous tile, so each frame updates only this tile.
        valueAnimator.removeAllUpdateListeners();
        valueAnimator.addUpdateListener(valueAnimator -> {
            VideoRect rect = (VideoRect) valueAnimator.getAnimatedValue();
            if (frameView == null) return;
            setMultiViewLocation(frameView, rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom());
            frameView.requestLayout();
        });
        valueAnimator.start();
    }

    public void notifyStudentsChange() {
        if (fullScreenBean != null) {  // 全屏显示
            // The tile is found by tag each time, and addSurfaceView tolerates a null result.
            FrameLayout frameView = findViewWithTag(fullScreenBean.getUserId());
            addSurfaceView(fullScreenBean, frameView, false);
            return;
        }
        // 多人全屏
        Collection<StudentBean> values = multiStageMap.values();
        for (StudentBean studentBean : values) {
            View frameView = findViewWithTag(studentBean.getUserId());
            addSurfaceView(studentBean, frameView, true);
        }
    }

    public void notifyTeacherChange(StudentBean studentBean) {
        // With no full-screen student yet, this bean becomes full-screen; otherwise the surfaces
        // of the current layout are only reattached, and the passed bean is not used.
        if (fullScreenBean == null) {   // 全屏
            setFullScreenBean(studentBean);
        } else {
            notifyStudentsChange();
        }
    }

    public void releaseResource() {
        if (valueAnimator != null) {
            valueAnimator.removeAllUpdateListeners();
            // Nulling the animator makes the next position change build a fresh one.
            valueAnimator.cancel();
            valueAnimator = null;
        }
        allStageDown();
    }

    public void removeMultiItemView(StudentBean studentBean) {
        // Removes the map entry and the first child that carries this user id as its tag.
        this.multiStageMap.remove(studentBean.getUserId());
        View stageView = findViewWithTag(studentBean.getUserId());
        if (stageView != null) {
            removeView(stageView);
        }
    }

    public void setFullScreen(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
        // Sizes the stage itself before re-placing the tiles against the new dimensions.
        setViewSize(this, width, height);
        int childCount = getChildCount();
        // The new size is still kept when there are no children, so tiles added later use it.
        if (childCount == 0) return;
        if (fullScreenBean != null) {   // 全屏显示
            resetFullStageLayout();
        } else {    // 多人显示
            Collection<StudentBean> values = multiStageMap.values();
            // Each tile is placed again from its bean's stored fractions, scaled to the new stage
            // size.
            for (StudentBean bean : values) {
                View frameView = findViewWithTag(bean.getUserId());
                setMultiViewLocationWithBean(frameView, bean);
            }
        }
    }

    public void setFullScreenBean(StudentBean fullScreenStuBean) {
        // The field is set before the view is built, so later notify and resize calls treat the
        // stage as full-screen.
        this.fullScreenBean = fullScreenStuBean;
        addFullScreenView(fullScreenStuBean);
    }
}
