/*
 * Turns tracking calls into table models and hands them to DataRepositoryWrapper for storage. The
 * calls cover custom events and logs, page visits, RPC calls, APM records, device info and H5
 * JSON. Custom events reach the builders either as loose arguments or as a string map. The map
 * builders consume the map key by key, removing each field they copy, so what is left becomes the
 * event parameter string with phone-number-like digit runs masked. Normal and quick paths mirror
 * each other, but the quick path builds TrackEventQuickTableModel and calls cacheQuickEvents.
 * Static state holds the session id, three per-session counters and the page most recently
 * entered.
 */
package com.cyvozo.track.event;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cyvozo.track.event.db.TrackEventQuickTableModel;
import com.cyvozo.track.event.db.TrackEventTableModel;
import com.cyvozo.track.event.model.ZMTrackerPage;
import com.cyvozo.track.event.model.ZMTrackerRpc;
import com.cyvozo.track.event.net.ServerTimestampManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class TrackAction {

    private static final String TAG = "TrackAction";

    /**
     * Stays null until the first trackPageEnter, so currentPageId and currentPageUUID return empty
     * strings before then.
     */
    private static ZMTrackerPage currentActivityPage;
    /**
     * Session id taken from ServerTimestampManager client time; it is 0 until updateSessionId
     * runs, so getSessionId returns "0" before the first update.
     */
    private static AtomicLong sessionId = new AtomicLong(0);
    /**
     * Index handouts use getAndIncrement, so each call returns the value before incrementing.
     * sessionEventIdx and trackerEventIdx start at 0 and apmEventIdx at 1, until updateSessionId
     * resets all three to 1.
     */
    private static AtomicInteger sessionEventIdx = new AtomicInteger(0);
    private static AtomicInteger apmEventIdx = new AtomicInteger(1);
    private static AtomicInteger trackerEventIdx = new AtomicInteger(0);

    private static final int EXT_MAX_KEY_COUNT = 10;        // 扩展字段，如果大于此值，则不保存
    private static final int EXT_MAX_LENGTH = 1024 * 100;   // 扩展字段，如果大于此值，则不保存

    /**
     * Matches 11 digits starting with 1, optionally preceded by +86, with an optional hyphen after
     * the first three and after the middle four digits. It must be bounded by a non-digit or a
     * string edge, so longer digit runs are not touched. The boundary characters are captured in
     * groups 1 and 7 so REPLACE can put them back.
     */
    private static final String PATTERN = "(\\D|^)(\\+86)?(1\\d{2})([-]?)(\\d{4})([-]?\\d{4})(\\D|$)";
    /**
     * Keeps the boundaries, the +86 prefix, both hyphens and the last four digits, and stars out
     * the rest. For example, "a13800001111b" becomes "a*******1111b" and "x+86138-0000-1111"
     * becomes "x+86***-****-1111".
     */
    private static final String REPLACE = "$1$2***$4****$6$7";

    /**
     * Starts a new session: the id becomes the current client time and every counter restarts at
     * 1, so the first index handed out in the session is 1.
     */
    static void updateSessionId() {
        sessionId.set(ServerTimestampManager.getInstance().getClientTime());
        // 以1开始计数
        sessionEventIdx.set(1);
        apmEventIdx.set(1);
        trackerEventIdx.set(1);
    }

    public static String getSessionId() {
        return sessionId.toString();
    }

    /**************************************事件追踪**************************************/
    /**
     * 投递一条事件
     *
     * @param eventNS 事件ns
     * @param eventId 事件id
     * @param para    事件参数
     */
    static void track(String eventNS, String eventId, HashMap<String, String> para, boolean shouldSendImmediate) {
        // Forwards with no track id and an event value of 1, ending in trackEventSingle or
        // trackEventSingleQuick with event type 0; a non-null para is changed in place on that
        // path.
        ZLog.d(TAG, "track: eventNS = " + eventNS + ", eventId = " + eventId + ", shouldSendImmediate = " + shouldSendImmediate);
        track(null, eventNS, eventId, para, shouldSendImmediate, 1L);
    }

    /**
     * Returns the current index and advances it, so after updateSessionId successive calls give 1,
     * 2, 3; getCounter reads the next value without advancing.
     */
    public static int addAndGetSessionEventIdx() {
        return sessionEventIdx.getAndIncrement();
    }

    /**
     * Builds a normal event from each map and caches every survivor in one cacheNormalEvents call.
     * Each map is consumed, since the builder removes every key it copies into the model.
     */
    static void trackEventBatch(List<HashMap<String, String>> list) {
        ZLog.d(TAG, "trackEventBatch");
        // Null and empty lists return before any model is built, so nothing is cached.
        if (list == null || list.size() < 1) {
            ZLog.d(TAG, "trackEventBatch, list is empty.");
            return;
        }
        try {
            ArrayList<TrackEventTableModel> eventList = new ArrayList<>();
            for (HashMap<String, String> map : list) {
                // 分类型数据、检查数据是否合法并包装
                TrackEventTableModel event = combineNormalEvent(map);
                if (event != null) {
                    eventList.add(event);
                }
            }
            ZLog.d(TAG, "trackEventBatch, list.size = " + list.size() + ", eventList.size = " + eventList.size());
            // 集合数据投递
            if (eventList.size() > 0) {
                // Caching is skipped when every map was rejected, e.g. three maps none of which
                // has a non-empty event_id or message.
                DataRepositoryWrapper.cacheNormalEvents(eventList);
            }
        } catch (Exception e) {
            // Any exception escaping the loop or the cache call drops the whole batch. When
            // ZLog.isDebug() is true, each non-null map is dumped, showing only the keys the
            // builder left in it.
            e.printStackTrace();
            if (ZLog.isDebug()) {
                int i = 0;
                for (int size = list.size(); i < size; i++) {
                    if (list.get(i) != null) {
                        ZLog.d(TAG, "trackEventBatch, i = " + i + ", map: " + list.get(i).toString());
                    }
                }
            }
        }
    }

    /**
     * Quick counterpart of trackEventBatch with the same filtering; maps go through
     * combineQuickEvent and the survivors to cacheQuickEvents.
     */
    static void trackEventBatchImme(List<HashMap<String, String>> list) {
        ZLog.d(TAG, "trackEventBatchImme");
        if (list == null || list.size() < 1) {
            ZLog.d(TAG, "trackEventBatchImme, list is empty.");
            return;
        }
        try {
            ArrayList<TrackEventQuickTableModel> eventQuickList = new ArrayList<>();
            for (HashMap<String, String> map : list) {
                // 分类型数据、检查数据是否合法并包装
                TrackEventQuickTableModel eventQuick = combineQuickEvent(map);
                if (eventQuick != null) {
                    eventQuickList.add(eventQuick);
                }
            }
            ZLog.d(TAG, "trackEventBatchImme, list.size = " + list.size() + ", eventQuickList.size = " + eventQuickList.size());
            // 集合数据投递
            if (eventQuickList.size() > 0) {
                DataRepositoryWrapper.cacheQuickEvents(eventQuickList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (ZLog.isDebug()) {
                int i = 0;
                for (int size = list.size(); i < size; i++) {
                    if (list.get(i) != null) {
                        ZLog.d(TAG, "trackEventBatchImme, i = " + i + ", map: " + list.get(i).toString());
                    }
                }
            }
        }
    }

    /**
     * With no map, the event is built from the arguments alone. Otherwise the arguments are
     * written into para under the keys the map builder reads, so both cases share one parsing
     * path. The caller's map is left changed: the five keys are added and then every key the
     * builder consumes is removed.
     */
    static void trackEventSingle(@Nullable String trackId, String eventNS, String eventId, HashMap<String, String> para, int eventType, long eventValue) {
        ZLog.d(TAG, "trackEventSingle: trackId = " + trackId + ", eventNS = " + eventNS + ", eventId = " + eventId + ", value = " + eventValue);
        try {
            TrackEventTableModel event;
            if (para == null) {
                // 分类型数据、检查数据是否合法并包装
                event = combineNormalEvent(trackId, eventNS, eventId, eventType, eventValue);
            } else {
                // 事件，设定事件字段，方便兼容解析处理
                para.put("track_id", trackId);
                // A null trackId is still put, so the builder sees the track_id key and sets a
                // null track id instead of skipping it. eventType travels as text and is parsed
                // back by checkEventField, which ignores any value other than 0 or 1.
                para.put("event_namespace", eventNS);
                para.put("event_id", eventId);
                para.put("event_type", String.valueOf(eventType));
                para.put("event_value", String.valueOf(eventValue));
                event = combineNormalEvent(para);
            }
            // event is null when the builder rejected the input, e.g. an empty eventId with no
            // map, or storage above the threshold.
            if (event != null) {
                // 单条数据投递
                DataRepositoryWrapper.cacheNormalEvents(event);
            }
        } catch (Exception e) {
            // The map printed here is in whatever partly consumed state the builder left it.
            e.printStackTrace();
            if (para != null) {
                ZLog.d(TAG, "trackEventSingle: map" + para.toString());
            }
        }
    }

    /**
     * Quick counterpart of trackEventSingle with identical argument handling, ending in
     * cacheQuickEvents.
     */
    static void trackEventSingleQuick(@Nullable String trackId, String eventNS, String eventId, HashMap<String, String> para, int eventType, long eventValue) {
        ZLog.d(TAG, "trackEventSingleQuick: trackId = " + trackId + ", eventNS = " + eventNS + ", eventId = " + eventId + ", value = " + eventValue);
        try {
            TrackEventQuickTableModel eventQuick;
            if (para == null) {
                // 分类型数据、检查数据是否合法并包装
                eventQuick = combineQuickEvent(trackId, eventNS, eventId, eventType, eventValue);
            } else {
                // 事件，设定事件字段，方便兼容解析处理
                para.put("track_id", trackId);
                para.put("event_namespace", eventNS);
                para.put("event_id", eventId);
                para.put("event_type", String.valueOf(eventType));
                para.put("event_value", String.valueOf(eventValue));
                eventQuick = combineQuickEvent(para);
            }
            if (eventQuick != null) {
                // 单条数据投递
                DataRepositoryWrapper.cacheQuickEvents(eventQuick);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (para != null) {
                ZLog.d(TAG, "trackEventSingleQuick: map" + para.toString());
            }
        }
    }

    /**
     * Copies the RPC record's fields one to one into a model built with code 6 and caches it on
     * the normal path; a null record is ignored.
     */
    static void trackRpcEvent(ZMTrackerRpc zmTrackerRpc) {
        if (zmTrackerRpc == null) {
            return;
        }
        try {
            TrackEventTableModel event = new TrackEventTableModel(6);
            event.setStartTime(zmTrackerRpc.startTime);
            event.setExecTime(zmTrackerRpc.execTime);
            event.setException(zmTrackerRpc.exception);
            event.setMessage(zmTrackerRpc.message);
            event.setCode(zmTrackerRpc.code);
            event.setInvokeId(zmTrackerRpc.invokeId);
            event.setProtocol(zmTrackerRpc.protocol);
            event.setQuery(zmTrackerRpc.query);
            event.setRequestModel(zmTrackerRpc.requestModel);
            event.setResponseModel(zmTrackerRpc.responseModel);
            DataRepositoryWrapper.cacheNormalEvents(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**************************************页面追踪**************************************/
    static void trackPageEnter(ZMTrackerPage zMTrackerPage) {
        if (zMTrackerPage == null) {
            return;
        }

        // 设定页面UUID
        zMTrackerPage.uuid = UUID.randomUUID().toString();
        // 设定refer相关字段
        zMTrackerPage.referId = ZMTrackerPage.lastId;
        // referId was read from ZMTrackerPage.lastId just above, before lastId is overwritten
        // below; reversing the order would make each page refer to itself.
        zMTrackerPage.referName = ZMTrackerPage.lastName;
        // trackPageExit subtracts this stamp from the current client time to get the page
        // duration.
        zMTrackerPage.createAt = ServerTimestampManager.getInstance().getClientTime();

        // 更新页面相关全局变量
        ZMTrackerPage.lastId = zMTrackerPage.id;
        ZMTrackerPage.lastName = zMTrackerPage.name;
        // currentPageId and currentPageUUID read from this stored page, not from the object passed
        // in.
        currentActivityPage = zMTrackerPage.copy();
    }

    /**
     * Expects a page that went through trackPageEnter, because the duration is measured from the
     * createAt stamped there.
     */
    static void trackPageExit(ZMTrackerPage zMTrackerPage) {
        if (zMTrackerPage == null) {
            return;
        }

        // Duration is whole units of 1000 client-time units, truncated, with a floor of 1. With
        // createAt 10000, now 10499 gives 0, which is raised to 1, while now 12750 gives 2.
        zMTrackerPage.duration = (ServerTimestampManager.getInstance().getClientTime() - zMTrackerPage.createAt) / 1000;
        if (zMTrackerPage.duration < 1) {
            zMTrackerPage.duration = 1;
        }
        // The caller's page keeps the duration just set on it, and a copy is what gets recorded.
        trackPage(zMTrackerPage.copy());
    }

    /**
     * Builds a model with code 3 from the page fields; the namespace is set only when non-empty. A
     * null page throws inside the try and is swallowed, so nothing is cached.
     */
    static void trackPage(ZMTrackerPage zmTrackerPage) {
        ZLog.d(TAG, "trackPage: page = " + zmTrackerPage);
        try {
            TrackEventTableModel event = new TrackEventTableModel(3);
            if (!TextUtils.isEmpty(zmTrackerPage.nameSpace)) {
                event.setNameSpace(zmTrackerPage.nameSpace);
            }
            event.setPageId(zmTrackerPage.id);
            event.setPageName(zmTrackerPage.name);
            event.setReferPageId(zmTrackerPage.referId);
            event.setReferPageName(zmTrackerPage.referName);
            event.setPageTime(zmTrackerPage.duration);
            event.setPageParam(zmTrackerPage.pageParam);
            DataRepositoryWrapper.cacheNormalEvents(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void trackApmEvent(String eventId, String para) {
        try {
            // Caches only when both eventId and para are non-empty; para is stored as given,
            // without phone masking.
            if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(para)) {
                TrackEventTableModel event = new TrackEventTableModel(2);
                event.setEventId(eventId);
                event.setEventPara(para);
                DataRepositoryWrapper.cacheNormalEvents(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    static void trackEventForH5(String json, ZMTrackAgent.EventForH5Callback callback) {
        // Adapts the older callback type to ZMTrackerAgent.EventForH5Callback through a method
        // reference, so both overloads share one path.
        trackEventForH5(json, (ZMTrackerAgent.EventForH5Callback) callback::onResult);
    }

    static void trackEventForH5(String json, ZMTrackerAgent.EventForH5Callback callback) {
        ZLog.d(TAG, "trackEventForH5");
        // Null or empty JSON returns without invoking the callback.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        DataRepositoryWrapper.trackEventForH5(json, callback);
    }

    static int getCounter() {
        // The next value addAndGetSessionEventIdx will hand out, read without advancing.
        return sessionEventIdx.get();
    }

    static int getAndIncrementApmEventIdx() {
        // Returns the APM index and advances it; getApmCounter reads the next value without
        // advancing.
        return apmEventIdx.getAndIncrement();
    }

    static int getApmCounter() {
        return apmEventIdx.get();
    }

    static int getAndIncrementTrackerEventIdx() {
        // Returns the tracker index and advances it; getTrackerEventCounter reads the next value
        // without advancing.
        return trackerEventIdx.getAndIncrement();
    }

    static int getTrackerEventCounter() {
        return trackerEventIdx.get();
    }

    static void onEventSession(TrackEventTableModel eventModel) {
        try {
            // Caches an already built model as is; an exception from caching is swallowed.
            DataRepositoryWrapper.cacheNormalEvents(eventModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void onEventDevice() {
        try {
            // Fills a model with code 4 from the device entries in ZMTrackerConst.commonArgs.
            TrackEventTableModel eventModel = new TrackEventTableModel(4);
            eventModel.setOs(ZMTrackerConst.commonArgs.get("$os"));
            eventModel.setOsVersion(ZMTrackerConst.commonArgs.get("$os_version"));
            eventModel.setOsLanguage(ZMTrackerConst.commonArgs.get("$os_language"));
            int width = 0;
            int height = 0;
            // Width and height are parsed in one try, in that order. A bad height keeps the parsed
            // width: "1080" and "x" give 1080 and 0. A bad width leaves both at 0 without parsing
            // height.
            try {
                width = Integer.parseInt(ZMTrackerConst.commonArgs.get("$screen_width"));
                height = Integer.parseInt(ZMTrackerConst.commonArgs.get("$screen_height"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            eventModel.setScreenWidth(width);
            eventModel.setScreenHeight(height);
            eventModel.setDeviceManufacturer(ZMTrackerConst.commonArgs.get("$device_manufacturer"));
            eventModel.setDeviceModel(ZMTrackerConst.commonArgs.get("$device_model"));
            DataRepositoryWrapper.cacheNormalEvents(eventModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String currentPageId() {
        if (currentActivityPage != null) {
            return currentActivityPage.id;
        }
        return "";
    }

    public static String currentPageUUID() {
        if (currentActivityPage != null) {
            return currentActivityPage.uuid;
        }
        return "";
    }

    static void track(@Nullable String trackId, String eventNS, String eventId, HashMap<String, String> para, boolean shouldSendImmediate, long value) {
        // Event type 0 is passed for every event routed here; the flag only chooses quick versus
        // normal caching.
        if (shouldSendImmediate) {
            // 立即投递
            TrackAction.trackEventSingleQuick(trackId, eventNS, eventId, para, 0, value);
        } else {
            // 普通投递
            TrackAction.trackEventSingle(trackId, eventNS, eventId, para, 0, value);
        }
    }

    /**
     * Builder used when no map is given. eventId is required, and trackId and eventNS are set only
     * when non-empty. eventType is kept only if it is 0 or 1, so 2 leaves the model's default
     * type, while eventValue is always set.
     */
    private static TrackEventTableModel combineNormalEvent(String trackId, String eventNS, String eventId, int eventType, long eventValue) {
        if (TextUtils.isEmpty(eventId)) {
            ZLog.d(TAG, "combineNormalEvent, no map, eventId is null.");
            return null;
        }
        // Checked before any model is built, so when DataRepositoryWrapper.belowMemThreshold()
        // returns false the event is dropped and null is returned.
        if (!DataRepositoryWrapper.belowMemThreshold()) {
            ZLog.d(TAG, "combineNormalEvent, DbFile size is too large.");
            return null;
        }

        ZLog.d(TAG, "combineNormalEvent, no map, trackId = " + trackId + ", eventNS = " + eventNS + ", eventId = " + eventId + ", type = " + eventType + ", value = " + eventValue);
        try {
            TrackEventTableModel eventModel = new TrackEventTableModel(2);
            // 必填字段，事件id
            eventModel.setEventId(eventId);
            // 选填字段，追踪id
            if (!TextUtils.isEmpty(trackId)) {
                eventModel.setTrackId(trackId);
            }
            // 选填字段，事件ns
            if (!TextUtils.isEmpty(eventNS)) {
                eventModel.setNameSpace(eventNS);
            }
            // 选填字段，事件类型
            if (eventType == 0 || eventType == 1) {
                eventModel.setEventType(eventType);
            }
            // 选填字段，事件持续时间
            eventModel.setEventValue(eventValue);
            ZLog.d(TAG, "combineNormalEvent, no map, " + eventModel);
            return eventModel;
        } catch (Exception e) {
            e.printStackTrace();
            ZLog.d(TAG, "combineNormalEvent, no map, eventId failed.");
        }
        return null;
    }

    /**
     * Quick counterpart of the argument-only builder, with the same required and optional field
     * rules.
     */
    private static TrackEventQuickTableModel combineQuickEvent(String trackId, String eventNS, String eventId, int eventType, long eventValue) {
        if (TextUtils.isEmpty(eventId)) {
            ZLog.d(TAG, "combineQuickEvent, no map, eventId is null.");
            return null;
        }
        if (!DataRepositoryWrapper.belowMemThreshold()) {
            ZLog.d(TAG, "combineQuickEvent, DbFile size is too large.");
            return null;
        }

        ZLog.d(TAG, "combineQuickEvent, no map, trackId = " + trackId + ", eventNS = " + eventNS + ", eventId = " + eventId + ", type = " + eventType + ", value = " + eventValue);
        try {
            TrackEventQuickTableModel eventQuickModel = new TrackEventQuickTableModel(2);
            // 必填字段，事件id
            eventQuickModel.setEventId(eventId);
            // 选填字段，追踪id
            if (!TextUtils.isEmpty(trackId)) {
                eventQuickModel.setTrackId(trackId);
            }
            // 选填字段，事件ns
            if (!TextUtils.isEmpty(eventNS)) {
                eventQuickModel.setNameSpace(eventNS);
            }
            // 选填字段，事件类型
            if (eventType == 0 || eventType == 1) {
                eventQuickModel.setEventType(eventType);
            }
            // 选填字段，事件持续时间
            eventQuickModel.setEventValue(eventValue);
            ZLog.d(TAG, "combineQuickEvent, no map, " + eventQuickModel);
            return eventQuickModel;
        } catch (Exception e) {
            e.printStackTrace();
            ZLog.d(TAG, "combineQuickEvent, no map, eventId failed.");
        }
        return null;
    }

    /**
     * 根据key检查可选字段
     */
    private static void checkExtField(HashMap<String, String> map, TrackEventTableModel event) {
        // Acts only when $common_ext is present. The key is removed whether or not its content is
        // accepted, so it never reaches the leftover parameter string.
        if (map != null && map.size() > 0 && map.containsKey("$common_ext")) {
            String extString = map.get("$common_ext");
            // ext content update
            if (!TextUtils.isEmpty(extString) && extString.length() <= EXT_MAX_LENGTH) {
                try {
                    HashMap<String, String> extMap = InternalTrack.transStringToMap(extString);
                    // ext map update
                    if (extMap != null && extMap.size() <= EXT_MAX_KEY_COUNT) {
                        event.setExtMap(extMap);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // remove free key
            map.remove("$common_ext");
        }
    }

    /**
     * 根据key检查可选字段
     */
    private static void checkExtFieldQuick(HashMap<String, String> map, TrackEventQuickTableModel eventQuick) {
        // Same acceptance and removal rules as checkExtField, applied to the quick model.
        if (map != null && map.size() > 0 && map.containsKey("$common_ext")) {
            String extString = map.get("$common_ext");
            // ext content update
            if (!TextUtils.isEmpty(extString) && extString.length() <= EXT_MAX_LENGTH) {
                try {
                    HashMap<String, String> extMap = InternalTrack.transStringToMap(extString);
                    // ext map update
                    if (extMap != null && extMap.size() <= EXT_MAX_KEY_COUNT) {
                        eventQuick.setExtMap(extMap);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // remove free key
            map.remove("$common_ext");
        }
    }

    /**
     * 根据key检查直播相关字段
     */
    private static void checkMediaField(HashMap<String, String> event, TrackEventTableModel normalEvent) {
        // Each live field found is copied to the model and removed from the map, so it is not
        // repeated in the leftover parameter string.
        if (event != null && event.size() > 0) {
            // 课程uid
            if (event.containsKey("lesson_uid")) {
                normalEvent.setLessonUid(event.get("lesson_uid"));
                event.remove("lesson_uid");
            }

            // 房间id
            if (event.containsKey("room_id")) {
                normalEvent.setRoomId(event.get("room_id"));
                event.remove("room_id");
            }

            // 媒体id
            if (event.containsKey("media_id")) {
                normalEvent.setMediaUid(event.get("media_id"));
                event.remove("media_id");
            }

            // 频道名称
            if (event.containsKey("channel_name")) {
                normalEvent.setChannelName(event.get("channel_name"));
                event.remove("channel_name");
            }

            // SDK版本
            if (event.containsKey("sdk_version")) {
                normalEvent.setSdkVersion(event.get("sdk_version"));
                event.remove("sdk_version");
            }

            // 事件时长，设为时长型事件
            if (event.containsKey("m_time")) {
                // m_time sets the value and forces type 1; a non-numeric m_time gives value 0. On
                // the event path checkEventField runs later, so explicit event_type and
                // event_value keys override these, and trackEventSingle always supplies both.
                normalEvent.setEventValue(safeConvertToLong(event.get("m_time")));
                normalEvent.setEventType(1);
                event.remove("m_time");
            }

            // 房间会话id
            if (event.containsKey("room_session_id")) {
                normalEvent.setRoomSessionID(event.get("room_session_id"));
                event.remove("room_session_id");
            }
        }
    }

    /**
     * 根据key检查直播相关字段
     */
    private static void checkMediaFieldQuick(HashMap<String, String> event, TrackEventQuickTableModel eventQuick) {
        // Quick counterpart of checkMediaField with the same keys and the same m_time handling.
        if (event != null && event.size() > 0) {
            // 课程uid
            if (event.containsKey("lesson_uid")) {
                eventQuick.setLessonUid(event.get("lesson_uid"));
                event.remove("lesson_uid");
            }

            // 房间id
            if (event.containsKey("room_id")) {
                eventQuick.setRoomId(event.get("room_id"));
                event.remove("room_id");
            }

            // 媒体id
            if (event.containsKey("media_id")) {
                eventQuick.setMediaUid(event.get("media_id"));
                event.remove("media_id");
            }

            // 频道名称
            if (event.containsKey("channel_name")) {
                eventQuick.setChannelName(event.get("channel_name"));
                event.remove("channel_name");
            }

            // SDK版本
            if (event.containsKey("sdk_version")) {
                eventQuick.setSdkVersion(event.get("sdk_version"));
                event.remove("sdk_version");
            }

            // 事件时长，设为时长型事件
            if (event.containsKey("m_time")) {
                eventQuick.setEventValue(safeConvertToLong(event.get("m_time")));
                eventQuick.setEventType(1);
                event.remove("m_time");
            }

            // 房间会话id
            if (event.containsKey("room_session_id")) {
                eventQuick.setRoomSessionID(event.get("room_session_id"));
                event.remove("room_session_id");
            }
        }
    }

    /**
     * 根据key检查并设置日志相关字段
     */
    private static void checkLogField(HashMap<String, String> event, TrackEventTableModel normalEvent) {
        // 事件类型为日志型
        if (event != null && event.size() > 0 && event.containsKey("message")) {
            // Marks the model with track code 5 and moves the log fields out of the map. Keys left
            // over after this are not written anywhere on the log path.
            normalEvent.setTrackType(5);
            normalEvent.setMessage(event.get("message"));
            event.remove("message");

            // 日志级别
            if (event.containsKey("level")) {
                normalEvent.setLevel(event.get("level"));
                event.remove("level");
            }

            // 日志code
            if (event.containsKey("code")) {
                normalEvent.setCode(event.get("code"));
                event.remove("code");
            }

            // 日志堆栈
            if (event.containsKey("$log_stack")) {
                normalEvent.setStack(event.get("$log_stack"));
                event.remove("$log_stack");
            }

            // 日志类型
            if (event.containsKey("$log_type")) {
                // A null or non-numeric $log_type value becomes 0 through safeConvertToInt.
                normalEvent.setLogType(safeConvertToInt(event.get("$log_type")));
                event.remove("$log_type");
            }
        }
    }

    /**
     * 根据key检查并设置日志相关字段
     */
    private static void checkLogFieldQuick(HashMap<String, String> event, TrackEventQuickTableModel eventQuick) {
        // 事件类型为日志型
        if (event != null && event.size() > 0 && event.containsKey("message")) {
            // Quick counterpart of checkLogField with the same keys and code.
            eventQuick.setTrackType(5);
            eventQuick.setMessage(event.get("message"));
            event.remove("message");

            // 日志级别
            if (event.containsKey("level")) {
                eventQuick.setLevel(event.get("level"));
                event.remove("level");
            }

            // 日志code
            if (event.containsKey("code")) {
                eventQuick.setCode(event.get("code"));
                event.remove("code");
            }

            // 日志堆栈
            if (event.containsKey("$log_stack")) {
                eventQuick.setStack(event.get("$log_stack"));
                event.remove("$log_stack");
            }

            // 日志类型
            if (event.containsKey("$log_type")) {
                eventQuick.setLogType(safeConvertToInt(event.get("$log_type")));
                event.remove("$log_type");
            }
        }
    }

    /**
     * 根据key检查并设置事件相关字段
     */
    private static void checkEventField(HashMap<String, String> event, TrackEventTableModel normalEvent) {
        if (event != null && event.size() > 0) {
            // 事件id
            if (event.containsKey("event_id")) {
                // Runs only when event_id is present; without it the map's remaining keys are left
                // unused.
                normalEvent.setEventId(event.get("event_id"));
                event.remove("event_id");

                // 选填字段，事件类型
                String eventTypeStr = event.get("event_type");
                // A non-numeric event_type leaves eventType at 0, which is then set. A number
                // outside 0 and 1, such as 3, leaves the model's type unchanged. The key is
                // removed either way.
                int eventType = 0;
                if (!TextUtils.isEmpty(eventTypeStr)) {
                    try {
                        eventType = Integer.parseInt(eventTypeStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (eventType == 0 || eventType == 1) {
                        normalEvent.setEventType(eventType);
                    }
                    event.remove("event_type");
                }

                // 选填字段，事件持续时间
                String eventTimeStr = event.get("event_value");
                if (!TextUtils.isEmpty(eventTimeStr)) {
                    // A non-numeric event_value falls back to 1, e.g. "abc" stores 1 while "250"
                    // stores 250.
                    long eventTime = 1;
                    try {
                        eventTime = Long.parseLong(eventTimeStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    normalEvent.setEventValue(eventTime);
                    event.remove("event_value");
                }

                // 剩余字段统一加入到字符串中
                if (event.size() > 0) {
                    // Whatever is still in the map is serialized by ZMTrack.objToString and
                    // phone-masked into the event parameter string; an emptied map sets no
                    // parameter string.
                    normalEvent.setEventPara(phoneNumberEncrypt(ZMTrack.getInstance().objToString(event)));
                }
            }
        }
    }

    /**
     * 根据key检查并设置事件相关字段
     */
    private static void checkEventFieldQuick(HashMap<String, String> event, TrackEventQuickTableModel eventQuick) {
        // Quick counterpart of checkEventField with the same parsing fallbacks.
        if (event != null && event.size() > 0) {
            // 事件id
            if (event.containsKey("event_id")) {
                eventQuick.setEventId(event.get("event_id"));
                event.remove("event_id");

                // 选填字段，事件类型
                String eventTypeStr = event.get("event_type");
                int eventType = 0;
                if (!TextUtils.isEmpty(eventTypeStr)) {
                    try {
                        eventType = Integer.parseInt(eventTypeStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (eventType == 0 || eventType == 1) {
                        eventQuick.setEventType(eventType);
                    }
                    event.remove("event_type");
                }

                // 选填字段，事件持续时间
                String eventTimeStr = event.get("event_value");
                if (!TextUtils.isEmpty(eventTimeStr)) {
                    long eventTime = 1;
                    try {
                        eventTime = Long.parseLong(eventTimeStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    eventQuick.setEventValue(eventTime);
                    event.remove("event_value");
                }

                // 剩余字段统一加入到字符串中
                if (event.size() > 0) {
                    eventQuick.setEventPara(phoneNumberEncrypt(ZMTrack.getInstance().objToString(event)));
                }
            }
        }
    }

    /**
     * 分类型数据、检查数据是否合法并包装
     */
    private static TrackEventTableModel combineNormalEvent(HashMap<String, String> event) {
        // Map builder shared by the batch and single calls. It rejects empty maps, storage above
        // the threshold and maps without a non-empty event_id or message. It then moves the fixed
        // keys into the model and routes the rest to log or event handling.
        ZLog.d(TAG, "combineNormalEvent, single.");
        if (event == null || event.size() < 1) {
            ZLog.d(TAG, "combineNormalEvent, single, map is empty.");
            return null;
        }
        if (!DataRepositoryWrapper.belowMemThreshold()) {
            ZLog.d(TAG, "combineNormalEvent, single, DbFile size is too large.");
            return null;
        }

        try {
            // The key test gives a specific log line; the emptiness test below also rejects keys
            // present with empty values, e.g. event_id mapped to "".
            if (!event.containsKey("event_id") && !event.containsKey("message")) {
                ZLog.d(TAG, "combineNormalEvent, single, map contains neither event nor log: " + event.toString());
                return null;
            }

            String eventId = event.get("event_id");
            String eventLog = event.get("message");
            // A non-empty message wins over event_id, so a map with both becomes a log and its
            // event_id is not used.
            boolean isLog = !TextUtils.isEmpty(eventLog);
            boolean isEvent = !TextUtils.isEmpty(eventId);
            if (!isLog && !isEvent) {
                ZLog.d(TAG, "combineNormalEvent, single, eventType is neither event nor log: " + event.toString());
                return null;
            }

            TrackEventTableModel normalEvent = new TrackEventTableModel(2);

            // 追踪id
            if (event.containsKey("track_id")) {
                normalEvent.setTrackId(event.get("track_id"));
                event.remove("track_id");
            }

            // 事件namespace
            if (event.containsKey("event_namespace")) {
                normalEvent.setNameSpace(event.get("event_namespace"));
                event.remove("event_namespace");
            }

            // SDK版本号
            if (event.containsKey("sdk_version")) {
                normalEvent.setSdkVersion(event.get("sdk_version"));
                event.remove("sdk_version");
            }

            // 页面id
            if (event.containsKey("page_id")) {
                normalEvent.setPageId(event.get("page_id"));
                event.remove("page_id");
            }

            // 课程类型
            if (event.containsKey("$lesson_type")) {
                normalEvent.setLessonType(event.get("$lesson_type"));
                event.remove("$lesson_type");
            }

            // 根据key检查并添加扩展字段
            checkExtField(event, normalEvent);

            // 根据key检查直播相关字段
            checkMediaField(event, normalEvent);

            // 包含log字段，是日志类型
            if (isLog) {
                // 根据key检查并添加日志相关字段
                checkLogField(event, normalEvent);
            } else {
                // 根据key检查并添加事件相关字段
                checkEventField(event, normalEvent);
            }

            // By here the fixed, ext, live and log or event keys are gone from the map. The order
            // matters because checkEventField serializes whatever is still present.
            ZLog.d(TAG, "combineNormalEvent, single, " + normalEvent);
            return normalEvent;
        } catch (Exception e) {
            e.printStackTrace();
            // The map is printed in its partly consumed state.
            ZLog.d(TAG, "combineNormalEvent, single, event: " + event.toString());
        }
        return null;
    }

    /**
     * 分类型数据、检查数据是否合法并包装
     */
    private static TrackEventQuickTableModel combineQuickEvent(HashMap<String, String> event) {
        // Quick counterpart of the map builder with the same rejection rules and key order.
        ZLog.d(TAG, "combineQuickEvent, single.");
        if (event == null || event.size() < 1) {
            ZLog.d(TAG, "combineQuickEvent, single, map is empty.");
            return null;
        }
        if (!DataRepositoryWrapper.belowMemThreshold()) {
            ZLog.d(TAG, "combineQuickEvent, single, DbFile size is too large.");
            return null;
        }

        try {
            if (!event.containsKey("event_id") && !event.containsKey("message")) {
                ZLog.d(TAG, "combineQuickEvent, single, map contains neither event nor log: " + event.toString());
                return null;
            }

            String eventId = event.get("event_id");
            String eventLog = event.get("message");
            boolean isLog = !TextUtils.isEmpty(eventLog);
            boolean isEvent = !TextUtils.isEmpty(eventId);
            if (!isLog && !isEvent) {
                ZLog.d(TAG, "combineQuickEvent, single, eventType is neither event nor log: " + event.toString());
                return null;
            }

            TrackEventQuickTableModel eventQuick = new TrackEventQuickTableModel(2);

            // 追踪id
            if (event.containsKey("track_id")) {
                eventQuick.setTrackId(event.get("track_id"));
                event.remove("track_id");
            }

            // 事件namespace
            if (event.containsKey("event_namespace")) {
                eventQuick.setNameSpace(event.get("event_namespace"));
                event.remove("event_namespace");
            }

            // SDK版本号
            if (event.containsKey("sdk_version")) {
                eventQuick.setSdkVersion(event.get("sdk_version"));
                event.remove("sdk_version");
            }

            // 页面id
            if (event.containsKey("page_id")) {
                eventQuick.setPageId(event.get("page_id"));
                event.remove("page_id");
            }

            // 课程类型
            if (event.containsKey("$lesson_type")) {
                eventQuick.setLessonType(event.get("$lesson_type"));
                event.remove("$lesson_type");
            }

            // 根据key检查并添加扩展字段
            checkExtFieldQuick(event, eventQuick);

            // 根据key检查直播相关字段
            checkMediaFieldQuick(event, eventQuick);

            // 包含log字段，是日志类型
            if (isLog) {
                // 根据key检查并添加日志相关字段
                checkLogFieldQuick(event, eventQuick);
            } else {
                // 根据key检查并添加事件相关字段
                checkEventFieldQuick(event, eventQuick);
            }

            ZLog.d(TAG, "combineQuickEvent, single, " + eventQuick);
            return eventQuick;
        } catch (Exception e) {
            e.printStackTrace();
            ZLog.d(TAG, "combineQuickEvent, single, event: " + event.toString());
        }
        return null;
    }

    /**
     * 手机号自动脱敏处理
     */
    private static String phoneNumberEncrypt(String phone) {
        // Null and empty text is returned unchanged; otherwise every non-overlapping match of
        // PATTERN is rewritten through REPLACE.
        if (!TextUtils.isEmpty(phone)) {
            try {
                phone = phone.replaceAll(PATTERN, REPLACE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return phone;
    }

    /**
     * 实现string转int
     */
    private static int safeConvertToInt(String string) {
        // Returns 0 for null or non-numeric text such as "12a", and for values outside int range
        // such as "3000000000".
        int value = 0;
        try {
            value = Integer.parseInt(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 实现string转long
     */
    private static long safeConvertToLong(String string) {
        // Returns 0 for null, non-numeric or out-of-range text; checkMediaField stores that 0 as
        // the event value.
        long value = 0;
        try {
            value = Long.parseLong(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
