package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/**
 * Request body of getMediaToken: channel, classType (2 for class type 2, else 1), lesson and the
 * caller's role (0 in class and in the device check, 1 for a supervising parent).
 */
public class MediaTokenBody {
    private String channelName;
    private int classType;
    private String lessonUid;
    private int role;

    public MediaTokenBody(String channelName, int classType, String lessonUid) {
        this(channelName, classType, lessonUid, 0);
    }

    public MediaTokenBody(String channelName, int classType, String lessonUid, int role) {
        this.channelName = channelName;
        this.classType = classType;
        this.lessonUid = lessonUid;
        this.role = role;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getClassType() {
        return classType;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public int getRole() {
        return role;
    }
}
