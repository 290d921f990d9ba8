package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.liulishuo.filedownloader.a_2;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;

import h.d3.w.r;

/**
 * Adds the captured record info and position to the four invoke arguments, then forwards all of
 * them to the activity's download progress handler.
 */
public final class AiClassRoomResultCallback implements r {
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
        // The arguments must arrive as Boolean, Integer, Throwable and task, in that order. Any
        // other type fails its cast.
        this.$activity.onWhiteBoardDownloadProgressPublic(this.$recordInfo, this.$position, (Boolean) bool, (Integer) num, (Throwable) th, (a_2) task);
        return null;
    }
}
