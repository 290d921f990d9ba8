/*
 * Carries one chat message as received: sender id, nickname, role code and role name, the text, a
 * timestamp, and an optional target user and target role name. The fields are plain strings and a
 * long, with no null handling. toLessonChatMessage copies every field into a LessonChatMessage
 * entity and adds the lesson uid, which ties the message to one lesson.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany;

import com.cyvozo.children.parents.am.db.entity.LessonChatMessage;

/**
 * user id
 * <p>
 * user nickname 用户名
 * <p>
 * user role 对应角色编码 teacher，tutor，master，supervisor，seller
 * <p>
 * user role name 对应角色名称
 * <p>
 * 消息内容
 */
public class ChatMessageBean {

    /**
     * roule : parents
     * roleName : 家长
     * toRoleName : 家长
     */

    private String toUserId;
    /**
     * The role code is kept under the name roule, matching getRoule and the entity's setRoule.
     */
    private String roule;
    /**
     * A primitive long, so a message without a timestamp reads as 0 rather than null.
     */
    private long timestamp;
    private String roleName;
    private String text;
    private String nickname;
    private String userId;
    private String toRoleName;

    public String getNickname() {
        return nickname;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoule() {
        return roule;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToRoleName() {
        return toRoleName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoule(String roule) {
        this.roule = roule;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToRoleName(String toRoleName) {
        this.toRoleName = toRoleName;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Builds a new entity on each call; lessonUid is the only value not taken from this bean, and
     * nulls pass through unchanged.
     */
    public LessonChatMessage toLessonChatMessage(String lessonUid) {
        LessonChatMessage lessonChatMessage = new LessonChatMessage();
        lessonChatMessage.setUserId(getUserId());
        lessonChatMessage.setNickname(getNickname());
        lessonChatMessage.setRoleName(getRoleName());
        lessonChatMessage.setRoule(getRoule());
        lessonChatMessage.setText(getText());
        lessonChatMessage.setToUserId(getToUserId());
        lessonChatMessage.setToRoleName(getToRoleName());
        lessonChatMessage.setTimestamp(getTimestamp());
        lessonChatMessage.setLessonUid(lessonUid);
        return lessonChatMessage;
    }
}
