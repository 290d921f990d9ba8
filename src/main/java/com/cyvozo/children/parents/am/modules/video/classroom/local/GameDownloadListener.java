/*
 * Measures how long a download takes, from its started callback to its completed callback, and
 * passes the milliseconds to downloadTime. The start time belongs to the listener instance, so
 * with tasks run one by one each started callback resets it. A completion with no earlier start is
 * not reported; for example, a start at 1000 and an end at 3500 report 2500.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.local;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import java.math.BigDecimal;

public abstract class GameDownloadListener extends FileDownloadSampleListener {
    private BigDecimal startDecimal;
    private BigDecimal endDecimal;

    @Override
    protected void completed(BaseDownloadTask task) {
        endDecimal = new BigDecimal(System.currentTimeMillis());
        if (startDecimal != null) {
            long timeMillis = endDecimal.subtract(startDecimal).longValue();
            downloadTime(timeMillis, task);
        }
    }

    @Override
    protected void started(BaseDownloadTask task) {
        startDecimal = new BigDecimal(System.currentTimeMillis());
    }

    public abstract void downloadTime(long timeMillis, BaseDownloadTask task);
}
