/*
 * Hosts a lesson's courseware display: a web view for script-driven coursewares, an image view for
 * slide pictures, and a drawing control layer on top of both. Whiteboard socket messages arrive
 * through the WhiteBoardSocketListener callbacks and through the listener built by
 * getWhiteBoardListener. These switch courseware type, load or page slides, scroll the display and
 * forward teacher operations to the IZmlHandler that the subclass supplies. Call order matters:
 * onViewCreated inserts the web view and creates both handlers, then onActivityCreated runs
 * initData, which already uses mZmlHandler. Courseware audio/video commands are resolved to a
 * local or network URL and handed to CoursewareMediaManager, and onDestroyView tears everything
 * down.
 */
package com.cyvozo.children.parents.am.modules.video.base;

import com.orhanobut.logger.Logger;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.smtt.sdk.QbSdk;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.classroom.SendMode;
import com.cyvozo.children.parents.am.modules.aiclass.video.CoursewareMediaManager;
import com.cyvozo.children.parents.am.modules.video.base.controlviewhandler.BaseControlViewHandler;
import com.cyvozo.children.parents.am.modules.video.base.controlviewhandler.IControlViewHandler;
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.IZmlHandler;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareTool;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareTypeBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaControl;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.PlayerCommand;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZMGPermissionOwn;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.GameFileUtils;
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils;
import com.cyvozo.children.parents.am.modules.video.course.widget.dialog.ConfirmationDialog;
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zmg.ZmgActionBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SaveCoursewareData;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.WhiteBoardSocketListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.SimpleWhiteBoardListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.WhiteBoardListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.brush.ControlView;
import com.cyvozo.children.parents.am.util.ClassRoomLauncher;
import com.cyvozo.children.parents.am.util.ShortVideoInfoRepository;
import com.cyvozo.children.parents.am.util.UrlEncodeUtil;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.util.X5Checker;
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper;
import com.cyvozo.children.parents.am.constants.EventReporter;
import com.cyvozo.children.parents.am.util.EventTracker;
import com.cyvozo.lib_common.base.ui.BaseFragment;
import com.cyvozo.lib_common.config.AppConstants;
import com.cyvozo.lib_common.config.UrlConfig;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.JoinClassInteractor;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.lib_common.util.StringUtils2;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.ZmlInit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base: subclasses supply the zml handler, web view setup, the courseware fetch and its
 * cancellation, and the socket manager; this class owns view sizing, slide switching and media
 * dispatch.
 */
public abstract class BaseCoursewareFragment extends BaseFragment implements WhiteBoardSocketListener {

    private String TAG = "BaseCoursewareFragment";


    //课件类型
    protected int mCoursewareType;

    public int classType; //班型

    protected BridgeWebView webZml;     //webZml课件 zml-sdk
    protected String mZmlId;            //zml课件id

    /**
     * Starts as an empty bean so the lesson-usage checks and user-mobile comparison have an object
     * before initData replaces it with the "coursewareBean" argument.
     */
    protected CoursewareBean coursewareBean = new CoursewareBean();

    protected ZmlBean mZmlBean; //课件内容
    protected GameCoursewareBean gameCoursewareBean;   //互动课件数据

    public String mLessonTypeValue; // 课程类型
    /**
     * Set by switchSlides and sent to the web courseware as the "showPage" value.
     */
    public int currentPage;            //课件第几页
    public SocketIOManager mSocketIOManager;                      //白板接收发送数据
    protected String mLessonUid;
    protected String mLessonId;

    protected String mBu; //品牌号
    protected String imgHashcode; //图片课件的hashcode
    /**
     * Aspect ratio received with the slide signal; calculatePPTImgSize compares it with the ratio
     * of the bitmap actually loaded.
     */
    private double imgRatio; //课件图片比例
    protected int zmlCurrentHeight; //zml课件高度
    /**
     * Last requested vertical offset; kept so scollViewSetVisibility can restore it when the
     * scroll view is shown again.
     */
    protected int scrollTo;       //课件滑动距离
    protected int containerWidth;       //容器宽度
    protected int containerHeight;      //容器高度
    /**
     * Last size pushed to mControlViewHandler, so resizeControlView only resets the handler when
     * the size really changes.
     */
    private int controlViewWidth;         //控制层宽
    private int controlViewHeight;        //控制层高
    private int currentImgWidth;
    private int currentImgHeight;

    /**
     * Cleared while a slide bitmap loads; scrollSlide skips scrolling image coursewares until it
     * is set again.
     */
    private boolean isImgLoadFinished = false;
    /**
     * Read once when the fragment is created; when true, audio commands are routed to
     * "ZMMediaEngine".
     */
    private boolean mixSwitch = SpHelper.getInstance().getBoolean("grayMixConfig", false);
    /**
     * Read once when the fragment is created; picks "aliPlayer" over "exoPlayer" for media
     * commands.
     */
    private boolean useAliPlayer = SpHelper.getInstance().getBoolean("GRAY_MEDIA_ALI", false);

    protected boolean useGameNew;              //是否使用新游戏地址
    /**
     * loadUrlWithUuid appends further parameters with "&", and reviseSecondUrl uses this URL's
     * directory to resolve relative media paths.
     */
    protected String zmgLoadURL = "";          //zmg课件网址（带固定参数）
    protected IControlViewHandler mControlViewHandler;
    protected ConfirmationDialog mHintDialog;
    protected IZmlHandler mZmlHandler;
    /**
     * Reset to false on every loadSlides signal.
     */
    protected boolean isInLocalDownload = false;

    protected String userMobile;

    protected boolean isForbid = true;
    protected boolean isShowGame = true;
    protected static final String GAME_PARAM = "toMobiles";


    /**
     * Its own touches are swallowed in initView, so it only moves through smoothScrollTo calls in
     * this class.
     */
    @BindView(R.id.whiteScrollView)
    protected ScrollView whiteScollview;    //wb上一个scollview，只显示不操作
    @BindView(R.id.pptImg)
    protected ImageView pptImg;             //白板上的ppt课件，只显示不操作
    @BindView(R.id.controlview)
    protected ControlView controlView;      //控制层，触屏事件
    @BindView(R.id.webViewContainer)
    protected FrameLayout webViewContainer;

    /**
     * Replaces whatever the container held with a fresh web view from getWebView, filling the
     * container and added hidden.
     */
    private void addWebView() {
        webZml = getWebView();
        final FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fl.gravity = Gravity.CENTER;
        webViewContainer.removeAllViews();
        webViewContainer.addView(webZml, fl);

        webZml.setVisibility(View.GONE);
    }

    protected abstract IZmlHandler initZmlHandler();

    protected abstract void initWebZml();

    /**
     * Overridable factory; runs X5Checker against the activity before building the web view.
     */
    protected BridgeWebView getWebView() {
        X5Checker.Companion.check(getActivity());
        return new BridgeWebView(getActivity());
    }

    /**
     * True only for type 1000502; loadUrl passes this flag to the handler, and that type is sent
     * with SEND_DATA rather than SEND_LOCAL_DATA.
     */
    protected boolean isZml() {
        return (1000502 == mCoursewareType);
    }

    protected abstract void getCourseware(ZmlBody zmlBody);


    protected abstract void cancelCoursewareRequest();

    /**
     * Empty hook called at the end of loadSlides, after the base class has switched state.
     */
    protected void onLoadSlides(String hashcode, double imgRatio, int width, int height, String bu, int coursewareType) {

    }

    /**
     * Empty hook called at the end of switchSlides, after the page has been shown.
     */
    protected void onSwitchSlides(int switchNum, String localImgPath) {

    }

    protected void loadUrl(String url) {
        mZmlHandler.loadUrl(url, isZml());
    }

    /**
     * Lesson usage 3 selects the "ai_courseware_" event names below; usage 0 selects the classroom
     * branch.
     */
    private boolean isAILesson() {
        return coursewareBean.getLessonUsage() == 3;
    }

    private boolean isClassRoom() {
        return coursewareBean.getLessonUsage() == 0;
    }

    protected WhiteBoardListener getWhiteBoardListener() {

        return new SimpleWhiteBoardListener() {

            @Override
            public void controlVisible(boolean isVisible) {  //课件展示显示与隐藏
                EventReporter.reportControlVisible(isVisible);
                scollViewSetVisibility(isVisible);
            }

            @Override
            public void loadSlides(String hashcode, double imgRatio, int width, int height, String bu, int coursewareType) {
                // Drops any in-flight courseware fetch before the type and id change, so it cannot
                // land on the new courseware.
                cancelCoursewareRequest();
                isInLocalDownload = false;

                mBu = bu;
                mCoursewareType = coursewareType;

                if (isClassRoom()) {
                    EventBusUtils.postEvent(new CoursewareTypeBean(mCoursewareType));
                    FullLinkHelper.onLessonUidEvent("courseware_loadslide" + "&coursewareType&" + mCoursewareType + "&coursewareId&" + hashcode);
                } else if (isAILesson()) {
                    FullLinkHelper.onLessonUidEvent("ai_courseware_loadslide" + "&coursewareType&" + mCoursewareType + "&coursewareId&" + hashcode);
                }

                LocalDialogManager.getInstance().clearAllTask();

                // Image courseware: the hashcode builds slide URLs and the ratio feeds image
                // sizing; resetCoursewareType(true) clears all zml and game state.
                if (mCoursewareType == 10000501) { //图片课件
                    imgHashcode = hashcode;
                    BaseCoursewareFragment.this.imgRatio = imgRatio;
                    resetCoursewareType(true);
                } else if (CoursewareTool.INSTANCE.isZmCustomCW(mCoursewareType)) {
                    // A repeated signal for the courseware already loaded returns here, so it
                    // skips the media stop and the onLoadSlides hook too.
                    if (hashcode.equals(mZmlId)) {
                        return;
                    }
                    mZmlId = hashcode;
                    // Cleared so handleZmlData adopts the bean from the new fetch, because it only
                    // assigns mZmlBean while it is null.
                    mZmlBean = null;
                    resetCoursewareType(false);
                    // Stored language level, 0 when unset, is sent with the courseware request.
                    int languageType = SpHelper.getInstance().getInt("courseware_level", 0);
                    getCourseware(new ZmlBody(mZmlId, mCoursewareType, mBu, languageType));
                }

                // Reached for every type except a repeated custom courseware id; types that are
                // neither image nor custom only stop media and run the hook.
                coursewareStopAllMedia();
                BaseCoursewareFragment.this.onLoadSlides(hashcode, imgRatio, width, height, bu, coursewareType);
            }

            @Override
            public void switchSlides(int switchNum, String localImgPath) {
                if (isAILesson()) {
                    FullLinkHelper.onLessonUidEvent("ai_courseware_switch" + "&switchNum&" + switchNum);
                }

                // A page change also resets scrollTo to 0, so a later visibility restore does not
                // jump back to the old offset.
                currentPage = switchNum;
                //  控制层切换课件，页面重置
                if (whiteScollview != null) {
                    scrollTo = 0;
                    whiteScollview.smoothScrollTo(0, 0);
                }

                //课件切换上报
                String coursewareStr = CoursewareTool.INSTANCE.getCoursewareStr(mCoursewareType);
                // Image slides report their hashcode; others report getCoursewareId, which is ""
                // unless a subclass overrides it.
                EventReporter.reportSwitchSlides(((mCoursewareType == 10000501) ? imgHashcode : getCoursewareId()),
                        coursewareStr, currentPage);

                if (mCoursewareType == 10000501) {  //图片课件
                    // Without a local file the URL is built from the hashcode, e.g. hashcode "abc"
                    // and page 3 give slide base URL + "abc/slide-3.png".
                    String imgPath = localImgPath;
                    if (TextUtils.isEmpty(imgPath)) {
                        imgPath = UrlConfig.getSlideBaseUrl() + imgHashcode + "/slide-" + switchNum + ".png";
                    }
                    setNormalCourseware(imgPath);
                } else if (mCoursewareType == 1000502) {     //zml-sdk
                    if (mZmlHandler != null) {
                        // The zml type gets SEND_DATA while games below get SEND_LOCAL_DATA; both
                        // send the new page number.
                        mZmlHandler.sendData(SendMode.SEND_DATA, "showPage", currentPage);
                    }
                } else if (isZMGame()) {   //zmg-game
                    if (mZmlHandler != null) {
                        mZmlHandler.sendData(SendMode.SEND_LOCAL_DATA, "showPage", currentPage);
                    }
                }

                BaseCoursewareFragment.this.onSwitchSlides(switchNum, localImgPath);
            }

            @Override
            public void zmlOperation(String method, Object jsonObject) {  //zml课件触发老师操作
                // Operations for any other courseware type, or with no handler, are dropped.
                if (null != mZmlHandler) {
                    if (mCoursewareType == 1000502) {
                        mZmlHandler.sendData(SendMode.SEND_DATA, method, jsonObject);
                    } else if (isZMGame()) {
                        mZmlHandler.sendData(SendMode.SEND_LOCAL_DATA, method, jsonObject);
                    }

                }
            }

            @Override
            public void zmlScroll(double scroll_percent) {  //zml课件触发滑动事件
                // The percentage scales zmlCurrentHeight, which resetCoursewareType sets to the
                // container height; e.g. height 1000 and -0.3 give 300, since abs ignores the
                // sign.
                scrollTo = (int) Math.abs(zmlCurrentHeight * scroll_percent);
                whiteScollview.smoothScrollTo(0, scrollTo);
            }

            @Override
            public void scrollSlide(double scrollY, int px) {    //图片课件和movable模板触发滑动事件
                // The offset is stored even when no scroll happens, so it is applied once the view
                // is shown again.
                scrollTo = (int) Math.abs(scrollY);
                if (mCoursewareType == 10000501) {  //图片课件
                    // Image slides scroll only after their bitmap is in place; before that the
                    // stored offset waits.
                    if (isImgLoadFinished) {
                        whiteScollview.smoothScrollTo(0, scrollTo);
                    }
                } else if (CoursewareTool.INSTANCE.isZmCustomCW(mCoursewareType)) {  //movable模板
                    whiteScollview.smoothScrollTo(0, scrollTo);

                }
            }

            @Override
            public void sendWhiteData(SocketMsgBean msgBean) {   //发送白板
                sendWhiteBoardData(msgBean);
            }

            @Override
            public void sendSlidesMessage() {              //发送WS(web socket)
                if (mSocketIOManager != null) {
                    mSocketIOManager.sendSlidesMessage();
                }
            }

        };
    }


    /**
     * When shown and the offset differs, the scroll is re-applied after 100 ms; the null check
     * covers the view going away during that delay.
     */
    protected void scollViewSetVisibility(boolean visibilty) {
        whiteScollview.setVisibility(visibilty ? View.VISIBLE : View.GONE);

        if (visibilty) {
            if (scrollTo != whiteScollview.getScrollY()) {
                whiteScollview.postDelayed(() -> {
                    if (whiteScollview != null) {
                        whiteScollview.smoothScrollTo(0, scrollTo);
                    }

                }, 100);
            }

        }
    }

    /**
     * Image mode clears web content and empties mZmlId, so a later custom courseware with a
     * previously used id is not skipped by the equal-id check in loadSlides.
     */
    protected void resetCoursewareType(boolean isImage) {

        if (isImage) {  //图片
            mZmlHandler.clearZml();

            pptImg.setVisibility(View.VISIBLE);
            scollViewSetVisibility(true);
            mZmlId = "";
            zmlCurrentHeight = 0;
            zmgLoadURL = "";
            mZmlBean = null;
            gameCoursewareBean = null;

        } else { //zmmodel
            pptImg.setVisibility(View.GONE);
            scollViewSetVisibility(false);
            // Custom coursewares take the container height as scroll height until changed
            // elsewhere.
            zmlCurrentHeight = containerHeight;
        }
    }

    protected boolean isZMGame() {
        return CoursewareTool.INSTANCE.isZmGame(mCoursewareType);
    }


    /**
     * The scroll view consumes every touch, so users cannot scroll it; the control view asks its
     * parents not to intercept and returns false so its own touch handling still runs.
     */
    protected void initView(View view) {
        //禁止白板画面滑动
        whiteScollview.setOnTouchListener((v, event) -> true);
        //控制层画板触屏事件
        if(controlView != null){
            controlView.setOnTouchListener((v, event) -> {
            //请求父view不要拦截事件
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
        }
    }

    //图片课件适应屏幕宽高
    protected void calculatePPTImgSize() {

        // Guards against dividing by zero before any bitmap or blackboard size is known.
        if (currentImgHeight == 0 || currentImgWidth == 0) return;

        // Aspect of the bitmap actually loaded, e.g. 1200x900 gives 1.333; the threshold below is
        // the float value of 16:9 per its comment.
        double wbRatio = 1.0f * currentImgWidth / currentImgHeight;

        // Tall case, e.g. container 1280x720 with imgRatio 1.333 and a 1200x900 bitmap: width
        // 720*1.333 = 960, so the view is 960x720 at full height.
        if (imgRatio > 1.2 && wbRatio < 1.7777777910232544) {  //长图取高度值 16:9按屏幕占比，其他按原图比
            int width = (int) (containerHeight * wbRatio);
            resizeControlView(width, containerHeight);
        } else {  //横图模式和正常图片取宽度值
            //异常超长PPT图片按宽度显示结果按顶部展示，其他按居中处理
            int containerHeight1 = (int) (containerWidth / wbRatio);
            // Wide case, e.g. container 1280x720 and a 2000x1000 bitmap (ratio 2.0): height
            // 1280/2.0 = 640, giving 1280x640.
            resizeControlView(containerWidth, containerHeight1);
            // If the signalled ratio is wider, e.g. 2.5 against 2.0, the image view shrinks to
            // 1280x512 and is top-aligned on white, overriding the FIT_CENTER just set, while the
            // control view keeps 1280x640.
            if (imgRatio > wbRatio) {
                int realHeight = (int) (containerWidth / imgRatio);

                pptImg.setScaleType(ImageView.ScaleType.FIT_START);
                pptImg.setBackgroundColor(Color.WHITE);

                setViewLayoutParams(pptImg, (int) (wbRatio * containerHeight1), realHeight);
            }

        }
    }

    /**
     * Container size used by image sizing, the blackboard and zml scroll height; it stays 0 until
     * this is called.
     */
    public void setCoursewareSize(int width, int height) {
        containerWidth = width;
        containerHeight = height;
    }

    /**
     * Edits the view's existing layout params in place, so the view must already have some.
     */
    protected void setViewLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Empty URLs are ignored, and the fixed blank-board slide uses the bundled drawable without
     * any network load.
     */
    protected void setNormalCourseware(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }

        if (fileUrl.contains("draftboard/slide-0.png")) {    //直接加载固定空白板
            setBlackBoardImg();
            return;
        }

        // Cleared before loading so scrollSlide waits for the new bitmap.
        isImgLoadFinished = false;

        // Glide ties the request to this fragment's lifecycle; failure falls back to the
        // blackboard image.
        Glide.with(BaseCoursewareFragment.this)
                .asBitmap()
                .load(fileUrl)
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        FullLinkHelper.onLessonUidEvent("courseware_ppt_fail");
                        setBlackBoardImg();
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        // Sizes must be recorded before calculatePPTImgSize, which reads them.
                        currentImgWidth = resource.getWidth();
                        currentImgHeight = resource.getHeight();
                        calculatePPTImgSize();
                        pptImg.setImageBitmap(resource);
                        isImgLoadFinished = true;
                    }
                });
    }


    /**
     * Uses a fixed 800x450 size so later sizing sees a 16:9 picture, fills the whole container and
     * marks loading done so scrolling works.
     */
    private void setBlackBoardImg() {
        currentImgWidth = 800;
        currentImgHeight = 450;

        pptImg.setImageDrawable(null);
        pptImg.setImageResource(R.drawable.img_blackboard);

        resizeControlView(containerWidth, containerHeight);
        isImgLoadFinished = true;
    }

    /**
     * The image view is resized on every call; the control view handler is reset with false only
     * when the size differs from the last one applied.
     */
    private void resizeControlView(int width, int height) {
        setViewLayoutParams(pptImg, width, height);
        pptImg.setScaleType(ImageView.ScaleType.FIT_CENTER);

        if (width != controlViewWidth || height != controlViewHeight) {
            controlViewWidth = width;
            controlViewHeight = height;
            mControlViewHandler.resetSize(width, height, false);
        }
    }

    /**
     * Null messages are ignored; others are logged and parsed by the control view handler when it
     * exists.
     */
    @Override
    public void onWhiteBordData(SocketMsgBean socketMsgBean) {
        if (null == socketMsgBean) {
            return;
        }

        Logger.d(TAG + "onWhiteBordData;;;socketMsgBean:" + socketMsgBean.toString());

        if (mControlViewHandler != null) {
            mControlViewHandler.parseCallData(socketMsgBean);
        }

    }

    @Override
    public void onClientGraphAbility(ArrayList list) {

    }

    @Override
    public void onClosePptDoc(String lessonId) {
        if (mControlViewHandler != null) {
            mControlViewHandler.closePPTDoc(lessonId);
        }
    }

    @Override
    public void onOperationNotify(String lessonId) {

    }

    /**
     * Passes the raw action data to the game with a null method name, then checks whether it hands
     * control to this user.
     */
    @Override
    public void onGameZmg(ZmgActionBean zmgActionBean) {
        String mActionJsonString = zmgActionBean.getData().toString();
        mZmlHandler.sendData(SendMode.SEND_LOCAL_DATA, null, mActionJsonString);
        judgeZmgPermission(mActionJsonString);

    }

    /**
     * History replays go through the same forwarding and permission check as live game actions.
     */
    @Override
    public void onGameHistory(ZmgActionBean zmgActionBean) {
        String mActionJsonString = zmgActionBean.getData().toString();
        mZmlHandler.sendData(SendMode.SEND_LOCAL_DATA, null, mActionJsonString);
        judgeZmgPermission(mActionJsonString);
    }

    /**
     * Only "controllerChange" and "controlChange" actions matter: data "-1" or this user's mobile
     * posts ZMGPermissionOwn(true), any other data posts false. Other actions and unparseable JSON
     * return without reporting.
     */
    private void judgeZmgPermission(String mActionJsonString) {
        //data中表示获得操作权限的用户
        JSONObject jsonObject;
        String data;
        String action;
        try {
            jsonObject = new JSONObject(mActionJsonString);
            action = (String) jsonObject.opt("action");
            if ("controllerChange".equals(action) || "controlChange".equals(action)) {
                data = (String) jsonObject.opt("data");
                if (!TextUtils.isEmpty(data) && (data.equals("-1") || data.equals(coursewareBean.getUserMobile()))) {
                    EventBusUtils.postEvent(new ZMGPermissionOwn(true));
                    try {
                        // Wrapped separately so a failure in this diagnostic report cannot stop
                        // the permission event already posted.
                        FullLinkHelper.onLessonUidEvent("courware_control_get_action",
                                "whiteScollview=" + (whiteScollview == null ? "null" : whiteScollview.getVisibility() == View.VISIBLE) +
                                        "&controlView=" + (controlView == null ? "null" : controlView.getVisibility() == View.VISIBLE) +
                                        "&pptImg=" + (pptImg == null ? "null" : pptImg.getVisibility() == View.VISIBLE));
                    } catch (Exception ignore) {
                    }

                } else {
                    EventBusUtils.postEvent(new ZMGPermissionOwn(false));
                }
            } else {
                return;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            // Reached only for the two control-change actions; the whole JSON is URL-encoded into
            // the report.
            FullLinkHelper.onLessonUidEvent("courseware_control_change", "json=" + UrlEncodeUtil.encode(jsonObject.toString()));
        } catch (Exception ignore) {
        }
    }


    /**
     * The web view exists before initZmlHandler runs, and both handlers exist before initData runs
     * in onActivityCreated.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addWebView();
        mControlViewHandler = new BaseControlViewHandler(controlView);
        mZmlHandler = initZmlHandler();
        initView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(getArguments());
    }

    /**
     * A null bundle keeps the default bean and continues; a bundle without the bean returns early,
     * so no socket manager, web setup or listeners are wired.
     */
    protected void initData(Bundle bundle) {
        if (bundle != null) {
            coursewareBean = (CoursewareBean) bundle.getSerializable("coursewareBean");
            if (coursewareBean == null) {
                return;
            }

            mLessonUid = coursewareBean.getLessonUid();
            mLessonId = coursewareBean.getLessonId();

            classType = coursewareBean.getClassType();

            isShowGame = coursewareBean.isShowGame();
            mLessonTypeValue = coursewareBean.getLessonType();
            userMobile = coursewareBean.getUserMobile();
        }

        // The socket manager is fetched only once; it must be set before setWhiteboardListener and
        // uploadWebViewInfo use it.
        if (mSocketIOManager == null) {
            mSocketIOManager = getSocketIoManager();
        }
        mZmlHandler.initZmlParams(coursewareBean);

        initWebZml();
        setWhiteboardListener();
        uploadWebViewInfo();

        setWebZmlEventId();
    }

    private void setWebZmlEventId() {
        //上报js日志
        mZmlHandler.getZmUtils().registerHandler("log", (data, function) -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("js_log", data);
            FullLinkHelper.onLessonUidEvent("js_log", map);
        });
    }

    /**
     * The user agent is cut to its Chrome token, e.g. "... Chrome/90.0 Mobile Safari/537.36"
     * becomes "Chrome/90.0", and sent to the socket manager; then either the TBS version or the
     * core loading state is reported.
     */
    protected void uploadWebViewInfo() {
        if (null != webZml) {
            String userAgent = webZml.getSettings().getUserAgentString();
            if (userAgent.contains("Chrome")) {
                userAgent = userAgent.substring(userAgent.indexOf("Chrome"));
                String[] split = userAgent.split("\\s+");
                if (split.length > 1) {
                    userAgent = split[0];
                }
                if (mSocketIOManager != null) {
                    mSocketIOManager.setWebViewInfo(userAgent.trim());
                }
            }
        }
        if (null != webZml && webZml.getX5WebViewExtension() != null) {
            EventReporter.reportX5Version(QbSdk.getTbsVersion(getActivity()));
        } else {
            // When the web view has no X5 extension, the reported event depends on the core-load
            // and progress states from ZmlInit; other states report nothing.
            if ("INIT_LOAD".equals(ZmlInit.getInstance().isLoadCoreSuccess())) {
                EventReporter.reportCoreLoadState(null, "event_core_loading");
            } else if ("INIT_LOAD_FAIL".equals(ZmlInit.getInstance().isLoadCoreSuccess())) {
                if ("PROGRESS_FINISH".equals(ZmlInit.getInstance().getProgress())) {
                    EventReporter.reportCoreLoadState(null, "event_core_finish_load_fail");
                } else {
                    EventReporter.reportCoreLoadState(null, "event_core_share_load_fail");
                }


            }
        }

    }

    /**
     * Registers this fragment for whiteboard socket callbacks; without a socket manager no
     * callbacks arrive.
     */
    private void setWhiteboardListener() {
        if (mSocketIOManager != null) {
            mSocketIOManager.setWhiteBoardLister(this);
        }
    }


    public abstract SocketIOManager getSocketIoManager();


    public void sendWhiteBoardData(SocketMsgBean msgBean) {
        if (null != mSocketIOManager) {
            mSocketIOManager.sendWhiteData(msgBean);
        }

    }


    /**
     * Only game coursewares reload; for other types this does nothing.
     */
    public void reloadCourseware() {
        loadUrlWithUuid();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on and lets the activity show over the lock screen while the lesson
        // runs.
        mActivity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    /**
     * Teardown order: socket manager, control handler (controlView is cleared only if the handler
     * existed), zml handler, shared saved courseware data, image drawable callback, dialog, then
     * the web view is stopped and detached before destroy, with super last.
     */
    @Override
    public void onDestroyView() {
        if (mSocketIOManager != null) {
            mSocketIOManager.onDestory();
        }
        if (mControlViewHandler != null) {
            mControlViewHandler.destory();
            mControlViewHandler = null;
            controlView = null;
        }

        if (mZmlHandler != null) {
            mZmlHandler.destroy();
        }
        SaveCoursewareData.getInstance().clear();
        if (pptImg != null && pptImg.getBackground() != null) {
            pptImg.getBackground().setCallback(null);
        }

        if (mHintDialog != null) {
            if (mHintDialog.isShowing()) {
                mHintDialog.dismiss();
            }
            mHintDialog = null;
        }

        // Web view teardown failures are swallowed so super.onDestroyView still runs.
        try {
            if (null != webViewContainer && null != webZml) {
                webZml.stopLoading();
                webZml.clearHistory();
                webZml.removeAllViews();

                webViewContainer.removeAllViews();
                webZml.destroy();
                webZml = null;
            }
        } catch (Exception ignore) {
        }


        super.onDestroyView();
    }


    /**
     * Default id used in reports; subclasses can override it.
     */
    protected String getCoursewareId() {
        return "";
    }

    /**
     * Returns the game editor uid from the zml bean's game detail, or "" when either is missing.
     */
    protected String getEditorUid() {
        if (mZmlBean != null && mZmlBean.getZmgDetail() != null) {
            return mZmlBean.getZmgDetail().getZmgEditorUid();
        }

        return "";
    }

    /**
     * useGameNew is recomputed on every call; each URL source falls back to its constant when the
     * repository value is empty, then lesson, user, environment and app version parameters are
     * appended.
     */
    protected String getCWGameUrl() {

        // 课堂、GRAY_20MIN灰度开启、班型为1或3、常规课或体验课时使用新游戏地址
        useGameNew = isClassRoom()
                && SpHelper.getInstance().getBoolean("GRAY_20MIN", false)
                && (classType == 1 || classType == 3)
                && (mLessonTypeValue.equals("regular-lesson") || mLessonTypeValue.equals("test-lesson"));

        String temp;
        if (useGameNew) {
            temp = ShortVideoInfoRepository.getInstance().getClassroomGameUrlNew();
            if (TextUtils.isEmpty(temp)) {
                temp = AppConstants.CLASSROOM_GAME_URL_NEW;
            }
        } else {
            temp = ShortVideoInfoRepository.getInstance().getClassroomGameUrl();
            if (TextUtils.isEmpty(temp)) {
                temp = AppConstants.CLASSROOM_GAME_URL;
            }
        }

        UserInfo userInfo = UserInfoHelper.getCurrentUser();

        String param = StringUtils2.getUrlParamJoiner(temp)
                + "usage=classwait&deviceName=aPhone&msgSendModleName=jsb"
                + "&lessonuid=" + mLessonUid
                + "&lessonId=" + mLessonId
                + "&lessonType=" + mLessonTypeValue
                + "&token=" + userInfo.getAccessToken()
                + "&grade=" + userInfo.getGradeCode()
                + "&userId=" + userInfo.getUserId()
                + "&env=" + ClassRoomLauncher.getEnv()
                + "&device=" + "Android_kp:" + AppUtils.getVersionName(mActivity);

        return temp + param;
    }

    /**
     * 带上课件uuid和房间会话id加载zmg网址
     */
    protected void loadUrlWithUuid() {
        // A fresh uuid is generated for each load and reported together with the final URL.
        if (isZMGame()) {
            EventReporter.refreshCoursewareUuid();
            String url = zmgLoadURL + "&coursewareUuid=" + EventReporter.coursewareUuid + "&roomSessionId=" + EventTracker.roomSessionId;
            coursewareloadUrlEvent(url);
            mZmlHandler.loadUrl(url, isZml());
        }
    }


    protected void log(String msg) {
        Logger.i(TAG, msg);
    }

    //上报zmg课件加载地址
    protected void coursewareloadUrlEvent(String zmgLoadURL) {
        if (isZMGame()) {
            String coursewareId = (gameCoursewareBean == null) ? "" : gameCoursewareBean.getTrId();
            String zmgId = (null == gameCoursewareBean) ? "" : gameCoursewareBean.getGameId();
            boolean checkSwitch = SpHelper.getInstance().getBoolean("grayMixConfig", false);
            // Unlike mixSwitch, this switch is read fresh from preferences on every report.
            int type = checkSwitch ? 1 : 0;

            String sdkVersion = "";
            if (zmgLoadURL.contains("assertPath") && mZmlBean.getSdkInfo() != null) {
                sdkVersion = mZmlBean.getSdkInfo().getSdkVersion();
            }

            int localPath = 2;

            if (zmgLoadURL.contains("local=false")) {
                localPath = 0;
            } else if (zmgLoadURL.startsWith("http")) {
                localPath = 1;

            }

            String coursewareType = mZmlBean == null ? "zmg" : mZmlBean.getCoursewareTypeStr();
            EventReporter.reportCoursewareLoadUrl(zmgLoadURL, coursewareId, zmgId, coursewareType, localPath, type, sdkVersion, (mZmlBean != null ? mZmlBean.getContent() : ""));
        }
    }


    //互动课件跟音视频有关的处理逻辑
    protected boolean handleCoursewareAudioVideo(GameCoursewareBean gameBean, JSONObject jsonObject) {
        String action = (String) jsonObject.opt("action");

        if ("videoctl".equals(action)) { //zmg 视频播放
            coursewareMediaControl(gameBean, jsonObject, true);
            return true;
        } else if ("audioctl".equals(action)) { //zmg 音频播放
            coursewareMediaControl(gameBean, jsonObject, false);
            return true;
        } else if ("stopAllVideoAudio".equals(action)) { //zmg 所有播放停止
            coursewareStopAllMedia();
            return true;
        }

        return false; //不是音视频
    }

    //互动课件视频播放
    private void coursewareMediaControl(GameCoursewareBean gameBean, JSONObject jsonObject, boolean isVideo) {

        // A media command needs a "data" object with non-empty "nativeUrl" and "cmd"; "loop" and
        // "audioID" are optional.
        JSONObject jsonData = jsonObject.optJSONObject("data");  //视频对象的数据内容

        if (jsonData == null) {
            return;
        }

        try {

            String inputUrl = null;  //原始入参地址
            String cmdStr = null;  //播放命令

            boolean isLoop = false;  //循环参数
            String audioId = null;   //串行播放id
            String playUrl = null;   //最终播放地址
            if (jsonData.has("nativeUrl")) {
                inputUrl = jsonData.getString("nativeUrl");
            }
            if (jsonData.has("cmd")) {
                cmdStr = jsonData.getString("cmd");
            }

            if (TextUtils.isEmpty(inputUrl) || TextUtils.isEmpty(cmdStr)) {
                return;
            }

            if (jsonData.has("loop")) {  //是否循环播放
                isLoop = jsonData.getBoolean("loop");
            }

            if (jsonData.has("audioID")) { //队列串行播放id
                audioId = jsonData.getString("audioID");
            }

            // A local file under the game's video folder wins; otherwise the network URL is used,
            // resolved against the game page directory when relative.
            String nativeUrl = getNativeUrl(gameBean, inputUrl); //这是第一步是拼assert
            String secondUrl = reviseSecondUrl(nativeUrl, inputUrl);//再拼http
            playUrl = nativeUrl;
            if (TextUtils.isEmpty(playUrl)) {
                playUrl = secondUrl;
            }

            // Unreachable for the shown inputs except when both candidates are null.
            if (playUrl == null) {
                return;
            }

            // Video uses "aliPlayer" or "exoPlayer"; audio uses "ZMMediaEngine" when the mix
            // switch is on, otherwise the same choice as video.
            boolean m_alyzmmediaengineconfig = mixSwitch;
            String ZMGameId = (gameBean == null) ? "online zmg" : gameBean.getGameId();

            String sdkParam;

            //音频且开启混音时用ZMMediaEngine，否则按灰度选择阿里或exo播放器
            if (isVideo) {
                if (useAliPlayer) {
                    sdkParam = "aliPlayer";
                } else {
                    sdkParam = "exoPlayer";
                }
            } else {
                if (m_alyzmmediaengineconfig) {
                    sdkParam = "ZMMediaEngine";
                } else {
                    if (useAliPlayer) {
                        sdkParam = "aliPlayer";
                    } else {
                        sdkParam = "exoPlayer";
                    }
                }
            }

            //课件音视频上报
            String coursewareStr = CoursewareTool.INSTANCE.getCoursewareStr(mCoursewareType);
            EventReporter.reportMediaControl(m_alyzmmediaengineconfig ? 1 : 0, playUrl, cmdStr, sdkParam, getCoursewareId(), ZMGameId, coursewareStr);

            MediaControl mediaControl = new MediaControl(isVideo, nativeUrl, secondUrl, isLoop, PlayerCommand.Companion.getCmdByString(cmdStr), audioId,
                    m_alyzmmediaengineconfig, playUrl, sdkParam);
            // The command is reported, then dispatched to the shared media manager with
            // audioVideoLayout as its view container.
            CoursewareMediaManager.INSTANCE.dealMediaCommand(getActivity(), R.id.audioVideoLayout, mediaControl);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * HTTP inputs are first reduced by getUrlPath, then joined under the game's video folder with
     * a separator only if missing; returns the path only when that file exists, and null without a
     * game bean.
     */
    private String getNativeUrl(GameCoursewareBean gameBean, String nativeUrl) {
        String finishUrl = null;
        if (nativeUrl.startsWith("http")) {
            nativeUrl = JoinClassInteractor.getUrlPath(nativeUrl);
        }

        if (gameBean != null) {
            String gameNativePath = GameFileUtils.gameVerVideoPath(getActivity(), gameBean);
            finishUrl = gameNativePath + (nativeUrl.startsWith("/") ? "" : File.separator) + nativeUrl;

            if (new File(finishUrl).exists()) {
                return finishUrl;
            }
        }

        return null;
    }

    //没有本地文件且是相对地址时，拼上zmg课件网址所在目录
    private String reviseSecondUrl(String url, String netUrl) {
        if (TextUtils.isEmpty(url) && !netUrl.startsWith("http") && !TextUtils.isEmpty(zmgLoadURL)) {
            String urlWithoutParam = zmgLoadURL.split("\\?")[0];
            int lastIndexOf = urlWithoutParam.lastIndexOf("/");
            netUrl = urlWithoutParam.substring(0, lastIndexOf + 1) + netUrl;
        }

        return netUrl;
    }

    protected void coursewareStopAllMedia() {

        CoursewareMediaManager.INSTANCE.stopAll();
    }

    /**
     * Passes the connection change to the handler with the current game-type flag.
     */
    public void userConnectStatusChange(boolean isOperateReady, IsConnectBean isConnectBean) {
        mZmlHandler.userConnectStatusChange(isOperateReady, isConnectBean, isZMGame());
    }


    /**
     * Convenience form with no game bean.
     */
    protected void handleZmlData(ZmlBean zmlBean) {
        handleZmlData(zmlBean, null);
    }

    /**
     * The stored mZmlBean is set only when empty, but the handler is configured from the passed
     * bean; brand defaults to "ZM_CHILD" unless the control handler supplies one, and an empty URL
     * loads nothing.
     */
    public void handleZmlData(ZmlBean zmlBean, GameCoursewareBean gameCoursewareBean) {
        if (mZmlHandler == null) {
            return;
        }
        if (mZmlBean == null) {
            mZmlBean = zmlBean;
        }

        int coursewareType = mCoursewareType;

        String brand = "ZM_CHILD";
        if (mControlViewHandler != null) {
            brand = mControlViewHandler.getBu();
        }

        mZmlHandler.setParams(zmlBean, coursewareType, brand);

        boolean isZmgType = isZMGame();
        String str = mZmlHandler.getZmlUrl(zmlBean, gameCoursewareBean, isZmgType);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        loadUrl(str);
    }
}
