/*
 * Adapts a four-argument Kotlin function to onWhiteBoardDownloadResult. The record info and
 * position captured at construction go in front of the flag, number, error and download task that
 * each invoke receives.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;

import kotlin.jvm.functions.Function4;

public final class AiClassRoomResultCallback implements Function4 {
    public final AiClassRoomActivity $activity;
    public final RecordBaseInfo $recordInfo;
    public final Integer $position;

    public AiClassRoomResultCallback(AiClassRoomActivity aiClassRoomActivity, RecordBaseInfo recordBaseInfo, Integer num) {
        this.$activity = aiClassRoomActivity;
        this.$recordInfo = recordBaseInfo;
        this.$position = num;
    }

    @Override
    public final Object invoke(Object bool, Object num, Object th, Object task) {
        // Each argument is cast in order to Boolean, Integer, Throwable and BaseDownloadTask, so a
        // wrong type throws ClassCastException, while nulls pass the casts.
        this.$activity.onWhiteBoardDownloadResult(this.$recordInfo, this.$position, (Boolean) bool, (Integer) num, (Throwable) th, (BaseDownloadTask) task);
        return null;
    }
}
