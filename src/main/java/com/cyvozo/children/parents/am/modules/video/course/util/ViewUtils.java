/*
 * View helpers for color lookup, switching a TextView between clickable and non-clickable colors,
 * clipping views to rounded outlines, and starting or stopping Lottie animations. The Lottie
 * starters show the view at once and load the composition asynchronously. Scaling, looping and
 * playback run in the load listener. stopLottieAnima hides the view and cancels playback.
 */
package com.cyvozo.children.parents.am.modules.video.course.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.RawRes;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.cyvozo.children.parents.aidl.R;

public class ViewUtils {

    public static int getColor(Context context, @ColorRes int res) {
        // A null context gives Color.BLACK instead of a resource lookup.
        if (context != null) {
            return context.getResources().getColor(res);
        } else {
            return Color.BLACK;
        }
    }
    public static void setClickable(TextView textView, boolean clickable) {
        // Defaults are black text when clickable and the non_click color when not.
        setClickable(textView, clickable, R.color.black,R.color.non_click);
    }

    /**
     * 可设置是否可点击
     * @param textView
     * @param clickable
     * @param clickableColor
     */
    public static void setClickable(TextView textView, boolean clickable, @ColorRes int clickableColor) {
        setClickable(textView,clickable,clickableColor,R.color.non_click);
    }

    public static void setClickable(TextView textView, boolean clickable, @ColorRes int clickableColor,@ColorRes int unClickableColor) {
        // Only the clickable flag and text color change; the enabled state and any click listener
        // stay as they are.
        textView.setClickable(clickable);
        Resources res = textView.getContext().getResources();
        textView.setTextColor(clickable ? res.getColor(clickableColor):res.getColor(unClickableColor));
    }

    public static void setRoundView(View view, int radius) {
        setRoundView(view, radius, true, true);
    }

    public static void setRoundView(View view, int radius, boolean isTopRound, boolean isBottomRound) {
        // Below API 21 outline providers do not exist, so the view keeps square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setOutlineProvider(null);
            view.setOutlineProvider(new TextureVideoViewOutlineProvider(radius, isTopRound, isBottomRound));
            // Without clipping, the outline would shape only the shadow, not the drawn content.
            view.setClipToOutline(true);
        }
    }

    public static void startLottieAnima(String fileName, LottieAnimationView lottView) {
        lottView.setVisibility(View.VISIBLE);
        // The listener fires once the asset is parsed, which can be after this method returns. The
        // view is scaled to 30 percent and loops forever.
        LottieCompositionFactory.fromAsset(lottView.getContext(), fileName).addListener(composition -> {
            lottView.setScale(0.3f);
            lottView.loop(true);
            lottView.setComposition(composition);
            lottView.playAnimation();
        });
    }

    /**
     * 开始执行lottie动画
     * @param rawId 资源文件id
     * @param lottView 需要执行渲染的lottView
     */
    public static void startLottieAnima(@RawRes final int rawId, LottieAnimationView lottView) {
        lottView.setVisibility(View.VISIBLE);
        LottieCompositionFactory.fromRawRes(lottView.getContext(), rawId, null).addListener(composition -> {
            // If the view was hidden while the resource loaded, for example by stopLottieAnima,
            // playback does not start.
            if (lottView.getVisibility() != View.VISIBLE) {
                return;
            }
            lottView.setScale(0.3f);
            lottView.setRepeatCount(ValueAnimator.INFINITE);
            lottView.setComposition(composition);
            lottView.playAnimation();
        });
    }

    /**
     * 可设置动画执行的监听器
     * @param rawId 动画资源文件id
     * @param lottView 执行的容器
     * @param animListener 动画的监听
     */
    public static void startLottieAnimaOnce(@RawRes final int rawId, LottieAnimationView lottView, Animator.AnimatorListener animListener) {
        lottView.setVisibility(View.VISIBLE);
        LottieCompositionFactory.fromRawRes(lottView.getContext(), rawId, null).addListener(composition -> {
            lottView.setScale(0.3f);
            lottView.setComposition(composition);
            lottView.playAnimation();
            // The second listener removes the caller's listener and itself when the animation
            // ends, so later runs on the same view do not call them again.
            lottView.addAnimatorListener(animListener);
            lottView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    lottView.removeAnimatorListener(animListener);
                    lottView.removeAnimatorListener(this);
                }
            });
        });
    }

    public static void stopLottieAnima(LottieAnimationView lottView) {
        if (lottView != null) {
            // Setting GONE also stops startLottieAnima(int, ...) from playing a composition that
            // arrives afterwards, because its listener checks visibility.
            lottView.setVisibility(View.GONE);
            lottView.cancelAnimation();
        }
    }

}
