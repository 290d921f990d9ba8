/*
 * Contract for a playback controller generic in T. prepare turns course info and a record into an
 * Observable of T. Play, pause, seek, start and stop calls then drive playback, and setListener
 * attaches a PlaybackListener of the same T.
 */
package com.cyvozo.children.parents.am.playback;

import androidx.annotation.Nullable;

import com.cyvozo.children.parents.am.db.entity.BaseRecord;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;

import io.reactivex.Observable;

/**
 * 功能描述：回放课 回放控制器
 */
public interface PlaybackController<T> {

    Observable<T> prepare(RecordBaseInfo courseInfo, BaseRecord baseRecord);

    void play(Long currentPosition, boolean checkPositionTime, boolean auto);

    void reportProgress(boolean mIsCompleted, long length);

    void release();

    void pause();

    void setListener(@Nullable PlaybackListener<T> listener);

    void startAt(Long position);

    void stopAt(Long position);

    Long getCurrentPosition();

    void seekTo(Long msec);

}
