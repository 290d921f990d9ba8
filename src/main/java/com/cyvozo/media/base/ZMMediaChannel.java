package com.cyvozo.media.base;

import java.util.Map;

/**
 * What the app tells the media engine about the channel it joins. The values are kept as text under
 * fixed keys, so a channel can also be handed over as a plain map (see ZMMediaEngine.initChannel).
 */
public class ZMMediaChannel extends java.util.HashMap<String, String> {

    public ZMMediaChannel() {
        super();
    }

    public ZMMediaChannel(Map<String, String> map) {
        super(map == null ? new java.util.HashMap<String, String>() : map);
    }

    private static boolean isTrue(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * "1" (or "true") means the channel is a live broadcast with a broadcaster role.
     */
    public ZMMediaChannel setLiveBroadcaster(String value) {
        put("liveBroadcaster", value);
        return this;
    }

    public boolean isLiveBroadcaster() {
        return isTrue(get("liveBroadcaster"));
    }

    public ZMMediaChannel setChannelName(String value) {
        put("channelName", value);
        return this;
    }

    public String getChannelName() {
        return get("channelName");
    }

    public ZMMediaChannel setLessonUid(String value) {
        put("lessonUid", value);
        return this;
    }

    public String getLessonUid() {
        return get("lessonUid");
    }

    public ZMMediaChannel setUid(String value) {
        put("uid", value);
        return this;
    }

    public String getUid() {
        return get("uid");
    }

    public ZMMediaChannel setRoomId(String value) {
        put("roomId", value);
        return this;
    }

    public String getRoomId() {
        return get("roomId");
    }

    public ZMMediaChannel setMobile(String value) {
        put("mobile", value);
        return this;
    }

    public String getMobile() {
        return get("mobile");
    }

    public ZMMediaChannel setMobileOfParent(String value) {
        put("mobileOfParent", value);
        return this;
    }

    public String getMobileOfParent() {
        return get("mobileOfParent");
    }

    public ZMMediaChannel setRole(String value) {
        put("role", value);
        return this;
    }

    public String getRole() {
        return get("role");
    }

    public ZMMediaChannel setToken(String value) {
        put("token", value);
        return this;
    }

    public String getToken() {
        return get("token");
    }

    public ZMMediaChannel setAppId(String value) {
        put("appId", value);
        return this;
    }

    public String getAppId() {
        return get("appId");
    }

    public ZMMediaChannel setBU(String value) {
        put("bu", value);
        return this;
    }

    public String getBU() {
        return get("bu");
    }

    public ZMMediaChannel setBusinessType(String value) {
        put("businessType", value);
        return this;
    }

    public String getBusinessType() {
        return get("businessType");
    }

    public ZMMediaChannel setClassInfo(String value) {
        put("classInfo", value);
        return this;
    }

    public String getClassInfo() {
        return get("classInfo");
    }

    public ZMMediaChannel setLessonInfo(String value) {
        put("lessonInfo", value);
        return this;
    }

    public String getLessonInfo() {
        return get("lessonInfo");
    }

    public ZMMediaChannel setSampleRate(String value) {
        put("sampleRate", value);
        return this;
    }

    public String getSampleRate() {
        return get("sampleRate");
    }

    public ZMMediaChannel setServiceHost(String value) {
        put("serviceHost", value);
        return this;
    }

    public String getServiceHost() {
        return get("serviceHost");
    }

    public ZMMediaChannel setVideoConfig(String value) {
        put("videoConfig", value);
        return this;
    }

    public String getVideoConfig() {
        return get("videoConfig");
    }

    public ZMMediaChannel setVideoProfile(String value) {
        put("videoProfile", value);
        return this;
    }

    public String getVideoProfile() {
        return get("videoProfile");
    }

    public ZMMediaChannel setProxyParameters(String value) {
        put("proxyParameters", value);
        return this;
    }

    public String getProxyParameters() {
        return get("proxyParameters");
    }

    public ZMMediaChannel setBBK(String value) {
        put("bbk", value);
        return this;
    }

    public String getBBK() {
        return get("bbk");
    }

    public ZMMediaChannel setTeacherUid(String value) {
        put("teacherUid", value);
        return this;
    }

    public String getTeacherUid() {
        return get("teacherUid");
    }

    public ZMMediaChannel setRoomSessionId(String value) {
        put("sessionId", value);
        return this;
    }

    public String getRoomSessionId() {
        return get("sessionId");
    }

    public ZMMediaChannel setChangeUid(boolean value) {
        put("changeUid", String.valueOf(value));
        return this;
    }

    public boolean isChangeUid() {
        return isTrue(get("changeUid"));
    }

    public ZMMediaChannel setBigClassroom(boolean value) {
        put("bigClassroom", String.valueOf(value));
        return this;
    }

    public boolean isBigClassroom() {
        return isTrue(get("bigClassroom"));
    }

    public ZMMediaChannel setUseJustLocalPreview(boolean value) {
        put("useJustLocalPreview", String.valueOf(value));
        return this;
    }

    public boolean isUseJustLocalPreview() {
        return isTrue(get("useJustLocalPreview"));
    }

    public ZMMediaChannel setMuteAllAudio(boolean value) {
        put("muteAllAudio", String.valueOf(value));
        return this;
    }

    public boolean isMuteAllAudio() {
        return isTrue(get("muteAllAudio"));
    }

    public ZMMediaChannel setMuteAllVideo(boolean value) {
        put("muteAllVideo", String.valueOf(value));
        return this;
    }

    public boolean isMuteAllVideo() {
        return isTrue(get("muteAllVideo"));
    }

    public ZMMediaChannel setDebug(boolean value) {
        put("debug", String.valueOf(value));
        return this;
    }

    public boolean isDebug() {
        return isTrue(get("debug"));
    }

    public ZMMediaChannel setAudioVolumeIndication(int value) {
        put("audioVolumeIndication", String.valueOf(value));
        return this;
    }

    /**
     * 0 when unset or not a number.
     */
    public int getAudioVolumeIndication() {
        try {
            return Integer.parseInt(get("audioVolumeIndication"));
        } catch (Exception e) {
            return 0;
        }
    }
}
