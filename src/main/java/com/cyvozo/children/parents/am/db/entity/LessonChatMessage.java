package com.cyvozo.children.parents.am.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One chat message of a lesson, stored so that the chat of a lesson can be shown again
 * (LessonChatMessageDbUtil).
 */
@Entity
public class LessonChatMessage {

    @Id(autoincrement = true)
    private Long id;
    private String lessonUid;
    private String userId;
    private String nickname;
    private String roleName;
    private String roule;
    private String text;
    private String toUserId;
    private String toRoleName;
    private long timestamp;

    @Generated
    public LessonChatMessage(Long id, String lessonUid, String userId, String nickname, String roleName, String roule, String text, String toUserId, String toRoleName, long timestamp) {
        this.id = id;
        this.lessonUid = lessonUid;
        this.userId = userId;
        this.nickname = nickname;
        this.roleName = roleName;
        this.roule = roule;
        this.text = text;
        this.toUserId = toUserId;
        this.toRoleName = toRoleName;
        this.timestamp = timestamp;
    }

    @Generated
    public LessonChatMessage() {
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

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoule() {
        return this.roule;
    }

    public void setRoule(String roule) {
        this.roule = roule;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getToUserId() {
        return this.toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToRoleName() {
        return this.toRoleName;
    }

    public void setToRoleName(String toRoleName) {
        this.toRoleName = toRoleName;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
