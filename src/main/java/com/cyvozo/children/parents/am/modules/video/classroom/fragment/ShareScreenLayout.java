/*
 * A FrameLayout overlay that plays a share-screen animation. doAnimation adds an SVGA image
 * centred on the touch point. After 1100 ms the image moves toward an item icon or a fixed corner
 * while shrinking to 30%. At 1750 ms a sound plays, the image is removed and onAnimationEnd is
 * called. A Handler orders these steps, and in full-screen mode it calls onFullScreenHide at 2600
 * ms. setPhoneHeight supplies the sizes used for the fixed target; release cancels pending steps
 * and removes every image.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.util.SoundPlayer;
import com.cyvozo.children.parents.am.util.SvgImageLoader;
import com.cyvozo.lib_common.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareScreenLayout extends FrameLayout {
    private Context mContext;
    //起始坐标
    private int startX,startY;
    //控件的宽和高
    private int phoneWidth,phoneHeight, mNotchHeight;
    //礼物控件的宽和高
    private int keyWidth = DensityUtils.dpToPx(141.0F);
    private int keyHeight = DensityUtils.dpToPx(153.0F);
    private int aniDuration1 = 1100;
    private int aniDuration2 = 400;
    /**
     * Bound to the looper of the thread that constructs the view; all delayed steps run there.
     */
    Handler mHandler = new Handler();
    //提供回调,通知隐藏全屏教室
    private GiveGoodCallBack giveGoodCallBack;
    private boolean isFullScreen;
    //贝塞尔曲线放并缩放的集合
    private List<SVGAImageView> giveGoodImages = new ArrayList<>();

    Runnable hideStudentsLayout = new Runnable() {
        @Override
        public void run() {
            if(giveGoodCallBack!=null){
                giveGoodCallBack.onFullScreenHide();
            }
        }
    };
    public ShareScreenLayout(Context context) {
        this(context,null);
    }

    /**
     * Uses startX and startY as top-left margins, so callers must set them first.
     */
    private SVGAImageView addSVGAImageView(){
        SVGAImageView svgaImageView = new SVGAImageView(mContext);
        LayoutParams layoutParams = new LayoutParams(keyWidth, keyHeight);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.setMargins(startX,startY,0,0);
        svgaImageView.setLayoutParams(layoutParams);
        addView(svgaImageView);
        giveGoodImages.add(svgaImageView);
        return svgaImageView;
    }

    //清理礼物动画
    private void clearGiveGoodAnimation() {
        // Clears every pending step, including the delayed removal that would call onAnimationEnd;
        // release therefore calls it itself.
        mHandler.removeCallbacksAndMessages(null);
        for(SVGAImageView svgaImageView : giveGoodImages){
            svgaImageView.stopAnimation();
            removeView(svgaImageView);
        }
        giveGoodImages.clear();
    }


    //执行曲线的动画
    private void doPathAnimation(final RecyclerView.ViewHolder viewHolder, SVGAImageView svgaImageView) {
        if(svgaImageView==null){
            return;
        }
        int endX,endY;
        if(viewHolder!=null){
            //如果动画终点是点中的item
            final SVGAImageView shareIcon = viewHolder.itemView.findViewById(R.id.stuShareIcon);
            ImageView shareStatus = viewHolder.itemView.findViewById(R.id.stuShareStatus);
            if(shareIcon ==null){
                return;
            }
            int[] location = new int[2];
            shareIcon.getLocationOnScreen(location);
            // The target is the icon's screen position shifted up and left by 1.5 times its size,
            // and further left by the notch offset; e.g. a 40 px icon at (1000, 300) gives (940 -
            // notch, 240).
            endX = (int) (location[0]-shareIcon.getMeasuredWidth()*1.5f-mNotchHeight);
            endY = (int) (location[1]-shareIcon.getMeasuredHeight()*1.5f);
            if (shareStatus != null){
                shareStatus.setVisibility(View.VISIBLE);
            }
            shareIcon.setVisibility(View.VISIBLE);
            SvgImageLoader.loadImage(mContext, shareIcon, "classroom/courseware_screen.svga");
        }else {
            //如果动画终点是指定位置
            endX = phoneWidth-keyWidth;
            endY = phoneHeight;
        }
        //缩放动画(x和y缩放各自执行)
        ObjectAnimator scaleXObjectAnimator = ObjectAnimator.ofFloat(svgaImageView, "scaleX",1,0.3f).setDuration(aniDuration2);
        ObjectAnimator scaleYObjectAnimator = ObjectAnimator.ofFloat(svgaImageView, "scaleY",1,0.3f).setDuration(aniDuration2);
        //缩放中点(x和y同时执行)
        Path pathMid = new Path();
        LayoutParams startParams = (LayoutParams) svgaImageView.getLayoutParams();
        pathMid.moveTo(startParams.leftMargin,startParams.topMargin);
        // The control point equals the start point, so the curve runs straight from the current
        // margins to the end point.
        pathMid.quadTo(startParams.leftMargin,startParams.topMargin,endX, endY);
        //贝塞尔曲线和中点的组合动画
        AnimatorSet animatorSet = new AnimatorSet();
        //适配5.0及以上版本
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            ObjectAnimator pMidAnimator = ObjectAnimator.ofFloat(svgaImageView, View.X, View.Y, pathMid).setDuration(aniDuration2);
            animatorSet.play(scaleXObjectAnimator).with(scaleYObjectAnimator).with(pMidAnimator);
        } else {
            animatorSet.play(scaleXObjectAnimator).with(scaleYObjectAnimator);
        }
        animatorSet.start();
    }


    //执行点赞动画
    public void doAnimation(final RecyclerView.ViewHolder viewHolder, int startX, int startY) {
        // Cancels a pending hide, so a new tap keeps full-screen open until its own sequence ends.
        mHandler.removeCallbacks(hideStudentsLayout);
        //起始坐标微微向左上移动,使图片位于中心点
        this.startX = startX-keyWidth/2;
        this.startY = startY-keyHeight/2;
        SVGAImageView clickSVGAImageView =addSVGAImageView();
        SvgImageLoader.loadImage(mContext, clickSVGAImageView, "classroom/courseware_screen_big.svga");
        mHandler.postDelayed(() -> doPathAnimation(viewHolder,clickSVGAImageView),aniDuration1);
        // Runs at 1100 + 400 + 250 = 1750 ms, 250 ms after the path animation ends.
        mHandler.postDelayed(()->{
            SoundPlayer.getInstance().playRaw(mContext, R.raw.courseware_upstair);
            clickSVGAImageView.stopAnimation();
            giveGoodImages.remove(clickSVGAImageView);
            removeView(clickSVGAImageView);

            if(giveGoodCallBack!=null){
                giveGoodCallBack.onAnimationEnd();
            }
        },aniDuration1+aniDuration2+250);
        if(isFullScreen){
            mHandler.postDelayed(hideStudentsLayout,aniDuration1+aniDuration2+aniDuration1);
        }
    }

    /**
     * Stores the width, the height and the notch offset used by doPathAnimation.
     */
    public void setPhoneHeight( int phoneWidth, int phoneHeight, int notchHeight) {
        this.phoneWidth = phoneWidth;
        this.phoneHeight = phoneHeight;
        this.mNotchHeight=notchHeight;
    }

    public ShareScreenLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public ShareScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

    }

    public void setGiveGoodCallBack(GiveGoodCallBack giveGoodCallBack) {
        this.giveGoodCallBack = giveGoodCallBack;
    }

    /**
     * Cancels all pending steps and removes all images, then reports the end so listeners are not
     * left waiting on a removed step.
     */
    public void release() {
        clearGiveGoodAnimation();
        if (giveGoodCallBack != null) {
            giveGoodCallBack.onAnimationEnd();
        }
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    public interface GiveGoodCallBack{
        void onFullScreenHide();
        void onAnimationEnd();
    }


}
