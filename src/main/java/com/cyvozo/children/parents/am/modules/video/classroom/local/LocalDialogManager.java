/*
 * Downloads game courseware bundles for a classroom screen and drives a loading view while it
 * happens. A caller prepares the shared instance with initCoursewareLoading, setParentView and
 * setRetryCallBack, then passes a list to startDownLoadInit. startDownload keeps only the beans
 * that needDownload reports as stale, checks free storage and the network, and runs the tasks
 * through GameDownLoadManager with one listener that turns byte counts into an overall percentage
 * and unzips each finished zip. Per-tag completion and unzip results are kept as JSON maps in a
 * private SharedPreferences file, which needDownload reads on later runs. Every ending goes
 * through showDownloadEnd and then loadEnd, which resets state and tells the callback whether to
 * handle the data or join the room.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.local;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomLocalDownloadUiHelper;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBeansKt;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.GameFileUtils;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ZipUtils;
import com.cyvozo.children.parents.am.modules.video.signal.statistics.NetUtils;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.util.UrlEncodeUtil;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper;
import com.cyvozo.children.parents.am.constants.EventReporter;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.util.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One process-wide instance, so every field below carries over from one screen to the next until
 * loadEnd or onDestroy resets it; only its creation is synchronized, and the fields have no
 * locking.
 */
public class LocalDialogManager {

    /**
     * volatile, together with the double check in getInstance, lets other threads see only a fully
     * built instance.
     */
    private static volatile LocalDialogManager instance;
    /**
     * startDownload narrows this list to the stale beans; loadEnd and onNetInterfaceError null it,
     * and a retry click reuses it only while it is non-null and not empty.
     */
    private List<GameCoursewareBean> mGameCoursewares;
    private int mType; //网课类型
    /**
     * Only 1 and 2 are tested. 1 runs a virtual progress when there is nothing to fetch. 2 is the
     * courseware-switch mode: it darkens the backgrounds, signals courseLoadingBegin, and ends an
     * empty run with handleZmlData true.
     */
    private int mLocalManagerType = 1; //默认下载类型
    private RetryCallBack mRetryCallBack;
    /**
     * showDownloadFail and onNetInterfaceError increment it, and the retry click reads it. loadEnd
     * resets it for non-AI classes, and for AI classes it is reset once btnJoinRoom has been
     * called.
     */
    private int onGameNetErrorCount = 0; //重试的次数
    private Application mContext = ZmChildParentsApplication.getInstance();
    private int currentProgress;
    private ClassRoomLocalDownloadUiHelper mDownloadLoadingHelper;
    private ViewGroup mParentView; // 父布局，用于展示下载进度条
    /**
     * For AI classes, true means a finished run calls downloadEnd and keeps the loading view.
     * False is set by a cancel or by a second failed retry; loadEnd then clears the view and calls
     * btnJoinRoom instead. loadEnd sets it back to true on both of its paths.
     */
    private boolean aiRetry = true; //ai 是否需要重新下载进度条

    public final static String SP_NAME_DOWNLOAD = "SP_NAME_DOWNLOAD";
    /**
     * Maps a task tag to a status string, and a download counts as done only when that string
     * equals StatusUtil COMPLETED.
     */
    public final static String KEY_DOWNLOAD_GAME_STATUS = "KEY_DOWNLOAD_GAME_STATUS";
    /**
     * Maps a task tag to "SUCCESS" or "ERROR", as written by saveZipInfo after each unzip attempt.
     */
    public final static String KEY_DOWNLOAD_GAME_ZIP = "KEY_DOWNLOAD_GAME_ZIP";

    private LocalDialogManager() {
    }

    /**
     * Returns the shared instance so it can be chained with the other setters.
     */
    public LocalDialogManager setLocalManagerType(int localType) {
        this.mLocalManagerType = localType;
        return instance;
    }

    public LocalDialogManager setRetryCallBack(RetryCallBack retryCallBack) {
        this.mRetryCallBack = retryCallBack;
        return this;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static LocalDialogManager getInstance() {
        if (instance == null) {
            synchronized (LocalDialogManager.class) {
                if (instance == null) {
                    instance = new LocalDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Before the new parent is taken, the old parent is emptied so the progress view is not left
     * attached to it. The helper is pointed at the new parent only when it already exists.
     */
    public LocalDialogManager setParentView(ViewGroup parentView) {
        clearParentView();
        mParentView = parentView;
        if (mDownloadLoadingHelper != null) {
            mDownloadLoadingHelper.setParentView(mParentView);
        }
        return instance;
    }


    /**
     * The first child is hidden before all children are removed, so it is not seen again if
     * another holder still references it.
     */
    public void clearParentView() {
        if (mParentView != null) {
            if (mParentView.getChildCount() > 0) {
                mParentView.getChildAt(0).setVisibility(View.GONE);
            }
            mParentView.removeAllViews();
        }
    }

    /**
     * 初始化下载理论
     */
    public LocalDialogManager initCoursewareLoading(int type) {
        this.mType = type;

        if (mDownloadLoadingHelper == null) {

            mDownloadLoadingHelper = new ClassRoomLocalDownloadUiHelper(type);
            mDownloadLoadingHelper.setOnActionListener(new ClassRoomLocalDownloadUiHelper.ActionListener() {
                @Override
                public void onVirtualProgressEnd(int virtualVal) {
                    // When the fake progress finishes, the run ends with handleZmlData false,
                    // because nothing was fetched.
                    showDownloadEnd(false);
                }

                @Override
                public void onReDownloadClick(View v) {
                    //重试，onGameNetErrorCount 大于 1次 影响进入课堂
                    //重试最多两次，如果还失败 需要取消下载
                    if (onGameNetErrorCount == 1 || type == ClassRoomLocalDownloadUiHelper.REVIEW_PLAYBACK) {
                        if (type == ClassRoomLocalDownloadUiHelper.REVIEW_PLAYBACK && mRetryCallBack != null) {
                            mRetryCallBack.courseLoadingBegin();
                        }

                        if (mGameCoursewares != null && !mGameCoursewares.isEmpty()) {
                            startDownloadJudge();
                        } else {
                            if (mRetryCallBack != null) {
                                mRetryCallBack.retry();
                            }
                        }
                    } else if (onGameNetErrorCount == 2) {
                        aiRetry = false;
                        showDownloadEnd(true);
                    }

                }

                @Override
                public void onRetryButtonShow(int visibility) {
                    if (mRetryCallBack != null) {
                        mRetryCallBack.onRetryButtonShow(visibility);
                    }
                }

                @Override
                public void onCancelButtonShow(int visibility) {
                    if (mRetryCallBack != null) {
                        mRetryCallBack.onCancelButtonShow(visibility);
                    }
                }
                @Override
                public void onCancelDownloadClick(View v) {
                    //取消下载
                    clickCancelDownload();
                }
            });

        }
        return instance;
    }

    /**
     * Passes the view to the helper's retry UI, and does nothing if initCoursewareLoading has not
     * built a helper yet.
     */
    public void clickRetry(View view) {
        if (mDownloadLoadingHelper != null) {
            mDownloadLoadingHelper.retryDownloadUI(view);
        }
    }

    /**
     * 取消下载
     */
    public void clickCancelDownload() {
        // Clearing aiRetry after the tasks stop makes loadEnd remove the view and call btnJoinRoom
        // for AI classes instead of downloadEnd.
        cancelAllTask();
        aiRetry = false;
        showDownloadEnd(true);
    }

    /**
     * 下载课件
     *
     * @param gameCourseware 课件信息
     */
    public void startDownLoadInit(List<GameCoursewareBean> gameCourseware) {
        // The progress is reset before the new list is stored, so the first percentage does not
        // carry over from an earlier run.
        currentProgress = 0;
        mGameCoursewares = gameCourseware;
        startDownload();
    }

    public void updateSpeedText(int speed) {
        // Speed is shown only for AI classes.
        if (mDownloadLoadingHelper != null && isAiClass()) {
            mDownloadLoadingHelper.updateSpeed(speed);
        }
    }


    /**
     * 更新UI
     */
    public void updateUiProgress(int progress) {
        // The same percentage goes to the helper's bar and to the callback's onProgress.
        if (mDownloadLoadingHelper != null) {
            mDownloadLoadingHelper.setProgress(progress);
        }
        if (mRetryCallBack != null) {
            mRetryCallBack.onProgress(progress);
        }
    }


    /**
     * Must come after initCoursewareLoading, because the helper is used here without a null check.
     */
    public void showCourseWareLoading() {
        mDownloadLoadingHelper.startInitDownloadLoading();
    }


    /**
     * 获取当前的课件信息
     */

    private GameCoursewareBean getCurrentCourseware(BaseDownloadTask task, List<GameCoursewareBean> onlineZmglist) {

        GameCoursewareBean gameCoursewareBean = null;
        if (onlineZmglist == null || onlineZmglist.isEmpty()) {
            return gameCoursewareBean;
        }
        String url = task.getUrl();

        for (GameCoursewareBean temp : onlineZmglist) {
            if (url.equals(temp.getUrl())) {
                return temp;
            }
            List<ManiFest.VideosBean> videoBeans = temp.getVideos();
            // Each bean's video list is walked directly, so it must not be null.
            for (ManiFest.VideosBean videosBean : videoBeans) {
                if (task.getUrl().equals(videosBean.getUrl())) {
                    gameCoursewareBean = temp;
                    break;
                }
            }
        }
        return gameCoursewareBean;
    }


    /**
     * 结束条调动
     */
    void loadEnd(boolean handleZmlData) {
        mGameCoursewares = null;

        if (!isAiClass()) {
            //成功后，清楚重试的次数
            onGameNetErrorCount = 0;
        }

        if (!isAiClass() || !aiRetry) {
            if (mDownloadLoadingHelper != null) {
                mDownloadLoadingHelper.downloadSuccess();
            }
        }

        if (mParentView != null) {
            // Posting runs the view changes and callbacks on the parent view's thread, after the
            // messages already queued there.
            mParentView.post(() -> {
                if (!isAiClass() || !aiRetry) {
                    clearParentView();
                }
                if (mRetryCallBack != null && (!isAiClass() || aiRetry)) {
                    mRetryCallBack.downloadEnd(handleZmlData);
                } else {
                    if (mRetryCallBack != null) {
                        mRetryCallBack.btnJoinRoom();
                        if (isAiClass()) {
                            onGameNetErrorCount = 0;
                        }
                    }
                }
                aiRetry = true;

            });
        } else if (mRetryCallBack != null) {
            // With no parent view, downloadEnd is called directly whatever the class type or
            // aiRetry is.
            mRetryCallBack.downloadEnd(handleZmlData);

            //恢复默认参数
            aiRetry = true;
        }
    }

    private void showDownloadEnd(boolean handleZmlData) {
        // The current list, which may be null, is handed to unzipSdk before loadEnd runs in its
        // completion block and nulls the list.
        GameCoursewareBeansKt.unzipSdk(mGameCoursewares, () -> {
            loadEnd(handleZmlData);
            return null;
        });
    }

    private void showDownloadFail() {
        //请求出错加1
        onGameNetErrorCount++;

        //课件下载失败
        if (mDownloadLoadingHelper != null) {
            mDownloadLoadingHelper.downloadError();
            // Mode 2 swaps in the darker error background used while switching courseware.
            if (mLocalManagerType == 2) {
                //切换课件
                mDownloadLoadingHelper.setErrorBackgroundColor(R.color.color_33000000);
            }

            // Only a helper of type 6 also reports the failure through downloadErr.
            if (mDownloadLoadingHelper.getType() == 6) {
                if (mRetryCallBack != null) {
                    mRetryCallBack.downloadErr();
                }
            }
        }
    }

    private void startDownload() {
        // A null or empty list, no stale beans, or a missing helper all fall back to
        // doVirtualProgress, so real downloads start only when a helper exists.
        if (mGameCoursewares == null || mGameCoursewares.isEmpty()) {
            doVirtualProgress();
            return;
        }
        List<GameCoursewareBean> gameCoursewareBeans = new ArrayList<>();
        for (GameCoursewareBean gameCoursewareBean : mGameCoursewares) {
            if (gameCoursewareBean != null && needDownload(gameCoursewareBean)) {
                gameCoursewareBeans.add(gameCoursewareBean);
            }
        }
        if (mDownloadLoadingHelper == null || gameCoursewareBeans.isEmpty()) {
            doVirtualProgress();
        } else {
            // Narrowing here matters, because the storage check, getCurrentCourseware and the
            // final event reports all read this list.
            mGameCoursewares = gameCoursewareBeans;
            if (mLocalManagerType == 2) {
                // 切换课件
                if (mRetryCallBack != null) {
                    mRetryCallBack.courseLoadingBegin();
                }
                mDownloadLoadingHelper.startChangeCoursewareDownloadLoading();
                mDownloadLoadingHelper.setLoadingBackgroundColor(R.color.color_33000000); // 背后景色
            } else if (mDownloadLoadingHelper.getType() == 6) {
                if (mRetryCallBack != null) {
                    mRetryCallBack.courseLoadingBegin();
                }
            }
            startDownloadJudge();
        }
    }

    /**
     * In mode 1 with a helper, AI classes run the fake bar over 0 to 50, matching real AI
     * progress, which is halved, and other classes run over 0 to 100. The helper's
     * onVirtualProgressEnd then ends the run. Without a helper, mode 1 ends at once with false;
     * any other mode ends with true.
     */
    private void doVirtualProgress() {
        if (mLocalManagerType == 1) {
            //虚拟进度条
            if (mDownloadLoadingHelper != null) {
                if (isAiClass()) {
                    mDownloadLoadingHelper.doVirtualProgress(0, 50, 5);
                } else {
                    mDownloadLoadingHelper.doVirtualProgress(0, 100, 10);
                }
            } else {
                showDownloadEnd(false);
            }
        } else {
            showDownloadEnd(true);
        }
    }

    private void startDownloadJudge() {
        //开始下载
        if (!GameFileUtils.isSdcardEnough(mGameCoursewares.size() + 1)) {
            showDownloadFail();
            FileUtils2.deleteDir(mContext.getCacheDir());
            return;
        }

        //判断网络类型
        String networkTypeName = NetUtils.getNetworkTypeName(mContext);
        // When no network is reported, the attempt is counted as a failure and no task is created.
        if ("NETWORK_NO".equals(networkTypeName)) {
            showDownloadFail();
        } else {
            startDownloadSingle();
        }
    }

    /**
     * 单线程下载
     */
    private void startDownloadSingle() {
        // The manager's tasks are copied right after creation, so the listener can index them by
        // the completed count.
        GameDownLoadManager.getInstance().createDownloadTasks(mContext, mGameCoursewares);

        List<BaseDownloadTask> tasks = new ArrayList<>(GameDownLoadManager.getInstance().getTasks());
        final int tasksCount = tasks.size();

        // Shared by all callbacks of this run; it holds how many tasks have finished and serves as
        // the whole-task part of the percentage.
        final AtomicInteger completedCount = new AtomicInteger(0);
        GameDownLoadManager.getInstance().startOnSerial(new SimpleGameDownloadListener() {

            // Set once by error(); progress and completed then return early, so a cancelled run
            // cannot end a second time.
            AtomicBoolean onError = new AtomicBoolean(false);
            BaseDownloadTask errorTask;


            @Override
            public void downloadTime(long time, BaseDownloadTask task) {

            }

            @Override
            protected void started(BaseDownloadTask task) {
                super.started(task);
                LogUtils.logE("started TASK " + task.getUrl());
                if (hasErrorTask()) {
                    //有错误任务
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
                if (hasErrorTask()) {
                    //有错误任务
                    return;
                }
                // Example with four tasks: the second task (completedCount 1) at 300 of 600 bytes
                // gives 0.5, plus 1 makes 1.5, and 1.5 / 4 × 100 = 37; an AI class shows 18. The
                // clamp keeps one task from counting more than one whole.
                float percent = soFarBytes * 1.0f / totalBytes;
                if (percent > 1) {
                    percent = 1f;
                }
                percent += completedCount.get();
                currentProgress = (int) (percent / tasks.size() * 100);
                //设置进度
                updateUiProgress(isAiClass() ? currentProgress / 2 : currentProgress);
                LogUtils.logE("multi download speed:" + task.getSpeed());
                updateSpeedText(task.getSpeed());
            }

            private boolean hasErrorTask() {
                return onError.get();
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                LogUtils.logE("courseware --> completed download url:" + task.getUrl());
                if (hasErrorTask()) {
                    //有错误任务
                    return;
                }

                GameCoursewareBean bean = getCurrentCourseware(task, mGameCoursewares);
                String taskTag = String.valueOf(task.getTag());
                String filename = task.getFilename();
                if (bean != null && !TextUtils.isEmpty(filename)) {
                    // Only zip files are extracted; other files count as finished as soon as they
                    // arrive.
                    if (filename.contains(".zip")) {
                        if (isAiClass()) {
                            FullLinkHelper.onLessonUidEvent("ai_download_compeleted",
                                    "downloadType=1&userId=" + UserInfoHelper.getCurrentUser().getUserId() + "&speed=" + task.getSpeed() + "&url=" + task.getUrl());
                        }
                        File zipFile = new File(GameFileUtils.gameVerZipPath(mContext, bean));
                        boolean gameVerZipFolderExist = GameFileUtils.isGameVerZipFolderExist(mContext, bean);
                        boolean zipSuccess = isZipSuccess(mContext, taskTag);

                        // Extraction is skipped only when the zip file exists, the zip map records
                        // SUCCESS under this task's tag, and the extracted folder exists.
                        if (!(zipFile.isFile() && zipSuccess && gameVerZipFolderExist)) {
                            try {
                                ZipUtils.readByApacheZipFile(GameFileUtils.gameVerZipPath(mContext, bean), GameFileUtils.gameVerFolderPath(mContext, bean));
                                saveZipInfo(mContext, task, "SUCCESS");
                                if (isAiClass()) {
                                    FullLinkHelper.onLessonUidEvent("ai_download_unzip_success",
                                            "downloadType=1&userId=" + UserInfoHelper.getCurrentUser().getUserId() + "&speed=" + task.getSpeed() + "&url=" + task.getUrl());
                                }
                            } catch (Exception e) {
                                // If extraction fails, ERROR is recorded, every task is stopped
                                // and the zip is deleted. The run then ends with true, without
                                // advancing completedCount.
                                saveZipInfo(mContext, task, "ERROR");
                                cancelAllTask();
                                if (isAiClass()) {
                                    FullLinkHelper.onLessonUidEvent("ai_download_unzip_fail",
                                            "downloadType=1&userId=" + UserInfoHelper.getCurrentUser().getUserId() + "&speed=" + task.getSpeed() + "&url=" + task.getUrl());
                                }

                                e.printStackTrace();
                                GameFileUtils.deleteGameVerZipFile(mContext, bean);

                                if (hasErrorTask()) {
                                    //有错误任务
                                    return;
                                }
                                showDownloadEnd(true);
                                return;
                            }
                        }
                    }
                }

                // Tag example for the tag list [A, A, B]. The first finish sees A next, so nothing
                // is saved. The second sees B next and saves A. The third brings the count to 3 of
                // 3 and saves B. So a tag is marked COMPLETED only after its last task, with list
                // order taken as finish order.
                completedCount.getAndIncrement();
                if (completedCount.get() >= tasksCount) {
                    // 准备特殊回调结束
                    super.completed(task);
                    saveDownloadInfo(mContext, task, StatusUtil.Status.COMPLETED.toString());

                    cancelAllTask();
                    showDownloadEnd(true);

                    if (mGameCoursewares != null && !mGameCoursewares.isEmpty()) {
                        for (GameCoursewareBean temp : mGameCoursewares) {
                            // Success is reported for each bean in the run, each with the URL of
                            // the final task.
                            EventReporter.coursewareDownload(1, temp.getTrId(),
                                    temp.getGameId(), "", 0, task.getUrl());
                        }
                    }
                } else {
                    BaseDownloadTask nextTask = tasks.get(completedCount.get());
                    if (nextTask != null && !String.valueOf(task.getTag()).equals(String.valueOf(nextTask.getTag()))) {
                        saveDownloadInfo(mContext, task, StatusUtil.Status.COMPLETED.toString());
                    }
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.paused(task, soFarBytes, totalBytes);
                LogUtils.logE("courseware --> cancel download url:" + task.getUrl());
                if (hasErrorTask()) {
                    //有错误任务
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {

                LogUtils.logE("courseware --> error download url:" + task.getUrl() + "  error:" + e.getMessage());
                super.error(task, e);
                GameCoursewareBean bean = getCurrentCourseware(task, mGameCoursewares);

                if (bean != null) {
                    EventReporter.coursewareDownload(0, bean.getTrId(),
                            bean.getGameId(), e.getMessage(), 0, task.getUrl());
                }
                errorTask = task;
                onError.getAndSet(true);

                cancelAllTask();
                showDownloadFail();

                if (isAiClass()) {
                    //ai 补充异常日志的信息
                    try {
                        FullLinkHelper.onLessonUidEvent("ai_download_fail",
                                "downloadType=1&error=" + UrlEncodeUtil.encode(e.getMessage()) + "&userId=" + UserInfoHelper.getCurrentUser().getUserId() + "&speed=" + task.getSpeed() + "&url=" + task.getUrl());
                    } catch (Exception ignored) {

                    }

                }
            }
        });

    }


    /**
     * 判断是否需要下载
     *
     * @param gameCoursewareBean 信息
     * @return 是否需要下载
     */
    public boolean needDownload(GameCoursewareBean gameCoursewareBean) {

        final String gameId = gameCoursewareBean.getGameId();
        final Context context = BaseApplication.getAppContext();

        if (!isComplete(context, gameId)) {
            return true;
        }

        if (!isZipSuccess(context, gameId)) {
            return true;
        }
        if (!GameFileUtils.isGameVerZipFolderExist(context, gameCoursewareBean)) {
            return true;
        }

        return GameCoursewareBeansKt.needDownloadSdk(gameCoursewareBean);
    }

    private void cancelAllTask() {
        GameDownLoadManager.getInstance().cancelAllDownload();
    }


    /**
     * Called when the screen showing the loading closes: its downloads stop and its view and
     * callback are let go, so the next screen starts from a fresh loading helper.
     */
    public void onDestroy() {
        cancelAllTask();
        clearParentView();
        mParentView = null;
        mRetryCallBack = null;
        mGameCoursewares = null;
        mDownloadLoadingHelper = null;
        onGameNetErrorCount = 0;
    }

    /**
     * Drops the manager's tasks and the list and shows success on the helper, without calling
     * loadEnd or any callback.
     */
    public void clearAllTask() {
        GameDownLoadManager.getInstance().clearAllTask();
        mGameCoursewares = null;
        if (mDownloadLoadingHelper != null) {
            mDownloadLoadingHelper.downloadSuccess();
        }
    }

    /**
     * Counted the same as a download failure, so the retry click sees 1. Because the list is
     * dropped, that retry goes to retry() to fetch the list again.
     */
    public void onNetInterfaceError() {
        //请求出错加1
        onGameNetErrorCount++;

        mGameCoursewares = null;

        if (mDownloadLoadingHelper != null) {
            mDownloadLoadingHelper.downloadError();
        }
    }

    /**
     * 获取下载过的信息
     *
     * @param context 上下文
     * @return 数据库中的信息
     */
    public SharedPreferences getDownloadPreferences(Context context) {
        // Both JSON maps live in this one private preferences file under separate keys.
        return context.getSharedPreferences(SP_NAME_DOWNLOAD, Context.MODE_PRIVATE);
    }


    /**
     * 清除数据
     */
    public static void clearAllData(Context context) {
        // Passing null clears both keys, so needDownload sees every game as stale afterwards.
        GameDownLoadManager.getInstance().cancelAllDownload();
        LocalDialogManager.getInstance().putHashMapData(context, null);
        LocalDialogManager.getInstance().putZipHashMapData(context, null);
    }


    /**
     * 获取数据
     *
     * @param context 上下文
     * @return 数据
     */
    public Map<String, String> getHashMapData(Context context) {
        return getHashMapData(context, KEY_DOWNLOAD_GAME_STATUS);
    }

    public Map<String, String> getZipHashMapData(Context context) {
        return getHashMapData(context, KEY_DOWNLOAD_GAME_ZIP);
    }


    /**
     * 判断是否下载完成
     *
     * @param gameId 网络获取
     */
    public boolean isComplete(Context context, String gameId) {

        Map<String, String> stringMap = getHashMapData(context);
        if (stringMap != null && gameId != null) {
            String status = stringMap.get(gameId);
            return !TextUtils.isEmpty(status) && StatusUtil.Status.COMPLETED.toString().equals(status);

        }

        return false;
    }

    /**
     * Same rule as isComplete, but checked against the zip map and the literal "SUCCESS".
     */
    public boolean isZipSuccess(Context context, String gameId) {
        Map<String, String> stringMap = getZipHashMapData(context);
        if (stringMap != null && gameId != null) {
            String status = stringMap.get(gameId);
            return !TextUtils.isEmpty(status) && "SUCCESS".equals(status);

        }

        return false;
    }

    private boolean isAiClass() {
        return mType == ClassRoomLocalDownloadUiHelper.AI_CLASS;
    }

    /**
     * 永久保持下载状态
     *
     * @param context 上下文
     * @param datas   状态
     */
    public void putHashMapData(Context context, Map<String, String> datas) {
        putHashMapData(context, datas, KEY_DOWNLOAD_GAME_STATUS);
    }


    public void putZipHashMapData(Context context, Map<String, String> datas) {
        putHashMapData(context, datas, KEY_DOWNLOAD_GAME_ZIP);
    }

    /**
     * 获取信息
     */
    public Map<String, String> getHashMapData(Context context, String key) {
        Map<String, String> datas = new HashMap<>();
        SharedPreferences sharedPreferences = getDownloadPreferences(context);
        String result = sharedPreferences.getString(key, "");
        if (TextUtils.isEmpty(result)) {
            return null;
        } else {
            try {
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    JSONArray names = jsonObject.names();
                    if (names != null) {
                        for (int j = 0; j < names.length(); j++) {
                            String name = names.getString(j);
                            datas.put(name, jsonObject.getString(name));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return datas;
    }

    /**
     * 存放json
     */
    public void putHashMapData(Context context, Map<String, String> datas, String spKey) {
        SharedPreferences sharedPreferences = getDownloadPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (datas == null) {
            editor.putString(spKey, null);
            editor.apply();
            return;
        }
        JSONArray array = new JSONArray();
        Iterator<Map.Entry<String, String>> iterator = datas.entrySet().iterator();
        JSONObject object = new JSONObject();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            try {
                object.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        array.put(object);
        editor.putString(spKey, array.toString());
        editor.commit();
    }

    /**
     * Rewrites the whole map after one read, keyed by the task tag's string form.
     */
    private void saveDownloadInfo(Context context, BaseDownloadTask task, String message) {
        Map<String, String> stringStringHashMap = getHashMapData(context);

        if (stringStringHashMap == null) {
            stringStringHashMap = new HashMap<>();
        }
        stringStringHashMap.put(task.getTag().toString(), message);
        putHashMapData(context, stringStringHashMap);
    }

    /**
     * Reports 1 for "SUCCESS" and 0 otherwise, then stores the result under the task tag.
     */
    private void saveZipInfo(Context context, BaseDownloadTask task, String message) {
        GameCoursewareBean bean = getCurrentCourseware(task, mGameCoursewares);
        if (bean != null) {
            EventReporter.zipDownloadResult(message.equals("SUCCESS") ? 1 : 0,
                    bean.getTrId(), bean.getGameId(), "zmg", task.getUrl());
        }
        Map<String, String> stringStringHashMap = getZipHashMapData(context);

        if (stringStringHashMap == null) {
            stringStringHashMap = new HashMap<>();
        }
        stringStringHashMap.put(task.getTag().toString(), message);
        putZipHashMapData(context, stringStringHashMap);
    }

    /**
     * Each id returned by clearDayGameFile is removed from both maps, so needDownload treats that
     * game as stale. An empty result returns early, and a non-empty result rewrites each non-empty
     * map even when no key matched.
     */
    public static void cleanYesterdayData(Context context) {
        List<String> resultYesterdayData = GameFileUtils.clearDayGameFile(context);

        if (resultYesterdayData.isEmpty()) {
            return;
        }

        //清除游戏的下载数据
        Map<String, String> hashMapData = LocalDialogManager.getInstance().getHashMapData(context);

        boolean isNeedSave = false;
        if (hashMapData != null && !hashMapData.isEmpty()) {
            for (String temp : resultYesterdayData) {
                hashMapData.remove(temp);
                isNeedSave = true;
            }

            if (isNeedSave) {
                LocalDialogManager.getInstance().putHashMapData(context, hashMapData);
            }
        }

        isNeedSave = false;
        Map<String, String> zipHashMapData = LocalDialogManager.getInstance().getZipHashMapData(context);
        if (zipHashMapData != null && !zipHashMapData.isEmpty()) {
            for (String temp : resultYesterdayData) {
                zipHashMapData.remove(temp);
                isNeedSave = true;
            }

            if (isNeedSave) {
                LocalDialogManager.getInstance().putZipHashMapData(context, zipHashMapData);
            }
        }
    }

    /**
     * Implementers must supply the first three methods; the rest default to doing nothing.
     */
    public interface RetryCallBack {

        void courseLoadingBegin();

        /**
         * handleZmlData is false after a virtual progress and true after a real, cancelled or
         * failed run.
         */
        void downloadEnd(boolean handleZmlData);

        void retry();

        default void btnJoinRoom() {

        }

        default void onProgress(int progress) {

        }

        default void downloadErr() {

        }

        default void onRetryButtonShow(int visibility) {

        }

        default void onCancelButtonShow(int visibility) {

        }
    }

}
