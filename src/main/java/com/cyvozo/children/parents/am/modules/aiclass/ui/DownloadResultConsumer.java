/*
 * Adapts a four-argument callback to AiClassRoomActivity.onVideoDownloadResult. The untyped
 * arguments are cast, in order, to Boolean, Integer, Throwable and BaseDownloadTask, so a caller
 * passing other types fails at the cast.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.liulishuo.filedownloader.BaseDownloadTask;

import kotlin.jvm.functions.Function4;

public final class DownloadResultConsumer implements Function4 {

    public final AiClassRoomActivity activity;

    public DownloadResultConsumer(AiClassRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object success, Object progress, Object error, Object task) {
        this.activity.onVideoDownloadResult((Boolean) success, (Integer) progress, (Throwable) error, (BaseDownloadTask) task);
        return null;
    }
}
