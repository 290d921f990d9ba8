/*
 * Hosts an interactive game courseware inside the AI classroom and links its web view to a
 * record-driven playback player. The player calls prepare, startAt, stopAt, seekTo and pause, and
 * these become messages sent to the game through ZmlRepairSender. Messages from the game arrive in
 * customHandle, where they are either handled locally (ready, answer commit, scene info request)
 * or forwarded over the socket. A set of shared flags couples the two sides: firstPlay,
 * repairRequested, zmgReady, playerReady, repairScheduled, repairDone and pendingEmitter. For
 * example, a prepare holds its emitter until the game reports it is ready, and resetState returns
 * all of these flags to their start values. The repair sender is built in onActivityCreated from
 * whatever manager was set at that moment, so a manager set later is not seen by it.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import butterknife.BindView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.db.entity.Answer;
import com.cyvozo.children.parents.am.db.entity.BaseRecord;
import com.cyvozo.children.parents.am.db.entity.PlayType;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;
import com.cyvozo.children.parents.am.modules.aiclass.loading.IAiTransitionLoading;
import com.cyvozo.children.parents.am.modules.aiclass.loading.IAiTransitionLoadingFactoryChild;
import com.cyvozo.children.parents.am.modules.aiclass.loading.IAiTransitionLoadingFactory;
import com.cyvozo.children.parents.am.modules.aiclass.video.CoursewareMediaManager;
import com.cyvozo.children.parents.am.modules.video.base.BaseCoursewareFragment;
import com.cyvozo.children.parents.am.modules.video.base.controlviewhandler.IControlViewHandler;
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.AiCourseWareZmlHandler;
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.IZmlHandler;
import com.cyvozo.children.parents.am.modules.video.classroom.ITopBottomListener;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.AccompanyGoodBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UploadCoursewareEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.WhiteBoardToolBean;
import com.cyvozo.children.parents.am.playback.PlaybackController;
import com.cyvozo.children.parents.am.playback.PlaybackListener;
import com.cyvozo.children.parents.ai.courseware.presenter.AiCoursewarePresenter;
import com.cyvozo.children.parents.aidownload.WhiteBoardRecordPlayer;
import com.cyvozo.children.parents.am.util.RxUtils;
import com.cyvozo.children.parents.am.util.SvgImageLoader;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.util.SoundPlayer;
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper;
import com.cyvozo.children.parents.am.widget.countdown.AnswerQuestionCountDown;
import com.zenvevio.lib.zml.listener.SimpleZmlHandleListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ai 课件
 */
public class AiCourseWareFragment extends BaseCoursewareFragment implements PlaybackController,
        IAiTransitionLoadingFactoryChild {

    /**
     * Used as the logger tag by the countdown timer.
     */
    public static final String TAG = AiCourseWareFragment.class.getSimpleName();
    @BindView(R.id.aq_count_down)
    AnswerQuestionCountDown aqCountDown;
    @BindView(R.id.fl_answer_count_down)
    FrameLayout flAnswerCountDown;
    @BindView(R.id.iv_skip)
    ImageView ivSkip;
    @BindView(R.id.accompanySvgaImg)
    SVGAImageView accompanySvgaImg;
    @BindView(R.id.whiteRelativeLayout)
    protected FrameLayout whiteRelativeLayout;
    @BindView(com.airclass.children.parents.am.R.id.coursewareLoadingLayout)
    FrameLayout coursewareLoadingLayout;
    @BindView(R.id.countDownTipLayout)
    FrameLayout countDownTipLayout;
    @BindView(R.id.countDownTipText)
    TextView countDownTipText;
    /**
     * Told through onCompletion when the game commits an answer.
     */
    private PlaybackListener listener;
    private AiClassManager aiClassManager;
    /**
     * Created in onActivityCreated; seekTo, stopAt, pause, startAt and prepare use it without a
     * null check, so they need onActivityCreated to have run.
     */
    private ZmlRepairSender repairManager;
    /** Url of the courseware last asked to load; a later ready loads only this same url. */
    private String curLoadUrl = "";
    private AiCoursewarePresenter presenter;
    /**
     * Record passed to the latest prepare; resetState clears it, and startAt does nothing while it
     * is null.
     */
    private BaseRecord currentRecord;
    /**
     * Wait started by startGameReadyTask; disposed when replaced and in onDestroyView.
     */
    Disposable readyDisposable;
    /**
     * 500 ms timer from scheduleRepair; disposed by resetAndHide and onDestroyView.
     */
    Disposable repairDisposable;
    private ZmlBean zmlBean;
    private boolean viewDestroyed = false;
    /**
     * 课件信息是否加载成功
     */
    boolean coursewareLoaded = false;
    /**
     * 模拟游戏是否开始恢复 用于直播
     */
    private boolean gameStarted = false;
    /**
     * 游戏中断后等待倒计时状态
     */
    private boolean countDownShown = false;
    /**
     * 课件加载完成后倒计时状态
     */
    private CoursewareCountDownTimer countDownTimer;
    private Handler handler = new Handler();
    int sceneIndex = 0;
    /**
     * Used to build the game load url and to route courseware audio or video actions.
     */
    private GameCoursewareBean gameCourseware, secondGameCourseware;
    /**
     * repairRequested turns true once the game asks for scene info, and zmgReady once it reports
     * play ready; prepare clears both on a scene change, and so does resetState.
     */
    private Boolean repairRequested = false, zmgReady = false;
    /**
     * playerReady turns false on the first play-ready; durationPending lets startAt add the
     * chapter offset only once per reset.
     */
    private boolean playerReady = true, durationPending = true;
    /**
     * firstPlay makes the first prepare after a reset skip the scene change; repairScheduled
     * allows one scene-info timer per reset; repairDone enables skip messages in prepare.
     */
    boolean firstPlay = true, repairScheduled = false, repairDone = false;
    /**
     * Emitter of a prepare still waiting for the game; handlePlayReady emits on it and clears it.
     */
    private ObservableEmitter<Object> pendingEmitter = null;
    /**
     * Lets startGameReadyTask run once until resetState clears it.
     */
    private boolean gameReadyStarted = false;
    /**
     * Allows one praise animation at a time; events that arrive during an animation are dropped.
     */
    private boolean accompanyPlayable = true;
    private boolean cancelled = false;
    /**
     * lastZmlUrl and forceReload let loadUrl skip reloading an unchanged url unless a reload is
     * forced.
     */
    private String lastZmlUrl = "";
    private boolean forceReload = false;

    private ITopBottomListener topBottomListener;


    /**
     * Ends the live interruption countdown and marks the courseware as loaded, so
     * showCoursewareStatus takes the loaded branch instead of reloading the game url. Clearing
     * gameStarted stops reportProgress from acting again.
     */
    private void hideCountDownTip() {
        countDownTipLayout.setVisibility(View.GONE);
        coursewareLoaded = true;
        showCoursewareStatus();
        gameStarted = false;
    }

    /**
     * Expects the payload to carry a "data" object. answerId defaults to "", and both flags
     * default to false. The answer goes to the manager first, then the listener is told that
     * playback of this part is complete.
     */
    private void handleCommitAnswer(JSONObject jsonObject) {
        JSONObject dataObject = jsonObject.optJSONObject("data");
        Answer answer = new Answer();
        answer.setAnswerId(dataObject.optString("answerId", ""));
        answer.setRight(dataObject.optBoolean(
                "isRight"));
        answer.setDefault(dataObject.optBoolean("isDefault", false));
        aiClassManager.selectAnswer(answer);
        if (listener != null) {
            listener.onCompletion(this, true);
        }
    }

    private void setControlVisible(boolean show) {
        scollViewSetVisibility(show);
    }


    /**
     * Synchronized and guarded, so repeated allReady callbacks start at most one wait per reset.
     * The transition loading is closed at 100 percent before waiting for the manager's base info.
     */
    private synchronized void startGameReadyTask() {
        if (gameReadyStarted) {
            return;
        }
        if (getAiTransitionLoading() != null) {
            getAiTransitionLoading().setProgress(100);
            getAiTransitionLoading().dismiss();
        }
        if (readyDisposable != null)
            readyDisposable.dispose();
        LogUtils.logE("game Ready thread:" + Thread.currentThread());
        LogUtils.logE("wait getBaseInfo");
        readyDisposable = RxUtils.waitUntil(this::isBaseInfoReady, b -> {
            showCoursewareStatus();
            LogUtils.d("is wait getBaseInfo start,status is" + b);
            if (b) {
                LogUtils.logE("is wait getBaseInfo start params " + isResumed() + zmlBean + zmlBean.getHy());
                // The url is recorded only while resumed. If the fragment is not resumed,
                // curLoadUrl keeps its earlier value (initially ""), the equality check below
                // fails, and nothing is loaded.
                if (isResumed() && !getParamsJson(zmlBean, gameCourseware).equals("null"))
                    curLoadUrl = getParamsJson(zmlBean, gameCourseware);
                LogUtils.logE("curLoadUrl:" + curLoadUrl + "  ZMG_REFACTOR_DEBUG");
                LogUtils.logE(!aiClassManager.getId().equals(aiClassManager.getBaseInfoId()) ? "上下半场" : "不是上下半场");
                // Loads when the game was not started by the live fallback, or when the manager's
                // id differs from its base-info id; in the second case a game that is already
                // running is destroyed first.
                if (!gameStarted || !aiClassManager.getId().equals(aiClassManager.getBaseInfoId())) {
                    if (gameStarted) {
                        mZmlHandler.destroy();
                    }
                    resetCoursewareType(false);
                    if (curLoadUrl.equals(getParamsJson(zmlBean, gameCourseware))) {
                        LogUtils.logE("mZmlHandler.loadUrl：" + getParamsJson(zmlBean, gameCourseware) + "  ZMG_REFACTOR_DEBUG");
                        mZmlHandler.loadUrl(getParamsJson(zmlBean, gameCourseware), isZml());
                    }
                }
                // After the optional load, the board is resized to the stored container size and
                // base info is sent, whether or not a url was loaded.
                mControlViewHandler.resetSize(containerWidth, containerHeight, false);
                notifyRepairReady();
            }
        });
        gameReadyStarted = true;
    }

    /**
     * Polled by RxUtils.waitUntil until the manager has loaded its base info.
     */
    private Boolean isBaseInfoReady() {
        return aiClassManager.baseInfoLoaded;
    }

    /** The load url of this zml lesson and its game courseware. */
    private String getParamsJson(ZmlBean zmlBean, GameCoursewareBean gameCourseware) {
        return mZmlHandler.getZmlUrl(zmlBean, gameCourseware, true);
    }

    /**
     * Returns Unit so Kotlin callers can use it. Base info is sent and resourceReady is set only
     * when the repair sender exists.
     */
    private Unit notifyRepairReady() {
        if (repairManager != null) {
            repairManager.sendBaseInfoAsync();
            aiClassManager.resourceReady = true;
        }
        return null;
    }

    /**
     * Posted 2 s after onActivityCreated. Registers a white board record player and this fragment
     * with the manager's player, so playback calls reach it.
     */
    private void bindControlViewHandler() {
        if (mActivity != null) {
            showCoursewareStatus();
        }


        if (aiClassManager != null) {
            WhiteBoardRecordPlayer whiteBoardRecordPlayer = new WhiteBoardRecordPlayer(mControlViewHandler);
            aiClassManager.player.setWhiteBoardPlayer(whiteBoardRecordPlayer);
            aiClassManager.player.setZmgPlayer(this);
        }
    }

    /**
     * Has three outcomes. A record whose type is not p completes at once once the game has been
     * ready before. When the game is ready now, it completes at once. Otherwise the emitter is
     * parked, and a scene-info reply is scheduled if the game already asked for one.
     */
    private void prepareRecord(BaseRecord baseRecord, ObservableEmitter<Object> emitter) throws Exception {
        if (baseRecord.playType() != PlayType.p && !playerReady) {
            LogUtils.logE("zmg player prepare no ready repairRespondSceneInfo 3");
            emitter.onNext("");
            return;
        }
        if (zmgReady) {
            // zmg已经修复过了直接继续播放
            LogUtils.logE("zmg player prepare ready");
            emitter.onNext("");
        } else {
            if (repairRequested) {
                // zmg已经请求过修复但是尚未完成
                scheduleRepair(baseRecord);
                LogUtils.logE("zmg player prepare no ready repairRespondSceneInfo");
            }
            pendingEmitter = emitter;
            LogUtils.logE("zmg player prepare no ready repairRespondSceneInfo 2");
        }
    }

    /**
     * Sends the scene info reply for the record and sets repairDone, which lets later answer
     * records send skip messages.
     */
    private void repairRecordDelayed(BaseRecord baseRecord, Long delay) throws Exception {
        repairManager.sendRespondSceneInfo(baseRecord);
        repairDone = true;
    }


    /**
     * When no record has been prepared yet, the reply is scheduled later by prepareRecord, because
     * repairRequested stays true.
     */
    private void onGetSceneInfo() {
        repairRequested = true;
        if (currentRecord != null) {
            scheduleRepair(currentRecord);
        }
    }

    /**
     * Copies the user id into the user mobile field before the bean is serialized into the
     * arguments.
     */
    public static AiCourseWareFragment newInstance(CoursewareBean coursewareBean) {
        coursewareBean.setUserMobile(coursewareBean.getUserId());
        Bundle args = new Bundle();
        args.putSerializable("coursewareBean", coursewareBean);
        AiCourseWareFragment fragment = new AiCourseWareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts the handshake back to its initial state for a new run; the pending timer is disposed by
     * resetAndHide, not here.
     */
    private void resetState() {
        firstPlay = true;
        gameReadyStarted = false;
        repairDone = false;
        repairScheduled = false;
        playerReady = true;
        durationPending = true;
        repairRequested = zmgReady = false;
        pendingEmitter = null;
        currentRecord = null;
    }

    /**
     * Schedules at most one 500 ms timer per reset; later calls are ignored until resetState
     * clears repairScheduled. Observable.timer emits on RxJava's computation scheduler, so the
     * reply is sent off the main thread.
     */
    private synchronized void scheduleRepair(BaseRecord baseRecord) {
        if (!repairScheduled) {
            repairScheduled = true;
            repairDisposable = Observable.timer(500L, TimeUnit.MILLISECONDS)
                    .subscribe(aLong -> repairRecordDelayed(baseRecord, aLong));
        }
    }

    /**
     * Returns true when the action was consumed here, and false means the caller forwards the
     * payload over the socket. "repairSceneInfo" is consumed with no effect, and other actions are
     * offered to the courseware audio and video handler.
     */
    private boolean customLocalHandle(JSONObject data) {
        String action = (String) data.opt("action");
        LogUtils.logE("received zmg action:" + action);
        if (action != null) {
            switch (action) {
                case "repairPlayReady":
                    handlePlayReady();
                    return true;
                case "repairCommitAnswer":
                    handleCommitAnswer(data);
                    return true;
                case "repairGetSceneInfo":
                    onGetSceneInfo();
                    return true;
                case "repairControllerChange":
                    onControllerChange();
                    return true;
                case "repairSceneInfo":
                    return true;
            }
        }
        if (handleCoursewareAudioVideo(gameCourseware, data)) {
            return true;
        }
        return false;
    }

    /**
     * Releases a prepare that is waiting for the game, then logs a full-link event with the repair
     * response record as JSON.
     */
    private void handlePlayReady() {
        playerReady = false;
        zmgReady = true;
        if (pendingEmitter != null) {
            pendingEmitter.onNext("");
            pendingEmitter = null;
        }

        if (currentRecord != null) {
            FullLinkHelper.onLessonUidEventWithMap("ai_courseware_ready",
                    "json=" + new Gson().toJson(AiClassRecordsKt.toPlayRecorder(
                            AiClassRecordsKt.createRepairRespondRecord(aiClassManager, currentRecord))));
        }
    }

    private void onControllerChange() {
    }

    /**
     * Non-live lessons always count as loaded. A live lesson that is not yet loaded marks
     * gameStarted and loads the courseware game url; this is the state reportProgress watches.
     */
    private void showCoursewareStatus() {
        if (!coursewareBean.isLiveLesson()) {
            coursewareLoaded = true;
        }
        if (coursewareLoaded) {
            handleZmlData(zmlBean, gameCourseware);
            resetCoursewareType(false);
        } else {
            if (coursewareBean.isLiveLesson()) {
                gameStarted = true;
                resetCoursewareType(false);
                mZmlHandler.loadUrl(getCWGameUrl(), isZml());
            }
        }
    }

    /**
     * Returns early when the view is not bound.
     */
    public void updateAnswerCountDown(boolean playCountDown, long currentPosition, long totalDuration) {
        if (aqCountDown == null) {
            return;
        }
        if (playCountDown) {
            aqCountDown.startCountDown(currentPosition, totalDuration);
        } else {
            aqCountDown.stopCountDown();
        }
    }

    @Override
    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    public void seekTo(Long seekToTime) {

        repairManager.sendPlayState(true, seekToTime);
    }


    /**
     * Restarts the handshake and cancels any pending scene-info timer. forceReload makes the next
     * loadUrl load even an unchanged url, so the shown game is rebuilt.
     */
    public void resetAndHide() {
        resetState();
        if (repairDisposable != null) {
            repairDisposable.dispose();
        }
        if (webZml.isShown() && zmlBean != null) {
            forceReload = true;
            showCoursewareStatus();
        }
        setAnswerCountDownVisibility(View.GONE);
        updateAnswerCountDown(false, 0, 0);
        if (ivSkip != null) {
            ivSkip.setVisibility(View.GONE);
        }
    }

    public void setAiClassManager(AiClassManager aiClassManager) {
        this.aiClassManager = aiClassManager;
    }

    @Override
    protected void cancelCoursewareRequest() {
        presenter.cancelCoursewareRequest();
    }

    public void setGameCourseware(GameCoursewareBean gameCourseware) {
        this.gameCourseware = gameCourseware;
    }


    @Override
    public Observable<Object> prepare(RecordBaseInfo recordBaseInfo, BaseRecord record) {
        LogUtils.logE("zmg player prepare start record is null:" + (record == null) + "   currentThread:" + Thread.currentThread());
        currentRecord = record;
        // A p-type record after the first play is a scene change. The game's ready state is
        // cleared, and the chapter id is sent as an int, e.g. "3" sends 3 and an empty id sends 0.
        if (!firstPlay && sceneIndex >= 0 && record.playType() == PlayType.p) {
            zmgReady = repairRequested = false;
            repairManager.sendChangeScene(!TextUtils.isEmpty(record.getChapterId()) ? Integer.parseInt(record.getChapterId()) : 0);
            LogUtils.logE("zmg player prepare repairChangeScene getChapterId:" + (!TextUtils.isEmpty(record.getChapterId())
                    ? record.getChapterId() : "0"));
        }
        firstPlay = false;
        // Answer records send a skip only after a scene-info reply has gone out; a null answer id
        // is sent as "".
        if (record.playType() == PlayType.a && record instanceof Answer && repairDone) {
            String answerId = ((Answer) record).getAnswerId();
            repairManager.sendSkip(answerId == null ? "" : answerId);
            LogUtils.logE("zmg player prepare repairSkip answerId:" + (answerId == null ? "" : answerId));
        }
        return Observable.create(emitter -> prepareRecord(record, emitter));
    }

    public void setSkipVisible(boolean visible) {
        ivSkip.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Always true, so loadUrl's same-url check is always active.
     */
    @Override
    protected boolean isZMGame() {
        return true;
    }

    /**
     * Always false, and every load in this class passes this value.
     */
    @Override
    protected boolean isZml() {
        return false;
    }


    @Override
    public void play(Long position, boolean playCountDown, boolean isAnswer) {
    }

    public void setAnswerCountDownVisibility(int visibility) {
        if (flAnswerCountDown != null) {
            flAnswerCountDown.setVisibility(visibility);
        }
    }


    @Override
    public void stopAt(Long position) {
        LogUtils.logE("zmg player stopAudio duration:" + position);
        repairManager.sendPlayState(false, position);
        LogUtils.logE("zmg player repairPlayState duration:" + position);

    }


    public void setZmlBean(ZmlBean zmlBean) {
        this.zmlBean = zmlBean;
    }

    @Override
    protected void getCourseware(ZmlBody zmlBody) {
        presenter.submitEvaluation(mCoursewareType, coursewareBean.getRecordId());
    }

    @Override
    public Long getCurrentPosition() {
        return 0l;
    }

    @Override
    public void release() {

    }


    @Override
    public SocketIOManager getSocketIoManager() {
        return ((AiClassRoomActivity) getActivity()).getSocketIoManager();
    }


    @Override
    protected void initWebZml() {
        log("initWebZml");
        mZmlHandler.initWebZml(webZml, new SimpleZmlHandleListener() {
        }, new SimpleZmlHandleListener() {


            @Override
            public void allReady() {
                LogUtils.logE("zmg allReady");
                // Starts the ready task before the base listener's own handling.
                startGameReadyTask();
                super.allReady();
            }

            @Override
            public void customHandle(String data) {
                try {
                    JSONObject dataObject = new JSONObject(data);
                    if (customLocalHandle(dataObject)) {
                        return;
                    }
                    // The payload is wrapped as {"data": payload}. An absent or null toMobiles is
                    // added afterwards, and it still appears in the wrapper because the same
                    // object is referenced.
                    JSONObject returnJson = new JSONObject();
                    returnJson.put("data", dataObject);
                    if (dataObject.isNull("toMobiles")) {
                        dataObject.put("toMobiles", new JSONArray());
                    }
                    // Copied to a local so the null check and the send use the same reference.
                    @Nullable SocketIOManager socketIOManager = mSocketIOManager;
                    if (socketIOManager != null) {
                        socketIOManager.sendZmg(returnJson);
                    }
                } catch (JSONException e) {
                    LogUtils.logE("customHandle  error:" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void getHistory(String data) {
                LogUtils.logE("new getHistory: " + data);
                // Draws the history first, then reuses the payload as the reply: action becomes
                // respondHistory and mobile takes the "data" string. A missing "data" throws and
                // is caught below.
                mControlViewHandler.drawZmlHistoryAction();
                try {
                    JSONObject json = new JSONObject(data);
                    json.put("action", "respondHistory");
                    json.put("mobile", json.getString("data"));
                    @Nullable SocketIOManager socketIOManager = mSocketIOManager;
                    if (socketIOManager != null) {
                        socketIOManager.sendGetZmg(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected IZmlHandler initZmlHandler() {
        return new AiCourseWareZmlHandler(getActivity());
    }

    @Override
    protected void loadUrl(String curLoadUrl) {
        if (isZMGame() && curLoadUrl.equals(lastZmlUrl) && !forceReload) {
            forceReload = false;
            return;
        }
        forceReload = false;
        lastZmlUrl = curLoadUrl;
        mZmlHandler.loadUrl(curLoadUrl, isZml());
    }


    /**
     * 使用一个svg动画来显示点赞效果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccompanyGoodBean(AccompanyGoodBean accompanyGoodBean) {
        if (!accompanyPlayable) {
            return;
        }
        accompanyPlayable = false;
        accompanySvgaImg.setVisibility(View.VISIBLE);
        accompanySvgaImg.setLoops(1);
        SvgImageLoader.loadSvgFromAssets(mActivity, accompanySvgaImg, accompanyGoodBean.getSvgaResPath());
        accompanySvgaImg.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                accompanyPlayable = true;
                accompanySvgaImg.setVisibility(View.GONE);
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);   // 透明化处理
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            this.presenter = ((AiClassRoomActivity) getActivity()).getPresenter();

            pptImg.setOnClickListener(v -> {
                if (topBottomListener != null) {
                    topBottomListener.judgeShowHideTopBottom();
                }
            });

            ivSkip.setOnClickListener(v -> {
                if (aiClassManager != null) {
                    aiClassManager.playCurrentRecord();
                }
            });
        }

        // Final time is 10 for live lessons and 5 otherwise.
        aqCountDown.setFinalTime(coursewareBean.isLiveLesson() ? 10 : 5);
        // 建立绘图板
        mControlViewHandler.init(3, classType, getWhiteBoardListener());
        // Needs mZmlHandler and aiClassManager set already; the sender keeps the manager it gets
        // here.
        repairManager = new ZmlRepairSender(aiClassManager, mZmlHandler);
        // Delayed binding; onDestroyView removes it if the view dies first.
        handler.postDelayed(this::bindControlViewHandler, 2000);

    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_ai_course_ware;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewDestroyed = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        viewDestroyed = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (aqCountDown != null) {
            aqCountDown.stopCountDown();
        }
        if (readyDisposable != null) {
            readyDisposable.dispose();
        }
        if (repairDisposable != null) {
            repairDisposable.dispose();
        }
        CoursewareMediaManager.INSTANCE.releaseAll();
        super.onDestroyView();
    }

    @Subscribe
    public void onUploadPPTEvent(UploadCoursewareEvent event) {
        log("onUploadPPTEvent event=" + event);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        whiteRelativeLayout.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        });
        mControlViewHandler.resetSize(containerWidth, containerHeight, true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWhiteBoardToolEvent(WhiteBoardToolBean whiteBoardToolBean) {
        if (mControlViewHandler != null) {
            mControlViewHandler.setParams(whiteBoardToolBean);
        }
    }

    @Override
    public void startAt(Long duration) {
        LogUtils.logE("zmg player start");
        if (currentRecord == null) {
            return;
        }

        if (PlayType.p == currentRecord.playType() || PlayType.a == currentRecord.playType()) {
            repairManager.sendPlayState(true, duration);
            LogUtils.logE("zmg player repairPlayState duration:" + duration);
            return;
        }
        setControlVisible(false);
        if (durationPending) {
            // This local shadows the field and holds the manager's current chapter.
            BaseRecord currentRecord = aiClassManager.currentChapter;
            if (currentRecord != null) {
                repairManager.sendPlayState(true, duration + currentRecord.getDuration());
                durationPending = false;
                LogUtils.logE("zmg player repairPlayState duration:" + (duration + aiClassManager.currentChapter.getDuration()));
            }
        }
    }

    @Override
    public void pause() {
        repairManager.sendPlayState(false, 0L);
        CoursewareMediaManager.INSTANCE.pauseAllAudio();
    }

    @Override
    public void setCoursewareSize(int curWidth, int curHeight) {
        this.containerWidth = curWidth;
        this.containerHeight = curHeight;
        if (mControlViewHandler != null) {
            mControlViewHandler.resetSize(containerWidth, containerHeight, false);
        }
    }

    public void setTopBottomListener(ITopBottomListener topBottomListener) {
        this.topBottomListener = topBottomListener;
    }

    @Nullable
    @Override
    public IAiTransitionLoading getAiTransitionLoading() {
        if (getActivity() != null && getActivity() instanceof IAiTransitionLoadingFactory) {
            return ((IAiTransitionLoadingFactory) getActivity()).getAiTransitionLoading();
        }
        return null;
    }

    @Override
    public void reportProgress(boolean isMobizen, long mobileTime) {
        if (gameStarted && !countDownShown && !isMobizen) {
            countDownShown = true;
            countDownTipLayout.setVisibility(View.VISIBLE);
            countDownTimer = new CoursewareCountDownTimer(mobileTime == 0 ? 5 * 1000 : mobileTime, 1000);
            countDownTimer.start();
            SoundPlayer.getInstance().playRaw(mActivity, R.raw.close_game);
        } else if (isMobizen && gameStarted) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            hideCountDownTip();
        }
    }

    /**
     * Unit return form of notifyRepairReady for Kotlin callers.
     */
    public Unit resumeRepair() {
        notifyRepairReady();
        return null;
    }

    /**
     * Inner class that writes whole seconds left into the tip each tick, e.g. 3600 ms shows "3",
     * and hides the tip when finished.
     */
    class CoursewareCountDownTimer extends CountDownTimer {

        public CoursewareCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //倒计时结束
            com.orhanobut.logger.Logger.i(TAG, "CountDownTimer--onFinish:");
            hideCountDownTip();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countDownTipText.setText(millisUntilFinished / 1000 + "");
        }
    }
}
