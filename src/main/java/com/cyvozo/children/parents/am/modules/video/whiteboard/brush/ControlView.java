/*
 * Draws a shared lesson whiteboard into an offscreen bitmap and keeps per-slide, per-page history,
 * so drawings can be replayed after slide loads, page switches, resizes and playback seeks. Remote
 * events enter through parseCallData, which sends live lessons to callback and playback lessons
 * (lessonUsage 2) to reviewCallback. Both file each event into history and then apply it, through
 * parseBean for one-to-one classes or through parseBeanMore, which keeps one in-progress shape per
 * sender. Local touches go through onTouchEvent into appShape and a points buffer; sendCallBack
 * turns that buffer into events in logical units, stores them and hands them to the listener.
 * onDraw paints the committed bitmap and then every unfinished shape on top. init must run before
 * any data arrives, and nothing shows until resetSize has given a positive size, because the
 * bitmap and its canvas are built there.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.cyvozo.media.base.logcat.Logger;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareTool;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UploadCoursewareEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.HideSubToolEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.WhiteBoardEventBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.BrushOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.EllipseOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.EraserOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.EraserRectangle;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.LineArrowOptionBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.LineSegment;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.RectangleOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.StarOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.TextToolOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.TriangleOptionBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ppt.LoadSlidesEventOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ppt.ScrollSlideOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ppt.SwitchSlideOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ScrollTopBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlActionBean;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SaveCoursewareData;
import com.cyvozo.children.parents.am.modules.video.whiteboard.LooperExecutor;
import com.cyvozo.children.parents.am.modules.video.whiteboard.WhiteBoardAClickListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.WhiteBoardListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.CheckPlayStateBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.PointBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.PopupInputEvent;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each shape object is built with this view as its first argument and is later given either
 * mCanvas, to commit into the bitmap, or the onDraw canvas, for a preview that lasts one frame.
 */
public class ControlView extends View implements IView {
    /**
     * Offscreen layer that holds committed strokes; onDraw copies it to the screen before any
     * preview. resetBitmap rebuilds it at every resize, and it is recycled in onDestory or after a
     * failed draw.
     */
    protected Bitmap mBitmap;
    /**
     * Canvas bound to mBitmap. Finished shapes and live eraser strokes paint here, while previews
     * paint on the onDraw canvas. It is created once and rebound to each new bitmap.
     */
    protected Canvas mCanvas;
    /**
     * Local pen width in pixels. sendCallBack divides it by penScale for the widths it sends, so 8
     * px at penScale 2 is sent as 4.
     */
    protected float mPenWidth;
    /**
     * Local eraser width in pixels. It is sent unscaled as the free eraser's radius and multiplied
     * by widthScale for the local stroke.
     */
    protected float mEraserWidth ;
    /**
     * Local text size in pixels. It is sent as mTextSize / textScale and is passed to every text
     * popup event.
     */
    protected float mTextSize;
    /**
     * Local pen color string; parseColor turns any value other than #RRGGBB or #AARRGGBB into
     * black.
     */
    protected String mPenColor;
    /**
     * mBrush, mRectEraser, mText, mLineArrow, mTriangle and mStar are single instances reused
     * across remote actions in one-to-one mode, so each new action of the same kind overwrites the
     * state left by the previous one.
     */
    private Brush mBrush;
    private RectangleEraser mRectEraser;
    private Text mText;
    private LineArrow mLineArrow;
    private Triangle mTriangle;
    private Star mStar;
    /**
     * Local tool code set by setShape; 0 means no tool. Codes 1, 7, 8, 11, 13, 14 and 15 have
     * their own branches in onTouchEvent or sendCallBack, and all other codes fall to the default
     * branches.
     */
    private int mShapeType;
    /**
     * Remote shape in progress in one-to-one mode. parseBean replaces it at each named action and
     * sets it to null for unknown names, so later points of such an action are ignored.
     */
    private IShape mShape;
    //当前状态是擦除
    private boolean isCircleErase;
    /**
     * Set by an eraserrectangle action. mShape then previews the selection while mRectEraser
     * tracks the same rectangle and erases it from the bitmap at the end point.
     */
    private boolean isRectangleErase;
    /**
     * Set when the end point of a remote action arrives. onDraw consumes it once, in the
     * area-erase branch only.
     */
    private boolean isActionEnd;

    /**
     * Local touch start. It also anchors tap detection, the triangle vertices and the spot where
     * the text popup opens.
     */
    private float downX;
    private float downY;
    /**
     * Last move point, clamped into the view. The UP point of most tools copies it rather than the
     * raw lift point.
     */
    private float moveX;
    private float moveY;
    /**
     * Lift point, clamped into the view; it is used only to tell a tap from a drawn gesture.
     */
    private float upX;
    private float upY;
    /**
     * Pixels per logical unit across the width, set to viewWidth / 800 by resetSize.
     */
    private float widthScale;
    /**
     * Pixels per logical unit down the height. resetSize's formula reduces to the same value as
     * widthScale.
     */
    private float heightScale;
    /**
     * Pen and text widths are scaled by the same factor as the width, so a width of 3 at 1600 px
     * wide becomes 6 px.
     */
    private float penScale;
    private float textScale;
    private Context mContext;
    /**
     * Slide uid of the loaded courseware. loadPPT uses it as the key under which the current
     * slide's history is saved when another slide loads.
     */
    private String imgHashCode;
    /**
     * Value from the load-slides options. When it is empty, parseBean takes the courseware type
     * from SaveCoursewareData instead of from the options.
     */
    private String bu;
    /**
     * True between the first tap of the text tool, which opens the popup, and the tap that places
     * the text.
     */
    private boolean isInputTxt;
    /**
     * Text from the listener for the pending text action; an empty value stops the UP handling
     * from sending.
     */
    private String inputTxt;

    //全部历史记录
    private volatile ArrayMap<String, ConcurrentHashMap> allHistoryMap;
    //当前ppt历史记录
    private ConcurrentHashMap<Integer, CopyOnWriteArrayList<WhiteBoardEventBean>> nowPptHistoryMap;
    //全部ActionId记录
    private ArrayMap<String, SparseArray<LinkedHashSet<Double>>> allActionIdMap;
    //当前ActionId记
    private SparseArray<LinkedHashSet<Double>> nowPptActionIdArray;
    //以actionId做key的map
    private ArrayMap<Double,List<WhiteBoardEventBean>> actionIdMap;


    //全部ppt滑动图片记录
    private ArrayMap<String, SparseArray<WhiteBoardEventBean>> allScrollActionMap;
    //当前ppt滑动图片记录
    private SparseArray<WhiteBoardEventBean> nowPptScrollActionArray;
    /**
     * Live only: slide uid to that slide's per-page zml message lists.
     */
    private ArrayMap<String, SparseArray<List<WhiteBoardEventBean>>> allZmlActionMap;
    //当前zml图片操作记
    private SparseArray<List<WhiteBoardEventBean>> nowZmlActionArray;



    //上次绘图clientActionId
    private SparseArray<Double> moreActionId;
    /**
     * Sender id, the digits after the decimal point of an action id, to that sender's current
     * shape. The object is reused while its class matches the sender's next action.
     */
    private SparseArray<IShape> moreShapeMap;
    /**
     * Per-sender twins of the one-to-one flags and of mRectEraser, keyed by the same sender id and
     * created on demand by parseOneToOneOrMore.
     */
    private SparseArray<RectangleEraser> moreRectangleEraserMap;
    private ArrayMap<Integer,Boolean> moreIsCircleEraseMap;
    private ArrayMap<Integer,Boolean> moreIsRectangleEraseMap;
    private ArrayMap<Integer,Boolean> moreIsActionEndMap;
    private ArrayMap<Integer,Boolean> moreIsHorizontalLineMap;
    /**
     * Senders with a shape in progress: added at each continuing point and removed at the end
     * point. onDraw previews only these, in insertion order.
     */
    private LinkedHashSet<Integer> drawClientIdSet;

    //当前页码
    private int nowPage;
    //是否切屏
    private boolean isSwitchPage;
    //是否換圖
    private boolean isLoadPage;

    //记录actionId（分pc和app）
    private double pcActionId;
    /**
     * Counter for locally sent actions. Each finished point-by-point action advances it by one, so
     * from 4 every point of the next eraser stroke carries 5.
     */
    private double appActionId;
    //是否允许白板画图
    private boolean isCanCanvas;
    //记录app端的坐标集合
    private ArrayList<PointBean> points;
    //比例
    private double ratio;
    //哈希
    private String slideUid;
    //宽高
    private int viewWidth;
    private int viewHeight;
    /**
     * Paint used to copy mBitmap to the screen.
     */
    private Paint mBitmapPaint;
    //水平直线起点
    private float horizontalX;
    private float horizontalY;

    /**
     * Local tool shape made by setShape. While it is null no points are recorded, but DOWN still
     * calls the listener.
     */
    private IShape appShape;
    /**
     * Local twins of the remote flags: a free eraser commits straight into the bitmap, an area
     * eraser previews through appShape and erases through mAppRectEraser on UP.
     */
    private boolean isAppCircleErase;
    private boolean isAppRectangleErase;
    private RectangleEraser mAppRectEraser;
    private boolean isAppActionEnd;
    /**
     * Receives slide, scroll, zml and visibility requests and outgoing events; set by init and
     * needed by almost every path.
     */
    private WhiteBoardListener whiteListener;


    /**
     * Tags stored in PointBean.action and read by sendCallBack to decide what each point becomes.
     */
    private final int DOWN = 0x0;
    private final int MOVE = 0x1;
    private final int UP = 0x2;
    private boolean isReviewLesson;//是否是回放课(可以快进快退的课)
    private boolean isZmlLesson;//是否是zml课
    /**
     * loadPPT compares each incoming slide uid with this value and skips a reload of the slide
     * already shown.
     */
    private String switchPPTHash;//当前加载PPT的hash
    /**
     * Page set by the last accepted switchPage; used with isSamePPT to skip a switch to the page
     * already shown.
     */
    private int switchPPTPage;//切换PPT的页码

    /**
     * Set by loadPPT when the uid matched. switchPage then skips a switch to switchPPTPage, and
     * any accepted switch clears it again.
     */
    private boolean isSamePPT;//是否是同一张幻灯片
    /**
     * True while drawZmlHistoryAction replays. zml steps other than setHeightRatio and scrollTop
     * are then not forwarded one by one, since they were just sent in one history batch.
     */
    private boolean isSendZmlHistory;//是否是发送zml历史动作
    private int lessonUsage;//课程用途 2 回放课
    private int classType;//班级类型 2 一对一
    public static final String TAG="controlView";

    private LooperExecutor looperExecutor;//子线程


    /**
     * Latest zmldoc or zmgdoc event, kept apart from page history; drawZmlHistoryAction parses it
     * to set the control's visibility.
     */
    private WhiteBoardEventBean lastHistoryZmlDoc;
    /**
     * Once set, later catch-up batches stop overwriting lastHistoryZmlDoc, while single live
     * events still replace it.
     */
    private boolean isGetlastHistoryZmlDoc;//是否取到zml历史最终文档

    /**
     * Set before the playback worker starts a batch and cleared on the main thread.
     */
    volatile boolean isCacheDataProcessing = false;//是否正在处理缓存数据

    /**
     * 回放缓存数据中最后的加载幻灯片和切换页面动作
     * 缓存数据处理完后在主线程执行
     */
    private volatile WhiteBoardEventBean lastHistoryLoadSlides;
    private volatile WhiteBoardEventBean lastHistorySwitchSlide;

    /**
     * Class type 2 sends remote events to parseBean with one shared shape; any other value uses
     * parseBeanMore with one shape per sender.
     */
    private boolean isOneToOne() {
        return classType == 2;
    }


    /**
     * Must run before any data arrives: it sets the listener used by nearly every path, and for
     * lessonUsage 2 it starts the worker that reviewCallback depends on. Other values leave
     * playback mode off and create no worker.
     */
    public void init(int lessonUsage, int classType,WhiteBoardListener whiteBoardListener) {
        this.lessonUsage = lessonUsage;
        this.classType = classType;
        this.whiteListener = whiteBoardListener;
        isReviewLesson = lessonUsage == 2;
        if (isReviewLesson) {
            looperExecutor = new LooperExecutor();
            looperExecutor.requestStart();
        }
    }

    public ControlView(Context context) {
        this(context, null);
    }

    /**
     * Widths come from dimension resources, while the scales stay 0 until resetSize. The initial
     * tool code is 1, but appShape stays null until setShape, so touches draw nothing locally yet.
     */
    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the View flag that would otherwise let the framework skip onDraw for this view.
        setWillNotDraw(false);
        mPenWidth = getResources().getDimensionPixelOffset(R.dimen.x4);
        mEraserWidth = getResources().getDimensionPixelOffset(R.dimen.x4);
        mTextSize = getResources().getDimensionPixelOffset(R.dimen.x20);
        mPenColor = "#543044";
        this.mContext = context;
        mShapeType = 1;
        isCircleErase = false;
        isRectangleErase = false;
        isActionEnd = false;
        isHorizontalLine = false;
        isAppCircleErase = false;
        isAppRectangleErase = false;
        isAppActionEnd = false;
        isInputTxt = false;
        inputTxt = "";
        allHistoryMap = new ArrayMap<>();
        nowPptHistoryMap = new ConcurrentHashMap<>();
        allActionIdMap = new ArrayMap<>();
        nowPptActionIdArray = new SparseArray<>();
        actionIdMap = new ArrayMap<>();
        allScrollActionMap = new ArrayMap<>();
        nowPptScrollActionArray = new SparseArray<>();
        allZmlActionMap = new ArrayMap<>();
        nowZmlActionArray = new SparseArray<>();
        moreActionId = new SparseArray<>();
        moreShapeMap = new SparseArray<>();
        moreRectangleEraserMap = new SparseArray<>();
        moreIsCircleEraseMap = new ArrayMap<>();
        moreIsRectangleEraseMap = new ArrayMap<>();
        moreIsActionEndMap = new ArrayMap<>();
        moreIsHorizontalLineMap = new ArrayMap<>();
        drawClientIdSet = new LinkedHashSet<>();
        nowPage = 0;
        isSwitchPage = false;
        isLoadPage = false;
        pcActionId = 0;
        appActionId = 0;
        isCanCanvas = false;
        points = new ArrayList<>();
        ratio = 1.3;
        slideUid = "";
        viewWidth = 0;
        viewHeight = 0;
        // DITHER_FLAG turns on dithering when the low-depth ARGB_4444 bitmap is copied to the
        // screen.
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        horizontalX = 0;
        horizontalY = 0;
        isReviewLesson = false;
        isZmlLesson = false;
        switchPPTHash = "";
        switchPPTPage = 0;
        isSendZmlHistory = false;
        mBrush = new Brush(this, 1);
        mRectEraser = new RectangleEraser(this, 2);
        mText = new Text(this, 1);
        mLineArrow = new LineArrow(this, 1);
        mTriangle = new Triangle(this, 1);
        mStar = new Star(this, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs; the size comes only from resetSize, which calls
        // requestLayout so this runs again with the new values.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Sizes of zero or less are ignored. Scales derive from the width only: heightScale =
     * viewWidth * 9 / 16 / 450 reduces to viewWidth / 800, so at 1600 px both are 2 and a logical
     * point (400, 225) lands at (800, 450). The bitmap is then rebuilt, which clears it, and the
     * current page's history is replayed; the flag decides whether live-mode zml steps are
     * replayed too.
     */
    public void resetSize(int width, int height, boolean isZmlHistoryAction) {
        if (width <= 0 || height <= 0) {
            return;
        }
        viewWidth = width;
        viewHeight = height;
        this.requestLayout();
        widthScale = viewWidth / 800f;
        heightScale = viewWidth * 9f / 16f / 450f;
        penScale = widthScale;
        textScale = widthScale;
        // The new scales must be set before this rebuild and replay, so that history lands at the
        // new size.
        resetBitmap();
        // Calls the one-argument replay directly, so isSwitchPage and isLoadPage keep their
        // values.
        drawHistoryAction(isZmlHistoryAction);
    }


    /**
     * Releases the listeners, the context, the bitmap and every history store. The history fields
     * become null, and loadPPT, the callbacks and the filing code use several of them without
     * checks, so this belongs at the very end of the view's use.
     */
    public void onDestory() {
        if (whiteBoardOnclickListener!=null){
            whiteBoardOnclickListener=null;
        }
        if (whiteListener!=null){
            whiteListener=null;
        }

        if (mContext!=null){
            mContext=null;
        }

        if (mShape!=null){
            mShape=null;
        }

        // Recycling frees the pixel memory at once; onDraw checks for a missing or recycled bitmap
        // and returns early.
        if (mBitmap!=null&&!mBitmap.isRecycled()){
            mBitmap.recycle();
            mBitmap=null;
        }

        if (mCanvas!=null){
            mCanvas=null;
        }


        if (allHistoryMap!=null){
            allHistoryMap.clear();
            allHistoryMap=null;
        }

        if (nowPptHistoryMap!=null){
            nowPptHistoryMap.clear();
            nowPptHistoryMap=null;
        }

        if (allActionIdMap!=null){
            allActionIdMap.clear();
            allActionIdMap=null;
        }

        if (nowPptActionIdArray!=null){
            nowPptActionIdArray.clear();
            nowPptActionIdArray=null;
        }

        if (allScrollActionMap!=null){
            allScrollActionMap.clear();
            allScrollActionMap=null;
        }
        if (nowPptScrollActionArray!=null){
            nowPptScrollActionArray.clear();
            nowPptScrollActionArray=null;
        }

        if (allZmlActionMap!=null){
            allZmlActionMap.clear();
            allZmlActionMap=null;
        }
        if (nowZmlActionArray!=null){
            nowZmlActionArray.clear();
            nowZmlActionArray=null;
        }
        if (actionIdMap!=null){
            actionIdMap.clear();
            actionIdMap=null;
        }

    }


    /**
     * 重置画布
     */
    private void resetBitmap() {
        if (mBitmap != null) {//回收旧的bitmap
            mBitmap.recycle();
            mBitmap = null;
        }
        // Both sizes are positive here because resetSize, the only caller, returns early
        // otherwise.
        mBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);

        // The canvas is made once; later rebuilds rebind the same Canvas object with setBitmap.
        if (mCanvas == null) {
            if (mBitmap != null) {
                mCanvas = new Canvas(mBitmap);
            } else {
                EventBusUtils.postEvent(new LessonStatusEvent("canvas null"));
            }
        } else {
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mCanvas.setBitmap(mBitmap);
            } else {
                EventBusUtils.postEvent(new LessonStatusEvent("bitmap null or recycled"));
            }

            // System.gc only asks the runtime to collect; it does not wait for the old pixels to
            // be freed.
            System.gc();
        }

        restoreBitmap();
    }


    /**
     * 清除画布，绘制底图
     */
    private void restoreBitmap() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.eraseColor(0);
        }

        if (appShape != null) {
            // mAppRectEraser is created only by setShape(8), so it is touched only while that tool
            // is chosen.
            if (mShapeType != 8) {
                appShape.clearShape();
            } else {
                appShape.clearShape();
                mAppRectEraser.clearShape();
            }
        }

        drawDrop();
    }

    /**
     * 绘制画笔
     */
    public void drawDrop() {

        mShape = mBrush;
        mShape.drawShape(mCanvas, true);
        invalidate();
    }


    /**
     * Returns false when the uid equals the current slide, so callers skip the event; otherwise it
     * switches the history stores and returns true. The current stores are first saved by
     * reference under the old imgHashCode, then the new uid's stores are reused or started empty.
     * Example: slide A shown, B loads (A saved, B empty), A loads again (A's pages come back).
     * Erase and constrained-line flags for all senders are reset first. In playback this runs on
     * the worker thread.
     */
    private Boolean loadPPT(WhiteBoardEventBean whiteBean) {
        Logger.info(TAG+"loadPPT");
        LoadSlidesEventOptionsBean bean = ((LoadSlidesEventOptionsBean) whiteBean.getActionOptions());
        // An empty switchPPTHash, at start or after clear(true), never matches, so the first load
        // always proceeds.
        if (!TextUtils.isEmpty(switchPPTHash) && switchPPTHash.equals(bean.getSlideUid())) {
            isSamePPT = true;
            return false;
        }
        isSamePPT = false;

        isCircleErase = false;
        isRectangleErase = false;
        isHorizontalLine = false;
        moreIsCircleEraseMap.clear();
        moreIsRectangleEraseMap.clear();
        moreIsHorizontalLineMap.clear();

        // Live lessons keep three per-slide stores, while playback keeps one event map per slide.
        if (!isReviewLesson) {
            if (nowPptActionIdArray != null && imgHashCode != null) {
                allActionIdMap.put(imgHashCode, nowPptActionIdArray);
            }

            if (nowPptScrollActionArray != null && imgHashCode != null) {
                allScrollActionMap.put(imgHashCode, nowPptScrollActionArray);
            }

            if (nowZmlActionArray!=null && imgHashCode!=null){
                allZmlActionMap.put(imgHashCode,nowZmlActionArray);
            }
        } else {
            if (nowPptHistoryMap != null && imgHashCode != null) {
                allHistoryMap.put(imgHashCode, nowPptHistoryMap);
            }
        }

        // From here imgHashCode holds the new uid, which parseBean's load-slides case then reads.
        switchPPTHash = bean.getSlideUid();
        imgHashCode = bean.getSlideUid();
        bu = bean.getBu();

        if (!isReviewLesson) {
            SparseArray<LinkedHashSet<Double>> nowActionIdArray = allActionIdMap.get(imgHashCode);
            if (nowActionIdArray == null) {
                Logger.info(TAG+"当前ppt ActionId为空");
                nowPptActionIdArray = new SparseArray<>();
            } else {
                Logger.info(TAG+"当前ppt ActionId不为空；nowActionIdArray.size:" + nowActionIdArray.size());
                nowPptActionIdArray = nowActionIdArray;
            }

            SparseArray<WhiteBoardEventBean> nowScrollArray = allScrollActionMap.get(imgHashCode);
            if (nowScrollArray == null) {
                Logger.info(TAG+"当前ppt 历史滑动动作为空");
                nowPptScrollActionArray = new SparseArray<>();
            } else {
                Logger.info(TAG+"当前ppt 历史滑动动作不为空；nowScrollArray.size:" + nowScrollArray.size());
                nowPptScrollActionArray = nowScrollArray;
            }

            SparseArray<List<WhiteBoardEventBean>> nowZmlArray=allZmlActionMap.get(imgHashCode);
            if (nowZmlArray==null){
                Logger.info(TAG+"当前zml 历史动作为空");
                nowZmlActionArray=new SparseArray<>();
            }else{
                Logger.info(TAG+"当前zml 历史动作不为空；nowZmlActionArray.size:" + nowZmlArray.size());
                nowZmlActionArray=nowZmlArray;
            }
        } else {
            ConcurrentHashMap<Integer, CopyOnWriteArrayList<WhiteBoardEventBean>> nowHistoryMap = allHistoryMap.get(imgHashCode);
            if (nowHistoryMap == null) {
                nowPptHistoryMap = new ConcurrentHashMap<>();
            } else {
                nowPptHistoryMap = nowHistoryMap;
            }
        }

        // Marks a pending load, which in zml lessons holds back history replay.
        isLoadPage = true;
        return true;
    }

    /**
     * With true it forgets all slides, pages and action groups and resets the same-slide tracking,
     * so the next load of the same uid is treated as new. With false only the bitmap and local
     * previews are reset, and history stays for later replay.
     */
    public void clear(boolean isClearHistory) {
        if (isClearHistory) {
            switchPPTHash = "";
            switchPPTPage = 0;
            isSamePPT = false;
            if (allHistoryMap != null) {
                allHistoryMap.clear();
            }

            if (nowPptHistoryMap != null) {
                nowPptHistoryMap.clear();
            }

            if (allActionIdMap != null) {
                allActionIdMap.clear();
            }

            if (nowPptActionIdArray != null) {
                nowPptActionIdArray.clear();
            }

            if (allScrollActionMap != null) {
                allScrollActionMap.clear();
            }

            if (nowPptScrollActionArray != null) {
                nowPptScrollActionArray.clear();
            }

            if (allZmlActionMap!=null){
                allZmlActionMap.clear();
            }

            if (nowZmlActionArray!=null){
                nowZmlActionArray.clear();
            }

            if (actionIdMap != null) {
                actionIdMap.clear();
            }
        }

        restoreBitmap();
    }

    /**
     * One-to-one flag set by a line action of type 1; continuing points are snapped to the axis
     * with the larger offset from the start, and the end point clears it.
     */
    private boolean isHorizontalLine;

    /**
     * Layers, bottom to top: the committed bitmap, the remote shapes in progress, then the local
     * tool preview. Previews go to the view canvas and disappear on the next frame unless drawn
     * again, while finished shapes go to mCanvas.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap==null||mBitmap.isRecycled()){
            return;
        }

        // A RuntimeException here recycles and drops the bitmap, so later frames return early
        // until resetSize builds a new one.
        try {
            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        }catch (RuntimeException e){
            Logger.info(TAG+"try----catch----canvas.drawBitmap---RuntimeException--");

            mBitmap.recycle();
            mBitmap=null;

            return;
        }


        // In multi-sender classes only the senders listed in drawClientIdSet are previewed; when
        // that set is empty, the single-shape branch below runs with mShape instead.
        if (!isOneToOne() && drawClientIdSet.size() > 0) {
            Iterator<Integer> iterator = drawClientIdSet.iterator();
            while (iterator.hasNext()) {
                int drawClientId = iterator.next();
                IShape otherMoreShape = moreShapeMap.get(drawClientId);
                // A free eraser already paints straight into the bitmap as its points arrive, so
                // it needs no preview here.
                if (moreIsCircleEraseMap.containsKey(drawClientId) && moreIsCircleEraseMap.get(drawClientId)) {
                    Logger.info(TAG+"onDraw---isCircleErase");
                } else if (moreIsRectangleEraseMap.containsKey(drawClientId) && moreIsRectangleEraseMap.get(drawClientId)) {
                    // Area erase: preview the selection. Once its end point has been committed,
                    // the end flag is consumed here once, a new Brush is drawn onto the bitmap and
                    // another frame is requested.
                    otherMoreShape.drawShape(canvas, true);
                    if (moreIsActionEndMap.containsKey(drawClientId) && moreIsActionEndMap.get(drawClientId)) {
                        Logger.info(TAG+"isEnd");
                        moreIsActionEndMap.put(drawClientId, false);
                        Brush brush = new Brush(this, 1);
                        brush.drawShape(mCanvas, true);
                        invalidate();
                    }
                    Logger.info(TAG+"onDraw---isRectangleErase");
                } else {
                    Logger.info(TAG+"onDraw---other");
                    otherMoreShape.drawShape(canvas, false);
                }
            }
        } else {
            if (mShape != null) {
                // Same three cases as the multi-sender branch, driven by the shared one-to-one
                // flags and mShape.
                if (isCircleErase) {
                    Logger.info(TAG+"onDraw---isCircleErase");
                } else if (isRectangleErase) {
                    mShape.drawShape(canvas, true);
                    if (isActionEnd) {
                        Logger.info(TAG+"isEnd");
                        isActionEnd = false;
                        Brush brush = new Brush(this, 1);
                        brush.drawShape(mCanvas, true);
                        invalidate();
                    }
                    Logger.info(TAG+"onDraw---isRectangleErase");
                } else {
                    Logger.info(TAG+"onDraw---other");
                    mShape.drawShape(canvas, false);
                }
            }
        }


        // Local tool preview, drawn last so it sits above remote shapes; isAppActionEnd is set
        // only by the area eraser's UP.
        if (appShape!=null){
            if (isAppCircleErase){
                Logger.info(TAG+"onDraw---isAppCircleErase");
            }else if (isAppRectangleErase){
                appShape.drawShape(canvas,true);
                if (isAppActionEnd){
                    Logger.info(TAG+"isAppActionEnd");
                    isAppActionEnd=false;
                    Brush brush=new Brush(this,1);
                    brush.drawShape(mCanvas,true);
                    invalidate();
                }
                Logger.info(TAG+"onDraw---isAppRectangleErase");

            }else{
                Logger.info(TAG+"onDraw---other");
                appShape.drawShape(canvas,false);
            }

        }

    }

    /** Whether this user may draw on the board now. */
    public void setIsCanCanvas(boolean isCanCanvas) {
        this.isCanCanvas = isCanCanvas;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction()==MotionEvent.ACTION_DOWN){
            if (whiteBoardOnclickListener != null) {
                whiteBoardOnclickListener.whiteOnclick();
            }
        }

        int mTouchSlop;
        Logger.info(TAG+"isCanCanvas:" + isCanCanvas);
        if (!isCanCanvas) {
            if (isInputTxt) {
                isInputTxt = false;
                EventBusUtils.postEvent(new PopupInputEvent(downX, downY, mTextSize));
            }

            if (appShape != null) {
                appShape.clearShape();
                invalidate();
            }

            return isCanCanvas;
        } else {
            Logger.info(TAG+"touchEvent");
            // The touch slop is the device's scaled distance under which a finger movement still
            // counts as a tap.
            mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each new local gesture asks the event bus listeners to hide sub-tool menus.
                    EventBusUtils.postEvent(new HideSubToolEvent());
                    downX = event.getX();
                    downY = event.getY();
                    Logger.info(TAG+"mStartX:" + downX + ";;mStartY:" + downY);
                    if (appShape != null) {
                        switch (mShapeType) {
                            // Free eraser: transparent paint erases straight into the bitmap from
                            // the first point. The width is (int) mEraserWidth times widthScale;
                            // the cast applies to the width before scaling, so 10.6 at scale 2
                            // gives 20.
                            case 7:
                                appShape.setPaintWinth((int) mEraserWidth * widthScale);
                                appShape.setPaintColor(getResources().getColor(R.color.transparent));
                                appShape.touchDown(downX, downY);
                                appShape.drawShape(mCanvas, false);
                                PointBean pointBean = new PointBean();
                                pointBean.action = DOWN;
                                pointBean.x = downX;
                                pointBean.y = downY;
                                pointBean.isEnd = false;
                                points.add(pointBean);
                                break;
                            // Area eraser: appShape shows a translucent selection while
                            // mAppRectEraser tracks the same corners for the erase on UP.
                            case 8:
                                appShape.setPaintColor(parseColor("#33EF4C4F"));
                                appShape.touchDown(downX, downY);
                                mAppRectEraser.touchDown(downX, downY);
                                PointBean pointBean1Z = new PointBean();
                                pointBean1Z.action = DOWN;
                                pointBean1Z.x = downX;
                                pointBean1Z.y = downY;
                                pointBean1Z.isEnd = false;
                                points.add(pointBean1Z);
                                break;
                            // Text takes two taps. The first finds isInputTxt false, records the
                            // DOWN point and opens the popup. The second finds isInputTxt true and
                            // non-empty listener text, draws it onto the bitmap at the first tap's
                            // position and keeps the recorded point for sending on UP. Both taps
                            // post a popup event at the current position.
                            case 11:
                                if (appShape instanceof Text) {
                                    appShape.setPaintWinth(mTextSize);
                                    appShape.setPaintColor(parseColor(mPenColor));
                                    inputTxt = whiteListener.getInputText();
                                    if (isInputTxt && !TextUtils.isEmpty(inputTxt)) {
                                        isInputTxt = false;
                                        ((Text) appShape).setText(inputTxt);
                                        appShape.drawShape(mCanvas, true);
                                    } else {
                                        isInputTxt = true;
                                        inputTxt = "";
                                        ((Text) appShape).setText("");
                                        appShape.touchDown(downX, downY);
                                        points.clear();
                                        PointBean pointBeanText = new PointBean();
                                        pointBeanText.action = DOWN;
                                        pointBeanText.x = downX;
                                        pointBeanText.y = downY;
                                        pointBeanText.isEnd = false;
                                        points.add(pointBeanText);
                                    }
                                    EventBusUtils.postEvent(new PopupInputEvent(downX, downY, mTextSize));
                                }
                                break;
                            // Other tools draw at 0.65 of the pen width, so 8 px draws a 5.2 px
                            // stroke, while sendCallBack still reports the full width.
                            default:
                                appShape.setPaintWinth(mPenWidth * 0.65f);
                                appShape.setPaintColor(parseColor(mPenColor));
                                appShape.touchDown(downX, downY);
                                PointBean pointBeanOther = new PointBean();
                                pointBeanOther.action = DOWN;
                                pointBeanOther.x = downX;
                                pointBeanOther.y = downY;
                                pointBeanOther.isEnd = false;
                                points.add(pointBeanOther);
                                break;
                        }
                    }
                    // Called on every DOWN while drawing is allowed, even when no tool is chosen.
                    whiteListener.sendSlidesMessage();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = event.getX();
                    moveY = event.getY();
                    // Move points are clamped into the view: x = -5 becomes 0 and x = viewWidth +
                    // 20 becomes viewWidth, so sent coordinates stay inside the logical range.
                    if (moveX > viewWidth) {
                        moveX = viewWidth;
                    }
                    if (moveY > viewHeight) {
                        moveY = viewHeight;
                    }
                    if (moveX < 0) {
                        moveX = 0;
                    }

                    if (moveY < 0) {
                        moveY = 0;
                    }
                    Logger.info(TAG+"ACTION_MOVE:x:" + moveX + ";;y:" + moveY);
                    // A move is used once it leaves the slop on either axis, for the text tool, or
                    // once more than one point exists. With slop 8 and a start at (100, 100),
                    // (105, 103) is ignored, (110, 100) is used, and later small moves are then
                    // kept because points already holds two entries.
                    if (!((Math.abs(downX - moveX) < mTouchSlop) && (Math.abs(downY - moveY) < mTouchSlop)) || mShapeType == 11 || points.size() > 1) {
                        if (appShape != null) {
                            switch (mShapeType) {
                                case 1:
                                    // Tool 1 records only while the raw event lies strictly inside
                                    // the view, so points outside the view add nothing to the
                                    // stroke.
                                    if (event.getX() > 0 && event.getY() > 0 && event.getX() < viewWidth && event.getY() < viewHeight) {
                                        int N = event.getHistorySize();
                                        // Android batches moves; the historical samples are the
                                        // positions between the previous event and this one,
                                        // oldest first, so fast strokes keep their detail.
                                        for (int i = 0; i < N; i++) {
                                            float historicalX = event.getHistoricalX(i);
                                            float historicalY = event.getHistoricalY(i);
                                            Logger.info(TAG+"historicalX:" + historicalX + ";historicalY:" + historicalY);
                                            appShape.touchMove(historicalX, historicalY);
                                            PointBean pointBeanMove = new PointBean();
                                            pointBeanMove.action = MOVE;
                                            pointBeanMove.x = historicalX;
                                            pointBeanMove.y = historicalY;
                                            pointBeanMove.isEnd = false;
                                            points.add(pointBeanMove);
                                        }
                                        appShape.touchMove(moveX, moveY);
                                        PointBean pointBeanMoveX = new PointBean();
                                        pointBeanMoveX.action = MOVE;
                                        pointBeanMoveX.x = moveX;
                                        pointBeanMoveX.y = moveY;
                                        pointBeanMoveX.isEnd = false;
                                        points.add(pointBeanMoveX);
                                    }
                                    break;
                                // These tools need only the latest point; each move reshapes the
                                // preview from the start point.
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 9:
                                case 10:
                                    appShape.touchMove(moveX, moveY);
                                    PointBean pointBeanLine = new PointBean();
                                    pointBeanLine.action = MOVE;
                                    pointBeanLine.x = moveX;
                                    pointBeanLine.y = moveY;
                                    pointBeanLine.isEnd = false;
                                    points.add(pointBeanLine);
                                    break;
                                case 7://橡皮360度
                                    appShape.touchMove(moveX, moveY);
                                    appShape.drawShape(mCanvas, false);
                                    PointBean pointBeanEraser = new PointBean();
                                    pointBeanEraser.action = MOVE;
                                    pointBeanEraser.x = moveX;
                                    pointBeanEraser.y = moveY;
                                    pointBeanEraser.isEnd = false;
                                    points.add(pointBeanEraser);
                                    break;
                                case 8://区域擦除
                                    appShape.touchMove(moveX, moveY);
                                    mAppRectEraser.touchMove(moveX, moveY);
                                    PointBean pointBeanEraserA = new PointBean();
                                    pointBeanEraserA.action = MOVE;
                                    pointBeanEraserA.x = moveX;
                                    pointBeanEraserA.y = moveY;
                                    pointBeanEraserA.isEnd = false;
                                    points.add(pointBeanEraserA);
                                    break;
                                case 11:
                                    break;
                                // The arrow head size follows the current pen width; the point is
                                // stored before the shape moves.
                                case 13:
                                    if (appShape instanceof LineArrow) {
                                        ((LineArrow) appShape).setLineScale(mPenWidth);
                                    }
                                    PointBean pointBeanArrow = new PointBean();
                                    pointBeanArrow.action = MOVE;
                                    pointBeanArrow.x = moveX;
                                    pointBeanArrow.y = moveY;
                                    pointBeanArrow.isEnd = false;
                                    points.add(pointBeanArrow);

                                    appShape.touchMove(moveX, moveY);
                                    break;
                                // Records (downX, moveY): x is pinned to the start, so the sent
                                // second vertex lies straight above or below it.
                                case 14:
                                    if (appShape instanceof Triangle) {
                                        ((Triangle) appShape).touchMoveApp(moveX, moveY, true);
                                    }
                                    PointBean pointBeanRectangleA = new PointBean();
                                    pointBeanRectangleA.action = MOVE;
                                    pointBeanRectangleA.x = downX;
                                    pointBeanRectangleA.y = moveY;
                                    pointBeanRectangleA.isEnd = false;
                                    points.add(pointBeanRectangleA);
                                    break;
                                // Both branches compute 2 * downX - moveX, mirroring x about the
                                // start: with downX 100, moveX 130 gives 70 and moveX 80 gives
                                // 120.
                                case 15:
                                    if (appShape instanceof Triangle) {
                                        ((Triangle) appShape).touchMoveApp(moveX, moveY, false);
                                    }
                                    PointBean pointBeanRectangle = new PointBean();
                                    pointBeanRectangle.action = MOVE;
                                    if (moveX > downX) {
                                        pointBeanRectangle.x = downX - (moveX - downX);
                                    } else {
                                        pointBeanRectangle.x = downX + (downX - moveX);
                                    }
                                    pointBeanRectangle.y = moveY;
                                    pointBeanRectangle.isEnd = false;
                                    points.add(pointBeanRectangle);
                                    break;
                                default:
                                    PointBean pointBeanDefault = new PointBean();
                                    pointBeanDefault.action = MOVE;
                                    pointBeanDefault.x = moveX;
                                    pointBeanDefault.y = moveY;
                                    pointBeanDefault.isEnd = false;
                                    points.add(pointBeanDefault);
                                    appShape.touchMove(moveX, moveY);
                                    break;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    upX = event.getX();
                    upY = event.getY();

                    // Clamped the same way as move points, and used only for the tap test below.
                    if (upX > viewWidth) {
                        upX = viewWidth;
                    }
                    if (upY > viewHeight) {
                        upY = viewHeight;
                    }
                    if (upX < 0) {
                        upX = 0;
                    }
                    if (upY < 0) {
                        upY = 0;
                    }

                    Logger.info(TAG+"ACTION_UP:x:" + upX + ";;y:" + upY);
                    // A lift within the slop of the start, with at most one recorded point, is a
                    // tap for any tool except text: the click listener is told, nothing is sent,
                    // and the buffer is emptied.
                    if ((Math.abs(downX - upX) < mTouchSlop) && (Math.abs(downY - upY) < mTouchSlop) && mShapeType != 11 && points.size() <= 1) {
                        if (whiteBoardOnclickListener != null) {
                            whiteBoardOnclickListener.whiteOnclick();
                        }
                        points.clear();
                    } else {
                        if (whiteBoardOnclickListener != null) {
                            whiteBoardOnclickListener.whiteActionUp();
                        }
                        if (appShape != null) {
                            switch (mShapeType){
                                case 1:
                                    if (!(event.getX() > 0 || event.getY() > 0 || event.getX() < viewWidth || event.getY() < viewHeight)) {
                                        PointBean pointBeanUpX = new PointBean();
                                        pointBeanUpX.action = UP;
                                        pointBeanUpX.x = moveX;
                                        pointBeanUpX.y = moveY;
                                        pointBeanUpX.isEnd = true;
                                        points.add(pointBeanUpX);
                                    }else{
                                        // The end point repeats the coordinates of the last
                                        // recorded point.
                                        PointBean pointBeanUp = new PointBean();
                                        pointBeanUp.action = UP;
                                        pointBeanUp.x =  points.get(points.size()-1).x;
                                        pointBeanUp.y =  points.get(points.size()-1).y;
                                        pointBeanUp.isEnd = true;
                                        points.add(pointBeanUp);
                                    }
                                    // sendCallBack must run before points.clear, since it reads
                                    // the buffer; the shape is committed to the bitmap after
                                    // sending.
                                    sendCallBack();

                                    appShape.drawShape(mCanvas, true);
                                    points.clear();
                                    break;
                                // Sends the selection, then erases that rectangle from the bitmap
                                // through mAppRectEraser; isAppActionEnd makes onDraw finish the
                                // area erase once.
                                case 8://区域擦除
                                    PointBean pointBeanUpE = new PointBean();
                                    pointBeanUpE.action = UP;
                                    pointBeanUpE.x = moveX;
                                    pointBeanUpE.y = moveY;
                                    pointBeanUpE.isEnd = true;
                                    points.add(pointBeanUpE);
                                    sendCallBack();

                                    mAppRectEraser.drawShape(mCanvas, true);
                                    isAppActionEnd=true;
                                    points.clear();
                                    break;
                                // Only the tap that supplied text sends. The first tap leaves
                                // inputTxt empty, sends nothing and keeps its DOWN point for the
                                // second tap.
                                case 11:
                                    if (!TextUtils.isEmpty(inputTxt)) {
                                        sendCallBack();
                                        points.clear();
                                    }
                                    break;
                                // The end point is the last clamped move, not the lift point; for
                                // triangles it becomes the third vertex.
                                default:
                                    PointBean pointBeanUpA = new PointBean();
                                    pointBeanUpA.action = UP;
                                    pointBeanUpA.x = moveX;
                                    pointBeanUpA.y = moveY;
                                    pointBeanUpA.isEnd = true;
                                    points.add(pointBeanUpA);

                                    sendCallBack();

                                    appShape.drawShape(mCanvas, true);
                                    points.clear();
                                    break;
                            }
                        }
                    }

                    break;
                default:
                    // Any other action, such as ACTION_CANCEL, is not consumed and skips the final
                    // invalidate.
                    return false;
            }
        }
        invalidate();
        return true;
    }

    /**
     * Playback lessons (lessonUsage 2 at init) go to reviewCallback, all others to callback.
     */
    public void parseCallData(SocketMsgBean socketMsgBean) {
        if (isReviewLesson) {//快进快退
            reviewCallback(socketMsgBean);
        } else {
            callback(socketMsgBean);
        }
    }

    /**
     * The sender id is the digits after the decimal point of the action id as Java prints it: 12.3
     * gives 3 and 12.0 gives 0. In multi-sender classes it creates that sender's area eraser and
     * flags on first use, records the id as the sender's current action and parses with
     * parseBeanMore; one-to-one classes go straight to parseBean.
     */
    private void parseOneToOneOrMore(WhiteBoardEventBean whiteBean) {
        double actionId = whiteBean.getActionId();
        int moreId = -99;
        if (String.valueOf(actionId).contains(".")) {
            String actionIdStr = String.valueOf(actionId);
            String moreIdStr = actionIdStr.substring(actionIdStr.indexOf(".") + 1);
            moreId = Integer.valueOf(moreIdStr);
        }

        if (!isOneToOne()) {
            if (moreRectangleEraserMap.get(moreId) == null) {
                RectangleEraser rectangleEraser = new RectangleEraser(this, 2);
                moreRectangleEraserMap.put(moreId, rectangleEraser);
            }

            if (moreIsCircleEraseMap.get(moreId) == null) {
                moreIsCircleEraseMap.put(moreId, false);
            }

            if (moreIsRectangleEraseMap.get(moreId) == null) {
                moreIsRectangleEraseMap.put(moreId, false);
            }

            if (moreIsActionEndMap.get(moreId) == null) {
                moreIsActionEndMap.put(moreId, false);
            }

            moreActionId.put(moreId, actionId);
            parseBeanMore(whiteBean);
        } else {
            parseBean(whiteBean);
        }
    }


    /**
     * Live-lesson handler. A catch-up batch is walked in order: slide loads and page switches
     * update the stores and are applied at once, skipping repeats, while every other event is only
     * filed into the current page's history; the page is redrawn once after the batch. A single
     * live event is filed the same way, then applied, and after a page switch the new page's
     * history is replayed. In zml lessons replay waits while isLoadPage is set, and
     * drawZmlHistoryAction clears it and replays.
     */
    public void callback(final SocketMsgBean sockbean) {
        String msgType = sockbean.getMsgType();
        if ("whiteboard catch up data".equals(msgType)) {
            List<WhiteBoardEventBean> whiteBoardDataList = (List<WhiteBoardEventBean>) sockbean.getMsgData();
            for (int i = 0; i < whiteBoardDataList.size(); i++) {
                WhiteBoardEventBean whiteBean = whiteBoardDataList.get(i);
                // Each accepted load or switch is applied right away, so events that follow in the
                // batch are filed under the right slide and page.
                if (whiteBean.getActionOptions() instanceof SwitchSlideOptionsBean || whiteBean.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                    if (whiteBean.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                        Logger.info(TAG+"callback------whiteboard catch up data-------loadPPT");
                        if (!loadPPT(whiteBean)) {
                            continue;
                        }
                    }

                    if (whiteBean.getActionOptions() instanceof SwitchSlideOptionsBean) {
                        Logger.info(TAG+"callback------whiteboard catch up data-------switchPage");
                        if (!switchPage(whiteBean)) {
                            continue;
                        }
                    }

                    parseBean(whiteBean);
                } else {
                    Logger.info(TAG + "callback------whiteboard catch up data-----添加到历史");
                    // Only the newest scroll per page is kept.
                    if ("!scroll-slide".equals(whiteBean.getActionName())) {
                        nowPptScrollActionArray.put(nowPage, whiteBean);
                    } else if ("zmlMessage".equals(whiteBean.getActionName())) {
                        List<WhiteBoardEventBean> nowZmlWhiteBoardList = nowZmlActionArray.get(nowPage);
                        if (nowZmlWhiteBoardList != null) {
                            ZmlActionBean eventBean = (ZmlActionBean) whiteBean.getActionOptions();
                            String action = eventBean.getAction();
                            if ("setHeightRatio".equals(action) || "scrollTop".equals(action)) {
                                int index = 0;
                                for (WhiteBoardEventBean nowZmlAction : nowZmlWhiteBoardList) {
                                    if (nowZmlAction.getActionOptions() instanceof ZmlActionBean) {
                                        String nowAction = ((ZmlActionBean) nowZmlAction.getActionOptions()).getAction();
                                        if (action.equals(nowAction)) {
                                            nowZmlWhiteBoardList.set(index, whiteBean);
                                            index = -1;
                                            break;
                                        }
                                    }
                                    index++;
                                }

                                if (index > 0) {
                                    if ("setHeightRatio".equals(action)) {
                                        nowZmlWhiteBoardList.add(0, whiteBean);
                                    } else {
                                        nowZmlWhiteBoardList.add(whiteBean);
                                    }
                                }
                            } else {
                                nowZmlWhiteBoardList.add(whiteBean);
                            }
                            nowZmlActionArray.put(nowPage, nowZmlWhiteBoardList);
                        } else {
                            List<WhiteBoardEventBean> newZmlWhiteBoardList = new ArrayList<>();
                            newZmlWhiteBoardList.add(whiteBean);
                            nowZmlActionArray.put(nowPage, newZmlWhiteBoardList);
                        }
                    } else if ("zmldoc".equals(whiteBean.getActionName()) || "zmgdoc".equals(whiteBean.getActionName())) {
                        // Inside one batch each doc event overwrites the previous, so the batch's
                        // last one is kept; the flag set after the batch stops later batches from
                        // replacing it.
                        if (!isGetlastHistoryZmlDoc) {
                            lastHistoryZmlDoc = whiteBean;
                        }
                    } else {
                        // Drawing events are filed twice: the id joins the page's ordered set
                        // once, and the event joins that id's group. A stroke with id 7 and 30
                        // points adds 7 once and grows group 7 to 30 events.
                        LinkedHashSet<Double> nowActionIdList = nowPptActionIdArray.get(nowPage);
                        if (nowActionIdList != null) {
                            if (!nowActionIdList.contains(whiteBean.getActionId())) {
                                nowActionIdList.add(whiteBean.getActionId());
                            }
                        } else {
                            LinkedHashSet<Double> addActionIdList = new LinkedHashSet<>();
                            addActionIdList.add(whiteBean.getActionId());
                            nowPptActionIdArray.put(nowPage, addActionIdList);
                        }

                        double actionIdKey = whiteBean.getActionId();
                        List<WhiteBoardEventBean> nowActionIdGroupList = actionIdMap.get(actionIdKey);
                        if (nowActionIdGroupList != null) {
                            nowActionIdGroupList.add(whiteBean);
                            actionIdMap.put(actionIdKey, nowActionIdGroupList);
                        } else {
                            List<WhiteBoardEventBean> addActionIdGroupList = new ArrayList<>();
                            addActionIdGroupList.add(whiteBean);
                            actionIdMap.put(actionIdKey, addActionIdGroupList);
                        }
                    }

                }
            }

            if (lastHistoryZmlDoc != null) {
                isGetlastHistoryZmlDoc = true;
            }

            // Replay waits in zml lessons while a slide load is pending.
            if (!isZmlLesson){
                drawHistoryAction();
            }else if(!isLoadPage){
                drawHistoryAction();
            }
            

        } else if ("whiteboard data".equals(msgType)) {
            WhiteBoardEventBean whiteBean = (WhiteBoardEventBean) sockbean.getMsgData();
            // Slide events are not stored as history; they only switch the stores here and are
            // applied below.
            if (whiteBean.getActionOptions() instanceof SwitchSlideOptionsBean || whiteBean.getActionOptions() instanceof LoadSlidesEventOptionsBean) {

                if (whiteBean.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                    Logger.info(TAG+"callback------whiteboard dat-------loadPPT");
                    if (!loadPPT(whiteBean)) {
                        return;
                    }
                }

                if (whiteBean.getActionOptions() instanceof SwitchSlideOptionsBean) {
                    Logger.info(TAG+"callback------whiteboard dat-------switchPage");
                    if (!switchPage(whiteBean)) {
                        return;
                    }
                }

            } else {
                Logger.info(TAG + "callback()-----whiteboard data-----添加到历史");
                if ("!scroll-slide".equals(whiteBean.getActionName())) {
                    nowPptScrollActionArray.put(nowPage, whiteBean);
                } else if ("zmlMessage".equals(whiteBean.getActionName())) {
                    List<WhiteBoardEventBean> nowZmlWhiteBoardList = nowZmlActionArray.get(nowPage);
                    if (nowZmlWhiteBoardList != null) {
                        ZmlActionBean eventBean = (ZmlActionBean) whiteBean.getActionOptions();
                        String action = eventBean.getAction();
                        // setHeightRatio replaces a setHeightRatio already first in the list,
                        // otherwise it is inserted at the front.
                        if ("setHeightRatio".equals(action)) {
                            if (nowZmlWhiteBoardList.size() > 0) {
                                WhiteBoardEventBean firstBean = nowZmlWhiteBoardList.get(0);
                                if (firstBean.getActionOptions() instanceof ZmlActionBean) {
                                    String nowAction = ((ZmlActionBean) firstBean.getActionOptions()).getAction();
                                    if (action.equals(nowAction)) {
                                        nowZmlWhiteBoardList.set(0, whiteBean);
                                    } else {
                                        nowZmlWhiteBoardList.add(0, whiteBean);
                                    }
                                } else {
                                    nowZmlWhiteBoardList.add(0, whiteBean);
                                }
                            } else {
                                nowZmlWhiteBoardList.add(0, whiteBean);
                            }
                        } else if ("scrollTop".equals(action)) {
                            int index = 0;
                            for (WhiteBoardEventBean nowZmlAction : nowZmlWhiteBoardList) {
                                if (nowZmlAction.getActionOptions() instanceof ZmlActionBean) {
                                    String nowAction = ((ZmlActionBean) nowZmlAction.getActionOptions()).getAction();
                                    if (action.equals(nowAction)) {
                                        nowZmlWhiteBoardList.set(index, whiteBean);
                                        index = -1;
                                        break;
                                    }
                                }
                                index++;
                            }

                            if (index > 0) {
                                nowZmlWhiteBoardList.add(whiteBean);
                            }
                        } else {
                            nowZmlWhiteBoardList.add(whiteBean);
                        }

                        nowZmlActionArray.put(nowPage, nowZmlWhiteBoardList);
                    } else {
                        List<WhiteBoardEventBean> newZmlWhiteBoardList = new ArrayList<>();
                        newZmlWhiteBoardList.add(whiteBean);
                        nowZmlActionArray.put(nowPage, newZmlWhiteBoardList);
                    }
                } else if ("zmldoc".equals(whiteBean.getActionName()) || "zmgdoc".equals(whiteBean.getActionName())) {
                    // A single live doc event always replaces the stored one and marks it as
                    // received.
                    lastHistoryZmlDoc = whiteBean;
                    isGetlastHistoryZmlDoc = true;
                } else {
                    LinkedHashSet<Double> nowActionIdList = nowPptActionIdArray.get(nowPage);
                    if (nowActionIdList != null) {
                        if (!nowActionIdList.contains(whiteBean.getActionId())) {
                            nowActionIdList.add(whiteBean.getActionId());
                        }
                    } else {
                        LinkedHashSet<Double> addActionIdList = new LinkedHashSet<>();
                        addActionIdList.add(whiteBean.getActionId());
                        nowPptActionIdArray.put(nowPage, addActionIdList);
                    }

                    double actionIdKey = whiteBean.getActionId();
                    List<WhiteBoardEventBean> nowActionIdGroupList = actionIdMap.get(actionIdKey);
                    if (nowActionIdGroupList != null) {
                        nowActionIdGroupList.add(whiteBean);
                        actionIdMap.put(actionIdKey, nowActionIdGroupList);
                    } else {
                        List<WhiteBoardEventBean> addActionIdGroupList = new ArrayList<>();
                        addActionIdGroupList.add(whiteBean);
                        actionIdMap.put(actionIdKey, addActionIdGroupList);
                    }
                }

            }
            // Every accepted live event, slide events included, is applied now; repeated loads or
            // switches returned above.
            parseOneToOneOrMore(whiteBean);
            if (isSwitchPage) {
                if(!isZmlLesson){
                    drawHistoryAction();
                }else if(!isLoadPage){
                    drawHistoryAction();
                }
            }
        }
    }


    /**
     * Applies one remote event in one-to-one mode, and replays history. Logical coordinates become
     * pixels through widthScale and heightScale. A named event starts a new action: drawing names
     * set up mShape with scaled options at the first point, and slide names drive the listener. An
     * unnamed event continues mShape: an end point is committed to the bitmap, and any other point
     * extends the preview if its id matches pcActionId.
     */
    private void parseBean(WhiteBoardEventBean whiteBean) {
        // Example at scales of 2: a logical point (400, 225) becomes (800, 450) in pixels.
        float toX = (float) (whiteBean.getX() * widthScale);
        float toY = (float) (whiteBean.getY() * heightScale);
        String actionName = whiteBean.getActionName();
        if (!TextUtils.isEmpty(actionName)) {
            // Every named action resets both erase flags, so an eraser stops at the next action;
            // the constrained-line flag is cleared only at a line's end point.
            isCircleErase = false;
            isRectangleErase = false;
            pcActionId = whiteBean.getActionId();
            switch (actionName) {
                // A new Brush per stroke; width is brushRadius times penScale, so 3 at scale 2
                // draws 6 px.
                case "brush"://画笔
                    mShape = new Brush(this, 1);
                    BrushOptionsBean brushOption = ((BrushOptionsBean) whiteBean.getActionOptions());
                    float brushR = brushOption.getBrushRadius();
                    String brushColor = brushOption.getBrushColor();
                    mShape.setPaintWinth(brushR * penScale);
                    mShape.setPaintColor(parseColor(brushColor));
                    mShape.touchDown(toX, toY);
                    break;
                case "!clear"://清空
                    restoreBitmap();
                    break;
                // On the draft board the control is always shown; otherwise it is shown only when
                // the options string equals "0".
                case "zmldoc":
                    if ("draftboard".equals(slideUid)) {
                        whiteListener.controlVisible(true);
                    } else {
                        String showTime = (String) whiteBean.getActionOptions();
                        whiteListener.controlVisible("0".equals(showTime));
                    }
                    break;
                /************有图状态拖动操作 start********************/
                case "!load-slides":
                    LoadSlidesEventOptionsBean loadSlidesOption = ((LoadSlidesEventOptionsBean) whiteBean.getActionOptions());
                    UploadCoursewareEvent uploadCoursewareEvent = new UploadCoursewareEvent();
                    if (TextUtils.isEmpty(imgHashCode)
                            || "none".equals(imgHashCode)) {//第一次收到 加载图片动作 白板无图
                        uploadCoursewareEvent.setUpload(false);
                        restoreBitmap();
                    } else {//之前有图
                        uploadCoursewareEvent.setUpload(true);
                    }
                    EventBusUtils.postEvent(uploadCoursewareEvent);
                    slideUid = loadSlidesOption.getSlideUid();
                    ratio = loadSlidesOption.getRatio();
                    int coursewareType;
                    bu = loadSlidesOption.getBu();
                    if (TextUtils.isEmpty(bu)) {
                        coursewareType = SaveCoursewareData.getInstance().getCoursewareType(imgHashCode);
                    } else {
                        coursewareType = loadSlidesOption.getCoursewareType();
                    }

                    isZmlLesson=CoursewareTool.INSTANCE.isZml(coursewareType);

                    whiteListener.loadSlides(imgHashCode, ratio, 0, 0, loadSlidesOption.getBu(), coursewareType);
                    break;
                // setHeightRatio does nothing here. scrollTop is always forwarded as a scroll
                // ratio plus an operation, and any other step is forwarded only outside a history
                // batch.
                case "zmlMessage":
                    ZmlActionBean zmlActionBean = (ZmlActionBean) whiteBean.getActionOptions();
                    String action = zmlActionBean.getAction();
                    if ("setHeightRatio".equals(action)) {

                    } else if ("scrollTop".equals(action)) {
                        ScrollTopBean bean = (ScrollTopBean) zmlActionBean.getData();
                        float ratio = bean.getScrollRatio();
                        Object obj = bean.getObject();
                        whiteListener.zmlScroll(ratio);
                        whiteListener.zmlOperation(action, obj);
                    } else {
                        Object obj = zmlActionBean.getData();
                        if (!isSendZmlHistory) {
                            whiteListener.zmlOperation(action, obj);
                        }
                    }
                    break;
                // The distance arrives as text; empty text or the text "null" is skipped, and
                // other non-numbers are caught and printed. Example: "120" at heightScale 2
                // scrolls 240 px.
                case "!scroll-slide":
                    ScrollSlideOptionsBean scrollSlideOption = ((ScrollSlideOptionsBean) whiteBean.getActionOptions());
                    String scorllDirection = scrollSlideOption.getScrollDistances();
                    if (!TextUtils.isEmpty(scorllDirection) && !scorllDirection.equals("null")) {
                        try {
                            double scorllHeight = Double.parseDouble(scorllDirection);
                            whiteListener.scrollSlide(scorllHeight * heightScale, scrollSlideOption.getRotate());
                        } catch (NumberFormatException e) {
                            System.out.println(scorllDirection
                                    + "can't convert to double by dana");
                            e.printStackTrace();
                        }

                    }
                    break;
                // The listener is told first, then the bitmap is cleared; when isSwitchPage is set
                // the callers replay the new page's history after this.
                case "!switch-slide":
                    SwitchSlideOptionsBean switchSlideOption = ((SwitchSlideOptionsBean) whiteBean.getActionOptions());
                    int nextPageNum = switchSlideOption.getPageNum();
                    String localPath = switchSlideOption.getLocalPath();
                    whiteListener.switchSlides(nextPageNum, localPath);
                    restoreBitmap();
                    break;
                /************有图状态拖动操作 end ********************/
                /************画图操作 start ********************/
                case "line"://直线
                    mShape = new Line(this, 1);
                    LineSegment lineBean = ((LineSegment) whiteBean.getActionOptions());
                    mShape.setPaintColor(parseColor(lineBean.getColor()));
                    mShape.setPaintWinth(lineBean.getId() * penScale);
                    if (lineBean.getType() == 1) {
                        isHorizontalLine = true;
                        horizontalX = toX;
                        horizontalY = toY;
                    }
                    mShape.touchDown(toX, toY);
                    break;
                // A free eraser paints into the bitmap from its first point, so it needs no
                // preview.
                case "eraser"://橡皮擦
                    isCircleErase = true;
                    mShape = new Eraser(this, 2);
                    EraserOptionsBean eraserOption = ((EraserOptionsBean) whiteBean.getActionOptions());
                    double eraserSite = eraserOption.getEraserRadius();
                    mShape.setPaintWinth((float) (eraserSite * penScale));
                    mShape.touchDown(toX, toY);
                    mShape.drawShape(mCanvas, false);
                    break;
                // mShape shows a translucent selection while mRectEraser tracks the same corners
                // and erases them at the end point.
                case "eraserrectangle"://区域擦除
                    isRectangleErase = true;
                    mShape = new RectanglesSincere(this, 1);
                    mShape.setPaintColor(parseColor("#33EF4C4F"));
                    mRectEraser.touchDown(toX, toY);
                    mShape.touchDown(toX, toY);
                    break;
                // The reused mStar keeps the style, color and width set here until the next star
                // action.
                case "star"://五角星
                    mShape = mStar;
                    StarOptionsBean starOption = ((StarOptionsBean) whiteBean.getActionOptions());
                    mStar.setPaintStyle(starOption.getSincere());
                    mShape.setPaintColor(parseColor(starOption.getStarColor()));
                    mShape.setPaintWinth(starOption.getStarRadius() * penScale);
                    mShape.touchDown(toX, toY);
                    break;
                // getSecond() picks between the Oval/Circle pair and the OvalSincere/CircleSincere
                // pair, and getThird() picks within the pair.
                case "ellipse"://椭圆
                    EllipseOptionsBean ellipseOption = ((EllipseOptionsBean) whiteBean.getActionOptions());
                    int isSincere = ellipseOption.getThird();
                    if (ellipseOption.getSecond() == 0) {
                        if (isSincere == 0) {
                            mShape = new Oval(this, 1);
                        } else {
                            mShape = new Circle(this, 1);
                        }
                    } else {
                        if (isSincere == 0) {
                            mShape = new OvalSincere(this, 1);
                        } else {
                            mShape = new CircleSincere(this, 1);
                        }
                    }
                    mShape.setPaintColor(parseColor(ellipseOption.getThree()));
                    mShape.setPaintWinth(ellipseOption.getFirst() * penScale);
                    mShape.touchDown(toX, toY);
                    break;
                // Same selection as for ellipses: getSecond() picks the pair and getThird() the
                // class within it.
                case "rectangle"://矩形
                    RectangleOptionsBean rectangleOption = ((RectangleOptionsBean) whiteBean.getActionOptions());
                    int x = rectangleOption.getThird();
                    if (rectangleOption.getSecond() == 0) {
                        if (x == 0) {
                            mShape = new Rectangle(this, 1);
                        } else {
                            mShape = new Square(this, 1);
                        }
                    } else {
                        if (x == 0) {
                            mShape = new RectanglesSincere(this, 1);
                        } else {
                            mShape = new SquareSincere(this, 1);
                        }
                    }
                    mShape.setPaintColor(parseColor(rectangleOption.getColor()));
                    mShape.setPaintWinth(rectangleOption.getFirst() * penScale);
                    mShape.touchDown(toX, toY);
                    break;
                // All three vertices come in the options, so the triangle is committed at once.
                // With null options the reused mTriangle draws whatever state it kept.
                case "triangle"://三角形
                    mShape = mTriangle;
                    TriangleOptionBean triangleOption = ((TriangleOptionBean) whiteBean.getActionOptions());
                    if (triangleOption != null) {
                        mTriangle.setPaintStyle(triangleOption.getSincere());
                        mShape.setPaintColor(parseColor(triangleOption.getColor()));
                        mShape.setPaintWinth((float) (triangleOption.getWidth() * penScale));
                        mShape.touchDown(toX, toY);
                        mShape.touchMove((float) (triangleOption.getX2() * widthScale), (float) (triangleOption.getY2() * heightScale));
                        mShape.touchMove((float) (triangleOption.getX3() * widthScale), (float) (triangleOption.getY3() * heightScale));
                    }
                    mShape.drawShape(mCanvas, true);
                    break;
                // Both ends come in the options, so the arrow is committed at once; the head size
                // follows the scaled width.
                case "linearrow"://直线箭头
                    mShape = mLineArrow;
                    LineArrowOptionBean linearrowOption = ((LineArrowOptionBean) whiteBean.getActionOptions());
                    if (linearrowOption != null) {
                        mShape.setPaintColor(parseColor(linearrowOption.getColor()));
                        mShape.setPaintWinth((float) (linearrowOption.getWidth() * penScale));
                        mLineArrow.setLineScale((float) (linearrowOption.getWidth() * penScale));
                        mShape.touchDown(toX, toY);
                        mShape.touchMove((float) (linearrowOption.getX2() * widthScale), (float) (linearrowOption.getY2() * heightScale));
                        Logger.info(TAG + "x:" + toX + "----y:" + toY + "----linearrowOption" + linearrowOption.toString());
                    }
                    mShape.drawShape(mCanvas, true);
                    break;
                // Text is committed at once at the first point; its size scales by textScale.
                case "texttool":
                    mShape = mText;
                    TextToolOptionsBean ttyt = (TextToolOptionsBean) whiteBean.getActionOptions();
                    mShape.setPaintWinth(ttyt.getFirst() * textScale);
                    mShape.setPaintColor(parseColor(ttyt.getColor()));
                    String text = whiteBean.getText();
                    mText.setText(text);
                    mShape.touchDown(toX, toY);
                    mShape.drawShape(mCanvas, true);
                    break;
                /************画图操作 end ********************/
                default:
                    mShape = null;
                    break;
            }
        } else if (mShape != null) {
            // The end point fixes the id and the end flag, moves the shape to its last point and
            // commits it into the bitmap.
            if (whiteBean.isEnd()) {
                pcActionId = whiteBean.getActionId();
                isActionEnd = true;
                if (isHorizontalLine) {
                    mShape.touchMove(toX, toY);
                    mShape.drawShape(mCanvas, true);
                    isHorizontalLine = false;
                } else if (isCircleErase) {
                    mShape.touchMove(toX, toY);
                    mShape.drawShape(mCanvas, true);
                } else if (isRectangleErase) {
                    mRectEraser.touchMove(toX, toY);
                    mShape.touchMove(toX, toY);
                    mRectEraser.drawShape(mCanvas, true);
                } else {
                    if (mShape instanceof Eraser) {
                        mShape.touchMove(toX, toY);
                        mShape.drawShape(mCanvas, true);
                    } else {
                        mShape.touchMove(toX, toY);
                        mShape.drawShape(mCanvas, true);
                    }
                }
            } else {
                // Following id 7, a point with id 8 sets pcActionId to 8 and is not drawn; later
                // points with id 8 are drawn.
                if (whiteBean.getActionId() != pcActionId) {
                    pcActionId = whiteBean.getActionId();
                    return;
                }

                // Snapping: from a start at (100, 100), a point (180, 120) has |dx| 80 at least
                // |dy| 20, so the line moves to (180, 100).
                if (isHorizontalLine) {
                    if (Math.abs(horizontalX - toX) >= Math.abs(horizontalY - toY)) {
                        mShape.touchMove(toX, horizontalY);
                    } else {
                        mShape.touchMove(horizontalX, toY);
                    }
                } else if (isCircleErase) {
                    mShape.touchMove(toX, toY);
                    mShape.drawShape(mCanvas, false);
                } else if (isRectangleErase) {
                    mRectEraser.touchMove(toX, toY);
                    mShape.touchMove(toX, toY);
                } else {
                    mShape.touchMove(toX, toY);
                }
            }
        }
        invalidate();
    }

    /**
     * Multi-sender twin of parseBean; all state lives in per-sender maps keyed by the digits after
     * the decimal point of the action id. A sender's shape object is reused while its class
     * matches the new action and is replaced otherwise. An end point commits the shape and removes
     * the sender from drawClientIdSet; other points extend the preview and add the sender, so
     * onDraw previews only unfinished shapes.
     */
    private void parseBeanMore(WhiteBoardEventBean whiteBean) {
        String actionIdStr = String.valueOf(whiteBean.getActionId());
        String moreId = actionIdStr.substring(actionIdStr.indexOf(".") + 1);
        int moreIdInt = Integer.valueOf(moreId);

        IShape moreShape = moreShapeMap.get(moreIdInt);
        RectangleEraser rectangleEraser = moreRectangleEraserMap.get(moreIdInt);
        // Unboxing needs an entry for this sender; parseOneToOneOrMore stores it just before
        // calling here.
        double clientActionId = moreActionId.get(moreIdInt);

        Logger.info(TAG + "whiteBean.tostring:" + whiteBean.toString());
        float toX = (float) (whiteBean.getX() * widthScale);
        float toY = (float) (whiteBean.getY() * heightScale);
        String actionName = whiteBean.getActionName();
        if (!TextUtils.isEmpty(actionName)) {
            // Every named action resets this sender's erase flags; other senders keep theirs.
            moreIsCircleEraseMap.put(moreIdInt, false);
            moreIsRectangleEraseMap.put(moreIdInt, false);
            Logger.info(TAG + "--------actionId:" + whiteBean.getActionId() + ";clientActionId:" + clientActionId);
            moreActionId.put(moreIdInt, whiteBean.getActionId());
            switch (actionName) {
                case "brush"://画笔
                    Logger.info(TAG+"----------------------------brush");
                    if (!(moreShape instanceof Brush)) {
                        moreShape = new Brush(this, 1);
                        moreShapeMap.put(moreIdInt, moreShape);
                    }
                    BrushOptionsBean brushOption = ((BrushOptionsBean) whiteBean.getActionOptions());
                    float brushR = brushOption.getBrushRadius();
                    String brushColor = brushOption.getBrushColor();
                    moreShape.setPaintWinth(brushR * penScale);
                    moreShape.setPaintColor(parseColor(brushColor));
                    moreShape.touchDown(toX, toY);
                    break;
                case "!clear"://清空
                    restoreBitmap();
                    break;
                case "zmldoc":
                    String showTime = (String) whiteBean.getActionOptions();
                    whiteListener.controlVisible("0".equals(showTime));
                    break;
                /************有图状态拖动操作 start********************/
                case "!load-slides":
                    Logger.info(TAG+"----------------------------!load-slides");
                    LoadSlidesEventOptionsBean loadSlidesOption = ((LoadSlidesEventOptionsBean) whiteBean.getActionOptions());

                    UploadCoursewareEvent uploadCoursewareEvent = new UploadCoursewareEvent();
                    if (TextUtils.isEmpty(imgHashCode)
                            || "none".equals(imgHashCode)) {//第一次收到 加载图片动作 白板无图
                        uploadCoursewareEvent.setUpload(false);
                        restoreBitmap();
                    } else {//之前有图
                        uploadCoursewareEvent.setUpload(true);
                    }
                    EventBusUtils.postEvent(uploadCoursewareEvent);

                    slideUid = loadSlidesOption.getSlideUid();
                    ratio = loadSlidesOption.getRatio();
                    int coursewareType;
                    if (TextUtils.isEmpty(bu)) {
                        coursewareType = SaveCoursewareData.getInstance().getCoursewareType(imgHashCode);
                    } else {
                        coursewareType = loadSlidesOption.getCoursewareType();
                    }
                    isZmlLesson=CoursewareTool.INSTANCE.isZml(coursewareType);

                    whiteListener.loadSlides(imgHashCode, ratio, 0, 0, loadSlidesOption.getBu(), coursewareType);
                    break;
                case "zmlMessage":
                    ZmlActionBean zmlActionBean = (ZmlActionBean) whiteBean.getActionOptions();
                    String zmlMessageAction = zmlActionBean.getAction();
                    if ("setHeightRatio".equals(zmlMessageAction)) {

                    } else if ("scrollTop".equals(zmlMessageAction)) {
                        ScrollTopBean bean = (ScrollTopBean) zmlActionBean.getData();
                        float ratio = bean.getScrollRatio();
                        Object obj = bean.getObject();
                        whiteListener.zmlScroll(ratio);
                        whiteListener.zmlOperation(zmlMessageAction, obj);
                    } else {
                        Object obj = zmlActionBean.getData();
                        if (!isSendZmlHistory) {
                            whiteListener.zmlOperation(zmlMessageAction, obj);
                        }
                    }
                    break;
                case "!scroll-slide":
                    Logger.info(TAG+"----------------------------!scroll-slide");
                    ScrollSlideOptionsBean scrollSlideOption = ((ScrollSlideOptionsBean) whiteBean.getActionOptions());
                    String scorllDirection = scrollSlideOption.getScrollDistances();
                    if (!TextUtils.isEmpty(scorllDirection)) {
                        // Text that is not a number, including "null", is logged and ignored.
                        try {
                            double scorllHeight = Double.parseDouble(scorllDirection);
                            whiteListener.scrollSlide(scorllHeight * heightScale, scrollSlideOption.getRotate());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "!switch-slide":
                    Logger.info(TAG+"----------------------------!switch-slide");
                    SwitchSlideOptionsBean switchSlideOption = ((SwitchSlideOptionsBean) whiteBean.getActionOptions());
                    int nextPageNum = switchSlideOption.getPageNum();
                    whiteListener.switchSlides(nextPageNum, switchSlideOption.getLocalPath());
                    restoreBitmap();
                    break;
                /************有图状态拖动操作 end ********************/
                /************画图操作 start ********************/
                case "line"://直线
                    Logger.info(TAG+"----------------------------line");
                    if (!(moreShape instanceof Line)) {
                        moreShape = new Line(this, 1);
                        moreShapeMap.put(moreIdInt, moreShape);
                    }
                    LineSegment lineBean = ((LineSegment) whiteBean.getActionOptions());
                    moreShape.setPaintColor(parseColor(lineBean.getColor()));
                    moreShape.setPaintWinth(lineBean.getId() * penScale);
                    if (lineBean.getType() == 1) {
                        moreIsHorizontalLineMap.put(moreIdInt, true);
                        horizontalX = toX;
                        horizontalY = toY;
                    }
                    moreShape.touchDown(toX, toY);
                    break;
                case "eraser"://橡皮擦
                    Logger.info(TAG+"----------------------------eraser");
                    moreIsCircleEraseMap.put(moreIdInt, true);
                    if (!(moreShape instanceof Eraser)) {
                        moreShape = new Eraser(this, 2);
                        moreShapeMap.put(moreIdInt, moreShape);
                    }
                    EraserOptionsBean eraserOption = ((EraserOptionsBean) whiteBean.getActionOptions());
                    double eraserSite = eraserOption.getEraserRadius();
                    moreShape.setPaintWinth((float) (eraserSite * penScale));
                    moreShape.touchDown(toX, toY);
                    moreShape.drawShape(mCanvas, false);
                    break;
                case "eraserrectangle"://区域擦除
                    Logger.info(TAG+"----------------------------eraserrectangle");
                    moreIsRectangleEraseMap.put(moreIdInt, true);
                    if (!(moreShape instanceof RectanglesSincere)) {
                        moreShape = new RectanglesSincere(this, 1);
                        moreShapeMap.put(moreIdInt, moreShape);
                    }
                    moreShape.setPaintColor(parseColor("#33EF4C4F"));

                    // The sender's eraser exists because parseOneToOneOrMore creates it on first
                    // use.
                    rectangleEraser.touchDown(toX, toY);
                    moreShape.touchDown(toX, toY);
                    break;
                case "star"://五角星
                    Logger.info(TAG+"----------------------------star");
                    if (!(moreShape instanceof Star)) {
                        moreShape = new Star(this, 1);
                        moreShapeMap.put(moreIdInt, moreShape);
                    }
                    StarOptionsBean starOption = ((StarOptionsBean) whiteBean.getActionOptions());
                    ((Star) moreShape).setPaintStyle(starOption.getSincere());
                    moreShape.setPaintColor(parseColor(starOption.getStarColor()));
                    moreShape.setPaintWinth(starOption.getStarRadius() * penScale);
                    moreShape.touchDown(toX, toY);
                    break;
                case "ellipse"://椭圆
                    Logger.info(TAG+"----------------------------ellipse");
                    EllipseOptionsBean ellipseOption = ((EllipseOptionsBean) whiteBean.getActionOptions());
                    int isSincere = ellipseOption.getThird();
                    if (ellipseOption.getSecond() == 0) {
                        if (isSincere == 0) {
                            if (!(moreShape instanceof Oval)) {
                                moreShape = new Oval(this, 1);
                                moreShapeMap.put(moreIdInt, moreShape);
                            }
                        } else {
                            if (!(moreShape instanceof Circle)) {
                                moreShape = new Circle(this, 1);
                                moreShapeMap.put(moreIdInt, moreShape);
                            }
                        }
                    } else {
                        if (isSincere == 0) {
                            if (!(moreShape instanceof OvalSincere)) {
                                moreShape = new OvalSincere(this, 1);
                                moreShapeMap.put(moreIdInt, moreShape);
                            }
                        } else {
                            if (!(moreShape instanceof CircleSincere)) {
                                moreShape = new CircleSincere(this, 1);
                                moreShapeMap.put(moreIdInt, moreShape);
                            }
                        }
                    }
                    moreShape.setPaintColor(parseColor(ellipseOption.getThree()));
                    moreShape.setPaintWinth(ellipseOption.getFirst() * penScale);
                    moreShape.touchDown(toX, toY);
                    break;
                case "rectangle"://矩形
                    Logger.info(TAG+"----------------------------rectangle");
                    RectangleOptionsBean rectangleOption = ((RectangleOptionsBean) whiteBean.getActionOptions());
                    int x = rectangleOption.getThird();
                    if (rectangleOption.getSecond() == 0) {
                        if (x == 0) {
                            if (!(moreShape instanceof Rectangle)) {
                                moreShape = new Rectangle(this, 1);
                                moreShapeMap.put(moreIdInt, moreShape);
                            }
                        } else {
                            if (!(moreShape instanceof Square)) {
                                moreShape = new Square(this, 1);
                                moreShapeMap.put(moreIdInt, moreShape);
                            }
                        }
                    } else {
                        if (x == 0) {
                            if (!(moreShape instanceof RectanglesSincere)) {
                                moreShape = new RectanglesSincere(this, 1);
                                moreShapeMap.put(moreIdInt, moreShape);
                            }
                        } else {
                            if (!(moreShape instanceof SquareSincere)) {
                                moreShape = new SquareSincere(this, 1);
                                moreShapeMap.put(moreIdInt, moreShape);
                            }
                        }
                    }
                    moreShape.setPaintColor(parseColor(rectangleOption.getColor()));
                    moreShape.setPaintWinth(rectangleOption.getFirst() * penScale);
                    moreShape.touchDown(toX, toY);
                    break;
                case "triangle"://三角形
                    Logger.info(TAG+"----------------------------triangle");
                    if (!(moreShape instanceof Triangle)) {
                        moreShape = new Triangle(this, 1);
                        moreShapeMap.put(moreIdInt, moreShape);
                    }
                    TriangleOptionBean triangleOption = ((TriangleOptionBean) whiteBean.getActionOptions());
                    if (triangleOption != null) {
                        ((Triangle) moreShape).setPaintStyle(triangleOption.getSincere());
                        moreShape.setPaintColor(parseColor(triangleOption.getColor()));
                        moreShape.setPaintWinth((float) (triangleOption.getWidth() * penScale));
                        moreShape.touchDown(toX, toY);
                        moreShape.touchMove(((float) (triangleOption.getX2() * widthScale)), (float) (triangleOption.getY2() * heightScale));
                        moreShape.touchMove(((float) (triangleOption.getX3() * widthScale)), (float) (triangleOption.getY3() * heightScale));
                    }
                    moreShape.drawShape(mCanvas, true);
                    break;
                case "linearrow"://直线箭头
                    Logger.info(TAG+"----------------------------linearrow");
                    if (!(moreShape instanceof LineArrow)) {
                        moreShape = new LineArrow(this, 1);
                        moreShapeMap.put(moreIdInt, moreShape);
                    }
                    LineArrowOptionBean linearrowOption = ((LineArrowOptionBean) whiteBean.getActionOptions());
                    if (linearrowOption != null) {
                        moreShape.setPaintColor(parseColor(linearrowOption.getColor()));
                        moreShape.setPaintWinth((float) (linearrowOption.getWidth() * penScale));
                        ((LineArrow) moreShape).setLineScale((float) (linearrowOption.getWidth() * penScale));
                        moreShape.touchDown(toX, toY);
                        moreShape.touchMove((float) (linearrowOption.getX2() * widthScale), (float) (linearrowOption.getY2() * heightScale));
                        Logger.info(TAG + "x:" + toX + "----y:" + toY + "----linearrowOption" + linearrowOption.toString());
                    }
                    moreShape.drawShape(mCanvas, true);
                    break;
                case "texttool":
                    Logger.info(TAG+"----------------------------texttool");
                    if (!(moreShape instanceof Text)) {
                        moreShape = new Text(this, 1);
                        moreShapeMap.put(moreIdInt, moreShape);
                    }
                    TextToolOptionsBean ttyt = (TextToolOptionsBean) whiteBean.getActionOptions();
                    moreShape.setPaintWinth(ttyt.getFirst() * textScale);
                    moreShape.setPaintColor(parseColor(ttyt.getColor()));
                    String text = whiteBean.getText();
                    Logger.info(TAG+"------text:" + text);
                    ((Text) moreShape).setText(text);
                    moreShape.touchDown(toX, toY);
                    moreShape.drawShape(mCanvas, true);
                    break;
                /************画图操作 end ********************/
                default:
                    break;
            }
        } else if (moreShape != null) {
            // The end point commits the sender's shape into the bitmap and takes the sender out of
            // the preview set.
            if (whiteBean.isEnd()) {
                moreActionId.put(moreIdInt, whiteBean.getActionId());
                moreIsActionEndMap.put(moreIdInt, true);
                if (moreIsHorizontalLineMap.containsKey(moreIdInt) && moreIsHorizontalLineMap.get(moreIdInt)) {
                    moreShape.touchMove(toX, toY);
                    moreShape.drawShape(mCanvas, true);
                    moreIsHorizontalLineMap.put(moreIdInt, false);
                } else if (moreIsCircleEraseMap.containsKey(moreIdInt) && moreIsCircleEraseMap.get(moreIdInt)) {
                    moreShape.touchMove(toX, toY);
                    moreShape.drawShape(mCanvas, true);
                } else if (moreIsRectangleEraseMap.containsKey(moreIdInt) && moreIsRectangleEraseMap.get(moreIdInt)) {
                    rectangleEraser.touchMove(toX, toY);
                    moreShape.touchMove(toX, toY);
                    rectangleEraser.drawShape(mCanvas, true);
                } else {
                    if (moreShape instanceof Eraser) {
                        moreShape.touchMove(toX, toY);
                        moreShape.drawShape(mCanvas, true);
                    } else {
                        moreShape.touchMove(toX, toY);
                        moreShape.drawShape(mCanvas, true);
                    }
                }

                drawClientIdSet.remove(moreIdInt);
            } else {
                Logger.info(TAG + "moveActionId:" + whiteBean.getActionId() + ";clientActionId:" + clientActionId);
                if (whiteBean.getActionId() != clientActionId) {
                    moreActionId.put(moreIdInt, whiteBean.getActionId());
                    return;
                }

                // Snapping uses the shared horizontalX and horizontalY, which the most recent
                // constrained line from any sender has set.
                if (moreIsHorizontalLineMap.containsKey(moreIdInt) && moreIsHorizontalLineMap.get(moreIdInt)) {
                    if (Math.abs(horizontalX - toX) >= Math.abs(horizontalY - toY)) {
                        moreShape.touchMove(toX, horizontalY);
                    } else {
                        moreShape.touchMove(horizontalX, toY);
                    }
                } else if (moreIsCircleEraseMap.containsKey(moreIdInt) && moreIsCircleEraseMap.get(moreIdInt)) {
                    moreShape.touchMove(toX, toY);
                    moreShape.drawShape(mCanvas, false);
                } else if (moreIsRectangleEraseMap.containsKey(moreIdInt) && moreIsRectangleEraseMap.get(moreIdInt)) {
                    rectangleEraser.touchMove(toX, toY);
                    moreShape.touchMove(toX, toY);
                } else {
                    moreShape.touchMove(toX, toY);
                }

                // Adding is harmless when the sender is already listed, since the set keeps each
                // id once.
                drawClientIdSet.add(moreIdInt);
            }
        }

        invalidate();
    }

    /**
     * Code 0 removes the local tool; any other code gets a shape from ShapeFactory. Code 7 sets
     * the free erase flag, 8 builds a new area eraser, and 11 drops any pending text entry. Both
     * erase flags are reset for every choice.
     */
    public void setShape(int shape) {
        if (0 == shape) {
            mShapeType = shape;
            isAppCircleErase = false;
            isAppRectangleErase = false;
            appShape = null;
        } else {
            mShapeType = shape;
            isAppCircleErase = false;
            isAppRectangleErase = false;
            appShape = ShapeFactory.getShapeType(this, shape);
            if (7 == mShapeType) {
                isAppCircleErase = true;
            } else if (8 == mShapeType) {
                mAppRectEraser = new RectangleEraser(this, 2);
                isAppRectangleErase = true;
            } else if (11 == mShapeType) {
                isInputTxt = false;
            }
        }
    }

    @Override
    public float getPenWidth() {
        return mPenWidth;
    }

    public void setPenWidth(float penWidth) {
        this.mPenWidth = penWidth;
    }

    public float getEraserWidth() {
        return mEraserWidth;
    }

    public void setEraserWidth(float pEraserWidth) {
        this.mEraserWidth = pEraserWidth;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(int pTEXTSIZE) {
        this.mTextSize = pTEXTSIZE;
    }

    public String getPenColor() {
        return mPenColor;
    }

    public void setPenColor(String penColor) {
        mPenColor = penColor;
    }

    /**
     * Accepts only #RRGGBB or #AARRGGBB hex; null, empty and all other forms, such as color names
     * or three-digit codes, fall back to black, so Color.parseColor receives only strings it
     * accepts.
     */
    public int parseColor(String originColor) {
        Pattern p = Pattern.compile("^#([0-9a-fA-F]{8}|[0-9a-fA-F]{6})$");
        if (TextUtils.isEmpty(originColor) || !p.matcher(originColor).find()) {
            originColor = "#000000";
        }
        return Color.parseColor(originColor);
    }

    /**
     * Turns the buffered local points into events in logical units by dividing by widthScale and
     * heightScale, so touch (800, 450) at scale 2 becomes (400, 225). Erasers and the default
     * group send one event per point; text, arrow and triangle send one event holding all
     * coordinates. Each event is stored locally and sent by sendCallBackSocket.
     */
    private void sendCallBack() {
        switch (mShapeType) {
            case 8://区域橡皮擦
                // For the area eraser, DOWN and MOVE carry appActionId + 1 and UP carries
                // ++appActionId: from 4, every point carries 5 and the counter ends at 5, so one
                // stroke shares one id.
                for (int i = 0; i < points.size(); i++) {
                    PointBean pointBean = points.get(i);
                    WhiteBoardEventBean whiteBoardBeanS = new WhiteBoardEventBean();
                    whiteBoardBeanS.setX(pointBean.x / widthScale);
                    whiteBoardBeanS.setY(pointBean.y / heightScale);
                    whiteBoardBeanS.setIsEnd(pointBean.isEnd);
                    switch (pointBean.action) {
                        case DOWN:
                            EraserRectangle eraserRectangle = new EraserRectangle();
                            // Area eraser width is sent as mPenWidth / penScale, truncated to an
                            // int.
                            eraserRectangle.setFirst((int) (mPenWidth / penScale));
                            whiteBoardBeanS.setActionOptions(eraserRectangle);
                            whiteBoardBeanS.setActionName("eraserrectangle");
                            whiteBoardBeanS.setActionId(appActionId + 1);
                            break;
                        case MOVE:
                            whiteBoardBeanS.setActionId(appActionId + 1);
                            break;
                        case UP:
                            whiteBoardBeanS.setActionId(++appActionId);
                            break;
                    }
                    sendCallBackSocket(whiteBoardBeanS);
                }
                break;
            case 7://不规则橡皮擦
                for (int i = 0; i < points.size(); i++) {
                    PointBean pointBean = points.get(i);
                    WhiteBoardEventBean whiteBoardBeanS = new WhiteBoardEventBean();
                    whiteBoardBeanS.setX(pointBean.x / widthScale);
                    whiteBoardBeanS.setY(pointBean.y / heightScale);
                    whiteBoardBeanS.setIsEnd(pointBean.isEnd);
                    switch (pointBean.action) {
                        case DOWN:
                            EraserOptionsBean eraserOptions = new EraserOptionsBean();
                            // Unlike the other widths, the free eraser's radius is sent without
                            // dividing by penScale.
                            eraserOptions.setEraserRadius((int) mEraserWidth);
                            whiteBoardBeanS.setActionOptions(eraserOptions);
                            whiteBoardBeanS.setActionName("eraser");
                            whiteBoardBeanS.setActionId(appActionId + 1);
                            break;
                        case MOVE:
                            whiteBoardBeanS.setActionId(appActionId + 1);
                            break;
                        case UP:
                            whiteBoardBeanS.setActionId(++appActionId);
                            break;
                    }
                    sendCallBackSocket(whiteBoardBeanS);
                }
                break;
            case 11://文字
                WhiteBoardEventBean whiteBoardBeanWord = new WhiteBoardEventBean();
                TextToolOptionsBean tools = new TextToolOptionsBean();
                tools.setFirst((int) (mTextSize / textScale));
                tools.setColor(mPenColor);
                whiteBoardBeanWord.setActionOptions(tools);
                whiteBoardBeanWord.setActionName("texttool");
                // One event per text action, so the counter advances once; its position comes from
                // the DOWN point kept from the first tap.
                whiteBoardBeanWord.setActionId(++appActionId);
                whiteBoardBeanWord.setText(inputTxt);
                for (int i = 0; i < points.size(); i++) {
                    PointBean pointBean = points.get(i);
                    whiteBoardBeanWord.setIsEnd(pointBean.isEnd);
                    switch (pointBean.action) {
                        case DOWN:
                            whiteBoardBeanWord.setX(pointBean.x / widthScale);
                            whiteBoardBeanWord.setY(pointBean.y / heightScale);
                            break;
                        case MOVE:
                            break;
                        case UP:
                            break;
                    }
                }
                sendCallBackSocket(whiteBoardBeanWord);
                break;
            case 13://箭头
                WhiteBoardEventBean whiteBoardBeanArrow = new WhiteBoardEventBean();
                LineArrowOptionBean lineArrowOptions = new LineArrowOptionBean();
                // Only DOWN and UP matter: DOWN gives the arrow start and UP the end in the
                // options.
                lineArrowOptions.setWidth((int) (mPenWidth / penScale));
                lineArrowOptions.setColor(mPenColor);
                try {
                    whiteBoardBeanArrow.setActionOptions(lineArrowOptions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                whiteBoardBeanArrow.setActionName("linearrow");
                whiteBoardBeanArrow.setActionId(++appActionId);
                for (int i = 0; i < points.size(); i++) {
                    PointBean pointBean = points.get(i);
                    whiteBoardBeanArrow.setIsEnd(pointBean.isEnd);
                    switch (pointBean.action) {
                        case DOWN:
                            whiteBoardBeanArrow.setX(pointBean.x / widthScale);
                            whiteBoardBeanArrow.setY(pointBean.y / heightScale);
                            break;
                        case MOVE:
                            break;
                        case UP:
                            lineArrowOptions.setX2(pointBean.x / widthScale);
                            lineArrowOptions.setY2(pointBean.y / heightScale);
                            break;
                    }
                }
                sendCallBackSocket(whiteBoardBeanArrow);
                break;
            case 14:
            case 15://三角形
                WhiteBoardEventBean whiteBoardBeanTriangle = new WhiteBoardEventBean();
                TriangleOptionBean triangleOptions = new TriangleOptionBean();
                triangleOptions.setWidth((int) (mPenWidth / penScale));
                triangleOptions.setColor(mPenColor);
                whiteBoardBeanTriangle.setActionOptions(triangleOptions);
                whiteBoardBeanTriangle.setActionName("triangle");
                // Vertices: DOWN is the first, the last MOVE the second, UP the third. With a
                // start at (100, 300), a last move at (130, 200) for tool 15 and scale 1, the
                // vertices are (100, 300), (70, 200) and (130, 200).
                whiteBoardBeanTriangle.setActionId(++appActionId);
                for (int i = 0; i < points.size(); i++) {
                    PointBean pointBean = points.get(i);
                    whiteBoardBeanTriangle.setIsEnd(pointBean.isEnd);
                    switch (pointBean.action) {
                        case DOWN:
                            whiteBoardBeanTriangle.setX(pointBean.x / widthScale);
                            whiteBoardBeanTriangle.setY(pointBean.y / heightScale);
                            break;
                        case MOVE:
                            triangleOptions.setX2(pointBean.x / widthScale);
                            triangleOptions.setY2(pointBean.y / heightScale);
                            break;
                        case UP:
                            triangleOptions.setX3(pointBean.x / widthScale);
                            triangleOptions.setY3(pointBean.y / heightScale);
                            break;
                    }
                }
                sendCallBackSocket(whiteBoardBeanTriangle);
                break;
            default:
                for (int i = 0; i < points.size(); i++) {
                    PointBean pointBean = points.get(i);
                    WhiteBoardEventBean whiteBoardBean = new WhiteBoardEventBean();
                    whiteBoardBean.setX(pointBean.x / widthScale);
                    whiteBoardBean.setY(pointBean.y / heightScale);
                    whiteBoardBean.setIsEnd(pointBean.isEnd);
                    switch (pointBean.action) {
                        case DOWN:
                            // The DOWN event is built by ShapeFactory from the tool code, pen
                            // settings and the current counter.
                            whiteBoardBean = ShapeFactory.getWhiteBoard(whiteBoardBean, mShapeType, mPenWidth, penScale, mPenColor, appActionId);
                            break;
                        case MOVE:
                            // MOVE and UP use the same numbering as the erasers, so a stroke's
                            // points share one id.
                            whiteBoardBean.setActionId(appActionId + 1);
                            break;
                        case UP:
                            whiteBoardBean.setActionId(++appActionId);
                            break;
                    }
                    sendCallBackSocket(whiteBoardBean);
                }
                break;
        }
    }

    public String getBu() {
        return bu;
    }

    /**
     * Drops the saved history for one slide uid; the current stores are untouched, and if that uid
     * is the current slide, loadPPT saves them again when another slide loads.
     */
    public void closePPTDoc(String hashCode) {
        if (!isReviewLesson) {
            allActionIdMap.remove(hashCode);
            allScrollActionMap.remove(hashCode);
            allZmlActionMap.remove(hashCode);
        } else {
            allHistoryMap.remove(hashCode);
        }
    }

    /**
     * Files a local event into the live history, by page and action id, or as a page scroll or zml
     * step, so later replays include it, then wraps it as "whiteboard data" for the listener.
     */
    private void sendCallBackSocket(WhiteBoardEventBean whiteBoardBean) {
        Logger.info(TAG + "sendCallBackSocket-----添加到历史");
        if ("!scroll-slide".equals(whiteBoardBean.getActionName())) {
            nowPptScrollActionArray.put(nowPage, whiteBoardBean);
        } else if ("zmlMessage".equals(whiteBoardBean.getActionName())) {
            List<WhiteBoardEventBean> nowZmlActionList = nowZmlActionArray.get(nowPage);
            if (nowZmlActionList != null) {
                nowZmlActionList.add(whiteBoardBean);
                nowZmlActionArray.put(nowPage, nowZmlActionList);
            } else {
                List<WhiteBoardEventBean> addZmlActionList = new ArrayList<>();
                addZmlActionList.add(whiteBoardBean);
                nowZmlActionArray.put(nowPage, addZmlActionList);
            }
        } else {
            LinkedHashSet<Double> nowActionIdList = nowPptActionIdArray.get(nowPage);
            if (nowActionIdList != null) {
                nowActionIdList.add(whiteBoardBean.getActionId());
            } else {
                LinkedHashSet<Double> addActionIdList = new LinkedHashSet<>();
                addActionIdList.add(whiteBoardBean.getActionId());
                nowPptActionIdArray.put(nowPage, addActionIdList);
            }

            double actionIdKey = whiteBoardBean.getActionId();
            List<WhiteBoardEventBean> nowActionIdGroupList = actionIdMap.get(actionIdKey);
            if (nowActionIdGroupList != null) {
                nowActionIdGroupList.add(whiteBoardBean);
                actionIdMap.put(actionIdKey, nowActionIdGroupList);
            } else {
                List<WhiteBoardEventBean> addActionIdGroupList = new ArrayList<>();
                addActionIdGroupList.add(whiteBoardBean);
                actionIdMap.put(actionIdKey, addActionIdGroupList);
            }

        }

        SocketMsgBean socketMsgBean = new SocketMsgBean<>();
        socketMsgBean.setMsgType("whiteboard data");
        socketMsgBean.setMsgData(whiteBoardBean);
        whiteListener.sendWhiteData(socketMsgBean);
    }

    /**
     * Returns false only when loadPPT found the same slide and the page equals the last accepted
     * page. Example: slide A on page 3 reloads; a switch to 3 is skipped, a switch to 4 proceeds.
     * An accepted switch resets erase and line flags for all senders, sets nowPage and flags a
     * history replay.
     */
    private boolean switchPage(WhiteBoardEventBean whiteBean) {
        SwitchSlideOptionsBean switchSlide = ((SwitchSlideOptionsBean) whiteBean.getActionOptions());
        if (isSamePPT && switchPPTPage == switchSlide.getPageNum()) {
            isSamePPT = true;
            return false;
        }
        isSamePPT = false;

        isCircleErase = false;
        isRectangleErase = false;
        isHorizontalLine = false;
        moreIsCircleEraseMap.clear();
        moreIsRectangleEraseMap.clear();
        moreIsHorizontalLineMap.clear();

        switchPPTPage = switchSlide.getPageNum();
        nowPage = switchSlide.getPageNum();
        isSwitchPage = true;
        return true;
    }

    /**
     * Clears both pending flags first, then replays with zml steps included.
     */
    private void drawHistoryAction() {
        isSwitchPage = false;
        isLoadPage = false;
        drawHistoryAction(true);
    }

    /**
     * Replays the current page on top of the bitmap without clearing it. Live mode runs the page's
     * zml steps when asked, then its last scroll, then each action group in first-seen id order
     * through parseBean. Playback runs every stored event of the page through parseOneToOneOrMore
     * and then posts a CheckPlayStateBean with isplay true.
     */
    private void drawHistoryAction(boolean isHistoryZML) {
        if (!isReviewLesson) {
            if (nowZmlActionArray != null) {
                if (isHistoryZML) {
                    List<WhiteBoardEventBean> nowZmlWhiteBoardList=nowZmlActionArray.get(nowPage);
                    if (nowZmlWhiteBoardList!=null&&nowZmlWhiteBoardList.size()>0){
                        Logger.info(TAG +"进入历史动作重绘;nowZmlWhiteBoardList.size():"+ nowZmlWhiteBoardList.size());
                        for (WhiteBoardEventBean zmbBean :nowZmlWhiteBoardList ){
                            parseBean(zmbBean);
                        }
                    }
                }
            }

            if (nowPptScrollActionArray != null) {
                WhiteBoardEventBean scrollAction = nowPptScrollActionArray.get(nowPage);
                if (scrollAction != null) {
                    parseBean(scrollAction);
                }
            }

            if (nowPptActionIdArray != null) {
                LinkedHashSet<Double> actionIdList = nowPptActionIdArray.get(nowPage);
                if (actionIdList != null && actionIdList.size() > 0) {
                    Logger.info(TAG + "进入历史动作重绘;actionIdList.size():" + actionIdList.size());
                    Iterator<Double> iterator = actionIdList.iterator();
                    while (iterator.hasNext()) {
                        List<WhiteBoardEventBean> bossActionList = actionIdMap.get(iterator.next());
                        // Each group holds all points of one action, so one id replays a whole
                        // stroke from its named start to its end point.
                        for (WhiteBoardEventBean boosBean : bossActionList) {
                            parseBean(boosBean);
                        }
                    }
                }
            }
        } else {
            if (nowPptHistoryMap != null) {
                List<WhiteBoardEventBean> nowWhiteBoardList = nowPptHistoryMap.get(nowPage);
                if (nowWhiteBoardList != null && nowWhiteBoardList.size() > 0) {
                    Logger.info(TAG + "进入历史动作重绘;nowWhiteBoardList.size():" + nowWhiteBoardList.size());
                    for (WhiteBoardEventBean whiteBean : nowWhiteBoardList) {
                        parseOneToOneOrMore(whiteBean);
                    }
                }
            }

            Logger.info(TAG + "drawHistoryAction post CheckPlayStateBean");
            CheckPlayStateBean state = new CheckPlayStateBean();
            state.isplay = true;
            EventBusUtils.postEvent(state);
        }
    }

    public void parseJson(SocketMsgBean socketMsgBean) {
        socketMsgBean.getMsgData();
    }

    public void setWhiteBoardOnclickListener(@NonNull WhiteBoardAClickListener whiteBoardOnclickListener) {
        this.whiteBoardOnclickListener = whiteBoardOnclickListener;
    }

    private WhiteBoardAClickListener whiteBoardOnclickListener;


    /**
     * Playback handler. Catch-up batches are filed on the worker, and only the last accepted slide
     * load and page switch of a batch are applied, on the main thread, before a single replay. A
     * live event waits while a batch is in progress, reposting itself every 100 ms; otherwise it
     * is filed into the page list, applied, and after a page switch followed by a replay.
     */
    public void reviewCallback(final SocketMsgBean sockbean) {
        String msgType = sockbean.getMsgType();
        if (msgType.equals("whiteboard catch up data")) {
            Logger.info(TAG + "reviewCallback whiteboard catch up data");
            // For playback lessons, catch-up batches are stored on the LooperExecutor thread that
            // init creates. So init with lessonUsage 2 must run before any playback data arrives.
            // The worker only fills nowPptHistoryMap, which is why that map holds
            // CopyOnWriteArrayLists: the main thread may read a page list while the worker appends
            // to it.
            // While this is true, live 'whiteboard data' in reviewCallback is posted again
            // instead of being applied. It is cleared only at the end of the main-thread
            // runnable below, after the replay.
            isCacheDataProcessing = true;
            looperExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    List<WhiteBoardEventBean> whiteBoardDataList = (List<WhiteBoardEventBean>) sockbean.getMsgData();
                    for (int i = 0; i < whiteBoardDataList.size(); i++) {
                        WhiteBoardEventBean whiteBean = whiteBoardDataList.get(i);
                        if (whiteBean.getActionOptions() instanceof SwitchSlideOptionsBean || whiteBean.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                            Logger.info(TAG + "reviewCallback-------加载幻灯片或者切换页面");
                            if (whiteBean.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                                Logger.info(TAG+"reviewCallback------whiteboard catch up data-------loadPPT");
                                if (!loadPPT(whiteBean)) {
                                    continue;
                                }
                                // Later accepted loads in the batch overwrite this, so only the
                                // last one is applied.
                                lastHistoryLoadSlides = whiteBean;
                            }
                            if (whiteBean.getActionOptions() instanceof SwitchSlideOptionsBean) {
                                Logger.info(TAG + "reviewCallback------whiteboard catch up data-------switchPage");
                                if (switchPage(whiteBean)) {
                                    lastHistorySwitchSlide = whiteBean;
                                }
                            }
                        } else {
                            Logger.info(TAG + "reviewCallback----whiteboard catch up data-----添加到历史");
                            CopyOnWriteArrayList<WhiteBoardEventBean> nowWhiteBoardList;
                            if (nowPptHistoryMap != null) {
                                // Pages without a list get a new one, which the put below stores.
                                nowWhiteBoardList = nowPptHistoryMap.get(nowPage);
                                if (nowWhiteBoardList == null) {
                                    nowWhiteBoardList = new CopyOnWriteArrayList<>();
                                }
                            } else {
                                nowWhiteBoardList = new CopyOnWriteArrayList<>();
                            }
                            if ("zmlMessage".equals(whiteBean.getActionName())) {
                                ZmlActionBean eventBean = (ZmlActionBean) whiteBean.getActionOptions();
                                String action = eventBean.getAction();
                                // setHeightRatio replaces a setHeightRatio already first in the
                                // list, otherwise it is inserted at the front.
                                if ("setHeightRatio".equals(action)) {
                                    if (nowWhiteBoardList.size() > 0) {
                                        WhiteBoardEventBean firstBean = nowWhiteBoardList.get(0);
                                        if (firstBean.getActionOptions() instanceof ZmlActionBean) {
                                            String nowAction = ((ZmlActionBean) firstBean.getActionOptions()).getAction();
                                            if (action.equals(nowAction)) {
                                                nowWhiteBoardList.set(0, whiteBean);
                                            } else {
                                                nowWhiteBoardList.add(0, whiteBean);
                                            }
                                        } else {
                                            nowWhiteBoardList.add(0, whiteBean);
                                        }
                                    } else {
                                        nowWhiteBoardList.add(0, whiteBean);
                                    }
                                } else if ("scrollTop".equals(action)) {
                                    int index = 0;
                                    for (WhiteBoardEventBean nowZmlAction : nowWhiteBoardList) {
                                        if (nowZmlAction.getActionOptions() instanceof ZmlActionBean) {
                                            String nowAction = ((ZmlActionBean) nowZmlAction.getActionOptions()).getAction();
                                            if (action.equals(nowAction)) {
                                                nowWhiteBoardList.set(index, whiteBean);
                                                index = -1;
                                                break;
                                            }
                                        }
                                        index++;
                                    }

                                    // index为-1表示已替换，否则追加
                                    if (index >= 0) {
                                        nowWhiteBoardList.add(whiteBean);
                                    }
                                } else {
                                    nowWhiteBoardList.add(whiteBean);
                                }

                            } else if ("zmldoc".equals(whiteBean.getActionName())) {
                                // In playback every doc event replaces the stored one; there is no
                                // received flag here.
                                lastHistoryZmlDoc = whiteBean;
                            } else {
                                nowWhiteBoardList.add(whiteBean);
                            }
                            nowPptHistoryMap.put(nowPage, nowWhiteBoardList);
                        }
                    }
                    Logger.info(TAG + "课程回放，快进或快退开始;;;" + "时间：" + DateUtils.currentTimeMillis());
                    // Applied on the main thread because it draws and calls the listener; the load
                    // is parsed before the switch, so the slide is loaded before its page is
                    // shown.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (lastHistoryLoadSlides != null) {
                                parseBean(lastHistoryLoadSlides);
                                lastHistoryLoadSlides = null;
                            }

                            if (lastHistorySwitchSlide != null) {
                                parseBean(lastHistorySwitchSlide);
                                lastHistorySwitchSlide = null;
                            }
                            if (!isZmlLesson){
                                drawHistoryAction();
                            }else if(!isLoadPage){
                                drawHistoryAction();
                            }
                            // Cleared last, so live events reposted meanwhile only run after the
                            // replay.
                            isCacheDataProcessing = false;
                        }
                    });
                    Logger.info(TAG + "课程回放，快进或快退结束;;;" + "时间：" + DateUtils.currentTimeMillis());
                }
            });
        } else if (msgType.equals("whiteboard data")) {
            Logger.info(TAG+"reviewCallback whiteboard data");
            if (isCacheDataProcessing) {
                Logger.debug(TAG, "缓存数据处理中...延迟处理");
                // postDelayed runs the retry on the main thread 100 ms later, where it checks the
                // flag again.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reviewCallback(sockbean);
                    }
                }, 100);
                return;
            }

            WhiteBoardEventBean whiteBean = (WhiteBoardEventBean) sockbean.getMsgData();
            if (whiteBean.getActionOptions() instanceof SwitchSlideOptionsBean || whiteBean.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                if (whiteBean.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                    Logger.info(TAG+"reviewCallback------whiteboard data-------loadPPT");
                    if (!loadPPT(whiteBean)) {
                        return;
                    }
                }
                if (whiteBean.getActionOptions() instanceof SwitchSlideOptionsBean) {
                    Logger.info(TAG+"reviewCallback------whiteboard data-------switchPage");
                    if (!switchPage(whiteBean)) {
                        return;
                    }
                }
            } else {
                Logger.info(TAG + "reviewCallback----whiteboard data-----添加到历史");
                // Pages without a list get a new one, which the put below stores.
                CopyOnWriteArrayList<WhiteBoardEventBean> nowWhiteBoardList = nowPptHistoryMap.get(nowPage);
                if (nowWhiteBoardList == null) {
                    nowWhiteBoardList = new CopyOnWriteArrayList<>();
                }

                if ("zmlMessage".equals(whiteBean.getActionName())) {
                    ZmlActionBean eventBean = (ZmlActionBean) whiteBean.getActionOptions();
                    String action = eventBean.getAction();
                    if ("setHeightRatio".equals(action)) {
                        if (nowWhiteBoardList.size() > 0) {
                            WhiteBoardEventBean firstBean = nowWhiteBoardList.get(0);
                            if (firstBean.getActionOptions() instanceof ZmlActionBean) {
                                String nowAction = ((ZmlActionBean) firstBean.getActionOptions()).getAction();
                                if (action.equals(nowAction)) {
                                    nowWhiteBoardList.set(0, whiteBean);
                                } else {
                                    nowWhiteBoardList.add(0, whiteBean);
                                }
                            } else {
                                nowWhiteBoardList.add(0, whiteBean);
                            }
                        } else {
                            nowWhiteBoardList.add(0, whiteBean);
                        }
                    } else if ("scrollTop".equals(action)) {
                        int index = 0;
                        for (WhiteBoardEventBean nowZmlAction : nowWhiteBoardList) {
                            if (nowZmlAction.getActionOptions() instanceof ZmlActionBean) {
                                String nowAction = ((ZmlActionBean) nowZmlAction.getActionOptions()).getAction();
                                if (action.equals(nowAction)) {
                                    nowWhiteBoardList.set(index, whiteBean);
                                    index = -1;
                                    break;
                                }
                            }
                            index++;
                        }

                        // index为-1表示已替换，否则追加
                        if (index >= 0) {
                            nowWhiteBoardList.add(whiteBean);
                        }
                    } else {
                        nowWhiteBoardList.add(whiteBean);
                    }
                } else if ("zmldoc".equals(whiteBean.getActionName())) {
                    lastHistoryZmlDoc = whiteBean;
                } else {
                    nowWhiteBoardList.add(whiteBean);

                }
                nowPptHistoryMap.put(nowPage, nowWhiteBoardList);
            }
            // Applied after filing, so a page switched here replays a history that already holds
            // this event.
            parseOneToOneOrMore(whiteBean);

            if (isSwitchPage) {
                if (!isZmlLesson) {
                    drawHistoryAction();
                }else if(!isLoadPage){
                    drawHistoryAction();
                }
            }

        }
    }

    /**
     * Replays the current page of a zml lesson. It applies the saved doc event for control
     * visibility, or shows the control when none exists, and sends the page's zml steps to the
     * listener as one batch framed by historyStart and historyEnd. It then clears the switch and
     * load flags and replays the page, with zml steps only in live mode.
     */
    public void drawZmlHistoryAction() {

        if (lastHistoryZmlDoc != null) {
            parseBean(lastHistoryZmlDoc);
        } else {
            whiteListener.controlVisible(true);
        }

        if (nowZmlActionArray != null) {
            List<WhiteBoardEventBean> nowZmlWhiteBoardList = nowZmlActionArray.get(nowPage);
            if (nowZmlWhiteBoardList != null && nowZmlWhiteBoardList.size() > 0) {
                Logger.info(TAG+"组装历史zml数据;nowZmlWhiteBoardList.size():"+nowZmlWhiteBoardList.size());
                JSONArray jsonArray = new JSONArray();
                try {
                    JSONObject zmlJson;
                    ZmlActionBean zmlActionBean;
                    // Only zmlMessage events with ZmlActionBean options are packed, each as an
                    // object with action and data.
                    for (WhiteBoardEventBean zmlAction : nowZmlWhiteBoardList) {
                        if ("zmlMessage".equals(zmlAction.getActionName())) {
                            if (zmlAction.getActionOptions() instanceof ZmlActionBean) {
                                zmlActionBean = (ZmlActionBean) zmlAction.getActionOptions();
                                zmlJson = new JSONObject();
                                zmlJson.put("action", zmlActionBean.getAction());
                                zmlJson.put("data", zmlActionBean.getData());
                                jsonArray.put(zmlJson);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Logger.info(TAG+"组装历史zml数据;jsonArray.length():"+jsonArray.length());
                if (jsonArray.length() > 0) {
                    // Set only when a batch was sent, so the replay below skips steps already
                    // delivered in it; scrollTop is still forwarded.
                    isSendZmlHistory = true;
                    whiteListener.zmlOperation("historyStart", null);
                    whiteListener.zmlOperation("history", jsonArray);
                    whiteListener.zmlOperation("historyEnd", null);

                }
            }
        }

        isSwitchPage = false;
        isLoadPage = false;
        // In live mode the zml steps run again through parseBean; in playback the page list is
        // replayed through parseOneToOneOrMore.
        drawHistoryAction(!isReviewLesson);
        isSendZmlHistory = false;
    }




}
