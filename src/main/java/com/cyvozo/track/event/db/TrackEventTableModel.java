/*
 * Holds one tracking event as both a Room table row and a Gson JSON payload, with JSON keys taken
 * from the @SerializedName tags. The int constructor fills the shared fields from
 * ZMTrackerConst.commonArgs, TrackAction session and page state, ServerTimestampManager clocks and
 * android.os.Build. It then hashes timeStamp, counter, deviceId and resourceType into
 * clientTransId; the same four columns form the table's unique index. Page, log, request and
 * lesson fields stay at defaults until callers use setters. The ext data is kept as a map for JSON
 * and as a string for the table, and the two ext setters keep them in step.
 */
package com.cyvozo.track.event.db;

import android.os.Build;
import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import com.cyvozo.track.event.InternalTrack;
import com.cyvozo.track.event.TrackAction;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackerConst;
import com.cyvozo.track.event.net.ServerTimestampManager;
import com.cyvozo.track.event.utils.MD5Util;
import com.cyvozo.track.event.utils.NetworkHelper;

import java.util.HashMap;

@Entity(indices = {@Index(value = {"timeStamp", "counter", "deviceId", "resourceType"}, unique = true)})
public class TrackEventTableModel {

    // Boxed Long so a row not yet inserted can carry null, which Room treats as "generate a key"
    // for an autoGenerate primary key; the int constructor leaves it null.
    @PrimaryKey(autoGenerate = true)
    private Long id;

    /**
     * 应用ID
     */
    @SerializedName("aid")
    private String appId;

    // Not set by either constructor; it stays null unless setMediaUid is called.
    @SerializedName("muid")
    private String mediaUid;

    /**
     * 用户账户的唯一标识
     */
    @SerializedName("uid")
    private String userId;

    /**
     * 应用版本
     */
    @SerializedName("appv")
    private String appVersion;

    /**
     * 设备唯一标识
     */
    @ColumnInfo(name = "deviceId")
    @SerializedName("did")
    private String deviceId;

    /**
     * 应用所在渠道
     */
    @SerializedName("cid")
    private String channelId;

    /**
     * 角色
     */
    @SerializedName("role")
    private String role;

    /**
     * 会话ID
     */
    @SerializedName("sid")
    private String sessionId;

    /**
     * 埋点版本
     */
    @SerializedName("tv")
    private String trackVersion;

    /**
     * SDK 版本
     */
    @SerializedName("sdkv")
    private String sdkVersion;

    /**
     * 来源平台
     */
    @SerializedName("psrc")
    private String parentSource;

    /**
     * 资源类型
     */
    @ColumnInfo(name = "resourceType")
    @SerializedName("csrc")
    private String resourceType;

    /**
     * 事件时间戳
     */
    @ColumnInfo(name = "timeStamp")
    @SerializedName("time")
    private long timeStamp;

    /**
     * 同步时间
     */
    @SerializedName("sytime")
    private long syncTime;

    /**
     * 一次会话索引：一次会话的第几次事件
     */
    @ColumnInfo(name = "counter")
    @SerializedName("counter")
    private int counter;

    /**
     * 网络类型
     */
    @SerializedName("nt")
    private String networkType;

    // The int constructor sets this to a fixed literal for every event, so it does not vary per
    // event or per device.
    @SerializedName("tid")
    private String trackId;

    /**
     * 硬件品牌
     */
    @SerializedName("device")
    private String deviceName;

    /**
     * 硬件机型
     */
    @SerializedName("mdl")
    private String model;

    /**
     * 系统版本号
     */
    @SerializedName("sysv")
    private String systemVersion;

    /**
     * 由 timeStamp、counter、deviceId、resourceType 生成的 MD5
     */
    @SerializedName("ctid")
    private String clientTransId;

    /**
     * 房间会话ID
     */
    @SerializedName("rooms")
    private String roomSessionID;

    /**
     * 业务扩展字段，存本地
     */
    @ColumnInfo(name = "ext")
    private transient String extStr;
    // Room skips this map because of @Ignore, and Gson skips extStr because it is transient. So
    // the table stores only the string form under column "ext", while JSON carries only this map
    // under key "ext". setExtMap and setExtStr each convert one form into the other, so both stay
    // in step only when one of those two setters is used.
    @Ignore
    @SerializedName("ext")
    private HashMap<String, String> extMap;

    /**
     * 业务拓展字段
     */
    @SerializedName("expand")
    private String expand;

    /**
     * 一次会话开始时间
     */
    @SerializedName("ss")
    private long sessionStart;

    /**
     * 一次会话时长
     */
    @SerializedName("st")
    private int sessionTime;

    /**
     * 操作系统
     */
    @SerializedName("os")
    private String os;

    /**
     * 操作系统版本号
     */
    @SerializedName("osv")
    private String osVersion;

    /**
     * 操作系统语言
     */
    @SerializedName("osl")
    private String osLanguage;

    /**
     * 屏幕宽度
     */
    @SerializedName("sw")
    private int screenWidth;

    /**
     * 屏幕高度
     */
    @SerializedName("sh")
    private int screenHeight;

    /**
     * 设备生产商/制造商
     */
    @SerializedName("dmf")
    private String deviceManufacturer;

    /**
     * 设备品牌/型号
     */
    @SerializedName("dm")
    private String deviceModel;

    /**
     * 埋点类型
     */
    @SerializedName("tt")
    private int trackType;

    /**
     * 标签
     */
    @SerializedName("tag")
    private String tag;

    /**
     * 自定义事件 id
     */
    @SerializedName("eid")
    private String eventId;

    /**
     * 事件类型
     */
    @SerializedName("et")
    private int eventType;

    /**
     * 事件值
     */
    @SerializedName("ev")
    private long eventValue;

    /**
     * 事件参数
     */
    @SerializedName("ep")
    private String eventPara;

    /**
     * 调用ID
     */
    @SerializedName("ivkid")
    private String invokeId;

    /**
     * 页面名称
     */
    @SerializedName("pn")
    private String pageName;

    /**
     * 上一页面 ID
     */
    @SerializedName("rpid")
    private String referPageId;

    /**
     * 上一页面名称
     */
    @SerializedName("rpn")
    private String referPageName;

    /**
     * 页面参数
     */
    @SerializedName("p_param")
    private String pageParam;
    /**
     * 停留时间
     */
    @SerializedName("dur")
    private long pageTime;

    /**
     * 页面 ID
     */
    @SerializedName("pid")
    private String pageId;

    /**
     * 页面 UUID
     */
    @SerializedName("puid")
    private String pageUUID;

    /**
     * 日志级别
     */
    @SerializedName("lv")
    private String level;
    /**
     * 摘要
     */
    @SerializedName("msg")
    private String message;
    /**
     * 状态码
     */
    @SerializedName("code")
    private String code;
    /**
     * 异常堆栈
     */
    @SerializedName("stack")
    private String stack;
    /**
     * 日志类型
     */
    @SerializedName("logt")
    private int logType;

    /**
     * 请求开始时间
     */
    @SerializedName("stime")
    private long startTime;

    /**
     * 请求执行时间
     */
    @SerializedName("exect")
    private long execTime;

    /**
     * 是否是异常日志
     */
    @SerializedName("ex")
    private boolean exception;


    /**
     * 协议
     */
    @SerializedName("ptl")
    private String protocol;
    /**
     * 请求地址
     */
    @SerializedName("query")
    private String query;

    /**
     * 请求参数
     */
    @SerializedName("reqm")
    private String requestModel;
    /**
     * 返回参数
     */
    @SerializedName("resm")
    private String responseModel;

    /**
     * 课程类型
     */
    @SerializedName("ltype")
    private String lessonType;


    /**
     * 课程 UID
     */
    @SerializedName("luid")
    private String lessonUid;

    /**
     * 房间号
     */
    @SerializedName("rid")
    private String roomId;

    /**
     * 频道名称
     */
    @SerializedName("chn")
    private String channelName;


    /**
     * 命名空间
     */
    @SerializedName("ns")
    private String nameSpace;


    // Room builds rows with this constructor because the int constructor is marked @Ignore. It
    // sets nothing, so every field keeps the Java default (null, 0 or false) until Room or Gson
    // fills it.
    public TrackEventTableModel() {

    }

    // Short label with only id, clientTransId and counter, enough to tell rows apart in a log
    // without dumping the whole event.
    public String mark() {
        return "mark, " + "TrackEvent{" +
                "id=" + id +
                ", clientTransId='" + clientTransId + '\'' +
                ", counter=" + counter +
                '\'' + '}';
    }

    // Each call has side effects: it advances the session event counter through
    // TrackAction.addAndGetSessionEventIdx, so building an event that is then discarded still uses
    // up one counter value.
    @Ignore
    public TrackEventTableModel(int trackType) {
        //公共参数初始化
        appId = ZMTrack.getInstance().getTrackerConfig().getAgentAppId();

        // A key missing from commonArgs leaves the field null rather than failing, so these values
        // may be null when the host app has not set them.
        userId = ZMTrackerConst.commonArgs.get("user_id");
        appVersion = ZMTrackerConst.commonArgs.get("app_version");

        // TextUtils.isEmpty covers both null and "", so either case falls back to reGetAndroidID.
        // This must run before the MD5 call below, because deviceId is part of the hashed tuple
        // and of the unique index.
        deviceId = ZMTrackerConst.commonArgs.get("$device_id");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = ZMTrackerConst.reGetAndroidID();
        }

        channelId = ZMTrackerConst.commonArgs.get("channelId");
        role = ZMTrackerConst.commonArgs.get("role");

        //会话id
        sessionId = TrackAction.getSessionId();
        // These three values are constant for every event built here. resourceType is also an
        // input to the clientTransId hash and one of the unique index columns.
        trackVersion = "2.0.8.0-SNAPSHOT";
        parentSource = "android";
        resourceType = "android";

        // Only assigned when the key exists, so events keep nameSpace null when no namespace was
        // registered. If the key is present with a null value, null is assigned.
        if (ZMTrackerConst.commonArgs.containsKey("name_space")) {
            nameSpace = ZMTrackerConst.commonArgs.get("name_space");
        }

        this.trackType = trackType;
        // The event time and the sync time are read in two separate calls to
        // ServerTimestampManager. timeStamp has to be set before the hash below, because it is one
        // of its inputs.
        timeStamp = ServerTimestampManager.getInstance().getClientTime();
        syncTime = ServerTimestampManager.getInstance().getSyncTime();
        // Must run before clientTransId is computed. For example, the fifth event built in a
        // session gets the next value from addAndGetSessionEventIdx, and that value feeds both the
        // hash and the unique index.
        counter = TrackAction.addAndGetSessionEventIdx();
        networkType = NetworkHelper.networkType();
        trackId = "TRK12345678900";
        // Brand, model and OS release are read from android.os.Build at construction time, not
        // when the event is sent.
        deviceName = Build.BRAND;
        model = Build.MODEL;
        systemVersion = Build.VERSION.RELEASE;
        // Captures the page that is current when the event is built. An event queued and stored
        // for later keeps the page it was created on.
        pageId = TrackAction.currentPageId();
        pageUUID = TrackAction.currentPageUUID();
        // Computed once here from the four unique index columns. Changing any of them later
        // through a setter leaves this hash unchanged.
        clientTransId = MD5Util.encrypt(
                timeStamp,
                counter,
                deviceId,
                resourceType);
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

    public String getCode() {
        return code;
    }

    // The per-session sequence value taken when the event was built, or the value loaded from the
    // table.
    public int getCounter() {
        return counter;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventPara() {
        return eventPara;
    }

    public int getEventType() {
        return eventType;
    }

    public long getEventValue() {
        return eventValue;
    }

    public long getExecTime() {
        return execTime;
    }

    public String getExpand() {
        return expand;
    }

    // Returns the stored map itself. Changing its entries does not update extStr, so those changes
    // are not saved to the table unless setExtMap is called again.
    public HashMap<String, String> getExtMap() {
        return extMap;
    }

    public String getExtStr() {
        return extStr;
    }

    // Null for an event that has not been inserted yet. After Room loads a row, it holds the
    // generated key.
    public Long getId() {
        return id;
    }

    public String getInvokeId() {
        return invokeId;
    }

    public String getLessonType() {
        return lessonType;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public String getLevel() {
        return level;
    }

    public int getLogType() {
        return logType;
    }

    public String getMediaUid() {
        return mediaUid;
    }

    public String getMessage() {
        return message;
    }

    public String getModel() {
        return model;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOs() {
        return os;
    }

    public String getOsLanguage() {
        return osLanguage;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageParam() {
        return pageParam;
    }

    public long getPageTime() {
        return pageTime;
    }

    public String getPageUUID() {
        return pageUUID;
    }

    public String getParentSource() {
        return parentSource;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getQuery() {
        return query;
    }

    public String getReferPageId() {
        return referPageId;
    }

    public String getReferPageName() {
        return referPageName;
    }

    public String getRequestModel() {
        return requestModel;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getResponseModel() {
        return responseModel;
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

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getSessionStart() {
        return sessionStart;
    }

    public int getSessionTime() {
        return sessionTime;
    }

    public String getStack() {
        return stack;
    }

    public long getStartTime() {
        return startTime;
    }

    // Read from ServerTimestampManager at construction, separately from timeStamp.
    public long getSyncTime() {
        return syncTime;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getTag() {
        return tag;
    }

    // The client-side event time. It is part of the unique index and of the clientTransId hash.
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

    public boolean isException() {
        return exception;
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

    // Overwrites the hash directly, without checking it against timeStamp, counter, deviceId or
    // resourceType.
    public void setClientTransId(String clientTransId) {
        this.clientTransId = clientTransId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    // Changes one unique index column but does not recompute clientTransId. Stored rows must stay
    // unique on the four indexed columns.
    public void setCounter(int counter) {
        this.counter = counter;
    }

    // deviceId is both an index column and a hash input. Setting it here does not refresh
    // clientTransId.
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventPara(String eventPara) {
        this.eventPara = eventPara;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setEventValue(long eventValue) {
        this.eventValue = eventValue;
    }

    public void setException(boolean exception) {
        this.exception = exception;
    }

    public void setExecTime(long execTime) {
        this.execTime = execTime;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    // Stores the string form first, then keeps the caller's map reference. Later changes to that
    // map are not reflected in extStr.
    public void setExtMap(HashMap<String, String> extMap) {
        this.extStr = InternalTrack.transMapToString(extMap);
        this.extMap = extMap;
    }

    // Room fills the ext column through this setter when it loads a row, so extMap is rebuilt from
    // the stored string and Gson can serialize it again.
    public void setExtStr(String extStr) {
        this.extMap = InternalTrack.transStringToMap(extStr);
        this.extStr = extStr;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInvokeId(String invokeId) {
        this.invokeId = invokeId;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public void setMediaUid(String uid) {
        this.mediaUid = uid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsLanguage(String osLanguage) {
        this.osLanguage = osLanguage;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageParam(String pageParam) {
        this.pageParam = pageParam;
    }

    public void setPageTime(long pageTime) {
        this.pageTime = pageTime;
    }

    public void setPageUUID(String pageUUID) {
        this.pageUUID = pageUUID;
    }

    public void setParentSource(String parentSource) {
        this.parentSource = parentSource;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setReferPageId(String referPageId) {
        this.referPageId = referPageId;
    }

    public void setReferPageName(String referPageName) {
        this.referPageName = referPageName;
    }

    public void setRequestModel(String requestModel) {
        this.requestModel = requestModel;
    }

    // Replaces the constant set by the int constructor. The hash is not recomputed and the unique
    // index key changes.
    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setResponseModel(String responseModel) {
        this.responseModel = responseModel;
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

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionStart(long sessionStart) {
        this.sessionStart = sessionStart;
    }

    public void setSessionTime(int sessionTime) {
        this.sessionTime = sessionTime;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    // Moves the event in time without updating clientTransId, which still reflects the timestamp
    // from construction.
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

    // Dumps nearly every field for debugging, including both ext forms, so the map and the stored
    // string can be compared in one line.
    @Override
    public String toString() {
        return "TrackEvent{" +
                "id=" + id +
                ", nameSpace='" + nameSpace + '\'' +
                ", userId='" + userId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", appId='" + appId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", trackType=" + trackType +
                ", trackId='" + trackId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", tag='" + tag + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", trackVersion='" + trackVersion + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", resourceType='" + resourceType + '\'' +
                ", lessonType='" + lessonType + '\'' +
                ", parentSource='" + parentSource + '\'' +
                ", role='" + role + '\'' +
                ", expand='" + expand + '\'' +
                ", timeStamp=" + timeStamp +
                ", syncTime=" + syncTime +
                ", counter=" + counter +
                ", pageUUID='" + pageUUID + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", model='" + model + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", roomSessionID='" + roomSessionID + '\'' +
                ", clientTransId='" + clientTransId + '\'' +
                ", extStr='" + extStr + '\'' +
                ", extMap='" + extMap +
                ", sessionStart=" + sessionStart +
                ", sessionTime=" + sessionTime +
                ", os='" + os + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", osLanguage='" + osLanguage + '\'' +
                ", screenWidth=" + screenWidth +
                ", screenHeight=" + screenHeight +
                ", deviceManufacturer='" + deviceManufacturer + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", networkType='" + networkType + '\'' +
                ", eventId='" + eventId + '\'' +
                ", eventType=" + eventType +
                ", eventValue=" + eventValue +
                ", eventPara='" + eventPara + '\'' +
                ", lessonUid='" + lessonUid + '\'' +
                ", roomId='" + roomId + '\'' +
                ", channelName='" + channelName + '\'' +
                ", mediaUid='" + mediaUid + '\'' +
                ", pageId='" + pageId + '\'' +
                ", pageName='" + pageName + '\'' +
                ", referPageId='" + referPageId + '\'' +
                ", referPageName='" + referPageName + '\'' +
                ", pageTime=" + pageTime +
                ", pageParam='" + pageParam + '\'' +
                ", level='" + level + '\'' +
                ", message='" + message + '\'' +
                ", code='" + code + '\'' +
                ", stack=" + stack +
                ", logType=" + logType +
                ", startTime=" + startTime +
                ", execTime=" + execTime +
                ", exception=" + exception +
                ", invokeId='" + invokeId + '\'' +
                ", protocol='" + protocol + '\'' +
                ", query='" + query + '\'' +
                ", requestModel='" + requestModel + '\'' +
                ", responseModel='" + responseModel + '\'' +
                '}';
    }
}
