/*
 * Describes one user connected to a lesson: identity and contact strings, role, socket and audio
 * ids, client version and a virtual-student flag. Some getters turn null into an empty string,
 * while role, gender, socket id, client version and audio id come back as stored. The role checks
 * read the role text and, for sellers, a lesson type passed in, so one user can count as a teacher
 * in a debug lesson and as a seller otherwise.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean.user;

import java.util.Map;

/**
 * 用户上课数据
 */
public class IsConnectBean {

    private String name;
    private String nickname;
    private String avatar;
    private String mobile;
    private String gender;
    private String role;
    private String socketId;
    private String clientVersion;
    private String userId;
    private String audioId;

    public IsConnectBean() {
    }

    public IsConnectBean(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }

    public String getAudioId() {
        return audioId;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public String getRole() {
        return role;
    }

    public String getSocketId() {
        return socketId;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    /**
     * 是否是家长
     */
    public boolean isParent() {
        // getMobile maps null to empty, so a missing mobile gives false; any mobile containing -p,
        // such as 138-p, counts as a parent.
        return getMobile() != null && getMobile().contains("-p");
    }

    /**
     * 是否是老师
     */
    public boolean isRoleTeacher() {
        return getRole() != null && "teacher".equals(getRole());
    }

    /**
     * 是否是 debug 销售(只要课程类型是 debug，并且角色是 seller)
     *
     * @param lessonTypeValue 课程类型
     */
    private boolean isDebugTeacher(String lessonTypeValue) {
        // A seller counts as a teacher only when the lesson type is exactly debug-lesson; a null
        // type compares unequal and gives false.
        return "debug-lesson".equals(lessonTypeValue) && isRoleSeller();
    }

    /**
     * 是否是销售
     */
    private boolean isRoleSeller() {
        return getRole() != null && "seller".equals(getRole());
    }


    /**
     * 是否是销售
     *
     * @param lessonTypeValue 课程类型，debug-lesson，为 debug 课程
     */
    public boolean isSeller(String lessonTypeValue) {
        // Mirror of isDebugTeacher: for a seller, debug-lesson gives false here and true in
        // isTeacher, while any other type, null included, gives true here.
        return !"debug-lesson".equals(lessonTypeValue) && isRoleSeller();
    }

    /**
     * 是否是老师
     *
     * @param lessonTypeValue 课程类型，debug-lesson，为 debug 课程
     */
    public boolean isTeacher(String lessonTypeValue) {
        // Role teacher wins whatever the lesson type; a seller gets false with lesson normal and
        // true with debug-lesson.
        return isRoleTeacher() || isDebugTeacher(lessonTypeValue);
    }

    public boolean isVirtualStudent() {
        return isVirtualStudent;
    }

    public boolean isWatcher() {
        return getRole() != null && "watcher".equals(getRole());
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    /**
     * Unlike the other setters it returns this, so calls can be chained.
     */
    public IsConnectBean setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSocketId(String socketId) {
        this.socketId = socketId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVirtualStudent(boolean virtualStudent) {
        isVirtualStudent = virtualStudent;
    }

    /**
     * Declared after the methods but read by isVirtualStudent and toString; it defaults to false.
     */
    private boolean isVirtualStudent;

    /**
     * The maps are public and start as null, and nothing here creates them.
     */
    public static class ControlState {
        public Map<String, Boolean> drawStudentsUserId;
        public Map<String, Boolean> mutedStudentsUserId;
        public boolean mutedVideoTea;
    }


    @Override
    public String toString() {
        // Prints raw fields, so nulls appear as null; nickname and avatar are left out.
        return "IsConnectBean{" +
                "name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", gender='" + gender + '\'' +
                ", role='" + role + '\'' +
                ", socketId='" + socketId + '\'' +
                ", clientVersion='" + clientVersion + '\'' +
                ", userId='" + userId + '\'' +
                ", isVirtualStudent=" + isVirtualStudent +
                ", audioId=" + audioId +
                '}';
    }
}
