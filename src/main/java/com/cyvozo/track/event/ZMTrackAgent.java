/*
 * Static entry points for event tracking. Each method returns silently while the init flag on
 * ZMTrackerConfig is false, and otherwise forwards to TrackAction. Overloads fill any missing
 * namespace, trace id or properties with null. Each Imme-suffixed variant, and each call with a
 * true immediate flag, takes the quick TrackAction path instead of the normal one. Value calls
 * pass type code 0, and time calls pass 1.
 */
package com.cyvozo.track.event;

import java.util.HashMap;
import java.util.List;

@Deprecated
public class ZMTrackAgent {

    /**
     * The server types are consecutive ints 0, 1 and 2. ZMTrackConfig.configServerUrl switches on
     * them and treats any other value like SERVER_FAT.
     */
    public static final int SERVER_FAT = 0;
    public static final int SERVER_UAT = SERVER_FAT + 1;
    public static final int SERVER_PRD = SERVER_UAT + 1;

    public static final String LOG_FIELD_LEVEL = "level";
    public static final String LOG_FIELD_CODE = "code";
    public static final String LOG_FIELD_MESSAGE = "message";

    // 日志级别
    public static final String TRACK_LOG_LEVEL_INFO = "INFO";
    public static final String TRACK_LOG_LEVEL_WARN = "WARN";
    public static final String TRACK_LOG_LEVEL_ERROR = "ERROR";

    // 没有登录
    public static final String ROLE_USER_NONE = "";

    /**
     * ZMTrackConfig.setRole stores whatever string it is given, so nothing checks a role against
     * this list.
     */
    public static final String ROLE_USER_TEACHER = "teacher";
    public static final String ROLE_USER_STUDENT = "student";
    public static final String ROLE_USER_OTHER = "other";
    public static final String ROLE_USER_WATCHER = "watcher";
    public static final String ROLE_USER_PARENT = "parent";

    public static final String SDK_VERSION = "sdk_version";


    public static final String EVENT_NAMESPACE = "event_namespace";
    public static final String EVENT_ID = "event_id";
    public static final String EVENT_TYPE = "event_type";
    public static final String EVENT_VALUE = "event_value";

    public static final String LOG_TRACK_TYPE = "$log_type";
    public static final String LOG_TRACK_STACK = "$log_stack";

    public static final String MEDIA_UID = "media_id";
    public static final String MEDIA_ROOM_ID = "room_id";
    public static final String MEDIA_LESSON_UID = "lesson_uid";
    public static final String MEDIA_ROOM_SESSION_ID = "room_session_id";
    public static final String MEDIA_TIME = "m_time";
    public static final String MEDIA_CHN_NAME = "channel_name";

    public static final String PAGE_ID = "page_id";
    public static final String TRACK_ID = "track_id";
    public static final String EXT = "$common_ext";
    public static final String LESSON_TYPE = "$lesson_type";


    /**
     * The event is dropped, not queued, when tracking is not initialized. A call made before init
     * is therefore lost for good.
     */
    public static void onEvent(String nameSpace, String eventId, HashMap<String, String> params) {

        if (!ZMTrackerConfig.sIsInit) return;

        TrackAction.track(nameSpace, eventId, params, false);
    }


    /**
     * @param eventBatchBeans 批量事件
     * @param sendImme        是否立即发送
     */
    public static void onEventBatch(List<HashMap<String, String>> eventBatchBeans, boolean sendImme) {

        if (!ZMTrackerConfig.sIsInit) return;

        // sendImme picks between the two batch paths for the whole list. No per-event choice is
        // possible.
        if (sendImme) {
            TrackAction.trackEventBatchImme(eventBatchBeans);
        } else {
            TrackAction.trackEventBatch(eventBatchBeans);
        }
    }

    public interface IUploadCallback {
        /**
         * The status value -1 that a callback receives for a failure.
         */
        int FAIL = -1;

        void onResult(int uploadBusinessStatus);
    }

    @Deprecated
    public interface EventForH5Callback {
        void onResult(int uploadBusinessStatus);
    }

    @Deprecated
    public static void onEventForH5(String eventBeansString, EventForH5Callback callback) {

        if (!ZMTrackerConfig.sIsInit) return;

        // Before init this returns without ever invoking the callback, so a caller waiting on
        // onResult gets no answer.
        TrackAction.trackEventForH5(eventBeansString, callback);
    }

    public static void onEventImme(String nameSpace, String eventId, HashMap<String, String> params) {

        if (!ZMTrackerConfig.sIsInit) return;

        // The same forwarding as onEvent with the immediate flag set to true.
        TrackAction.track(nameSpace, eventId, params, true);
    }

    public static void onEvent(String nameSpace, String eventId) {

        if (!ZMTrackerConfig.sIsInit) return;

        TrackAction.track(nameSpace, eventId, null, false);
    }

    public static void onEventImme(String nameSpace, String eventId) {

        if (!ZMTrackerConfig.sIsInit) return;

        TrackAction.track(nameSpace, eventId, null, true);
    }

    /**
     * The overloads without a namespace pass null in its place.
     */
    public static void onEvent(String eventId, HashMap<String, String> params) {

        if (!ZMTrackerConfig.sIsInit) return;

        TrackAction.track(null, eventId, params, false);
    }

    public static void onEventImme(String eventId, HashMap<String, String> params) {

        if (!ZMTrackerConfig.sIsInit) return;

        TrackAction.track(null, eventId, params, true);
    }

    public static void onEvent(String eventId) {

        if (!ZMTrackerConfig.sIsInit) return;

        TrackAction.track(null, eventId, null, false);
    }

    public static void onEventImme(String eventId) {

        if (!ZMTrackerConfig.sIsInit) return;

        TrackAction.track(null, eventId, null, true);
    }


    // 统计单个事件，eventProperties为事件属性值，eventValue 为埋点值
    public static void onEventValue(String eventId, HashMap<String, String> eventProperties, int eventValue) {

        if (!ZMTrackerConfig.sIsInit) return;

        // The value overloads pass null as the trace id and type code 0, with eventValue as the
        // last argument.
        TrackAction.trackEventSingle(null, null, eventId, eventProperties, 0, eventValue);
    }

    public static void onEventValueImme(String eventId, HashMap<String, String> eventProperties, int eventValue) {

        if (!ZMTrackerConfig.sIsInit) return;

        // The Imme variant differs only in calling trackEventSingleQuick.
        TrackAction.trackEventSingleQuick(null, null, eventId, eventProperties, 0, eventValue);
    }

    public static void onEventValue(String nameSpace, String eventId, HashMap<String, String> eventProperties, int eventValue) {

        if (!ZMTrackerConfig.sIsInit) return;

        TrackAction.trackEventSingle(null, nameSpace, eventId, eventProperties, 0, eventValue);
    }

    public static void onEventValueImme(String nameSpace, String eventId, HashMap<String, String> eventProperties, int eventValue) {

        if (!ZMTrackerConfig.sIsInit) return;

        TrackAction.trackEventSingleQuick(null, nameSpace, eventId, eventProperties, 0, eventValue);
    }

    // 统计单个事件，eventProperties为事件属性值，eventTime 为事件持续时间
    public static void onEventTime(String eventId, HashMap<String, String> eventProperties, Long eventTime) {

        if (!ZMTrackerConfig.sIsInit) return;

        // The time overloads use type code 1, with the duration in the last argument.
        TrackAction.trackEventSingle(null, null, eventId, eventProperties, 1, eventTime);
    }

    public static void onEventTimeImme(String eventId, HashMap<String, String> eventProperties, Long eventTime) {

        if (!ZMTrackerConfig.sIsInit) return;

        TrackAction.trackEventSingleQuick(null, null, eventId, eventProperties, 1, eventTime);
    }

    public static void onEventTime(String nameSpace, String eventId, HashMap<String, String> eventProperties, Long eventTime) {

        if (!ZMTrackerConfig.sIsInit) return;

        TrackAction.trackEventSingle(null, nameSpace, eventId, eventProperties, 1, eventTime);
    }

    public static void onEventTimeImme(String nameSpace, String eventId, HashMap<String, String> eventProperties, Long eventTime) {

        if (!ZMTrackerConfig.sIsInit) return;

        // The namespace is passed through, and the trace id is still null.
        TrackAction.trackEventSingleQuick(null, nameSpace, eventId, eventProperties, 1, eventTime);
    }

    /**
     * @param shouldSendImmediate 是否立即发送
     */
    public static void onEventTime(String traceId, String nameSpace, String eventName, HashMap<String, String> properties, Long eventTime, boolean shouldSendImmediate) {

        if (!ZMTrackerConfig.sIsInit) return;

        if (shouldSendImmediate) {
            // shouldSendImmediate makes the same quick or normal split as the Imme-suffixed
            // methods.
            TrackAction.trackEventSingleQuick(traceId, nameSpace, eventName, properties, 1, eventTime);
        } else {
            TrackAction.trackEventSingle(traceId, nameSpace, eventName, properties, 1, eventTime);
        }
    }

    public static void onEventValue(String traceId, String nameSpace, String eventName, HashMap<String, String> properties, int number, boolean shouldSendImmediate) {

        if (!ZMTrackerConfig.sIsInit) return;

        if (shouldSendImmediate) {
            // This is the only value overload that passes a caller-supplied trace id.
            TrackAction.trackEventSingleQuick(traceId, nameSpace, eventName, properties, 0, number);
        } else {
            TrackAction.trackEventSingle(traceId, nameSpace, eventName, properties, 0, number);
        }
    }

    public static void onEvent(String traceId, String nameSpace, String eventName, HashMap<String, String> properties, boolean shouldSendImmediate) {

        if (!ZMTrackerConfig.sIsInit) return;

        if (shouldSendImmediate) {
            // A plain event is sent as type 0 with the number 1L. It takes the same single-event
            // path as onEventValue would with number 1.
            TrackAction.trackEventSingleQuick(traceId, nameSpace, eventName, properties, 0, 1L);
        } else {
            TrackAction.trackEventSingle(traceId, nameSpace, eventName, properties, 0, 1L);
        }
    }
}
