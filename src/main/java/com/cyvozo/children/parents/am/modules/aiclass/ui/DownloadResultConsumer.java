package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.liulishuo.filedownloader.a_2;

import h.d3.w.r;

/**
 * Casts its four arguments and passes success, progress, error and task to the activity, in that
 * order.
 */
public final class DownloadResultConsumer implements r {

    public final AiClassRoomActivity activity;

    public DownloadResultConsumer(AiClassRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object success, Object progress, Object error, Object task) {
        this.activity.onVideoDownloadProgressPublic((Boolean) success, (Integer) progress, (Throwable) error, (a_2) task);
        return null;
    }
}
