package com.cyvozo.children.parents.aidl.api.bean;

/**
 * Result of a self-test lesson's device checks, sent to the server. Each *State is 1 = passed, 0 = failed, null = not checked; netState is the ping time as text.
 */
public class AdResultBody {

    private String lessonUid;
    private Integer socketState;
    private Integer speakerState;
    private Integer videoState;
    private Integer voiceState;
    private Integer coursewareState;
    private Integer netTestState;
    private String netState;

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public Integer getSocketState() {
        return socketState;
    }

    public void setSocketState(Integer socketState) {
        this.socketState = socketState;
    }

    public Integer getSpeakerState() {
        return speakerState;
    }

    public void setSpeakerState(Integer speakerState) {
        this.speakerState = speakerState;
    }

    public Integer getVideoState() {
        return videoState;
    }

    public void setVideoState(Integer videoState) {
        this.videoState = videoState;
    }

    public Integer getVoiceState() {
        return voiceState;
    }

    public void setVoiceState(Integer voiceState) {
        this.voiceState = voiceState;
    }

    public Integer getCoursewareState() {
        return coursewareState;
    }

    public void setCoursewareState(Integer coursewareState) {
        this.coursewareState = coursewareState;
    }

    public Integer getNetTestState() {
        return netTestState;
    }

    public void setNetTestState(Integer netTestState) {
        this.netTestState = netTestState;
    }

    public String getNetState() {
        return netState;
    }

    public void setNetState(String netState) {
        this.netState = netState;
    }
}
