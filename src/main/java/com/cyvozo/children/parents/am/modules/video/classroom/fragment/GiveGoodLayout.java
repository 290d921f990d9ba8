/*
 * Plays "give good" (like) animations over the classroom. For each student row it adds an energy
 * SVGA view and, after aniDuration1, flies it along a path to that row's energy icon, or to the
 * bottom of the screen when there is no row. A badge image then appears beside the target, and
 * both views are removed later with a callback. One partner animation per batch plays next to
 * this. Regular lessons (101) drive a BridgeWebView page through JS messages, and other lessons
 * play an SVGA asset; isGiveGoodFinished keeps these from overlapping. Every timed step is posted
 * to mHandler, which release clears, and setPhoneHeight should be called first because it supplies
 * the heights, notch and lesson type.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airclass.children.parents.am.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.util.SoundPlayer;
import com.cyvozo.children.parents.am.util.X5Checker;
import com.cyvozo.children.parents.am.util.SvgImageLoader;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.lib_common.config.UrlConfig;
import com.cyvozo.lib_common.util.DensityUtils;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.CallBackFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GiveGoodLayout extends FrameLayout {

    /**
     * Compared with lessonType to choose the web-page partner animation over the SVGA one.
     */
    private static int REGULAR_LESSON = 101;   //常规课
    private int startX, startY;
    /**
     * Left margin of the partner animation at the bottom-left.
     */
    int _22DP = DensityUtils.dpToPx(22f);
    /**
     * Width and height of every energy view; also used to offset the badge text.
     */
    private int energySize = DensityUtils.dpToPx(100f);
    private int _37DP = DensityUtils.dpToPx(37f);
    private int _120DP = DensityUtils.dpToPx(100f);
    /**
     * Timeline per energy view: the flight starts at 1100 ms and lasts 400 ms, the badge appears
     * at 1500 ms, removal runs at 1100+400+250 = 1750 ms, and in focus mode the students bar hides
     * at 400+1100+1100 = 2600 ms.
     */
    private int aniDuration1 = 1100;
    private int aniDuration2 = 400;
    /**
     * Used as the flight's y target when there is no row, and to work out the partner animation's
     * bottom margin.
     */
    private int phoneHeight;
    private int mNotchHeight;

    /**
     * Tracks views still in flight so clearGiveGoodAnimation can remove them early.
     */
    private List<SVGAImageView> giveGoodImages = new ArrayList<>();   //给赞的动画View
    private List<TextView> giveGoodTexts = new ArrayList<>();   //给赞动画的文本

    SVGAImageView accompanySvgaImg;  //伴随动画示例
    /**
     * Set to false when a partner animation starts; set back to true by the SVGA onFinished, by
     * the JS showLikeEnded message, or at once when the web page is not loaded yet.
     */
    private boolean isGiveGoodFinished = true;   //判断一个动画是否结束
    private boolean isFullScreen;  //焦点模式下动画处理
    private int coursewareHeight;
    private int lessonType;  //课程类型：常规课为 101

    /**
     * Every delayed step goes through this one handler so a single removeCallbacksAndMessages call
     * cancels them all.
     */
    Handler mHandler = new Handler();

    //自动隐藏学生们
    Runnable hideStudentsLayout = new Runnable() {
        @Override
        public void run() {
            // Posted only in focus mode, and cancelled whenever a new like animation starts.
            if (giveGoodCallBack != null) {
                //通知焦点模式布局自动隐藏
                giveGoodCallBack.onFullScreenHide();
            }
        }
    };

    private Context mContext;
    private GiveGoodCallBack giveGoodCallBack;

    public GiveGoodLayout(Context context) {
        this(context, null);
    }

    public GiveGoodLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiveGoodLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Every energy view starts at the top-right, 37dp down and 100dp in from the right, and is
     * tracked until it is removed.
     */
    private SVGAImageView addSVGAImageView() {
        SVGAImageView svgaImageView =  new SVGAImageView(mContext);
        LayoutParams svgaImageParams = new LayoutParams(energySize, energySize) ;
        svgaImageParams.gravity = Gravity.TOP | Gravity.RIGHT;
        svgaImageParams.setMargins(0, _37DP, _120DP, 0);  //37：距离学生状态布局高度
        svgaImageView.setLayoutParams(svgaImageParams);
        addView(svgaImageView);
        giveGoodImages.add(svgaImageView);
        return svgaImageView;
    }

    /**
     * 清除所有给赞动画View
     */
    private void clearGiveGoodAnimation() {
        // Cancels pending flights, removals and the hide runnable, so their per-view
        // onAnimationEnd calls never fire.
        mHandler.removeCallbacksAndMessages(null);
        for (SVGAImageView giveGoodImage : giveGoodImages) {
            giveGoodImage.stopAnimation();
            removeView(giveGoodImage);
        }
        giveGoodImages.clear();
        for (TextView giveGoodText : giveGoodTexts) {
            removeView(giveGoodText);
        }
        giveGoodTexts.clear();
    }

    private void doPathAnimation(RecyclerView.ViewHolder viewHolder ,int giveGoodNum, SVGAImageView svgaImageView, TextView giveGoodText, int giveGoodScale) {
        if (svgaImageView == null) return;

        SvgImageLoader.loadSvgFromAssets(mContext, svgaImageView, "classroom/energy_repeat.svga");  //中间大能量v果旋转
        int[] location = new int[2];
        int x2, y2;
        // The start point is taken from the first energy view's window position, minus the notch,
        // and reused later because all energy views sit in the same place; it is worked out again
        // whenever either coordinate is 0.
        if (startX == 0 || startY == 0) {
            svgaImageView.getLocationInWindow(location);
            startX = location[0] - mNotchHeight;
            startY = location[1];
        }
        //目标能量果
        if (viewHolder != null) {
            TextView view = viewHolder.itemView.findViewById(R.id.energyFruitIcon);
            // A row without the icon skips the flight, and the view stays put until the 1750 ms
            // removal.
            if (view == null) {
                return;
            } else {
                view.getLocationInWindow(location);
                Rect r= new Rect();
                view.getWindowVisibleDisplayFrame(r);
                // The target sits up and left of the icon. In focus mode it moves by one full
                // width and height; at row 0 in normal mode it moves by one width and twice the
                // height; otherwise by 0.8 width and 0.6 height. For example, an icon at (500,
                // 300) of 40x40 at row 3 with no notch gives (468, 276).
                if (isFullScreen) {
                    x2 = location[0] - view.getMeasuredWidth() - mNotchHeight;
                    y2 = location[1] - view.getMeasuredHeight();
                } else {
                    if (viewHolder.getAdapterPosition() == 0) {
                        x2 = location[0] - view.getMeasuredWidth() - mNotchHeight;
                        y2 = (int) (location[1] - view.getMeasuredHeight() * 2f);
                    } else {
                        x2 = (int)(location[0] - view.getMeasuredWidth() * 0.8f) - mNotchHeight;
                        y2  = (int) (location[1] - view.getMeasuredHeight() * 0.6f);
                    }
                }
                String giveGoodNumStr = String.valueOf(giveGoodNum);
                // Counts of 100 or more show as "99+"; 99 shows as "99".
                if (giveGoodNum >= 100) {
                    giveGoodNumStr = "99+";
                }
                view.setText(giveGoodNumStr);
            }
        } else {
            // With no row, the view drops straight down from the start x to the screen height.
            x2 = startX;
            y2 = phoneHeight;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(svgaImageView, "scaleX", 1f, 0.7f).setDuration(aniDuration2);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(svgaImageView, "scaleY", 1f, 0.7f).setDuration(aniDuration2);
        Path path = new Path();
        path.moveTo(startX, startY);
        // With the control point equal to the start point, the quadratic curve runs along the
        // straight line to the target.
        path.quadTo(startX, startY, x2, y2);
        AnimatorSet set = new AnimatorSet();
        // Animating X and Y along a Path needs API 21; older devices only shrink the view in
        // place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(svgaImageView, View.X, View.Y, path).setDuration(aniDuration2);
            set.play(scaleX).with(scaleY).with(animator);
        } else {
            set.play(scaleX).with(scaleY);
        }
        set.start();
        // Shows the badge when the 400 ms flight ends, at the target coordinates.
        mHandler.postDelayed(() -> {
            //中间显示我给你一个赞
            showGiveGoodText(giveGoodText,giveGoodScale, x2, y2);
        },aniDuration2);

    }

    private void initAccompanyAniAuto() {
        // Once the page has reported partnerResLoaded, no reload happens.
        if (bridgeWebLoadedSucc) {
            return;
        }
        // The web view is created once, bottom-left at 150x160dp with a transparent background;
        // later calls reuse it.
        if (bridgeWebView == null) {
            X5Checker.instance.check(mContext);
            bridgeWebView = new BridgeWebView(mContext);
            LayoutParams svgaImageParams = new LayoutParams(DensityUtils.dpToPx(150f), DensityUtils.dpToPx(160f));
            svgaImageParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            bridgeWebView.setLayoutParams(svgaImageParams);
            bridgeWebView.setBackgroundColor(0);
            addView(bridgeWebView);
        }

        // Kept hidden and not clickable until a like is shown; this also hides it again when
        // showAccompanyAniAuto has to reload the page.
        bridgeWebView.setVisibility(View.GONE);
        bridgeWebView.setClickable(false);
        bridgeWebView.registerHandler("jsbMessage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    String action = (String) new JSONObject(data).opt("action");
                    // Messages with an empty or missing action are ignored.
                    if (TextUtils.isEmpty(action)) {
                        return;
                    } else {
                        if (action.equals("partnerResLoaded")) {  //js通知加载伴随动画成功
                            bridgeWebLoadedSucc = true;
                        } else if (action.equals("showLikeEnded")) {     //js通知显示给赞动画结束
                            isGiveGoodFinished = true;
                            bridgeWebView.setVisibility(GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        UserInfo user = UserInfoHelper.getCurrentUser();
        // The page is loaded with the current user's id and access token each time this runs
        // before it has reported loaded.
        String url = UrlConfig.getLikeGameUrl() + "?device=aPhone&msgSendModle=jsb" + "&userId=" + user.getUserId() + "&token=" + user.getAccessToken();
        bridgeWebView.loadUrl(url);


    }

    private boolean bridgeWebLoadedSucc = false;
    private BridgeWebView bridgeWebView;

    private void sendShowLike() {
        // The reply is ignored; the end of the animation arrives as a showLikeEnded message
        // instead.
        bridgeWebView.callHandler("jsbReceiveMsg", "{\"action\":\"showLike\"}", data1 -> {
        });
    }

    /**
     * 自动显示js伴随动画
     */
    private void showAccompanyAniAuto() {
        if (bridgeWebView == null) {
            initAccompanyAniAuto();
        }
        bridgeWebView.setVisibility(VISIBLE);
        LayoutParams svgaImageParams = (LayoutParams) bridgeWebView.getLayoutParams();
        // The bottom margin lifts the view to the courseware's bottom edge; for example, a height
        // of 1080 with a courseware height of 900 gives 180.
        svgaImageParams.setMargins(_22DP, 0, 0, phoneHeight - coursewareHeight);
        bridgeWebView.setLayoutParams(svgaImageParams);

        if (bridgeWebLoadedSucc) {
            //开始告诉动画播放
            sendShowLike();
        } else {
           // When the page is not ready, the flag is cleared at once so the next like can try
           // again, and the page is loaded again.
           isGiveGoodFinished = true;
           initAccompanyAniAuto();
        }
    }


    private void showAccompanySound(int partnerId, boolean isBatchGiveGood) {
        //上一个动画没结束完，就不播放颖宝自带第一个动画以及SVGA动画了
        if (!isGiveGoodFinished) {
            return;
        }
        isGiveGoodFinished = false;
        int soundId;
        String svgName;
        // Partner 2 is the rabbit and 3 is the bear; any other id falls back to the fox, and batch
        // likes use the _batch_5 sounds.
        switch (partnerId) {
            case 2:
                soundId = isBatchGiveGood ? com.cyvozo.children.parents.am.R.raw.rabbit_good_batch_5 : com.cyvozo.children.parents.am.R.raw.rabbit_good;
                svgName = "classroom/rabbit.svga";
                break;
            case 3:
                soundId = isBatchGiveGood ? com.cyvozo.children.parents.am.R.raw.bear_good_batch_5 : com.cyvozo.children.parents.am.R.raw.bear_good;
                svgName = "classroom/bear.svga";
                break;
            default:
                soundId = isBatchGiveGood ? com.cyvozo.children.parents.am.R.raw.fox_good_batch_5 : com.cyvozo.children.parents.am.R.raw.fox_good;
                svgName = "classroom/fox.svga";
                break;
        }
        //播放伴奏音效
        SoundPlayer.getInstance().playRaw(mContext, soundId);
        if (lessonType == REGULAR_LESSON) {
            // 常规课的直接显示js动画，制定样式
            showAccompanyAniAuto();
        } else {
            // 目录课的显示svg伴奏
            showAccompanyAni(svgName);
        }
    }

    /**
     * @param viewHolder     目标布局
     * @param giveGoodNum    这次给赞数
     * @param giveGoodScale 一次给赞数
     */
    private void showGiveGoodAnimation(RecyclerView.ViewHolder viewHolder, int giveGoodNum, int giveGoodScale) {
        //当有新的动画需要播放时，不要隐藏学生栏了

        mHandler.removeCallbacks(hideStudentsLayout);
        //添加能量果scgaImage
        SVGAImageView simpleView = addSVGAImageView();
        // The badge text is created here but only attached to the layout by showGiveGoodText after
        // the flight.
        TextView textView = new TextView(mContext);
        giveGoodTexts.add(textView);
        SvgImageLoader.loadSvgFromAssets(mContext, simpleView, "classroom/energy_show.svga");      //中间大能量v果

        //路径动画
        mHandler.postDelayed(() -> doPathAnimation(viewHolder, giveGoodNum, simpleView, textView,giveGoodScale), aniDuration1);

        //播放结束后移除动画
        mHandler.postDelayed(() -> {
            // Runs 250 ms after the badge appears. The callback fires once for each energy view,
            // so a batch of three gives three onAnimationEnd calls.
            SoundPlayer.getInstance().playRaw(mContext, com.cyvozo.children.parents.am.R.raw.get_energy_2);
            simpleView.stopAnimation();
            removeView(textView);
            removeView(simpleView);
            giveGoodImages.remove(simpleView);
            giveGoodTexts.remove(textView);
            if (giveGoodCallBack != null) {
                //通知外部动画结束
                giveGoodCallBack.onAnimationEnd();
            }
        }, aniDuration1 + aniDuration2 + 250);

        //焦点模式下
        if (isFullScreen) {
            // Because each new animation cancels the pending hide first, only the last animation's
            // 2600 ms timer survives.
            mHandler.postDelayed(hideStudentsLayout, aniDuration2 + aniDuration1 + aniDuration1);
        }
    }

    /**
     * 我给你一个赞动画
     * @param giveGoodText   动画文本
     * @param giveGoodScale  赞数
     * @param x2             中间大能量果x
     * @param y2             中间大能量果y
     */
    private TextView showGiveGoodText(TextView giveGoodText,int giveGoodScale, int x2, int y2) {
        FrameLayout.LayoutParams  params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        giveGoodText.setLayoutParams(params);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // The badge is placed from the top-left relative to the target. If 100dp is 300px and 37dp
        // is 111px, a target of (468, 276) gives a left of 568 and a top of 276+150-111 = 315.
        params.setMargins(x2 + energySize / 3, y2 + energySize / 2 - _37DP, 0, 0);
        int stringId;
        // Scales 5, 3 and 2 have their own images; any other value uses the single-like image.
        switch (giveGoodScale) {
            case 5:
                stringId = com.cyvozo.children.parents.am.R.drawable.give_good_5;
                break;
            case 3:
                stringId = com.cyvozo.children.parents.am.R.drawable.give_good_3;
                break;
            case 2:
                stringId = com.cyvozo.children.parents.am.R.drawable.give_good_2;
                break;
            default:
                stringId = com.cyvozo.children.parents.am.R.drawable.give_good_1;
        }
        giveGoodText.setBackgroundResource(stringId);
        addView(giveGoodText);
        return giveGoodText;
    }

    /**
     * 动画播放完jiu释放，但底部伴随动画不释放
     */
    public void release() {
        // Removes only the flying energy views and badges, and then reports the end once, because
        // the pending per-view callbacks were just cancelled; the partner views stay.
        clearGiveGoodAnimation();
        if (giveGoodCallBack != null) {
            //通知外部动画结束
            giveGoodCallBack.onAnimationEnd();
        }
    }

    /**
     * 全部释放
     */
    public void  releaseResource() {
        release();
        if (bridgeWebView != null) {
            bridgeWebView.stopLoading();
            bridgeWebView.getSettings().setJavaScriptEnabled(false);
            bridgeWebView.clearHistory();
            // The web view is detached from its parent before destroy.
            if (bridgeWebView.getParent() != null) {
                ((ViewGroup) bridgeWebView.getParent()).removeView(bridgeWebView);
            }
            bridgeWebView.removeAllViews();
            bridgeWebView.destroy();
            System.gc();
        }
    }

    /**
     * 设置焦点模式
     *
     * @param isFullScreen    true 焦点模式 false 所见即所得模式
     * @param coursewareHeight 课件高度
     */
    public void setFullScreen(boolean isFullScreen, int coursewareHeight) {
        // Focus mode changes the target offsets and schedules the students-bar hide; the
        // courseware height sets the partner's bottom margin.
        this.isFullScreen = isFullScreen;
        this.coursewareHeight = coursewareHeight;
    }

    public void setGiveGoodCallBack(GiveGoodCallBack giveGoodCallBack) {
        this.giveGoodCallBack = giveGoodCallBack;
    }

    /**
     * 设置高度
     *
     * @param phoneHeight 高度
     * @param notchHeight 刘海高度
     * @param lessonType 课程类型：常规课-101，目录课
     */
    public void setPhoneHeight(int phoneHeight, int notchHeight, int lessonType) {
        // Must come before any animation, because the start point, the drop target and the margins
        // all depend on these values.
        this.phoneHeight = phoneHeight;
        this.mNotchHeight = notchHeight;
        this.lessonType = lessonType;
        //常规课初始化伴随动画
        if (lessonType == REGULAR_LESSON) {
            // Regular lessons preload the like page here so it has loaded by the first like.
            initAccompanyAniAuto();
        }
    }
    /*设置伴随动画*/
    public void showAccompanyAni(String svgName) {
        // The SVGA partner view is created once and then reused; it plays one loop per call.
        if (accompanySvgaImg == null) {
            accompanySvgaImg = new SVGAImageView(mContext);
            LayoutParams svgaImageParams = new LayoutParams(DensityUtils.dpToPx(150f), DensityUtils.dpToPx(160f));
            svgaImageParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            accompanySvgaImg.setLayoutParams(svgaImageParams);
            addView(accompanySvgaImg);
        }

        accompanySvgaImg.setVisibility(VISIBLE);
        LayoutParams svgaImageParams = (LayoutParams) accompanySvgaImg.getLayoutParams();
        svgaImageParams.setMargins(_22DP, 0, 0, phoneHeight - coursewareHeight);
        accompanySvgaImg.setLayoutParams(svgaImageParams);

        accompanySvgaImg.setLoops(1);
        SvgImageLoader.loadSvgFromAssets(mContext, accompanySvgaImg, svgName);
        accompanySvgaImg.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // Re-enables partner animations and hides the view when the single loop ends.
                isGiveGoodFinished = true;
                accompanySvgaImg.setVisibility(GONE);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
    }

    /**
     * 播放动画
     *
     * @param viewHolders    目标布局
     * @param giveGoodNums   各个给赞数
     * @param giveGoodScale 一次给赞数
     * @param partnerId      颖宝装扮id
     * @param isBatchGiveGood 是否是批量给赞
     */
    public void showAnimation(List<RecyclerView.ViewHolder> viewHolders, List<Integer> giveGoodNums, int giveGoodScale, int partnerId, boolean isBatchGiveGood) {
        // giveGoodNums is read by the same index as viewHolders, so it must be at least as long.
        // All energy views are posted together and fly at the same time.
        for (int i = 0; i < viewHolders.size(); i++) {
            RecyclerView.ViewHolder viewHolder = viewHolders.get(i);
            int giveGoodNum = giveGoodNums.get(i);
            showGiveGoodAnimation(viewHolder, giveGoodNum, giveGoodScale);
        }
        // The partner plays for a batch or when the first row is at position 0; a single like to
        // row 2 plays none, and a like to row 0 does.
        if (isBatchGiveGood || (viewHolders.size() > 0 && viewHolders.get(0).getAdapterPosition() == 0)) {
            showAccompanySound(partnerId,isBatchGiveGood);
        }
    }

    /**
     * onAnimationEnd fires for each removed energy view and once on release; onFullScreenHide
     * fires only after the focus-mode delay.
     */
    public interface GiveGoodCallBack {
        void onAnimationEnd();
        void onFullScreenHide();
    }
}
