package com.cyvozo.children.parents.am.modules.video.classroom.bean;

import android.view.SurfaceView;
import java.util.List;

/** One seat of the classroom's video column: a student (or the teacher) with the state the signals give it. */
public class StudentBean implements java.io.Serializable {
    private String name;
    private String mobile;
    private String role;
    private boolean online;
    private int studentType;
    private String agoraUid;
    private String userId;
    private String avatar;
    private int partnerId;
    private List<Float> pointLeftTop;
    private List<Float> pointRightBottom;
    private boolean videoUsable;
    private boolean onStage;
    private boolean mute;
    private boolean shareScreen;
    private boolean aiLesson;
    /** True for the bean of the user of this device. */
    private boolean myself;
    private int supportNumbers;
    private String socketId;
    private SurfaceView surfaceView;

    public StudentBean() {
    }

    public StudentBean(String name, String mobile, String role, boolean online, int studentType) {
        this.name = name;
        this.mobile = mobile;
        this.role = role;
        this.online = online;
        this.studentType = studentType;
    }

    public StudentBean(String name, String mobile, String agoraUid, String role, boolean online, int studentType) {
        this.name = name;
        this.mobile = mobile;
        this.agoraUid = agoraUid;
        this.role = role;
        this.online = online;
        this.studentType = studentType;
    }

    public StudentBean(String name, String mobile, String role, boolean online, int studentType, String userId, String avatar) {
        this.name = name;
        this.mobile = mobile;
        this.role = role;
        this.online = online;
        this.studentType = studentType;
        this.userId = userId;
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getStudentType() {
        return studentType;
    }

    public void setStudentType(int studentType) {
        this.studentType = studentType;
    }

    public String getAgoraUid() {
        return agoraUid;
    }

    public void setAgoraUid(String agoraUid) {
        this.agoraUid = agoraUid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }

    public List<Float> getPointLeftTop() {
        return pointLeftTop;
    }

    public void setPointLeftTop(List<Float> pointLeftTop) {
        this.pointLeftTop = pointLeftTop;
    }

    public List<Float> getPointRightBottom() {
        return pointRightBottom;
    }

    public void setPointRightBottom(List<Float> pointRightBottom) {
        this.pointRightBottom = pointRightBottom;
    }

    public boolean isVideoUsable() {
        return videoUsable;
    }

    public void setVideoUsable(boolean videoUsable) {
        this.videoUsable = videoUsable;
    }

    public boolean isOnStage() {
        return onStage;
    }

    public void setOnStage(boolean onStage) {
        this.onStage = onStage;
    }

    public void setMyself(boolean myself) {
        this.myself = myself;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isShareScreen() {
        return shareScreen;
    }

    public void setShareScreen(boolean shareScreen) {
        this.shareScreen = shareScreen;
    }

    public boolean isAiLesson() {
        return aiLesson;
    }

    public void setAiLesson(boolean aiLesson) {
        this.aiLesson = aiLesson;
    }

    public int getSupportNumbers() {
        return supportNumbers;
    }

    public void setSupportNumbers(int supportNumbers) {
        this.supportNumbers = supportNumbers;
    }

    public String getSocketId() {
        return socketId;
    }

    public void setSocketId(String socketId) {
        this.socketId = socketId;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }
}
