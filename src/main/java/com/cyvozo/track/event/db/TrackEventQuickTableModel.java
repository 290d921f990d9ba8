/*
 * Holds one analytics event as a single wide record that is both a Room table row and a Gson
 * payload, whose JSON keys are the short @SerializedName names. The trackType constructor fills
 * the fields shared by each event built through it, reading from ZMTrackerConst.commonArgs, the
 * tracker config, TrackAction's session and page state, the ServerTimestampManager clocks,
 * NetworkHelper and android.os.Build. It then derives clientTransId from the four unique-index
 * values, and callers fill the event, page or log fields through setters. Extension data is held
 * twice, as extStr for the database and extMap for JSON, and the two ext setters keep them in
 * step.
 */
package com.cyvozo.track.event.db;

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
public class TrackEventQuickTableModel {

    // Gson reads and writes each field under its @SerializedName key. Renaming a field leaves the
    // JSON unchanged but renames its Room column, which needs a migration, unless @ColumnInfo pins
    // the name.
    @SerializedName("tv")
    private String trackVersion;
    @SerializedName("ns")
    private String nameSpace;
    @SerializedName("aid")
    private String appId;
    @SerializedName("uid")
    private String userId;
    // The column name is pinned because the unique index refers to it. The trackType constructor
    // falls back to ZMTrackerConst.reGetAndroidID() when the common args give no device id.
    @ColumnInfo(name = "deviceId")
    @SerializedName("did")
    private String deviceId;
    @SerializedName("sid")
    private String sessionId;
    @SerializedName("tt")
    private int trackType;
    @SerializedName("tid")
    private String trackId;           // 数据集唯一标识
    @SerializedName("cid") //渠道ID
    private String channelId;
    @SerializedName("tag") //标记
    private String tag;
    @SerializedName("appv") // APP版本
    private String appVersion;
    @SerializedName("sdkv") //sdk版本
    private String sdkVersion;
    // This is a pinned index column. The trackType constructor sets it to "android", the same as
    // parentSource, and it is one of the four inputs to clientTransId.
    @ColumnInfo(name = "resourceType")
    @SerializedName("csrc") //子资源类型
    private String resourceType;
    @SerializedName("ltype") //业务类型
    private String lessonType;
    @SerializedName("psrc") //父资源类型
    private String parentSource;
    @SerializedName("role")
    private String role;
    @SerializedName("expand")
    private String expand;
    // This index column is stored as "timeStamp" but sent as JSON key time. In the trackType
    // constructor it is read from ServerTimestampManager.getClientTime() before clientTransId is
    // built from it.
    @SerializedName("time")
    @ColumnInfo(name = "timeStamp")
    private long timeStamp;           // 时间戳
    @SerializedName("sytime")
    private long syncTime;            //同步时间
    // When resourceType is the constructor's fixed "android", this counter is what separates two
    // events from one device that share a timeStamp. That makes the value from
    // TrackAction.addAndGetSessionEventIdx() part of the row's uniqueness.
    @ColumnInfo(name = "counter")
    @SerializedName("counter") //计数器
    private int counter;// 在一个session过程中发生的事件次数
    @SerializedName("puid") //页面的UUID
    private String pageUUID;
    @SerializedName("device") //手机品牌
    private String deviceName;
    @SerializedName("mdl") //手机型号
    private String model;
    @SerializedName("sysv") //系统版本
    private String systemVersion;
    @SerializedName("rooms")
    private String roomSessionID;
    @SerializedName("ctid")
    private String clientTransId;
    // Because of transient, Gson skips this field, so the JSON key ext comes from extMap instead.
    // Room stores it in column ext, and when a row is loaded, setExtStr rebuilds extMap from it.
    @ColumnInfo(name = "ext")
    private transient String extStr;
    // @Ignore keeps Room from storing a HashMap column, while Gson still writes it under ext. It
    // is filled only through setExtMap or setExtStr, so it stays null after the trackType
    // constructor alone.
    @SerializedName("ext")
    @Ignore
    private HashMap<String, String> extMap;

    // The trackType constructor does not set any field from sessionStart through deviceModel. They
    // keep their defaults, null or 0, unless a setter fills them.
    @SerializedName("ss")
    private long sessionStart;
    @SerializedName("st")
    private int sessionTime;
    @SerializedName("os")
    private String os;
    @SerializedName("osv")
    private String osVersion;
    @SerializedName("osl")
    private String osLanguage;
    @SerializedName("sw")
    private int screenWidth;
    @SerializedName("sh")
    private int screenHeight;
    @SerializedName("dmf")
    private String deviceManufacturer;//制造商
    @SerializedName("dm")
    private String deviceModel;//机型
    @SerializedName("nt")
    private String networkType;

    //event info
    @SerializedName("eid")
    private String eventId;

    @SerializedName("et")
    private int eventType;

    @SerializedName("ev")
    private long eventValue;
    @SerializedName("ep")
    private String eventPara;
    @SerializedName("luid")
    private String lessonUid;
    @SerializedName("rid")
    private String roomId;  //教室号
    @SerializedName("chn")
    private String channelName;

    @SerializedName("muid")
    private String mediaUid;      //视频Uid


    //  ============== page ================
    @SerializedName("pid")
    private String pageId;
    @SerializedName("pn")
    private String pageName;
    @SerializedName("rpid")
    private String referPageId;
    @SerializedName("rpn")
    private String referPageName;
    @SerializedName("dur")
    private long pageTime;
    @SerializedName("p_param")
    private String pageParam;

    //log
    @SerializedName("lv")
    private String level;
    @SerializedName("msg")
    private String message;
    @SerializedName("code")
    private String code;
    @SerializedName("stack")
    private String stack;
    @SerializedName("logt")
    private int logType;

    @SerializedName("stime")
    private long startTime;
    @SerializedName("exect")
    private long execTime;
    @SerializedName("ex")
    private boolean exception;// 是否异常
    @SerializedName("ivkid")
    private String invokeId;
    @SerializedName("ptl")
    private String protocol;
    @SerializedName("query")
    private String query;
    @SerializedName("reqm")
    private String requestModel;
    @SerializedName("resm")
    private String responseModel;
    // The boxed Long is null on a new object until Room inserts the row and assigns the generated
    // key. The unique index, not this id, is what rejects duplicate events.
    @PrimaryKey(autoGenerate = true)
    private Long id;

    // Room builds loaded rows through this constructor because the other one is marked @Ignore. It
    // then fills the private fields through the setters, so no common args, clocks or session
    // counter are read when a row is loaded.
    public TrackEventQuickTableModel() {

    }

    // Fills only the fields that are common to events; event, page and log fields are left for the
    // setters. Every call makes one TrackAction.addAndGetSessionEventIdx() call, even if the
    // object is never stored.
    @Ignore
    public TrackEventQuickTableModel(int trackType) {
        appId = ZMTrack.getInstance().getTrackerConfig().getAgentAppId();
        userId = ZMTrackerConst.commonArgs.get("user_id");
        appVersion = ZMTrackerConst.commonArgs.get("app_version");
        deviceId = ZMTrackerConst.commonArgs.get("$device_id");
        // TextUtils.isEmpty is true for both null and "", so either one triggers the Android ID
        // lookup.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = ZMTrackerConst.reGetAndroidID();
        }
        channelId = ZMTrackerConst.commonArgs.get("channelId");
        role = ZMTrackerConst.commonArgs.get("role");
        sessionId = TrackAction.getSessionId();
        // trackVersion, parentSource, resourceType and trackId are fixed literals, the same on
        // every object built here.
        trackVersion = "2.0.8.0-SNAPSHOT";
        parentSource = "android";
        resourceType = "android";
        // Without the name_space key, nameSpace stays null, and a key that is present with a null
        // value also leaves it null.
        if (ZMTrackerConst.commonArgs.containsKey("name_space")) {
            nameSpace = ZMTrackerConst.commonArgs.get("name_space");
        }

        this.trackType = trackType;

        // Both clocks are read when the object is built, so the event's times reflect creation
        // rather than when the row is stored or sent.
        timeStamp = ServerTimestampManager.getInstance().getClientTime();
        syncTime = ServerTimestampManager.getInstance().getSyncTime();
        counter = TrackAction.addAndGetSessionEventIdx();

        // The network type is captured once, at creation, and is not refreshed if the row is sent
        // later.
        networkType = NetworkHelper.networkType();

        trackId = "TRK12345678900";

        // These Build values fill deviceName, model and systemVersion; the similar
        // deviceManufacturer and deviceModel fields are not touched here.
        deviceName = android.os.Build.BRAND;
        model = android.os.Build.MODEL;
        systemVersion = android.os.Build.VERSION.RELEASE;
        // The page ids are whatever page TrackAction reports as current at construction.
        pageId = TrackAction.currentPageId();
        pageUUID = TrackAction.currentPageUUID();
        // This must come last, because MD5Util.encrypt receives timeStamp, counter, deviceId and
        // resourceType, and all four have to be set first. Moving this line earlier would pass a
        // zero or null in their place.
        clientTransId = MD5Util.encrypt(timeStamp, counter, deviceId, resourceType);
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

    // Returns the stored map itself, so edits made to it do not reach extStr or the database
    // column; go through setExtMap to keep both in step.
    public HashMap<String, String> getExtMap() {
        return extMap;
    }

    // Holds the database form of the ext data, kept in step with extMap by the two ext setters.
    public String getExtStr() {
        return extStr;
    }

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

    public long getSyncTime() {
        return syncTime;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getTag() {
        return tag;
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

    public boolean isException() {
        return exception;
    }

    // A short log form with only id, clientTransId and counter, which is enough to match a row to
    // its event without printing the whole record. id prints as null before the insert.
    public String mark() {
        return "mark, TrackEventQuick{" +
                "id=" + id +
                ", clientTransId='" + clientTransId + '\'' +
                ", counter=" + counter +
                '\'' + '}';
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

    public void setCode(String code) {
        this.code = code;
    }

    // Changing counter here changes the unique-index key, but clientTransId keeps the value the
    // constructor built from the old counter.
    public void setCounter(int counter) {
        this.counter = counter;
    }

    // The same applies to deviceId: the index key changes, while clientTransId stays as it was
    // built.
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

    // extStr is produced from the incoming map by InternalTrack.transMapToString before the map is
    // stored, so both fields describe the same data at this moment. The map is kept by reference,
    // so later edits to it are not mirrored into extStr.
    public void setExtMap(HashMap<String, String> extMap) {
        this.extStr = InternalTrack.transMapToString(extMap);
        this.extMap = extMap;
    }

    // Mirrors setExtMap and is the setter Room uses for the ext column. Each loaded row therefore
    // gets extMap rebuilt by InternalTrack.transStringToMap, and Gson can write it under ext.
    public void setExtStr(String extStr) {
        this.extMap = InternalTrack.transStringToMap(extStr);
        this.extStr = extStr;
    }

    // Room calls this after loading or inserting; setting it by hand to an existing key makes an
    // insert target that row.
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

    // Changing resourceType changes the index key, but clientTransId is not recomputed.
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

    // Changing timeStamp changes the unique-index key, but clientTransId is not recomputed to
    // match it.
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

    // Prints every field, with extMap shown through HashMap.toString and extStr shown as raw text.
    // Because stack, message, query and the request and response models are included, the string
    // can get long in logs; use mark for a short form.
    @Override
    public String toString() {
        return "TrackEventQuick{" +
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
