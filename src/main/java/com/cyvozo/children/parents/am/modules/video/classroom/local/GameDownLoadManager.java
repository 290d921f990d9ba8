/*
 * Builds a list of FileDownloader tasks for game courseware and runs them one after another
 * through a FileDownloadQueueSet. For each game it adds the zip archive, the videos and an SDK
 * file, and tags each task with the game id so that listeners can tell which game a callback
 * belongs to. A single shared instance keeps the list between calls, so createDownloadTasks must
 * run before startOnSerial. Duplicates are skipped: zips by file name and videos by full path,
 * while SDK tasks are not checked.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.local;

import android.content.Context;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SdkInfo;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.GameFileUtils;
import com.cyvozo.children.parents.am.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GameDownLoadManager {
    private List<BaseDownloadTask> mTaskList = new ArrayList<>();

    private static volatile GameDownLoadManager mInstance;
    private FileDownloadQueueSet mDownloadQueueSet;

    private FileDownloadListener mDownloadListener;

    private GameDownLoadManager() {
    }

    /**
     * Adds nothing when the game has no SdkInfo; the target path is built from its dir and
     * filename.
     */
    private void createSdkTasks(Context context, GameCoursewareBean lessonZmgInfo) {
        SdkInfo sdkInfo = lessonZmgInfo.sdkInfo;
        if (sdkInfo == null) return;
        String sdkUrl = sdkInfo.getSdkUrl();
        String dir = sdkInfo.getDir();
        String filename = sdkInfo.getFilename();
        BaseDownloadTask sdkDownloadTask = createTask(sdkUrl, dir, filename);
        sdkDownloadTask.setTag(lessonZmgInfo.getGameId());
        mTaskList.add(sdkDownloadTask);
    }

    /**
     * Sets the url as the tag, but every caller replaces it with the game id.
     */
    private BaseDownloadTask createTask(String url, String folderPath, String fileName) {
        //公共部分 代码复用
        return FileDownloader.getImpl().create(url).setPath(folderPath + File.separator + fileName)
                .setTag(url);
    }

    private void createVideoTasks(Context context, GameCoursewareBean lessonZmgInfo) {
        String gameId = lessonZmgInfo.getGameId();
        String videoFolderPath = GameFileUtils.gameVerVideoPath(context.getApplicationContext(), lessonZmgInfo);
        List<ManiFest.VideosBean> videos = lessonZmgInfo.getVideos();
        if (videos == null || videos.isEmpty()) return;

        for (ManiFest.VideosBean videosBean : videos) {
            // Skips a video when a task already writes to the same folder and file name, including
            // tasks created for earlier games in the same call.
            if (!existTaskAt(mTaskList, videoFolderPath, videosBean.getFilename())) {
                BaseDownloadTask videoDownloadTask = createTask(videosBean.getUrl(), videoFolderPath, videosBean.getFilename());
                videoDownloadTask.setTag(gameId);
                mTaskList.add(videoDownloadTask);
            }
        }
    }

    private void createZipTasks(Context context, GameCoursewareBean lessonZmgInfo) {
        String gameId = lessonZmgInfo.getGameId();
        String folderPath = GameFileUtils.gameVerFolderPath(context.getApplicationContext(), lessonZmgInfo);
        // Only urls starting with "http" are downloaded, which also matches "https".
        if (!TextUtils.isEmpty(lessonZmgInfo.getUrl()) && lessonZmgInfo.getUrl().startsWith("http")) {
            String zipPath = GameFileUtils.gameZipName(lessonZmgInfo);
            // Compares against each queued task's file name only, so two games with the same zip
            // name produce a single task.
            if (!existTask(mTaskList, zipPath)) {
                BaseDownloadTask zipDownloadTask = createTask(lessonZmgInfo.getUrl(), folderPath, zipPath);
                zipDownloadTask.setTag(gameId);
                mTaskList.add(zipDownloadTask);
            }
        }

    }

    private boolean existTask(List<BaseDownloadTask> downloadTasks, String fileName) {
        // Returns false for a null or empty list or an empty name, so a task is then created.
        if (downloadTasks == null || downloadTasks.isEmpty() || TextUtils.isEmpty(fileName)) return false;
        for (BaseDownloadTask task : downloadTasks) {
            if (fileName.equals(task.getFilename())) {
                return true;
            }
        }
        return false;
    }

    private boolean existTaskAt(List<BaseDownloadTask> downloadTasks, String folderPath, String fileName) {
        if (TextUtils.isEmpty(fileName)) return false;
        String path = folderPath + File.separator + fileName;
        for (BaseDownloadTask task : downloadTasks) {
            if (path.equals(task.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static GameDownLoadManager getInstance() {
        if (mInstance == null) {
            synchronized (GameDownLoadManager.class) {
                if (mInstance == null) {
                    mInstance = new GameDownLoadManager();
                }
            }
        }
        return mInstance;
    }

    public void cancelAllDownload() {
        // Pauses the tasks started with the current listener; before the first startOnSerial there
        // is no listener and nothing happens.
        if (mDownloadListener != null) FileDownloader.getImpl().pause(mDownloadListener);
    }

    public void clearAllTask() {
        // When no listener has been set, this does nothing and the task list is kept.
        if (mDownloadListener != null) {
            FileDownloader.getImpl().pause(mDownloadListener);
            mDownloadQueueSet = null;
            mTaskList.clear();
        }
    }

    public synchronized void createDownloadTasks(Context context, List<GameCoursewareBean> lessonZmgInfoList) {
        // Clears the list first, so it reflects only the games passed in this call.
        mTaskList.clear();
        for (GameCoursewareBean lessonZmgInfo : lessonZmgInfoList) {
            createZipTasks(context, lessonZmgInfo);
            createVideoTasks(context, lessonZmgInfo);
            createSdkTasks(context, lessonZmgInfo);
        }
    }

    public List<BaseDownloadTask> getTasks() {
        // Returns the live list, so callers see later rebuilds and clears.
        return mTaskList;
    }

    /**
     * Used both as the minimum interval in milliseconds between progress callbacks and as the
     * progress callback count.
     */
    public static final int MIN_INTERVAL_MILLIS_CALLBACK_PROCESS = 500;

    public void startOnSerial(FileDownloadListener downloadListener) {
        LogUtils.logE("startOnSerial");
        // Stops the previous run before the listener is replaced, because cancelAllDownload pauses
        // by listener.
        cancelAllDownload();
        // The listener is stored even when the list is empty, so later pauses target it.
        mDownloadListener = downloadListener;
        if (mTaskList.size() > 0) {
            LogUtils.logE("task started");
            FileDownloader.enableAvoidDropFrame();
            mDownloadQueueSet = new FileDownloadQueueSet(downloadListener);
            // Each task is retried up to three times, and the tasks run in list order.
            mDownloadQueueSet.setAutoRetryTimes(3)
                    .setCallbackProgressMinInterval(MIN_INTERVAL_MILLIS_CALLBACK_PROCESS).setCallbackProgressTimes(MIN_INTERVAL_MILLIS_CALLBACK_PROCESS)
                    .downloadSequentially(mTaskList)
                    .start();
        }
    }
}
