/*
 * Concrete download listener that ignores the reported durations; its overrides only call the
 * parent, so the timing in GameDownloadListener still runs.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.local;

import com.liulishuo.filedownloader.BaseDownloadTask;

public class SimpleGameDownloadListener extends GameDownloadListener {
    @Override
    public void downloadTime(long timeMillis, BaseDownloadTask task) {

    }

    @Override
    protected void completed(BaseDownloadTask task) {
        super.completed(task);
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.paused(task, soFarBytes, totalBytes);
    }

    @Override
    protected void started(BaseDownloadTask task) {
        super.started(task);
    }
}
