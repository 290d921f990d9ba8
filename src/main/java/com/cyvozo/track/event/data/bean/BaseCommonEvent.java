/*
 * Builds the common header that every tracking event carries. A new instance fills itself from the
 * tracker configuration, the server timestamp manager, the internal event counter and the Android
 * Build fields, and subclasses add their own payload fields on top. Gson turns each field into a
 * short JSON key through @SerializedName, so the receiving side reads the key, not the Java name.
 * Fields the constructor does not fill (room, lesson, media, channel name, context type, SDK
 * version, client transaction ID) stay null or 0 until a caller sets them.
 */
package com.cyvozo.track.event.data.bean;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.cyvozo.track.event.InternalTrack;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackerConst;
import com.cyvozo.track.event.net.ServerTimestampManager;

/**
 * Plain mutable bean; subclasses pass a track type to its constructor, and Gson writes these
 * inherited fields together with the subclass ones, so a subclass must not reuse a key declared
 * here because Gson rejects a class hierarchy with two fields of the same serialized name.
 */
public class BaseCommonEvent {

    /**
     * Field initializers like this run before the constructor body, so the tracker configuration
     * must already be reachable through ZMTrack whenever any event is constructed.
     */
    @SerializedName("ns")
    private String nameSpace = ZMTrack.getInstance().getTrackerConfig().trackNamespace();

    /**
     * The value is read once at construction, so later configuration changes do not reach events
     * already built.
     */
    @SerializedName("aid")
    private String appId = ZMTrack.getInstance().getTrackerConfig().getAgentAppId();

    // 用户ID,必须为string
    @SerializedName("uid")
    private String userId = ZMTrack.getInstance().getTrackerConfig().trackUserId();

    // 设备号,必须为string
    @SerializedName("did")
    private String deviceId;

    // 会话id
    @SerializedName("sid")
    private String sessionId;

    // 埋点类型
    @SerializedName("tt")
    private int trackType;

    // app版本号
    @SerializedName("appv")
    private String appVersion;

    // sdk版本号
    @SerializedName("tv")
    private String trackVersion;

    // baseSDk版本号
    @SerializedName("sdkv")
    private String sdkVersion;

    //平台角色
    @SerializedName("role")
    private String role;

    // 客户端时间戳
    @SerializedName("time")
    private long timeStamp;

    // 计算服务器时间后的统一后的时间戳
    @SerializedName("sytime")
    private long syncTime;

    // 当前会话的第几条事件
    @SerializedName("counter")
    private int counter;

    //课程ID
    @SerializedName("cid")
    private String channelId;

    //课时ID
    @SerializedName("luid")
    private String lessonUid;

    //房间ID
    @SerializedName("rid")
    private String roomId;

    //媒体ID
    @SerializedName("muid")
    private String mediaUid;

    //课程频道号
    @SerializedName("chn")
    private String channelName;

    //埋点的来源
    @SerializedName("psrc")
    private String parentSource;

    //资源类型
    @SerializedName("csrc")
    private String resourceType;

    // 页面的ID
    @SerializedName("pid")
    private String pageId;

    /**
     * The constructor sets this to a fixed literal, so only setTrackId gives it another value.
     */
    @SerializedName("tid")
    private String trackId;

    /**
     * The constructor never fills this, so it serializes as 0 unless setContextType is called.
     */
    @SerializedName("ct")
    private int contextType;

    @SerializedName("ltype")
    private String lessonType;

    @SerializedName("puid")
    private String pageUUID;

    @SerializedName("device")
    private String deviceName;

    @SerializedName("mdl")
    private String model;

    @SerializedName("sysv")
    private String systemVersion;

    @SerializedName("rooms")
    private String roomSessionID;

    /**
     * Null until set, and mark() appends it as is, so an unset value shows there as the text null.
     */
    @SerializedName("ctid")
    private String clientTransId;

    /**
     * Each call stamps the event with the current config values, both clock readings and a counter
     * value, so an instance should be built when the event happens, not ahead of time.
     */
    public BaseCommonEvent(int trackType) {
        // The device ID is resolved in up to three steps: the configured value, then a fresh
        // Android ID, then the fixed default string. For example, if the config holds the default
        // string itself, it counts as missing and reGetAndroidID() is asked; if that returns empty
        // or null, the default is used, so deviceId is never empty after construction.
        String sdid = ZMTrack.getInstance().getTrackerConfig().trackDeviceId();
        // 先从trackConfig中获取设备ID,取不到则现取
        if(TextUtils.isEmpty(sdid) || "fakedeviceid1234567890abcdefghij".equals(sdid)) {
            // Reached only when the configured ID is empty or equals the default, so a real
            // configured ID is kept.
            sdid = ZMTrackerConst.reGetAndroidID();
        }
        // 如果现取的androidId为空,则使用默认ID
        if(TextUtils.isEmpty(sdid)) {
            // Guarantees a non-empty did key even where no Android ID can be read.
            sdid = "fakedeviceid1234567890abcdefghij";
        }
        this.deviceId = sdid;

        // Session, app version, role, page ID and page UUID are copied from the config here;
        // setters can override them per event afterwards.
        this.sessionId = ZMTrack.getInstance().getTrackerConfig().trackSessionId();
        this.trackType = trackType;
        this.appVersion = ZMTrack.getInstance().getTrackerConfig().trackAppVersion();
        // The tracker version is a literal in this class, not read from configuration.
        this.trackVersion = "2.0.8.0-SNAPSHOT";
        this.role = ZMTrack.getInstance().getTrackerConfig().trackRole();
        // Both clocks are sampled at construction, so an event sent later still carries its
        // creation time; the field comments describe timeStamp as the client clock and syncTime as
        // the server-aligned value.
        this.timeStamp = ServerTimestampManager.getInstance().getClientTime();
        this.syncTime = ServerTimestampManager.getInstance().getSyncTime();
        // Each construction calls InternalTrack's counter exactly once, so an event that is built
        // but never sent still takes part in that sequence.
        this.counter = InternalTrack.getAndIncrementTrackerEventCounter();
        this.channelId = ZMTrack.getInstance().getTrackerConfig().getChannelId();
        // Both source fields get the same literal for every event; setParentSource and
        // setResourceType can change them afterwards.
        this.parentSource = "android";
        this.resourceType = "android";
        this.pageId = ZMTrack.getInstance().getTrackerConfig().trackPageID();
        this.trackId = "TRK12345678900";
        this.pageUUID = ZMTrack.getInstance().getTrackerConfig().trackPageUUID();

        // Taken from android.os.Build (brand, model and OS release string), independent of the
        // tracker configuration.
        this.deviceName = Build.BRAND;
        this.model = Build.MODEL;
        this.systemVersion = Build.VERSION.RELEASE;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getClientTransId() {
        return clientTransId;
    }

    public int getContextType() {
        return contextType;
    }

    public int getCounter() {
        return counter;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getLessonType() {
        return lessonType;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public String getMediaUid() {
        return mediaUid;
    }

    public String getModel() {
        return model;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageUUID() {
        return pageUUID;
    }

    public String getParentSource() {
        return parentSource;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getRole() {
        return role;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomSessionID() {
        return roomSessionID;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getTrackId() {
        return trackId;
    }

    public int getTrackType() {
        return trackType;
    }

    public String getTrackVersion() {
        return trackVersion;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns a short tag holding only clientTransId and counter, lighter than toString; for
     * example, clientTransId "abc" and counter 3 give mark, TrackEvent{, clientTransId='abc',
     * counter=3'}.
     */
    public String mark() {
        StringBuilder sb = new StringBuilder();

        sb.append("mark, ").append("TrackEvent").append("{")
                .append(", clientTransId='").append(clientTransId).append('\'')
                .append(", counter=").append(counter).append('\'')
                .append('}');

        return sb.toString();
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setClientTransId(String clientTransId) {
        this.clientTransId = clientTransId;
    }

    public void setContextType(int contextType) {
        this.contextType = contextType;
    }

    /**
     * Replaces only this event's value; InternalTrack's counter is not touched.
     */
    public void setCounter(int counter) {
        this.counter = counter;
    }

    /**
     * Bypasses the fallback chain in the constructor, so an empty value set here is sent as is.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public void setMediaUid(String mediaUid) {
        this.mediaUid = mediaUid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageUUID(String pageUUID) {
        this.pageUUID = pageUUID;
    }

    public void setParentSource(String parentSource) {
        this.parentSource = parentSource;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomSessionID(String roomSessionID) {
        this.roomSessionID = roomSessionID;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Independent of setTimeStamp; changing one clock value does not adjust the other.
     */
    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public void setTrackVersion(String trackVersion) {
        this.trackVersion = trackVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Lists every base field but no subclass field; each subclass overrides toString with only its
     * own fields, so these values do not appear when a subclass instance is printed.
     */
    @Override
    public String toString() {
        return "BaseCommonEvent{" +
                "nameSpace='" + nameSpace + '\'' +
                ", appId='" + appId + '\'' +
                ", userId='" + userId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", trackType=" + trackType +
                ", appVersion='" + appVersion + '\'' +
                ", trackVersion='" + trackVersion + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", role='" + role + '\'' +
                ", timeStamp=" + timeStamp +
                ", syncTime=" + syncTime +
                ", counter=" + counter +
                ", channelId='" + channelId + '\'' +
                ", lessonUid='" + lessonUid + '\'' +
                ", roomId='" + roomId + '\'' +
                ", mediaUid='" + mediaUid + '\'' +
                ", channelName='" + channelName + '\'' +
                ", parentSource='" + parentSource + '\'' +
                ", resourceType='" + resourceType + '\'' +
                ", pageId='" + pageId + '\'' +
                ", trackId='" + trackId + '\'' +
                ", contextType=" + contextType +
                ", lessonType='" + lessonType + '\'' +
                ", pageUUID='" + pageUUID + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", model='" + model + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", roomSessionID='" + roomSessionID + '\'' +
                ", clientTransId='" + clientTransId + '\'' +
                '}';
    }
}
