/*
 * Downloads one item in three stages that share the status field, the callback and the bean. start
 * first fetches a file described by the EventsParams built in init. When that file completes, or
 * fails with a message containing 404, prepareAndStart builds slide image parameters off the main
 * thread and downloads them through a MultiBlockDownLoad. When that batch completes, or fails with
 * no tasks left waiting, the main file from params is fetched into the same folder. addInfo,
 * addCallBack and init must come before start, and pause, resume and cancel act on whichever
 * stages have been created.
 */
package app.download2;

import static app.download2.DownLoadState.FLAG_128;
import static app.download2.DownLoadState.FLAG_64;
import static app.download2.DownLoadState.STATE_BIT_16;
import static app.download2.DownLoadState.STATE_BIT_32;
import static app.download2.DownLoadState.STATE_BIT_8;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import download.params.EventsParams;
import download.params.ImageParams;
import app.download.model.DownloadTask;
import app.download.whiteboard.WhiteboardLoader;

import com.zaldetec.download.DownLoad;
import com.zaldetec.download.DownLoadCallBack;
import com.zaldetec.download.DownLoadConfig;
import com.zaldetec.download.Params;
import com.zaldetec.download.Util;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;
import com.liulishuo.okdownload.core.listener.DownloadListener4;
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Mp3DownLoad implements DownLoad {
    /**
     * The app-side task record that is passed to every callback.
     */
    private DownloadTask bean;
    private DownLoadCallBack callBack;
    private Params params;
    private File dir;
    /**
     * The share of the progress bar given to the segment stage. The main-file stage reports 50 +
     * fraction*100*(1-ratio), so with the default 0.5 it spans 50 to 100.
     */
    public float ratio = 0.5f;
    /**
     * downloadTask fetches the main file from params. fileTask fetches the pathBuilder file and is
     * created once, by the first start.
     */
    private com.liulishuo.okdownload.DownloadTask downloadTask, fileTask;
    /**
     * Holds a DownLoadState code: 4 waiting, 8 paused, 16 downloading, 32 failed, or FLAG_64 (64)
     * for completed. isComplete, isDownLoading and isPause read only this field.
     */
    public int status = 4;
    private MultiBlockDownLoad multiTask;
    /**
     * Set when fileTask completes, so that a later 404 on the main file is treated as completion
     * rather than an error.
     */
    private boolean segmentsDone;

    /**
     * These names are moved to the end of the slide URL list in buildParams; a null or empty list
     * leaves the URL list as built.
     */
    private List<String> fileNames;
    private EventsParams pathBuilder;

    public Mp3DownLoad(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    // 日志输出已关闭
    private void log(String tag, String msg) {
    }

    /**
     * Marks the bean paused, reports zero progress and then an error. It is used when a needed
     * task cannot be built because its URL is empty.
     */
    private void reportParamError() {
        bean.setPaused(true);
        callBack.onProgress(bean, 0, null, null, null);
        callBack.onError(bean, new Exception("参数异常"), null);
    }

    @NonNull
    private List<Params> buildParams() {
        // Slide URLs come from the pathBuilder folder, so init must have run first.
        List<String> urls = WhiteboardLoader.buildSlideUrls(pathBuilder.dic());

        // removeAll followed by addAll moves the given names to the tail; for example, [a,b,c]
        // with [b,d] becomes [a,c,b,d].
        if (!WhiteboardLoader.isListEmpty(fileNames)) {
            urls.removeAll(fileNames);
            urls.addAll(fileNames);
        }

        // Entries are paired by index, so the png list needs at least as many entries as urls; the
        // ArrayList size is only a capacity hint.
        List<String> pngUrls = WhiteboardLoader.convertToPngUrls(urls);
        List<Params> paramsList = new ArrayList<>(pngUrls.size());
        for (int i = 0; i < urls.size(); i++) {
            paramsList.add(new ImageParams(urls.get(i), params.parentDic(),
                    params.id(), pngUrls.get(i), FLAG_128));
        }
        return paramsList;
    }

    private com.liulishuo.okdownload.DownloadTask createTask(Params params, File parent) {
        // Returns null for a null or empty URL; callers report that as a parameter error.
        if (TextUtils.isEmpty(params.url()))
            return null;
        // A file already complete on disk ends as completed without downloading again, and
        // progress callbacks arrive at most every 500 ms.
        return new com.liulishuo.okdownload.DownloadTask.Builder(params.url(), parent)
                .setFilename(params.fileName())
                .setMinIntervalMillisCallbackProcess(500)
                .setPassIfAlreadyCompleted(true)
                .build();
    }

    private void bindFileListener() {

        // Listener for the first stage. Cancels are ignored here, and there is no progress
        // reporting.
        fileTask.enqueue(new DownloadListener2() {
            @Override
            public void taskStart(@NonNull com.liulishuo.okdownload.DownloadTask task) {

            }

            @Override
            public void taskEnd(@NonNull com.liulishuo.okdownload.DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                if (callBack == null || cause == EndCause.CANCELED) return;

                if (cause == EndCause.ERROR) {

                    String message = realCause.getMessage();
                    if (message == null)
                        message = "exception message is null";

                    // A message containing 404 does not stop the flow: the bean is marked
                    // completed and the slide stage still starts, but segmentsDone stays false.
                    if (message.contains("404")) {
                        bean.setCompleted(true);
                        prepareAndStart();
                        return;
                    }

                    if (callBack != null) {
                        status = STATE_BIT_32;
                        callBack.onError(bean, realCause, null);
                    }

                } else if (cause == EndCause.COMPLETED) {
                    // Set before prepareAndStart so the main-file listener can later turn a 404
                    // into completion.
                    segmentsDone = true;
                    prepareAndStart();
                }
            }
        });
    }

    private void startFileDownLoad() {
        // Built only once; later calls re-enqueue the same task, which is how start resumes the
        // main file after a pause.
        if (downloadTask == null) {
            downloadTask = createTask(params, dir);
        }

        if (downloadTask == null && callBack != null) {
            reportParamError();
            return;
        }

        downloadTask.enqueue(new DownloadListener4() {

            // Per-listener state: totalSize comes from infoReady, and lastTime and lastBytes hold
            // the previous progress sample used to compute speed.
            private long totalSize;
            private long lastTime, lastBytes;
            private String totalText;

            @Override
            public void taskStart(@NonNull com.liulishuo.okdownload.DownloadTask task) {
                log("mp3DowLoad", "start---------------------------------------------");
            }

            @Override
            public void connectStart(@NonNull com.liulishuo.okdownload.DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectEnd(@NonNull com.liulishuo.okdownload.DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void infoReady(com.liulishuo.okdownload.DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreak, @NonNull Listener4Assist.Listener4Model model) {
                log("mp3DowLoad", "infoReady---------------------------------------------");
                // Sets the denominator for the progress fraction and restarts the speed clock.
                totalSize = info.getTotalLength();
                totalText = Util.humanReadableBytes(totalSize, true);
                lastTime = System.currentTimeMillis();
            }

            @Override
            public void progressBlock(com.liulishuo.okdownload.DownloadTask task, int blockIndex, long currentBlockOffset) {

            }

            @Override
            public void progress(com.liulishuo.okdownload.DownloadTask task, long currentOffset) {
                String progress = Util.humanReadableBytes(currentOffset, true);
                // Unlike log(), this always writes to logcat, at error level.
                Log.e("getSpeed", params.id() + "    " + lastBytes + "   " + currentOffset + "  " + (currentOffset - lastBytes));
                // Speed covers the bytes received since the previous call; lastBytes and lastTime
                // then move to this sample.
                String speedKb = Util.getSpeed(lastTime, currentOffset - lastBytes);
                lastBytes = currentOffset;
                lastTime = System.currentTimeMillis();
                float deciMal = (float) currentOffset / (float) totalSize;
                log("mp3DowLoad", progress);
                if (callBack != null) {
                    // For example, 1 MB of 4 MB with ratio 0.5 gives 50 + 0.25*100*0.5 = 62.5.
                    callBack.onProgress(bean, 50 + deciMal * 100 * (1 - ratio), progress, totalText, speedKb);
                }
                status = STATE_BIT_16;
            }

            @Override
            public void blockEnd(com.liulishuo.okdownload.DownloadTask task, int blockIndex, BlockInfo info) {

            }

            @Override
            public void taskEnd(com.liulishuo.okdownload.DownloadTask task, EndCause cause, @Nullable Exception realCause, @NonNull Listener4Assist.Listener4Model model) {
                if (callBack != null) {
                    if (cause == EndCause.CANCELED) {
                        // pause() has already set status 8 and called onPause, so the cancel it
                        // causes is not reported a second time.
                        if (isPause())
                            return;//避免重复调用

                        status = STATE_BIT_8;
                        callBack.onPause(bean, null);
                        log("mp3DownLoad", "pause---------------------------------------------");
                    } else if (cause == EndCause.ERROR) {

                        String message = realCause.getMessage();
                        if (message == null)
                            message = "exception message is null";

                        log("mp3DownLoad", message);
                        // Once fileTask has completed, a 404 on the main file ends as completion
                        // using fileTask's file path. The status check keeps onCompleted to a
                        // single call.
                        if (segmentsDone && status != FLAG_64 && message.contains("404")) {
                            status = FLAG_64;
                            callBack.onProgress(bean, 100, null, totalText, null);
                            callBack.onCompleted(bean, fileTask.getFile().toString());
                        } else {
                            status = STATE_BIT_32;
                            // Any other error marks failure; the bean is flagged paused only for a
                            // 404 seen before segmentsDone.
                            bean.setPaused(message.contains("404"));
                            callBack.onProgress(bean, 0, null, totalText, null);
                            callBack.onError(bean, realCause, null);
                        }


                    } else if (cause == EndCause.COMPLETED) {
                        // Guards against a second onCompleted; the reported path is fileTask's
                        // file, not this task's file.
                        if (status != FLAG_64) {
                            status = FLAG_64;
                            callBack.onProgress(bean, 100, null, totalText, null);
                            callBack.onCompleted(bean, fileTask.getFile().toString());
                            log("mp3DownLoad", "complete---------------------------------------------");
                        }
                    }
                }
            }
        });
    }

    private void prepareAndStart() {
        // buildParams runs on an io thread, because subscribeOn applies upstream wherever it is
        // placed, and the result is handled on the main thread.
        Observable.create(new ObservableOnSubscribe<List<Params>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Params>> emitter) throws Exception {
                emitter.onNext(buildParams());
            }
        }).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Consumer<List<Params>>() {
            @Override
            public void accept(List<Params> list) throws Exception {
                // An empty slide list goes straight to the main file, and so does any error thrown
                // while building the list.
                if (!WhiteboardLoader.isListEmpty(list)) {
                    startSegments(list);
                } else {
                    startFileDownLoad();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                startFileDownLoad();
            }
        });
    }


    private void startSegments(List<Params> list) {
        // A new MultiBlockDownLoad is made on each call and replaces any earlier one held in
        // multiTask.
        multiTask = new MultiBlockDownLoad();

        multiTask.addInfo(bean);
        multiTask.addCallBack(new SimpleDownLoadCallBack() {
            @Override
            public void onCompleted(DownloadTask downloadTask, String path) {
                super.onCompleted(downloadTask, path);

                startFileDownLoad();


            }

            @Override
            public void onError(DownloadTask downloadTask, Throwable throwable, String errorInfo) {
                super.onError(downloadTask, throwable, errorInfo);
                // getCompletedCount returns the queue's waiting-task count, so after an error the
                // main file starts only when no segment tasks are left waiting; the error itself
                // is never forwarded to callBack.
                if (multiTask.getCompletedCount() == 0)
                    startFileDownLoad();
            }

            @Override
            public void onPause(DownloadTask downloadTask, String errorInfo) {
                super.onPause(downloadTask, errorInfo);
                // Skips when already paused, so a pause started from Mp3DownLoad is not reported
                // twice.
                if (isPause())
                    return;//避免重复调用
                status = STATE_BIT_8;
                if (callBack != null) {
                    callBack.onPause(bean, errorInfo);
                }
            }

            @Override
            public void onProgress(DownloadTask downloadTask, float progress, String size, String f, String speed) {
                super.onProgress(downloadTask, progress, size, f, speed);
                if (isPause())
                    return;//避免重复调用
                status = STATE_BIT_16;
                // Only updates with a null size are forwarded. MultiBlockDownLoad sends these when
                // a task ends while others still wait, whereas its byte-level updates carry a
                // formatted size. The value is ratio*(1 - Util.deciMal(waiting, blockCount))*100.
                if (size == null && callBack != null) {
                    callBack.onProgress(bean, ratio * (1 - Util.deciMal(multiTask.getCompletedCount(), multiTask.blockCount)) * 100,
                            null, null, speed);
                }
            }

            @Override
            public void ready(DownloadTask downloadTask, Params params, String errorInfo) {
                super.ready(downloadTask, params, errorInfo);
            }
        });

        // params is null here, so MultiBlockDownLoad.ready passes null params; init builds the
        // serial queue and enqueues every segment.
        multiTask.init(null, list);
    }

    @Override
    public void addCallBack(DownLoadCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void addInfo(Object info) {
        // Throws ClassCastException unless info is an app DownloadTask.
        this.bean = (DownloadTask) info;
    }

    @Override
    public void cancel() {
        // Cancels every stage that exists, without changing status or notifying the callback.
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        if (fileTask != null) {
            fileTask.cancel();
        }
        if (multiTask != null) {
            multiTask.cancel();
        }
    }


    @Override
    public boolean delete(String path) {
        // Ignores path and deletes whatever params.dic() names; File.delete returns false for a
        // missing file or a non-empty directory.
        return new File(params.dic()).delete();
    }

    @Override
    public void init(Params file, List list) {
        // Creates the target folder, including its parents, if it is absent.
        dir = new File(file.parentDic());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        DownLoadConfig downLoadConfig = DownLoadConfig.INSTANCE;
        // pathBuilder describes the first-stage file, built from the configured root URL and
        // folder, the item's id and FLAG_64.
        pathBuilder = new EventsParams(downLoadConfig.getRootUrl(), downLoadConfig.getRootDic(),
                file.id(), FLAG_64);
        // Must run before start: start, buildParams and delete all read dir, pathBuilder and
        // params.
        this.params = file;
    }

    @Override
    public boolean isComplete() {
        return status == FLAG_64;
    }

    @Override
    public boolean isDownLoading() {
        return status == STATE_BIT_16;
    }

    @Override
    public boolean isPause() {
        return status == STATE_BIT_8;
    }

    @Override
    public void pause(String errorInfo) {
        // Status and onPause are set first so that the CANCELED callbacks that follow see isPause
        // and stay quiet. With no callback, status is left unchanged.
        if (callBack != null) {
            status = STATE_BIT_8;
            callBack.onPause(bean, null);
        }


        // Stops only the furthest stage created: the main file if it exists, otherwise the
        // segments, otherwise the first file.
        if (downloadTask != null) {
            downloadTask.cancel();
        } else if (multiTask != null) {
            multiTask.pause(errorInfo);
        } else if (fileTask != null) {
            fileTask.cancel();
        }
    }

    @Override
    public boolean ready() {
        if (callBack != null) {
            callBack.ready(bean, params, null);
        }
        // Always returns false; its only effect is the ready callback.
        return false;
    }


    @Override
    public void start() {
        // An item that WhiteboardLoader.isSupported accepts is refused with status 32 and an
        // error, and nothing is downloaded.
        if (bean != null && WhiteboardLoader.isSupported(bean)) {
            if (callBack != null) {
                status = STATE_BIT_32;
                callBack.onError(bean, new Exception("录像正在合成，休息一会再来看吧。"), null);
            }
            return;
        }

        // On the first start, progress is reset, the first-stage task is built and ready is
        // reported. Later starts are resumes and report downloading at the bean's saved progress.
        if (fileTask == null) {
            bean.setProgress(0);
            fileTask = createTask(pathBuilder, dir);
            ready();
        } else {
            status = STATE_BIT_16;
            callBack.onProgress(bean, bean.getProgress(), null, null, "0 K/S");
        }

        // Resumes the furthest stage reached: main file, then segments, then the first file. A
        // null fileTask at this point means pathBuilder had no URL.
        if (this.downloadTask != null) {
            startFileDownLoad();
        } else if (multiTask != null) {
            multiTask.start();
        } else if (fileTask != null) {
            bindFileListener();
        } else if (callBack != null) {
            reportParamError();
        }
    }
}
