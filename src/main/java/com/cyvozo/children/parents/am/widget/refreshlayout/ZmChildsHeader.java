/*
 * Pull-to-refresh header for SmartRefreshLayout that plays an SVGA animation decoded from the
 * app's assets. initView builds the view tree, and onMoving fades the animation in as the user
 * pulls. Both onStateChanged and onStartAnimator call loadSvg, which decodes the file and starts
 * playback from its completion callback. The animation is stopped when the refresh finishes, and
 * the next None or PullDownToRefresh state loads it again.
 */
package com.cyvozo.children.parents.am.widget.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.lib_common.util.DensityUtils;

import org.jetbrains.annotations.NotNull;

public class ZmChildsHeader extends LinearLayout implements RefreshHeader {

    private Context context;
    /**
     * Asset name passed to the shared parser on every load. Nothing in this class reassigns it.
     */
    private String svgaFileName = "pull_refresh.svga";
    private SVGAImageView svgaImage;
    private static final int HEIGHT_DP = 117;
    private static final int PADDING_BOTTOM_DP = 12;
    private static final int SVGA_WIDTH_DP = 136;
    private static final String DIMENSION_RATIO = "136:52";

    public ZmChildsHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.context = context;
        ConstraintLayout container = new ConstraintLayout(context);
        container.setLayoutParams(new LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(HEIGHT_DP)));
        container.setBackgroundColor(context.getResources().getColor(R.color.application_white_background));
        container.setPadding(0, 0, 0, DensityUtils.dpToPx(PADDING_BOTTOM_DP));
        svgaImage = new SVGAImageView(context);
        // A width of 136dp with a height of 0 lets the 136:52 ratio set the height: 136 × 52 / 136
        // = 52dp. The result is a 52dp-tall box pinned to the bottom centre, resting on the 12dp
        // bottom padding of the 117dp container.
        ConstraintLayout.LayoutParams imageViewParams = new ConstraintLayout.LayoutParams(DensityUtils.dpToPx(SVGA_WIDTH_DP), 0);
        imageViewParams.dimensionRatio = DIMENSION_RATIO;
        imageViewParams.leftToLeft = ConstraintSet.PARENT_ID;
        imageViewParams.rightToRight = ConstraintSet.PARENT_ID;
        imageViewParams.bottomToBottom = ConstraintSet.PARENT_ID;
        container.addView(svgaImage, imageViewParams);
        // The container keeps the LayoutParams set on it above, so its height of 117dp is
        // preserved when it is added.
        addView(container);
    }

    /**
     * 加载svg的animation
     *
     * @param svgaImage      动画容器
     * @param svgaFileName   svg的名称
     */
    private void loadSvg(final SVGAImageView svgaImage, String svgaFileName) {
        // Each call decodes the file again through the library's shared parser. onComplete
        // replaces the image's drawable and restarts playback. onError and the third callback,
        // which receives a list, do nothing, so on failure whatever drawable was shown before
        // stays in place.
        SVGAParser parser = SVGAParser.Companion.shareParser();
        try {
            parser.decodeFromAssets(svgaFileName, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    // Checks the captured parameter, not the field.
                    if (svgaImage == null) {
                        return;
                    }
                    // An empty dynamic entity applies no replacements, so the animation plays as
                    // stored.
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    SVGADrawable svgaDrawable = new SVGADrawable(videoItem, dynamicEntity);
                    svgaImage.setImageDrawable(svgaDrawable);
                    svgaImage.startAnimation();
                }

                @Override
                public void onError() {

                }
            }, list -> {

            });
        } catch (Exception e) {
            // Exceptions thrown while starting the decode are only printed, so the refresh goes on
            // without a new animation.
            e.printStackTrace();
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Percent is the pull as a fraction of the header height, so at 0.5 the image is half
        // transparent. Past 1 the alpha keeps its last value, so a fast drag that jumps from 0.8
        // to 1.2 leaves the alpha at 0.8.
        if (percent <= 1) {
            svgaImage.setAlpha(percent);
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Loading also happens on None and PullDownToRefresh in onStateChanged(), and each load replaces the
        // drawable.
        loadSvg(svgaImage, svgaFileName);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Other states, including Refreshing, neither load nor stop the animation.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                // Only this branch checks for null. RefreshFinish below relies on svgaImage, which
                // initView sets in every constructor.
                if (svgaImage != null) {
                    loadSvg(svgaImage, svgaFileName);
                }
                break;
            case RefreshFinish:
                // clearAnimation cancels any View animation, and stopAnimation halts the SVGA
                // playback.
                svgaImage.clearAnimation();
                svgaImage.stopAnimation();
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // The layout waits 500 ms after the refresh finishes before it retracts the header.
        return 500;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }


    @Override
    @NonNull
    public View getView() {
        return this; // 真实的视图就是自己，不能返回null
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * All constructors call initView, so the view tree exists whether the header is created in
     * code or from XML.
     */
    public ZmChildsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZmChildsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
