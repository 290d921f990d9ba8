package com.cyvozo.children.parents.am.modules.video.signal.socketevents;

import com.cyvozo.children.parents.am.db.entity.LessonWillStartDto;
import com.cyvozo.children.parents.am.db.entity.PlayRecorder;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;

/** The AI classroom's signals from the classroom server: the recording to play and how to play it. */
public interface AiClassSocketListener {
    void onGetRecordBaseInfo(RecordBaseInfo recordBaseInfo);

    void onPlayReresource(PlayRecorder playRecorder);

    void onPlayStart();

    void onPlayPause();

    void onPlayResume();

    void onLessonWillStart(LessonWillStartDto lessonWillStartDto);

    void onLessonOver();

    void preparePlay();
}
