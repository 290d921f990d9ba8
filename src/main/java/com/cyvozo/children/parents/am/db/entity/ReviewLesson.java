package com.cyvozo.children.parents.am.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A lesson played back, with where its playback was left.
 */
@Entity
public class ReviewLesson {

    @Id(autoincrement = true)
    private Long id;
    private String lessonUid;
    private String userId;
    private long lastPlayTime;

    @Generated
    public ReviewLesson(Long id, String lessonUid, String userId, long lastPlayTime) {
        this.id = id;
        this.lessonUid = lessonUid;
        this.userId = userId;
        this.lastPlayTime = lastPlayTime;
    }

    @Generated
    public ReviewLesson() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLessonUid() {
        return this.lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getLastPlayTime() {
        return this.lastPlayTime;
    }

    public void setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }
}
