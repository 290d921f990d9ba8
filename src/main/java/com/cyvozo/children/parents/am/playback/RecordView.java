package com.cyvozo.children.parents.am.playback;

import com.cyvozo.children.parents.am.db.entity.BaseRecord;
import com.cyvozo.children.parents.am.db.entity.Chapter;

/**
 * The screen of a recorded (AI) lesson as AiClassManager drives it. The moments with a default body
 * are hooks a screen may use.
 */
public interface RecordView {

    /**
     * A record starts playing: the chapter (null unless it is the first play of a guide), the
     * record, the chapter index, the player position and the number of chapters.
     */
    void onRecordChange(Chapter currentChapter, BaseRecord record, int index, long duration, int recordType);

    void hideSkipButton();

    void onPageChanged(int currentPage, int totalPage);

    void showNoFruit();

    void onPlayStateChanged(boolean allPicturesLoadFinished);

    void showRefreshDialog();

    void dismissRefreshDialog();

    default void setPlaying(boolean playing) {
    }

    default void updateChapterProgress(int chapterIndex, int chapterSize) {
    }

    default void onSwitchChapter() {
    }

    default void onAnswerSelected() {
    }

    default void beforePlay() {
    }

    default void showLessonOver() {
    }
}
