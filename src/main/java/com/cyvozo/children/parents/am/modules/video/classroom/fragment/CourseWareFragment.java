/*
 * Shows a lesson's courseware in the host classroom activity. Loading waits for a
 * LessonStartEvent, and the cover image stays until an upload event arrives. initWebZml wires the
 * web view's callbacks so that courseware messages become socket messages, history and page state
 * are replayed, and screenshot answers are saved and handed to the presenter. showCoursewareStatus
 * is the central state step: it runs after a 2 s delay, on lesson start and when the wait-teacher
 * countdown ends, and it uses the isLessonBegin, isUploadCourseware and isZmCwNotDealed flags to
 * choose between a cover image, a URL load or a local game download. onDestroyView undoes the
 * registrations, timers and cached files.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.cyvozo.media.base.logcat.Logger;

import butterknife.BindView;

import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.classroom.SendMode;
import com.cyvozo.children.parents.am.constants.EventReporter;
import com.cyvozo.children.parents.am.modules.aiclass.video.CoursewareMediaManager;
import com.cyvozo.children.parents.am.modules.video.base.BaseCoursewareFragment;
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.CourseWareZmlHandler;
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.IZmlHandler;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivity;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomPresenter;
import com.cyvozo.children.parents.am.modules.video.classroom.ITopBottomListener;
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ISpeechAnswerManager;
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ISpeechAnswerManagerChildFactory;
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ISpeechAnswerManagerFactory;
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.jsbrige.SpeechAnswerJsBridge;
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.ui.AnswerCountDownUI;
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.ui.SpeechAnsweringUI;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CwScreenShotBody;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ForbiddenDrawBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonStartEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ShareScreenBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SpeechConfig;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.TeacherComingEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UploadCoursewareEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.classroom.manualrefresh.IManualRefresh;
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils;
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.UploadPicEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.WhiteBoardEventBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlActionBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil;
import com.cyvozo.children.parents.am.modules.video.whiteboard.WhiteBoardAClickListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.WhiteBoardToolBean;
import com.cyvozo.children.parents.am.util.SoundPlayer;
import com.cyvozo.children.parents.am.util.SvgImageLoader;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.FileUtils2;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.track.event.ZMTrack;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.CallBackFunction;
import com.zenvevio.lib.zml.listener.SimpleZmlHandleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills in the base fragment's hooks with ClassRoomPresenter calls. It also serves as the child
 * factory that hands the activity's speech-answer manager to the courseware.
 */
public class CourseWareFragment extends BaseCoursewareFragment implements IManualRefresh, ISpeechAnswerManagerChildFactory {

    @BindView(R.id.fl_audio_answer_bottom)
    FrameLayout flAudioAnswerBottom;

    /**
     * True only after onLessonStart has set isLessonBegin and loadUrl has stored a non-empty URL,
     * so manualRefresh does nothing before the first real load.
     */
    @Override
    public boolean canRefresh() {
        return isLessonBegin && !TextUtils.isEmpty(zmgLoadURL);
    }

    /**
     * presenter is assigned only in onActivityCreated, so this delegation and getCourseware need
     * that step to have run first.
     */
    @Override
    protected void cancelCoursewareRequest() {
        presenter.cancelCoursewareRequest();
    }

    /**
     * The bean goes into the fragment arguments as a Serializable under the key "coursewareBean",
     * so the framework keeps it when it re-creates the fragment.
     */
    public static CourseWareFragment newInstance(CoursewareBean coursewareBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("coursewareBean", coursewareBean);
        CourseWareFragment fragment = new CourseWareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getCourseware(ZmlBody zmlBody) {
        presenter.getZmlLesson(zmlBody);
    }

    /**
     * Media from the current page is stopped before the reload, so playback does not carry over
     * into the reloaded courseware.
     */
    @Override
    public void manualRefresh() {
        if (!canRefresh()) {
            return;
        }
        coursewareStopAllMedia();
        reloadCourseware();
    }

    public static final String TAG = CourseWareFragment.class.getSimpleName();

    @BindView(R.id.countDownTipLayout)
    FrameLayout countDownTipLayout;

    @BindView(R.id.countDownTipText)
    TextView countDownTipText;
    private ClassRoomPresenter presenter;
    /**
     * Set in onStop and cleared in onStart, so the whiteboard is redrawn once after each return to
     * the foreground.
     */
    private boolean isStop = false;

    @BindView(com.airclass.children.parents.am.R.id.coverView)
    ImageView coverView;

    /**
     * Mirrors the last UploadCoursewareEvent. showCoursewareStatus uses it to choose between
     * showing the courseware and showing the blackboard cover.
     */
    private boolean isUploadCourseware = false;

    /**
     * A one-shot guard. It is cleared the first time showCoursewareStatus starts a load or a
     * download, so later status refreshes never start a second one.
     */
    private boolean isZmCwNotDealed = true;
    private boolean isLessonBegin = false;
    private boolean isTeacherComing = false;
    private boolean isGamePlaying = false;
    private boolean isCountDownPlaying = false;

    @BindView(com.airclass.children.parents.am.R.id.coursewareLoadingLayout)
    FrameLayout coursewareLoadingLayout;

    @BindView(R.id.selectRandomPLayout)
    FrameLayout selectRandomPLayout;

    @BindView(R.id.svgaImageLoading)
    SVGAImageView svgaImageLoading;

    /**
     * Created on the main thread along with the fragment. All delayed status refreshes go through
     * it, and onDestroyView removes every pending callback.
     */
    private Handler mHandler = new Handler();

    private ITopBottomListener iTopBottomListener;

    public void setTopBottomListener(ITopBottomListener iTopBottomListener){
        this.iTopBottomListener = iTopBottomListener;
    }

    private WhiteBoardAClickListener whiteBoardAClickListener;

    @BindView(R.id.whiteRelativeLayout)
    protected FrameLayout whiteRelativeLayout;
    public void setWhiteBoardClickListener(WhiteBoardAClickListener whiteClickListener){
        this.whiteBoardAClickListener = whiteClickListener;
    }

    /**
     * Does nothing without a game bean. Otherwise it sets isInLocalDownload, which lets the
     * downloadEnd callback know this fragment started the download and should render once it
     * succeeds.
     */
    private void startLocalDownload(){
        if(gameCoursewareBean == null){return;}
        isInLocalDownload = true;
        List<GameCoursewareBean> games = new ArrayList<>();
        games.add(gameCoursewareBean);
        LocalDialogManager.getInstance().startDownLoadInit(games);
    }

    /**
     * Returns null when no ZML bean has been received; otherwise returns the id turned into a
     * string by concatenation.
     */
    @Override
    public String getCoursewareId() {
        return mZmlBean == null ? null : mZmlBean.getCouresewareHfiveId() + "";
    }


    /**
     * Replaced by a fully built config in onActivityCreated. emptyLocalGame, onLocalGameInfoGet,
     * onLoadSlides and onSwitchSlides then keep its ids, hashcode and page up to date.
     */
    SpeechConfig mSpeechConfig = new SpeechConfig();
    @Override
    public ISpeechAnswerManager getSpeechParentManager() {
        if (getActivity() == null) {
            return null;
        }

        if(getActivity() instanceof ISpeechAnswerManagerFactory) {
            return ((ISpeechAnswerManagerFactory) getActivity()).get();
        }
        return null;
    }

    /**
     * Post-incremented inside getFilePath, so the first screenshot is course_report_1.png, the
     * next course_report_2.png, and so on for the fragment's life.
     */
    private int courseReportCount = 1;
    @Override
    public SocketIOManager getSocketIoManager() {
        return ((ClassRoomActivity)getActivity()).getSocketIoManager();
    }

    // 截图保存路径，目录不可用时返回空串，例如 course_report/course_report_1.png
    private String getFilePath(){
        String path = "";
        String name = "";
        File dir = new File(mActivity.getExternalCacheDir() +  File.separator + "course_report");
        if(dir.exists() || dir.mkdirs()){
            // The counter only advances when the directory exists or could be created; otherwise
            // an empty path is returned.
            name = "course_report_" + courseReportCount ++ + ".png";
            path = dir.getPath() +  File.separator + name;
        }
        return path;
    }

    /**
     * Deletes the whole screenshot directory, including files from earlier screenshots of this
     * fragment.
     */
    private void clearCourseReportPics(){
        File f = new File(mActivity.getExternalCacheDir() + File.separator + "course_report");
        FileUtils2.deleteFile(f);
    }

    /**
     * Returns true for every "screenShotAnswerData" message, including those it skips, and false
     * for any other action. An empty lesson type or "test-lesson" maps to 1 and "regular-lesson"
     * maps to 2. Any other type, for example "trial", maps to 3, and the screenshot is dropped.
     */
    private boolean handleCourseReportScreenShot(JSONObject messageObject) {
        String action = (String) messageObject.opt("action");
        if ("screenShotAnswerData".equals(action)) {
            int lessonType;
            if(TextUtils.isEmpty(coursewareBean.getLessonType())){
                lessonType = 1;//测评课
            }else if(coursewareBean.getLessonType().equals("test-lesson")){
                lessonType = 1;//测评课
            }else if(coursewareBean.getLessonType().equals("regular-lesson")){
                lessonType = 2;//正式课
            }else{
                lessonType = 3;
            }
            if(lessonType == 3){
                return true;
            }

            Object objData = messageObject.opt("data");
            if(objData == null){
                return true;
            }
            // getFilePath runs before the image check, so a message with empty imgData still uses
            // up a file number without writing anything.
            CwScreenShotBody body = GsonUtil.toBean(objData.toString(), CwScreenShotBody.class);
            String filePath = getFilePath();
            if(!TextUtils.isEmpty(body.getImgData()) && !TextUtils.isEmpty(filePath)){
                body.setLessonId(coursewareBean.getLessonId());
                body.setLessonUid(coursewareBean.getLessonUid());
                // A class type of 2 becomes lesson mode 2; every other class type becomes mode 1.
                body.setLessonMode(coursewareBean.getClassType() == 2 ? 2 : 1);
                body.setLessonType(lessonType);
                presenter.dealWithScreenShotMsg((FragmentActivity) mActivity, body,
                        filePath);
            }
            return true;
        }
        return false;
    }

    /**
     * Returning true means the message was handled on the device and is not sent over the socket.
     * A message with no action is also treated as handled. The checks run in order: showGame, then
     * courseware audio/video, then the speech manager.
     */
    private boolean customLocalHandle(JSONObject object) {
        String action = (String) object.opt("action");
        if(TextUtils.isEmpty(action))
            return true;

        Logger.debug("received zmg action:" + object);
        if (action.equals("showGame")) {
            hideGameNewLoading();
            return true;
        }

        if(handleCoursewareAudioVideo(gameCoursewareBean, object)){
            return true;
        }

        if( getSpeechParentManager() != null){
            if(getSpeechParentManager().customLocalHandle(object)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Registers two listeners and a refresh callback with the ZML handler. The first listener
     * wraps courseware actions into "whiteboard data" socket messages and replays the page and
     * history once the data is ready. The second sends tracking and student data on allReady,
     * forwards other messages through sendZmg and answers history requests. The "ZMGClientOnly"
     * bridge handler registered at the end is removed again in onDestroyView.
     */
    @Override
    protected void initWebZml() {
        log("initWebZml");
        mZmlHandler.initWebZml(webZml, new SimpleZmlHandleListener() {
            @Override
            public void customHandle(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // getString and getJSONObject throw when action or data is missing. In that
                    // case nothing is sent and only the stack trace is printed.
                    String action = object.getString("action");
                    JSONObject paramsObj = object.getJSONObject("data");
                    // questionOperation builds the same fixed envelope (x and y 0, actionId -1,
                    // name zmlMessage, isEnd true); only the action name and data differ.
                    SocketMsgBean<WhiteBoardEventBean<ZmlActionBean>> socketMsgBean = new SocketMsgBean<>();
                    socketMsgBean.setMsgType("whiteboard data");
                    WhiteBoardEventBean<ZmlActionBean> eventBean = new WhiteBoardEventBean<>();
                    eventBean.setX(0.0);
                    eventBean.setY(0.0);
                    eventBean.setActionId(-1.0);
                    eventBean.setActionName("zmlMessage");
                    ZmlActionBean zmlActionBean = new ZmlActionBean();
                    zmlActionBean.setAction(action);
                    zmlActionBean.setData(paramsObj);
                    eventBean.setActionOptions(zmlActionBean);
                    eventBean.setIsEnd(true);
                    socketMsgBean.setMsgData(eventBean);

                    sendWhiteBoardData(socketMsgBean);

                    log("handleZmlData customHandle action:" + action);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void dataReady() {
                log("handleZmlData customHandle dataReady");

                // The current page is sent before the history replay, so the replayed actions are
                // drawn on top of the page the fragment is showing.
                mZmlHandler.sendData(SendMode.SEND_DATA, "showPage", currentPage);

                mControlViewHandler.drawZmlHistoryAction();
            }

            @Override
            public void questionOperation(JSONObject object) {
                SocketMsgBean<WhiteBoardEventBean<ZmlActionBean>> socketMsgBean = new SocketMsgBean<>();
                socketMsgBean.setMsgType("whiteboard data");
                WhiteBoardEventBean<ZmlActionBean> eventBean = new WhiteBoardEventBean<>();
                eventBean.setX(0.0);
                eventBean.setY(0.0);
                eventBean.setActionId(-1.0);
                eventBean.setActionName("zmlMessage");
                ZmlActionBean zmlActionBean = new ZmlActionBean();
                zmlActionBean.setAction("questionOperation");
                zmlActionBean.setData(object);
                eventBean.setActionOptions(zmlActionBean);
                eventBean.setIsEnd(true);
                socketMsgBean.setMsgData(eventBean);

                sendWhiteBoardData(socketMsgBean);
                log("handleZmlData questionOperation： " + object.toString());
            }
        }, new SimpleZmlHandleListener() {
            @Override
            public void allReady() {
                super.allReady();
                // 埋点
                EventReporter.coursewareFetchInfo(getCoursewareId(), getManifestId(), mZmlBean == null ? "zmg" : mZmlBean.getCoursewareTypeStr());

                JSONObject params2 = new JSONObject();
                // Any JSONException thrown by put is only printed, so setTrackData is still sent
                // with whatever fields were added before the failure. coursewareId is included
                // only when a ZML bean exists.
                if (mZmlHandler != null) {
                    try {
                        params2.put("appId", "YOUR_APP_ID");
                        params2.put("appVersion", "Android_kp:" + AppUtils.getVersionName(mActivity));
                        params2.put("deviceId", ZMTrack.getInstance().getTrackerConfig().trackDeviceId());
                        params2.put("userId", coursewareBean.getUserId());
                        params2.put("lessonUid", coursewareBean.getLessonUid());
                        if (mZmlBean != null) {
                            params2.put("coursewareId", mZmlBean.getCoursewareId());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mZmlHandler.sendData(SendMode.SEND_LOCAL_DATA, "setTrackData", params2);
                }
                // The student list is sent only when it is non-null and non-empty.
                if (mZmlHandler != null && coursewareBean.getStudents() != null && !coursewareBean.getStudents().isEmpty()) {
                    mZmlHandler.sendData(SendMode.SEND_LOCAL_DATA, "setAllUsersInfo", GsonUtil.beanToString(coursewareBean.getStudents()));
                }

            }

            @Override
            public void customHandle(String content) {
                try {

                    JSONObject object = new JSONObject(content);
                    if(customLocalHandle(object)){
                        return;
                    }
                    // The message is wrapped as {"data": message} before toMobiles is fixed up.
                    // org.json's put keeps a reference to the object, so the added key still shows
                    // up in finalObj.
                    JSONObject finalObj = new JSONObject();
                    finalObj.put("data", object);
                    // isNull is true when toMobiles is absent or JSON null, not when it is an
                    // empty array. Only those cases get an empty array.
                    boolean isEmptyArray = object.isNull("toMobiles");
                    if (isEmptyArray) {
                        object.put("toMobiles", new JSONArray());
                    }
                    if(mSocketIOManager != null) {
                        mSocketIOManager.sendZmg(finalObj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getHistory(String content) {
                // History is redrawn before the reply is built. A reply whose content lacks "data"
                // therefore still redraws, but nothing is sent, because getString throws.
                mControlViewHandler.drawZmlHistoryAction();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // The incoming object is reused as the reply. action is overwritten with
                    // "respondHistory", and the "data" string is copied to "mobile".
                    jsonObject.put("action", "respondHistory");
                    jsonObject.put("mobile", jsonObject.getString("data"));
                    if(mSocketIOManager != null) {
                        mSocketIOManager.sendGetZmg(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, () -> {
            // 刷新
            reloadCourseware();
        });

        // Bridge messages outside the ZML listener path are parsed and passed only to the
        // screenshot handler. Input that is not JSON is printed and ignored.
        webZml.registerHandler("ZMGClientOnly", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    handleCourseReportScreenShot(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected IZmlHandler initZmlHandler() {
        return new CourseWareZmlHandler(mActivity);
    }

    /**
     * The URL is always recorded, which canRefresh and manualRefresh rely on. Before the lesson
     * begins nothing loads; showCoursewareStatus calls this again later with the handler's URL.
     */
    @Override
    protected void loadUrl(String zmlUrl) {
        zmgLoadURL = zmlUrl;
        if(!isLessonBegin){
            return;
        }

        loadUrlWithUuid();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the host window's pixel format to translucent.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);

    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_course_ware;
    }

    /**
     * Takes the presenter from ClassRoomActivity, hooks the cover and loading layouts to the
     * top/bottom bar listener, builds the speech config and schedules the first status refresh
     * after 2000 ms.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            presenter = ((ClassRoomActivity) getActivity()).getPresenter();
            coverView.setOnClickListener(v -> {
                if(iTopBottomListener != null){
                    iTopBottomListener.clickActionTopOrBottomFragment();
                }
            });

            // Returning false leaves the touch unconsumed, so the loading layout's own children
            // still receive it.
            coursewareLoadingLayout.setOnTouchListener((v, event) -> {
                if(iTopBottomListener != null){
                    iTopBottomListener.judgeShowHideTopBottom();
                }
               return false;
            });
        }
        mControlViewHandler.init(0, classType, getWhiteBoardListener());
        // mLessonId must be numeric when present, because Long.valueOf throws otherwise; null
        // becomes 0. The UI and bridge suppliers are lambdas, so the speech manager builds them
        // only when it asks for them.
        mSpeechConfig = new SpeechConfig(mLessonId == null ? 0 : Long.valueOf(mLessonId), getEditorUid(), getCoursewareId(),"", 0,
                () -> new AnswerCountDownUI((ViewGroup) getActivity().findViewById(R.id.fl_audio_answer_count_down)),
                () -> new SpeechAnsweringUI(flAudioAnswerBottom),
                () -> new SpeechAnswerJsBridge(mZmlHandler)
        );

        // Speech answering is set up only when this stored preference flag is true; it defaults to
        // false.
        if(SpHelper.getInstance().getBoolean("GRAY_CLASSROOM_SPEECH_RECOGNIZER", false)) {
            if (getSpeechParentManager() != null) {
                getSpeechParentManager().init(mSpeechConfig);
            }
        }

        // The null check on mActivity keeps the delayed refresh from touching views after the
        // fragment has lost its activity.
        mHandler.postDelayed(() -> {
            if (mActivity != null) {
                showCoursewareStatus();
            }
        }, 2000);

    }

    @Override
    public void setCoursewareSize(final int width, final int height) {
        super.setCoursewareSize(width, height);

        // The PPT image is resized only when mCoursewareType equals 10000501. The control view is
        // resized for every type.
        if (mCoursewareType == 10000501) {
            calculatePPTImgSize();
        }

        if (mControlViewHandler != null) {
            mControlViewHandler.resetSize(width, height, false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The whiteboard consumes every touch and stops its parents from intercepting it, so a
        // scrolling parent cannot take over a drawing gesture.
        whiteRelativeLayout.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        });
        mControlViewHandler.resetSize(containerWidth, containerHeight, true);
        // Points the shared LocalDialogManager at this fragment's loading layout and sets this
        // fragment's retry callbacks.
        LocalDialogManager.getInstance()
                .setParentView(coursewareLoadingLayout)
                .setLocalManagerType(2)
                .setRetryCallBack(new LocalDialogManager.RetryCallBack() {

                    @Override
                    public void courseLoadingBegin() {
                        // Skipped once the activity is finishing or gone, because the PPT image
                        // and ZML views may no longer be usable then.
                        if(mActivity == null || mActivity.isFinishing()){
                            return;
                        }
                        pptImg.setVisibility(View.GONE);
                        mZmlHandler.getZmUtils().setVisibility(View.GONE);
                    }

                    @Override
                    public void downloadEnd(boolean isSuccess) {
                        // Renders only when this fragment started the download, the download
                        // succeeded and a ZML bean exists. The flag is cleared whatever the
                        // outcome.
                        if(mZmlBean != null && isInLocalDownload && isSuccess) {
                            isInLocalDownload = false;
                            handleZmlData(mZmlBean, gameCoursewareBean);
                        }
                        isInLocalDownload = false;
                    }

                    @Override
                    public void retry() {
                        // Retry asks for the lesson again with the stored id, type and bu plus the
                        // saved "courseware_level", which defaults to 0. Without an id it does
                        // nothing.
                        if (!TextUtils.isEmpty(mZmlId)) {
                            int level = SpHelper.getInstance().getInt("courseware_level", 0);
                            presenter.getZmlLesson(new ZmlBody(mZmlId, mCoursewareType, mBu, level));
                        }
                    }
                });
    }

    /**
     * An inner class, so it can update the fragment's tip views directly. On finish it hides the
     * tip, runs showCoursewareStatus and clears isGamePlaying.
     */
    class WaitTeacherTimer extends CountDownTimer {

        public WaitTeacherTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds by integer division; for example, 2500 ms left shows "2".
            countDownTipText.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            Logger.info(TAG + "CountDownTimer--onFinish:");
            countDownTipLayout.setVisibility(View.GONE);

            showCoursewareStatus();
            isGamePlaying = false;
        }
    }

    private WaitTeacherTimer waitTeacherTimer;
    @Override
    public void onDestroyView() {
        if (webZml != null) {
            webZml.unregisterHandler("ZMGClientOnly");
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (waitTeacherTimer != null) {
            waitTeacherTimer.cancel();
            waitTeacherTimer = null;
        }

        CoursewareMediaManager.INSTANCE.releaseAll();
        clearCourseReportPics();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonStart(LessonStartEvent lessonStart) {
        isLessonBegin = true;
        showCoursewareStatus();
    }

    private double lastScroll;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeacherComing(TeacherComingEvent teacherComingEvent) {
        isTeacherComing = true;

        if (isGamePlaying) {
            if(useGameNew){
                mZmlHandler.sendData(SendMode.SEND_LOCAL_DATA, "startClass", "");

                hideGameNewLoading();

                mHandler.postDelayed(() -> {
                    showCoursewareStatus();
                    isGamePlaying = false;
                }, 10000);
            }else {
                if (!isCountDownPlaying) {
                    isCountDownPlaying = true;
                    countDownTipLayout.setVisibility(View.VISIBLE);
                    waitTeacherTimer = new WaitTeacherTimer(4 * 1000, 1000);
                    waitTeacherTimer.start();
                    SoundPlayer.getInstance().playRaw(mActivity, R.raw.close_game);
                }
            }
        }
    }

    @Override
    protected void onLoadSlides(String coursewareHashcode, double ratio, int slidesCount, int currentStep, String bu,int mCoursewareType) {
        super.onLoadSlides(coursewareHashcode, ratio, slidesCount, currentStep, bu, mCoursewareType);

        if(getSpeechParentManager() != null && mSpeechConfig != null) {
            if(!coursewareHashcode.equals(mSpeechConfig.getCoursewareHashcode())) {
                getSpeechParentManager().cancel();
            }
        }
        if(mSpeechConfig != null) {
            mSpeechConfig.setCoursewareHashcode(coursewareHashcode);
        }
    }

    @Override
    protected void onSwitchSlides(int slidesCount, String bookCode) {
        super.onSwitchSlides(slidesCount, bookCode);
        mSpeechConfig.setPage(slidesCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPPTEvent(UploadCoursewareEvent uploadPPTEvent) {
        log("onUploadPPTEvent event=" + uploadPPTEvent);
        isUploadCourseware = uploadPPTEvent.isUpload();

        if (isLessonBegin) {
            removeCoverView();
        }
    }

    @Override
    public void onOperationNotify(String operation) {
        if(!TextUtils.isEmpty(operation) && ("3".equals(operation) || "4".equals(operation))) {
            isForbid = "3".equals(operation);
            EventBusUtils.postEvent(new ForbiddenDrawBean(coursewareBean.getUserId(), isForbid));
        }
    }

    /**
     * Before the lesson begins it shows the blank cover. After that, without an upload it shows
     * the blackboard cover. With an upload it loads once and removes the cover. For example, if
     * the type is 1000502 and the handler has a URL, loadUrl runs. If there is no game bean and no
     * URL, startLocalDownload returns at once, but the guard is already cleared, so no later
     * refresh tries again.
     */
    private void showCoursewareStatus() {
        if (!isLessonBegin) {
            setCoverViewBg(R.drawable.img_courseware_blank);
            return;
        }

        if (isUploadCourseware) {
            resetCoursewareType(mCoursewareType == 10000501);

            if (isZmCwNotDealed && mCoursewareType != 10000501) {
                // The guard stays set while the handler is null, so a later refresh can still
                // start the load.
                if (mZmlHandler != null) {
                    isZmCwNotDealed = false;
                    String loadUrl = mZmlHandler.getLoadURL();
                    if ((mCoursewareType == 1000502 || gameCoursewareBean == null) && !TextUtils.isEmpty(loadUrl)) {
                        loadUrl(loadUrl);
                    }else {
                        startLocalDownload();
                    }
                }
            }
            removeCoverView();
        } else {
            setCoverViewBg(R.drawable.img_blackboard);
        }
    }

    /**
     * Acts only while the animation is running; a loader that has already stopped keeps its
     * visibility.
     */
    private void hideGameNewLoading() {
        if(svgaImageLoading != null && svgaImageLoading.isAnimating()){
            svgaImageLoading.clearAnimation();
            svgaImageLoading.setVisibility(View.GONE);
        }

    }

    /**
     * Only for the new game loader: plays the loading animation from assets, marks the web view
     * ready, sends its startup message and sets the handler to type 1000503 with "ZM_CHILD".
     */
    private void showGameNewLoading() {
        if(useGameNew) {
            svgaImageLoading.setVisibility(View.VISIBLE);
            SvgImageLoader.loadSvgFromAssets(mActivity, svgaImageLoading, "classroom/loading.svga");
            webZml.setAllReady(true);
            webZml.setStartupMessage();
            mZmlHandler.setParams(null, 1000503, "ZM_CHILD");
        }
    }

    private void removeCoverView() {
        coverView.setVisibility(View.GONE);
    }

    private void setCoverViewBg(int bgId) {
        coverView.setVisibility(View.VISIBLE);
        coverView.setImageResource(bgId);
    }


    /**
     * Builds an "&key&value" string from the courseware type. For example, type 1000504 with id 42
     * gives "&courseware_type&ZMG2.0&courseware_id&42". Other types report Office when imgHashcode
     * is set and is not "draftboard", and Board otherwise.
     */
    public String getCoursewareInfo() {
        String courseResoureSource;
        switch (mCoursewareType) {
            case 1000502:
                if (mZmlBean == null) {
                    courseResoureSource = "&courseware_type&ZML";
                } else {
                    courseResoureSource = "&courseware_type&ZML" + "&courseware_id&" + mZmlBean.getCouresewareHfiveId();
                }
                break;
            case 1000504:
                if (mZmlBean == null) {
                    courseResoureSource = "&courseware_type&ZMG2.0";
                } else {
                    courseResoureSource = "&courseware_type&ZMG2.0" + "&courseware_id&" + mZmlBean.getCouresewareHfiveId();
                }
                break;
            case 1000503:
                if (mZmlBean == null) {
                    courseResoureSource = "&courseware_type&ZMG";
                } else {
                    courseResoureSource = "&courseware_type&ZMG" + "&courseware_id&" + mZmlBean.getCouresewareHfiveId();
                }
                break;
            default:
                if (!TextUtils.isEmpty(imgHashcode) && !imgHashcode.equals("draftboard")) {
                    courseResoureSource = "&courseware_type&Office";
                } else {
                    courseResoureSource = "&courseware_type&Board";
                }
                break;
        }
        return courseResoureSource;
    }

    /**
     * Returns an empty string rather than null when no game bean has been received.
     */
    public String getManifestId() {
        if (gameCoursewareBean == null) {
            return "";
        }
        return gameCoursewareBean.getGameId();

    }

    @Override
    public void onStart() {
        super.onStart();
        if (isStop) {
            if (mControlViewHandler != null) {
                mControlViewHandler.drawDrop();
            }
            isStop = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStop = true;

    }

    /**
     * mZmlBean is assigned before the speech ids are updated because getCoursewareId reads it. The
     * game bean is cleared so handleZmlData renders without a local game.
     */
    public void emptyLocalGame(ZmlBean mZmlBean){
        this.gameCoursewareBean = null;
        this.mZmlBean = mZmlBean;
        mSpeechConfig.setEditorUid(getEditorUid());
        mSpeechConfig.setCoursewareId(getCoursewareId());
        handleZmlData(mZmlBean);
    }

    /**
     * mZmlBean must be non-null. The download starts at once only after the lesson has begun;
     * before that, showCoursewareStatus starts it.
     */
    public void onLocalGameInfoGet(ZmlBean mZmlBean){
        this.mZmlBean = mZmlBean;
        gameCoursewareBean = mZmlBean.toGameBean();
        mSpeechConfig.setEditorUid(getEditorUid());
        mSpeechConfig.setCoursewareId(getCoursewareId());
        if(isLessonBegin){
            startLocalDownload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareScreen(ShareScreenBean event) {
        if (mZmlHandler != null) {
            mZmlHandler.sendData(SendMode.SEND_LOCAL_DATA, "onStageChange", GsonUtil.beanToString(event));
        }
    }


    /**
     * 禁画
     *
     */
    @Subscribe
    public void isForbddenDrawEvent(ForbiddenDrawBean forbiddenDrawBean) {
        if (mActivity == null) {
            return;
        }

        if (forbiddenDrawBean.getUserId().equals(coursewareBean.getUserId())) {
            log("forbidden draw  isForbidden : " + forbiddenDrawBean.getIsdrawforbidden());
            isForbid = forbiddenDrawBean.getIsdrawforbidden();
            if (mControlViewHandler != null) {
                mControlViewHandler.setCanCanvas(!isForbid);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWhiteBoardToolEvent(WhiteBoardToolBean whiteBoardToolBean) {
        if (mControlViewHandler != null) {
            mControlViewHandler.setParams(whiteBoardToolBean);
        }
    }

    /**
     * 接受图片上传的时候的  UploadPicEvent
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPicEvent(UploadPicEvent uploadPicEvent) {
        mSocketIOManager.sendOpenPPTDoc(uploadPicEvent);
    }

}
