/*
 * Builds the shared header that every APM event carries and that Gson writes under short JSON
 * keys. The constructor that takes a type reads app, user, device, session and page ids from the
 * ZMTrack tracker config, takes the next index from InternalTrack, and reads the client time,
 * device model and network type. All of these are read once, when the event is created. The event
 * subclasses call super with their own track type: 11 network, 12 socket, 13 device info, 14
 * performance and 15 performance network. The tracker config is dereferenced with no null check,
 * so ZMTrack must be set up before any event is built.
 */
package com.cyvozo.track.event.apm.bean;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.cyvozo.track.event.InternalTrack;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.net.ServerTimestampManager;
import com.cyvozo.track.event.utils.NetworkHelper;

/**
 * Plain data holder: the getters and setters have no logic, and every field except the constants
 * is serialized.
 */
public class ApmCommonInfo {

    /**
     * The typed constructor fills this from the config's agent app id, not from a separate app id
     * setting.
     */
    @SerializedName("aid")
    private String appId;

    @SerializedName("uid")
    private String userId;

    @SerializedName("did")
    private String deviceId;

    @SerializedName("sid")
    private String sessionId;

    /**
     * Counter.
     */
    @SerializedName("counter")
    private int counter;

    /**
     * Track type.
     */
    @SerializedName("tt")
    private int trackType;

    /**
     * Timestamp.
     */
    @SerializedName("time")
    private long timeStamp;

    /**
     * Platform
     */
    @SerializedName("csrc")
    private String cSource;

    @SerializedName("av")
    private String appVersion;

    @SerializedName("dm")
    private String deviceModel;

    /**
     * 网络连接类型
     */
    @SerializedName("cont")
    private String connectType;

    /**
     * 新设备标记
     */
    @SerializedName("dnew")
    private int newDevice;

    @SerializedName("pid")
    private String pageId;

    @SerializedName("puid")
    private String pageUuid;

    /**
     * The typed constructor never sets scene, lessonUid, abCode or abParam, so they stay 0 or null
     * unless their setters are called.
     */
    @SerializedName("scene")
    private int scene;

    @SerializedName("luid")
    private String lessonUid;

    @SerializedName("abc")
    private String abCode;

    @SerializedName("abp")
    private String abParam;

    /**
     * HTTP_CODE and NETWORK_ERROR_CODE are the 0 and 1 stored in ApmNetworkEvent's "hsct" field,
     * as its field comment describes.
     */
    public static final int HTTP_CODE = 0;

    public static final int NETWORK_ERROR_CODE = 1;

    /**
     * HTTP_DNS and LOCAL_DNS are the 1 and 0 stored in the "hd" field of the network and socket
     * events. NETWORK_ERROR_CODE also equals 1 but belongs to a different field.
     */
    public static final int HTTP_DNS = 1;

    public static final int LOCAL_DNS = 0;

    /**
     * Leaves every field at null or 0 and reads no tracker state. Gson can use this constructor
     * when it deserializes.
     */
    public ApmCommonInfo() {
    }

    public String getAbCode() {
        return abCode;
    }

    public String getAbParam() {
        return abParam;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCSource() {
        return cSource;
    }

    public String getConnectType() {
        return connectType;
    }

    public int getCounter() {
        return counter;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public int getNewDevice() {
        return newDevice;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageUuid() {
        return pageUuid;
    }

    public int getScene() {
        return scene;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getTrackType() {
        return trackType;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters only assign. They can overwrite any value the typed constructor captured, for
     * example replacing the timestamp.
     */
    public void setAbCode(String abCode) {
        this.abCode = abCode;
    }

    public void setAbParam(String abParam) {
        this.abParam = abParam;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCSource(String cSource) {
        this.cSource = cSource;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public void setNewDevice(int newDevice) {
        this.newDevice = newDevice;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageUuid(String pageUuid) {
        this.pageUuid = pageUuid;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Takes a snapshot at creation. If the user, session or page changes later, an event that was
     * already built keeps the old values.
     */
    public ApmCommonInfo(int type) {
        this.appId = ZMTrack.getInstance().getTrackerConfig().getAgentAppId();
        this.userId = ZMTrack.getInstance().getTrackerConfig().trackUserId();
        this.deviceId = ZMTrack.getInstance().getTrackerConfig().trackDeviceId();
        this.sessionId = ZMTrack.getInstance().getTrackerConfig().trackSessionId();
        // Each construction consumes one index, even if the event is never sent. Counters
        // therefore follow creation order, and an event that is dropped leaves a gap.
        this.counter = InternalTrack.getAndIncrementApmEventIdx();
        this.trackType = type;
        // Taken at construction, so an event that is queued before upload keeps the time it was
        // created.
        this.timeStamp = ServerTimestampManager.getInstance().getClientTime();
        this.cSource = "Android";
        this.appVersion = ZMTrack.getInstance().getTrackerConfig().trackAppVersion();
        String model = Build.MODEL;
        // TextUtils.isEmpty is true for both null and "", so either one becomes "UNKNOWN".
        this.deviceModel = TextUtils.isEmpty(model) ? "UNKNOWN" : model;
        // Read for every event, so events created before and after a network switch report
        // different types.
        this.connectType = NetworkHelper.networkType();
        this.newDevice = ZMTrack.getInstance().getTrackerConfig().trackNewDevice();
        this.pageId = ZMTrack.getInstance().getTrackerConfig().trackPageID();
        this.pageUuid = ZMTrack.getInstance().getTrackerConfig().trackPageUUID();
    }
}
