/*
 * Implements DownLoad on the OkDownload library. init turns a Params into a DownloadTask that
 * writes to the Params' directory and file name. The status queries read StatusUtil. start
 * enqueues the task with a listener that translates OkDownload events into DownLoadCallBack calls.
 * Pausing and cancelling both cancel the task, and a cancelled task is reported as onPause, so a
 * later start enqueues the same task again. init must run before start, pause or the status
 * queries, since they all use the task it builds.
 */
package com.zaldetec.download;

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

public class LLSDownLoad implements DownLoad {
    private Object info;
    private DownLoadCallBack listener;
    private Params handler;
    private DownloadTask task;


    @Override
    public void addCallBack(DownLoadCallBack l) {
        this.listener = l;
    }

    @Override
    public void addInfo(Object obj) {
        this.info = obj;
    }

    @Override
    public void cancel() {
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * The file removed is the Params' dic(), which URLParam forms from directory plus file name;
     * the url argument is not used.
     */
    @Override
    public boolean delete(String url) {
        File root = new File(handler.dic());
        return root.delete();
    }

    @Override
    public void init(@NonNull Params handler, List urls) {
        // Missing parent directories are created before the task is built.
        final File root = new File(handler.parentDic());
        if (!root.exists()) {
            root.mkdirs();
        }
        // Progress callbacks arrive at most every 500 ms. setPassIfAlreadyCompleted(false) makes
        // an already completed file download again instead of ending at once as completed.
        task = new DownloadTask.Builder(handler.url(), root)
                .setFilename(handler.fileName())
                .setMinIntervalMillisCallbackProcess(500)
                .setPassIfAlreadyCompleted(false)
                .build();
        this.handler = handler;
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
        return StatusUtil.getStatus(task) == StatusUtil.Status.IDLE;
    }

    @Override
    public void pause(String id) {
        task.cancel();
    }

    @Override
    public void start() {
        if (isDownLoading()) return;
        task.enqueue(
                new DownloadListener4() {
                    // These fields carry state between callbacks: the total size and its readable
                    // form from infoReady, and the offset and time of the previous progress
                    // report, used for the speed.
                    private String readableTotalLength;
                    private long totalLength;
                    private long preOffset;
                    private long startTime;

                    @Override
                    public void blockEnd(
                            DownloadTask task,
                            int blockIndex,
                            BlockInfo info
                    ) {
                    }

                    @Override
                    public void connectEnd(
                            @NonNull DownloadTask task, int blockIndex,
                            int responseCode, @NonNull Map<String, List<String>> responseHeaderFields
                    ) {
                    }

                    @Override
                    public void connectStart(
                            @NonNull DownloadTask task, int blockIndex,
                            @NonNull Map<String, List<String>> requestHeaderFields
                    ) {
                    }

                    @Override
                    public void infoReady(
                            DownloadTask task, @NonNull BreakpointInfo info,
                            boolean fromBreakpoint, @NonNull Listener4Assist.Listener4Model model
                    ) {
                        // The BreakpointInfo parameter shadows the info field, hence the qualified
                        // LLSDownLoad.this.info; the other callbacks reach the field unqualified.
                        if (listener != null) {
                            listener.ready(LLSDownLoad.this.info, handler, null);
                        }
                        // The clock starts once the size is known, so the first speed covers the
                        // time since then.
                        startTime = System.currentTimeMillis();
                        totalLength = info.getTotalLength();
                        readableTotalLength = Util.humanReadableBytes(totalLength, true);
                    }

                    @Override
                    public void progress(DownloadTask task, long currentOffset) {
                        final String down = Util.humanReadableBytes(currentOffset, true);
                        // Speed is the bytes since the previous report over the time since it:
                        // going from 1,000,000 to 1,512,000 bytes in 500 ms gives 512,000 / (0.5 ×
                        // 1024) = 1000.0 K/S.
                        String speed = Util.getSpeed(startTime, currentOffset - preOffset);
                        preOffset = currentOffset;
                        startTime = System.currentTimeMillis();
                        // This is a fraction of the total, not a percentage: 512,000 of 2,048,000
                        // bytes gives 0.25.
                        final float progress = currentOffset / (float) totalLength;
                        if (listener != null) {
                            listener.onProgress(info, progress, down,readableTotalLength, speed);
                        }
                    }

                    @Override
                    public void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset) {
                    }

                    @Override
                    public void taskEnd(
                            DownloadTask task,
                            EndCause cause,
                            @Nullable Exception realCause,
                            @NonNull Listener4Assist.Listener4Model model
                    ) {
                        if (listener != null) {
                            // Any other end cause reports nothing to the callback.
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
                    public void taskStart(@NonNull DownloadTask task) {
                    }
                }
        );
    }

    @Override
    public boolean ready() {
        return false;
    }

}
