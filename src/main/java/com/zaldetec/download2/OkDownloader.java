/*
 * Downloader built on the OkDownload library. prepare makes the target folder and builds one
 * DownloadTask from the handler it is given; start enqueues that task with a listener that turns
 * the library's callbacks into DownloadListener calls, passing the object from addInfo as the tag.
 * Progress reports carry SI-formatted sizes, speed since the previous report and a fraction done;
 * the end cause picks pause, error or completion. pause cancels the task, which then arrives as a
 * cancelled end.
 */
package com.zaldetec.download2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4;
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * file downloader by ok download
 *
 */
public class OkDownloader implements Downloader {
    private DownloadFile handler;
    private DownloadTask task;
    private DownloadListener listener;
    private Object info;

    public OkDownloader() {

    }

    @Override
    public void prepare(DownloadFile handler, List<DownloadFile> handlerList) {

        File d = new File(handler.parentDic());

        if (!d.exists()) {
            // Missing parent folders are created before the task is built.
            d.mkdirs();
        }

        // Progress is reported at most every 500 ms, and a file already completed is downloaded
        // again rather than skipped.
        task = new DownloadTask.Builder(handler.url(), d)
                .setFilename(handler.fileName())
                .setMinIntervalMillisCallbackProcess(500)
                .setPassIfAlreadyCompleted(false).build();

        this.handler = handler;
    }

    @Override
    public void addInfo(Object info) {
        this.info = info;
    }

    @Override
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean delete(String id) {
        // Deletes the file at the handler's full path; the id is not used.
        return new File(handler.getFullPath()).delete();
    }


    @Override
    public boolean isComplete() {
        return StatusUtil.getStatus(task) == StatusUtil.Status.COMPLETED;
    }

    @Override
    public boolean isDownLoading() {
        return StatusUtil.getStatus(task) == StatusUtil.Status.RUNNING;
    }

    @Override
    public boolean isPause() {
        // Reports the task as paused when its status is IDLE.
        return StatusUtil.getStatus(task) == StatusUtil.Status.IDLE;
    }

    @Override
    public void pause(String id) {
        // Cancelling ends the task with a cancel cause, which taskEnd reports as onPause.
        task.cancel();
    }


    @Override
    public void start() {
        // A task that is already running is not enqueued a second time.
        if (isDownLoading()) return;
        task.enqueue(new DownloadListener4() {
            // Each start gets a new listener, so these counters begin at zero again.
            private long totalLength;
            private String totalSize;
            private long lastTime;
            private long lastOffset;

            @Override
            public void infoReady(DownloadTask task, @NonNull BreakpointInfo infos, boolean isAcceptRange,
                                  @NonNull Listener4Assist.Listener4Model model) {
                // onStart is sent before the counters are reset, with the info object as tag and
                // no message.
                if (listener != null) listener.onStart(info, handler, null);
                lastTime = System.currentTimeMillis();
                totalLength = infos.getTotalLength();
                totalSize = DownloadUtils.formatSize(totalLength, true);
            }

            @Override
            public void progress(DownloadTask task, long currentOffset) {
                String downSize = DownloadUtils.formatSize(currentOffset, true);
                // Speed uses bytes and time since the previous report, then both markers move
                // forward for the next one.
                String speed = DownloadUtils.getSpeed(lastTime, currentOffset - lastOffset);
                lastOffset = currentOffset;
                lastTime = System.currentTimeMillis();
                // Fraction of the total from infoReady: 500 of 2000 bytes gives 0.25.
                float progress = (float) currentOffset / totalLength;
                if (listener != null)
                    listener.onProgress(info, progress, downSize, totalSize, speed);
            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, @Nullable Exception realCause,
                                @NonNull Listener4Assist.Listener4Model model) {
                if (listener != null) {
                    // Only cancelled, error and completed ends reach the listener; any other cause
                    // sends nothing.
                    if (cause == EndCause.CANCELED) {
                        listener.onPause(info, null);
                    } else if (cause == EndCause.ERROR) {
                        listener.onError(info, realCause, null);
                    } else if (cause == EndCause.COMPLETED) {
                        listener.onCompleted(info, null);
                    }
                }

            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void taskStart(@NonNull DownloadTask task) {

            }

            @Override
            public void blockEnd(DownloadTask task, int blockIndex, BlockInfo info) {

            }

            @Override
            public void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset) {

            }
        });
    }


    @Override
    public boolean ready() {
        // Always false, so this downloader never reports itself ready.
        return false;
    }
}
