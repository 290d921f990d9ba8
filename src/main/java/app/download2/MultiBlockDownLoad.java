/*
 * Downloads a list of Params one at a time through a single OkDownload serial queue and reports
 * every task to one callback as if they were one download. init stores the list and builds the
 * queue; start resumes it, pause pauses it and cancel shuts it down. status holds the last
 * EndCause, or null while tasks are running or between tasks, and isPause and isComplete read it.
 * Completion is reported only when no tasks are waiting in the queue, or when there is a single
 * block.
 */
package app.download2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldetec.download.DownLoad;
import com.zaldetec.download.DownLoadCallBack;
import com.zaldetec.download.Params;
import com.zaldetec.download.Util;
import com.liulishuo.okdownload.DownloadSerialQueue;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4;
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 将多个小文件合成一个块下载
 */
public class MultiBlockDownLoad<T> implements DownLoad {
    public EndCause status;
    public long totalSize;
    /**
     * Set from the list size in initTasks and used as the denominator for batch progress.
     */
    public int blockCount;
    private T info;
    private DownLoadCallBack callBack;
    /**
     * One queue and one listener serve every task, so the listener's speed fields are reset at
     * each task's infoReady.
     */
    private DownloadSerialQueue downloadTask;
    private List<Params> paramsList;
    private Params params;

    private void initTasks() {

        downloadTask = new DownloadSerialQueue(new DownloadListener4() {
            private long lastTime;
            private long lastBytes;
            private String totalText;
            private long startTime;

            @Override
            public void taskStart(@NonNull DownloadTask task) {

            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
                //处于取消状态时通知 ready
                if (status == EndCause.CANCELED) {
                    // Resuming after a pause announces readiness again here, because status stays
                    // CANCELED until the first progress call clears it.
                    callBack.ready(info, params, null);
                }
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void infoReady(DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreak, @NonNull Listener4Assist.Listener4Model model) {
                totalSize = info.getTotalLength();
                // Starting from the resumed offset keeps bytes already stored out of the first
                // speed sample.
                lastBytes = info.getTotalOffset();
                lastTime = System.currentTimeMillis();
                // startTime stays fixed for the whole task and gives the whole-task speed sent on
                // completion.
                startTime = System.currentTimeMillis();
                totalText = Util.humanReadableBytes(totalSize, true);
            }

            @Override
            public void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset) {

            }

            @Override
            public void progress(DownloadTask task, long currentOffset) {
                String progress = Util.humanReadableBytes(currentOffset, true);
                String speedKb = Util.getSpeed(lastTime, currentOffset - lastBytes);
                lastBytes = currentOffset;
                lastTime = System.currentTimeMillis();
                // Progress is a 0 to 1 fraction of the current task, not a percent; for example,
                // 300 KB of 1.2 MB gives 0.25.
                float deciMal = (float) currentOffset / (float) totalSize;
                if (callBack != null) {
                    callBack.onProgress(info, deciMal, progress, totalText, speedKb);
                }
                // Clearing status ends a paused state, so a later cancel reports onPause again.
                status = null;
            }

            @Override
            public void blockEnd(DownloadTask task, int blockIndex, BlockInfo info) {

            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, @Nullable Exception realCause, @NonNull Listener4Assist.Listener4Model model) {
                if (callBack != null) {
                    if (cause == EndCause.CANCELED) {
                        // pause() has already notified, so the cancel that comes back from the
                        // queue is not reported twice.
                        if (isPause())
                            return;//避免重复调用

                        callBack.onPause(info, null);
                    } else if (cause == EndCause.ERROR) {
                        callBack.onError(info, realCause, null);
                    } else if (cause == EndCause.COMPLETED) {
                        // getCompletedCount is the waiting-task count, so the batch completes only
                        // when nothing is waiting; for example, 5 tasks with 2 still waiting gives
                        // a progress update instead.
                        if (blockCount == 1 || getCompletedCount() == 0) {
                            callBack.onCompleted(info, null);
                        } else {
                            String speedKb = Util.getSpeed(startTime, totalSize);
                            // Sends 100*(1 - Util.deciMal(waiting, blockCount)) with a null size;
                            // Mp3DownLoad forwards only null-size updates.
                            callBack.onProgress(info, 100 * (1 - Util.deciMal(getCompletedCount(), blockCount)), null,
                                    totalText, speedKb);
                        }
                    }
                    // Stays null after a non-final completion, so isComplete becomes true only on
                    // the last one; errors and cancels store their cause.
                    status = cause == EndCause.COMPLETED && blockCount != 1 && getCompletedCount() != 0 ? null : cause;
                }
            }
        });

        blockCount = paramsList.size();
        for (int i = 0; i < blockCount; i++) {
            Params params = paramsList.get(i);
            // Each task writes into its own parentDic under its own file name, and a file already
            // complete on disk passes without downloading again.
            DownloadTask downLoadTask = new DownloadTask.Builder(params.url(), new File(params.parentDic()))
                    .setFilename(params.fileName())
                    .setMinIntervalMillisCallbackProcess(500)
                    .setPassIfAlreadyCompleted(true)
                    .build();
            // Tasks run one after another in list order.
            downloadTask.enqueue(downLoadTask);
        }
    }

    @Override
    public void addCallBack(DownLoadCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void addInfo(Object info) {
        this.info = (T) info;
    }

    @Override
    public void cancel() {
        if (downloadTask != null) {
            // downloadTask stays set after shutdown, so a later start calls resume instead of
            // building the tasks again.
            downloadTask.shutdown();
        }
    }

    public int getCompletedCount() {
        // Returns the number of tasks still waiting in the queue, not the number finished.
        return downloadTask.getWaitingTaskCount();
    }

    @Override
    public boolean delete(String path) {
        return new File(params.dic()).delete();
    }

    public boolean isAlmostComplete() {
        // True when exactly blockCount - 2 tasks are waiting; for example, 10 blocks with 8
        // waiting.
        return downloadTask.getWaitingTaskCount() == blockCount - 2;
    }

    @Override
    public void init(Params file, List<Params> files) {
        this.paramsList = files;
        this.params = file;
        initTasks();
    }

    @Override
    public boolean isComplete() {
        return status == EndCause.COMPLETED;
    }

    @Override
    public boolean isDownLoading() {
        // Treats a working task id of 0 as idle.
        return downloadTask.getWorkingTaskId() != 0;
    }

    @Override
    public boolean isPause() {
        return status == EndCause.CANCELED;
    }

    @Override
    public void pause(String tag) {
        if (callBack != null) {
            // Set before pausing so the CANCELED end callback stays quiet; without a callback,
            // status is not set.
            status = EndCause.CANCELED;
            callBack.onPause(info, null);
        }

        // If no queue exists yet, pausing builds one from paramsList through initTasks.
        if (downloadTask == null) {
            initTasks();
        } else {
            downloadTask.pause();
        }
    }

    @Override
    public boolean ready() {
        if (callBack != null) {
            callBack.ready(info, params, null);
        }
        return false;
    }

    @Override
    public void start() {
        // ready is reported on every start, the first one and each resume.
        ready();

        if (downloadTask == null) {
            initTasks();
        } else {
            downloadTask.resume();
        }
    }
}
