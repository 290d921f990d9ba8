/*
 * Downloads a task in two phases. First come the image URLs given to the constructor, through
 * audioEngine and params from buildParams. Then comes the list given to init, through videoEngine.
 * Each phase runs its own MultiBlockDownLoad, whose callbacks update state and forward progress to
 * the single outer callback. Images fill the first progressWeight of overall progress and the list
 * fills the rest. init must run before start, because buildParams, startVideo and delete read
 * params and playList; addInfo and addCallBack supply the task and listener that every report
 * uses.
 */
package app.download2;

import android.util.Log;

import androidx.annotation.NonNull;

import download.params.ImageParams;
import app.download.model.DownloadTask;
import app.download.whiteboard.WhiteboardLoader;

import com.zaldetec.download.DownLoad;
import com.zaldetec.download.DownLoadCallBack;
import com.zaldetec.download.Params;
import com.zaldetec.download.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiDownLoad implements DownLoad {
    /**
     * Engine for the list from init. It is created in startVideo, so it exists only once the
     * second phase has begun.
     */
    private MultiBlockDownLoad videoEngine;
    /**
     * Engine for the image downloads built by buildParams. It is created once in startAudio and
     * reused on later start calls.
     */
    private MultiBlockDownLoad audioEngine;

    private File parentDir;

    /**
     * List passed to init; its first element seeds videoEngine.
     */
    private List<Params> playList;
    private List<String> urls;
    /**
     * Params from init. They give the parent directory and id for the image params, the path
     * removed by delete, and the params reported to ready.
     */
    private Params params;
    //当前状态: 4 initial, 8 paused, 16 downloading, 32 error, 64 completed
    public int state = 4;
    // share of the overall progress given to the image downloads
    public float progressWeight = 0.1f;

    private DownLoadCallBack callBack;
    private DownloadTask downloadTask;

    public MultiDownLoad(List<String> pngUrls) {
        urls = pngUrls;
    }

    @NonNull
    private List<Params> buildParams() {
        // With no image URLs this returns null, and startAudio then skips the image phase.
        if (WhiteboardLoader.isListEmpty(urls)) {
            return null;
        }

        // The converted names are read by the same index as urls, so this list needs at least as
        // many entries as urls.
        List<String> pngNames = WhiteboardLoader.convertToPngUrls(urls);
        List<Params> playList = new ArrayList<>(pngNames.size());
        for (int i = 0; i < urls.size(); i++) {
            // Each image is stored under params.parentDic() + "/imagecache" with the i-th
            // converted name.
            playList.add(new ImageParams(urls.get(i), params.parentDic(), params.id(), pngNames.get(i), 128));
        }
        return playList;
    }

    private void logError(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public boolean delete(String dir) {
        // Removes the path from params.dic(). File.delete removes only a file or an empty
        // directory and returns false otherwise.
        return new File(params.dic()).delete();
    }

    private void startVideo() {
        // A null or empty list ends the task at once with state 32 and an error.
        if (playList != null && !playList.isEmpty()) {
            videoEngine = new MultiBlockDownLoad();
            videoEngine.addInfo(downloadTask);
            videoEngine.addCallBack(new SimpleDownLoadCallBack() {
                @Override
                public void onError(DownloadTask file, Throwable e, String extra) {
                    super.onError(file, e, extra);
                    // Only an error that arrives before any block has completed fails the whole
                    // task; errors after that are not forwarded.
                    if (videoEngine.getCompletedCount() == 0) {
                        state = 32;
                        if (callBack != null) {
                            callBack.onProgress(downloadTask, 0, null, null, null);
                            callBack.onError(downloadTask, e, null);
                        }
                    }
                }

                @Override
                public void ready(DownloadTask file, Params params, String extra) {
                    super.ready(file, params, extra);
                    if (callBack != null) {
                        // The outer params, not the engine's per-item params, are what the
                        // listener receives.
                        callBack.ready(file, MultiDownLoad.this.params, extra);
                    }
                }

                @Override
                public void onProgress(DownloadTask params, float progress, String fps, String time, String speed) {
                    super.onProgress(params, progress, fps, time, speed);

                    state = 16;
                    // Only progress with a non-null fps is forwarded from this phase.
                    if (fps != null) {
                        if (callBack != null) {
                            // With w = progressWeight and r = Util.deciMal(completed, blockCount),
                            // this reports (w + (1 - w) * (1 - r)) * 100. For w = 0.1 and r = 0.5
                            // that is 55.
                            callBack.onProgress(downloadTask, (progressWeight + (1 - progressWeight) * (1 - Util.deciMal(videoEngine.getCompletedCount(), videoEngine.blockCount))) * 100, null, null, speed);
                        }
                    }
                }

                @Override
                public void onPause(DownloadTask file, String extra) {
                    super.onPause(file, extra);
                }

                @Override
                public void onCompleted(DownloadTask params, String extra) {
                    super.onCompleted(params, extra);
                    state = 64;
                    if (callBack != null) {
                        // Progress is forced to 100 before completion is reported.
                        callBack.onProgress(downloadTask, 100, null, null, null);
                        callBack.onCompleted(downloadTask, null);
                    }
                }
            });
            videoEngine.init(playList.get(0), playList);
        } else {
            state = 32;
            if (callBack != null) {
                // The task is marked paused and completed before the error is reported.
                downloadTask.setPaused(true);
                downloadTask.setCompleted(true);
                callBack.onProgress(downloadTask, 0, null, null, null);
                callBack.onError(downloadTask, new Exception("视频飞走了"), null);
            }
        }
    }

    private void startAudio() {
        List<Params> audioPlayList = buildParams();
        if (audioPlayList != null) {
            audioEngine = new MultiBlockDownLoad();
            audioEngine.addInfo(downloadTask);
            audioEngine.addCallBack(new SimpleDownLoadCallBack() {

                @Override
                public void onError(DownloadTask file, Throwable e, String extra) {
                    super.onError(file, e, extra);
                    // An image failure before any block completes does not fail the task; it moves
                    // straight on to the second phase.
                    if (audioEngine.getCompletedCount() == 0) {
                        startVideo();
                    }
                }

                @Override
                public void ready(DownloadTask file, Params params, String extra) {
                    super.ready(file, params, extra);
                }

                @Override
                public void onProgress(DownloadTask params, float progress, String fps, String time, String speed) {
                    super.onProgress(params, progress, fps, time, speed);

                    state = 16;
                    if (fps == null) {
                        if (callBack != null) {
                            // Image progress is scaled into 0 to progressWeight * 100. For w = 0.1
                            // and r = 0.5 this reports 5.
                            callBack.onProgress(downloadTask, progressWeight * (1 - Util.deciMal(audioEngine.getCompletedCount(), audioEngine.blockCount)) * 100, null, null, speed);
                        }
                    }
                }

                @Override
                public void onPause(DownloadTask file, String extra) {
                    super.onPause(file, extra);
                }

                @Override
                public void onCompleted(DownloadTask params, String extra) {
                    super.onCompleted(params, extra);
                    // The second phase starts only after the image phase completes, or after the
                    // early-error case above.
                    startVideo();
                }
            });
            // The first image params seed the engine, which receives the full list.
            audioEngine.init(audioPlayList.get(0), audioPlayList);
        }
    }

    @Override
    public void addCallBack(DownLoadCallBack downLoadCallBack) {
        this.callBack = downLoadCallBack;
    }

    @Override

    public boolean isComplete() {
        return state == 64;
    }

    @Override
    public boolean ready() {
        // Sends the outer task and params to the listener; it returns false in every case.
        if (callBack != null)
            callBack.ready(downloadTask, params, null);
        return false;
    }

    @Override
    public void addInfo(Object o) {
        // Any object that is not a DownloadTask throws ClassCastException here.
        this.downloadTask = (DownloadTask) o;
    }


    @Override
    public boolean isDownLoading() {
        return state == 16;
    }

    @Override
    public boolean isPause() {
        return state == 8;
    }

    @Override
    public void pause(String tip) {
        // The state becomes paused only when a callback is registered.
        if (callBack != null) {
            state = 8;
            callBack.onPause(downloadTask, null);
        }
        // Only one engine is paused. videoEngine is checked first because it exists only once the
        // image phase is over.
        if (videoEngine != null) {
            videoEngine.pause(null);
        } else if (audioEngine != null) {
            audioEngine.pause(tip);
        }
    }

    @Override
    public void start() {

        // Supported tasks are rejected with an error. The method returns even with no callback, in
        // which case state stays unchanged.
        if (downloadTask != null && WhiteboardLoader.isSupported(downloadTask)) {
            if (callBack != null) {
                state = 32;
                callBack.onError(downloadTask, new Exception("录像正在合成，休息一会再来看吧。"), null);
            }
            return;
        }

        // For a task with status 8 and stored progress above 0, that progress is re-reported with
        // speed "0 K/S"; otherwise ready() announces the start.
        if (downloadTask.getStatus() == 8 && downloadTask.getProgress() > 0 && callBack != null) {
            state = 16;
            callBack.onProgress(downloadTask, downloadTask.getProgress(), null, null, "0 K/S");
        } else {
            ready();
        }

        // The image engine is built only on the first start, so a restart resumes the existing
        // one.
        if (audioEngine == null)
            startAudio();

        // Resumes the furthest phase reached: the second-phase engine if it exists, else the image
        // engine, else the second phase directly when there are no images.
        if (videoEngine != null)
            videoEngine.start();
        else
            if (audioEngine != null)
                audioEngine.start();
            else {
                startVideo();
            }
    }

    @Override
    public void cancel() {
        // Cancels whichever engines have been created; either may still be null.
        if (audioEngine != null) {
            audioEngine.cancel();
        }
        if (videoEngine != null) {
            videoEngine.cancel();
        }
    }

    @Override
    public void init(Params params, List list) {
        // Creates the parent directory if it is missing; the result of mkdirs is not checked.
        parentDir = new File(params.parentDic());
        if (!parentDir.exists())
            parentDir.mkdirs();
        this.playList = list;
        this.params = params;
    }
}
