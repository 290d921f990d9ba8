/*
 * Builds string-keyed parameter maps for media events and sends most of them through one path: a
 * base map copied from the shared mPara params gets event-specific pairs added, then track(String,
 * map) logs it and trackMedia stamps room_session_id and passes a snapshot to ZMTrack and the
 * optional listener. initParas should run before events are sent, because until it does the copied
 * base maps are empty. trackChannelInfo and uploadTrack build their maps from scratch instead of
 * from mPara. trackLog does not send at all; it hands its map to ZMMediaLogStore, chosen by a type
 * number that uploadTrack also uses to pick its event id. Every field is static, so all callers
 * share one set of base params, one session id and one listener.
 */
package com.cyvozo.media.base.tracker;

import android.util.Pair;

import com.google.gson.Gson;

import com.cyvozo.media.base.ZMMediaChannel;
import com.cyvozo.media.base.ZMMediaEventTrackListener;
import com.cyvozo.media.base.ZMMediaLogStore;
import com.cyvozo.media.base.logcat.L;
import com.cyvozo.media.base.utils.StringUtils;
import com.cyvozo.track.event.ZMTrack;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ZMMediaTracker {

    private static final L.Tag TAG = new L.Tag("ZMMediaTrack");

    /**
     * Base parameters shared by every event. They are rebuilt by initParas and copied by
     * buildBaseMap, so keys put into the returned map do not stay here for later events.
     */
    private static ConcurrentHashMap<String, String> mPara = new ConcurrentHashMap(10);
    /**
     * Starts as "-", so trackMedia attaches room_session_id "-" to events until updateSessionId
     * stores an id that passes the StringUtils.isNull check.
     */
    private static String sessionId = "-";

    /**
     * Only one listener is held; each setEventTrackListener call replaces the previous one, and
     * while it is null events go only to ZMTrack.
     */
    private static ZMMediaEventTrackListener eventTrackListener;

    private static ConcurrentHashMap<String, String> buildBaseMap() {
        // Returns a copy, so params added on the non-big path, and room_session_id added in
        // trackMedia, never persist in mPara.
        return new ConcurrentHashMap<>(mPara);
    }

    /**
     * big event
     */
    private static ConcurrentHashMap<String, String> buildBigBaseMap() {
        // Same contents as buildBaseMap; only the initial capacity differs (40 here, 20 for the
        // mid map).
        final ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>(40);
        map.putAll(mPara);
        return map;
    }

    /**
     * middle event
     */
    private static ConcurrentHashMap<String, String> buildMidBaseMap() {
        final ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>(20);
        map.putAll(mPara);
        return map;
    }

    /**
     * init default para
     */
    public static void initParas(String lesUid, String roomId, String uid, String chanName, String chanVer) {
        L.i(TAG, "initDefault lessUid=" + lesUid + " ,roomId=" + roomId + " ,uid=" + uid + " ,chanName=" + chanName + " ,chanVer=" + chanVer + " ,SDKVer=null");
        // Clearing first drops every key from a previous room, so only the six keys below remain.
        mPara.clear();
        mPara.put("lesson_uid", lesUid);
        mPara.put("room_id", roomId);
        mPara.put("media_id", uid);
        mPara.put("channel_name", chanName);
        // A null or empty channel version is stored as the literal "null", since ConcurrentHashMap
        // does not accept null values.
        chanVer = StringUtils.isNull(chanVer) ? "null" : chanVer;
        mPara.put("channel_version", chanVer);
        mPara.put("sdk_version", "null");
    }

    public static void setEventTrackListener(ZMMediaEventTrackListener listener) {
        eventTrackListener = listener;
    }

    public static void track(ZMMediaTrackerEvent event) {
        // An empty varargs array takes the no-params branch of the private track, so only the base
        // params are sent.
        trackByParam(event);
    }

    public static void trackByParam(ZMMediaTrackerEvent event, String key, String param) {
        trackByParam(event, new Pair<>(key, param));
    }

    public static void trackByTime(ZMMediaTrackerEvent event, long time) {
        // A time of 0 becomes "0", which the private track skips, so the event then goes out
        // without m_time.
        trackByParam(event, new Pair<>("m_time", String.valueOf(time)));
    }

    public static void trackByUid(ZMMediaTrackerEvent event, String uid, Pair<String, String>... params) {
        // copyOf grows the array by one slot and uid is placed last, so it overrides any earlier
        // "uid" pair; for example [("a","1")] becomes [("a","1"),("uid",uid)].
        final Pair<String, String>[] paramsWithUid = Arrays.copyOf(params, params.length + 1);
        paramsWithUid[params.length] = new Pair<>("uid", uid);
        trackByParam(event, paramsWithUid);
    }

    public static void trackChannelInfo(ZMMediaChannel channel) {
        // Five separate maps are built rather than copied from mPara, so none of them carries
        // room_id or media_id. A getter returning null makes put throw; the catch logs it, and no
        // event after that point is sent.
        try {
            final ConcurrentHashMap<String, String> buInfoMap = new ConcurrentHashMap<>(10);
            final ConcurrentHashMap<String, String> bzInfoMap = new ConcurrentHashMap<>(10);
            final ConcurrentHashMap<String, String> lessonTypeMap = new ConcurrentHashMap<>(10);
            final ConcurrentHashMap<String, String> buTypeMap = new ConcurrentHashMap<>(10);
            final ConcurrentHashMap<String, String> bizInfoMap = new ConcurrentHashMap<>(10);

            lessonTypeMap.put("sdk_version", "null");
            buTypeMap.put("sdk_version", "null");
            buInfoMap.put("sdk_version", "null");
            bzInfoMap.put("sdk_version", "null");
            bizInfoMap.put("sdk_version", "null");

            buInfoMap.put("lesson_uid", channel.getLessonUid());
            bzInfoMap.put("lesson_uid", channel.getLessonUid());
            lessonTypeMap.put("lesson_uid", channel.getLessonUid());
            buTypeMap.put("lesson_uid", channel.getLessonUid());
            bizInfoMap.put("lesson_uid", channel.getLessonUid());

            buInfoMap.put("value", channel.getBU());
            bzInfoMap.put("value", channel.getBusinessType());
            lessonTypeMap.put("value", channel.getLessonInfo());
            buTypeMap.put("value", channel.getClassInfo());

            bizInfoMap.put("bu", channel.getBU());
            bizInfoMap.put("biz", channel.getBusinessType());

            track(ZMMediaTrackerEvent.BU_INFO, buInfoMap);
            track(ZMMediaTrackerEvent.BZ_INFO, bzInfoMap);
            track(ZMMediaTrackerEvent.LESSON_TYPE, lessonTypeMap);
            track(ZMMediaTrackerEvent.BU_TYPE, buTypeMap);
            track(ZMMediaTrackerEvent.BIZ_INFO, bizInfoMap);
        } catch (Exception e) {
            L.printStackTrace(TAG, "trackChannelInfo error", e);
        }
    }

    public static void trackElapsed(ZMMediaTrackerEvent event, long time, int elapsed) {
        // Either value being 0 drops that pair; for example time 0 with elapsed 150 sends only
        // elapsed=150.
        trackByParam(event, new Pair<>("m_time", String.valueOf(time)), new Pair<>("elapsed", String.valueOf(elapsed)));
    }

    public static void trackLog(ZMMediaTrackerEvent event, boolean isBig, int type, Pair<String, String>... params) {
        // isBig only chooses the initial capacity; both branches copy the same mPara contents.
        final ConcurrentHashMap<String, String> map = isBig ? buildBigBaseMap() : buildBaseMap();

        StringBuilder sb = new StringBuilder();

        for (Pair<String, String> pair : params) {
            map.put(pair.first, pair.second);
            // For the three stats events the pair still goes into the map but is kept out of the
            // log line below.
            if (ZMMediaTrackerEvent.RTC_STATS == event || ZMMediaTrackerEvent.REMOTE_VIDEO_STATS == event
                    || ZMMediaTrackerEvent.REMOTE_AUDIO_STATS == event) {
                continue;
            }
            sb.append("(").append(pair.first).append(",").append(pair.second).append(")");
        }
        L.i(TAG, "track=" + event.getEventId() + sb.toString());

        // Type 0 goes to the RTC log, 1 to remote audio and 2 to remote video; any other type
        // builds and logs the map but stores nothing.
        if (type == 0) {
            ZMMediaLogStore.getInstance().trackMediaRtcLog(event.getEventId(), map);
        } else if (type == 1) {
            ZMMediaLogStore.getInstance().trackMediaRemoteAudioLog(event.getEventId(), map);
        } else if (type == 2) {
            ZMMediaLogStore.getInstance().trackMediaRemoteVideoLog(event.getEventId(), map);
        }

    }

    public static void trackLogError(Exception e, int item) {
        if (e == null) {
            return;
        }
        // The stack trace is always logged, but an event is sent only when the message passes the
        // StringUtils.isNull check.
        L.printStackTrace(TAG, "trackLogError position=" + item, e);
        final String msg = e.getMessage();
        if (!StringUtils.isNull(msg)) {
            // The key carries the position, so item 3 produces the key "error3".
            trackByParam(ZMMediaTrackerEvent.ROOM_OCCURRED_ERROR, "error" + item, msg);
        }
    }

    /**
     * The session id is written into paraMap itself, so a map passed to the public track(String,
     * map) gains room_session_id for the caller too.
     */
    private static void trackMedia(final String eventId, final ConcurrentHashMap<String, String> paraMap) {
        try {

            if (!StringUtils.isNull(sessionId)) {
                paraMap.put("room_session_id", sessionId);
            }

            // Listeners get a plain HashMap snapshot, so later writes to paraMap do not reach
            // them.
            HashMap<String, String> snapshot = new HashMap<>(paraMap);

            // An exception from ZMTrack is caught below, and the listener is then skipped for this
            // event.
            ZMTrack.getInstance().onEvent("avs", eventId, snapshot);

            if (eventTrackListener != null) {
                eventTrackListener.onEventTrack(eventId, snapshot);
            }
        } catch (Exception e) {
            // Failures here are printed and swallowed, so no caller ever sees a send error.
            e.printStackTrace();
        }
    }

    public static void trackMuteByUid(ZMMediaTrackerEvent event, String uid, boolean muted) {
        trackByParam(event, new Pair<>("uid", uid), new Pair<>("mute", String.valueOf(muted)));
    }

    public static void trackTimeByUid(ZMMediaTrackerEvent event, String uid, long time) {
        trackByParam(event, new Pair<>("uid", uid), new Pair<>("m_time", String.valueOf(time)));
    }

    public static void updateSessionId(String id) {
        // Ids that fail the StringUtils.isNull check are ignored, so the session id can never be
        // reset back to "-".
        if (!StringUtils.isNull(id)) {
            sessionId = id;
        }
    }

    public static void uploadTrack(int type, List<HashMap<String, String>> list) {
        // Types other than 0, 1 and 2 leave key empty, which the check below treats as an error,
        // leaving the list untouched.
        String key = "";
        if (type == 0) {
            key = ZMMediaTrackerEvent.RTC_STATS.getEventId();
        } else if (type == 1) {
            key = ZMMediaTrackerEvent.REMOTE_AUDIO_STATS.getEventId();
        } else if (type == 2) {
            key = ZMMediaTrackerEvent.REMOTE_VIDEO_STATS.getEventId();
        }

        if (StringUtils.isNull(key)) {
            L.e(TAG, "uploadTrack eventId is null");
            return;
        }

        if (!list.isEmpty()) {
            L.i(TAG, "upload-" + type + "-count-" + list.size());

            final ConcurrentHashMap<String, String> para = new ConcurrentHashMap<>();
            para.put("code", key);
            Gson gson = new Gson();
            // The whole batch becomes one JSON array string under "message", so one event carries
            // every item.
            String message = gson.toJson(list);
            para.put("message", message);
            // Identity fields come from the first item only. If that item lacks any of these keys,
            // put throws NullPointerException before track and clear run, so the list is kept.
            final HashMap<String, String> firstItem = list.get(0);
            para.put("lesson_uid", firstItem.get("lesson_uid"));
            para.put("media_id", firstItem.get("media_id"));
            para.put("channel_name", firstItem.get("channel_name"));
            para.put("channel_version", firstItem.get("channel_version"));
            para.put("sdk_version", "null");

            track(key, para);
            // The caller's list is emptied only after track returns, even if sending failed inside
            // trackMedia.
            list.clear();
        } else {
            L.i(TAG, "t" + type + "-nothing");
        }
    }

    private static void track(ZMMediaTrackerEvent event, boolean isBig, Pair<String, String>... paras) {
        final ConcurrentHashMap<String, String> map = isBig ? buildBigBaseMap() : buildBaseMap();
        if (paras == null || paras.length == 0) {
            track(event.getEventId(), map);
            return;
        }

        for (Pair<String, String> pair : paras) {
            final String key = pair.first;
            final String value = pair.second;
            // Only the exact string "0" is skipped for m_time and elapsed; other pairs are written
            // even when empty.
            if ((StringUtils.equals(key, "m_time") && StringUtils.equals(value, "0"))
                    || (StringUtils.equals(key, "elapsed") && StringUtils.equals(value, "0"))) {
                continue;
            }
            // Later pairs overwrite earlier ones and the base keys; for example a ("room_id","9")
            // pair replaces mPara's room_id.
            map.put(key, value);
            if (ZMMediaTrackerEvent.RTC_STATS == event || ZMMediaTrackerEvent.REMOTE_VIDEO_STATS == event
                    || ZMMediaTrackerEvent.REMOTE_AUDIO_STATS == event) {
                continue;
            }
        }

        track(event.getEventId(), map);
    }

    public static void trackByParam(ZMMediaTrackerEvent event, Pair<String, String>... params) {
        // This path always uses the non-big base map.
        track(event, false, params);
    }

    public static void track(ZMMediaTrackerEvent event, ConcurrentHashMap<String, String> paraMap) {
        track(event.getEventId(), paraMap);
    }

    public static void track(String eventId, ConcurrentHashMap<String, String> paraMap) {
        // A null or empty event id is logged and dropped, and no event is sent.
        if (StringUtils.isNull(eventId)) {
            L.e(TAG, "track eventId is null");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        // ConcurrentHashMap gives no fixed order, so keys can appear in any order; each entry ends
        // with a comma, as in "(room_id=5,media_id=7,)".
        for (Map.Entry<String, String> entry : paraMap.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append(",");
        }
        sb.append(")");
        L.i(TAG, eventId + " ,param=" + sb.toString());

        trackMedia(eventId, paraMap);
    }

    /**
     * track event with paras
     */
    public static void track(ZMMediaTrackerEvent event, String roomId, String uid, Pair<String, String>... params) {
        // Starts from the mid base map; roomId and uid replace mPara's room_id and media_id only
        // when they pass the StringUtils.isNull check.
        final ConcurrentHashMap<String, String> map = buildMidBaseMap();
        if (!StringUtils.isNull(roomId)) {
            map.put("room_id", roomId);
        }
        if (!StringUtils.isNull(uid)) {
            map.put("media_id", uid);
        }
        if (params == null || params.length == 0) {
            track(event.getEventId(), map);
            return;
        }
        final StringBuilder sb = new StringBuilder();
        // Pairs are not stored as separate keys but packed into one string; ("a","1"),("b","2")
        // becomes "(a,1)(b,2)", and String.format writes a null as "null".
        for (Pair<String, String> pair : params) {
            sb.append(String.format("(%s,%s)", pair.first, pair.second));
        }
        final String result = sb.toString();
        if (!StringUtils.isNull(result)) {
            // The packed string goes under the single key "_".
            map.put("_", result);
        }
        track(event.getEventId(), map);
    }
}
