package com.cyvozo.track.event

import com.android.track.Track
import kotlin.jvm.JvmOverloads

class ZMTrackerAgent(private val config: ZMTrackConfig) : Track {

    companion object {
        //性能房间基础信息
        const val MEDIA_LESSON_UID = "lesson_uid"
        const val MEDIA_ROOM_ID = "room_id"
        const val MEDIA_ROOM_SESSION_ID = "room_session_id"//session
        const val MEDIA_CHN_NAME = "channel_name"

        //性能指标 可以是 延迟、视频流码率等
        const val MEDIA_UID = "media_id"  //媒体id
        const val MEDIA_TIME = "m_time"    //耗时长度

        //其他
        const val SDK_VERSION = "sdk_version" //当前SDK版本

        //默认track日志对应key值
        const val LOG_TRACK_TYPE = "\$log_type"
        const val LOG_TRACK_STACK = "\$log_stack"

        //log track 对应字段
        const val LOG_FIELD_LEVEL = "level"
        const val LOG_FIELD_MESSAGE = "message"
        const val LOG_FIELD_CODE = "code"

        //log日志级别
        const val TRACK_LOG_LEVEL_INFO = "INFO"
        const val TRACK_LOG_LEVEL_WARN = "WARN"
        const val TRACK_LOG_LEVEL_ERROR = "ERROR"


        /**
         * These are server environment ids 0 to 2: test, pre-release and production.
         */
        const val SERVER_FAT = 0//测试环境
        const val SERVER_UAT = 1//预发布环境
        const val SERVER_PRD = 2//正式环境


        const val LESSON_TYPE = "\$lesson_type"
        const val PAGE_ID = "page_id"
        const val EXT = "\$common_ext"
        const val TRACK_ID = "track_id"
        const val EVENT_TYPE = "event_type"
        const val EVENT_VALUE = "event_value"
        const val EVENT_NAMESPACE = "event_namespace"
        const val EVENT_ID = "event_id"

        //当前用户角色
        const val ROLE_USER_STUDENT = "student"
        const val ROLE_USER_TEACHER = "teacher"
        const val ROLE_USER_PARENT = "parent"
        const val ROLE_USER_WATCHER = "watcher"
        const val ROLE_USER_OTHER = "other"
        const val ROLE_USER_NONE = ""
    }

    override fun initializeAtApplication() {
        // The agent is initialized with the context held by the same config.
        config.initAgent(config.context)
    }


    interface IUploadCallback {
        companion object {
            /**
             * A responseCode of FAIL (-1) marks a failed upload.
             */
            const val FAIL = -1
        }

        fun onResult(responseCode: Int)
    }

    /**
     * 用户主动上报track数据事件
     * @param trackId   打点Id
     * @param eventNS   事件命名空间
     * @param eventId   事件id
     * @param map       上报的数据实体，可自定义
     * @param shouldSendImmediate  是否立刻上报
     */
    @JvmOverloads
    fun onEvent(
        trackId: String? = null,
        eventNS: String? = null,
        eventId: String? = null,
        map:
        HashMap<String, String>? = null, shouldSendImmediate: Boolean = false
    ) {
        // Events sent before initialization are dropped, not queued. Every public onEvent* method
        // starts with this check.
        if (!ZMTrackConfig.sIsInit) {
            return
        }
        // A null trackId goes to the overload without the trailing number. Any other trackId
        // always passes 1.
        if (trackId == null) {
            TrackAction.track(eventNS, eventId, map, shouldSendImmediate)
        } else {
            TrackAction.track(trackId, eventNS, eventId, map, shouldSendImmediate, 1)
        }
    }

    /**
     * 用户主动上报track数据事件(默认立刻上报)
     * @param trackId   打点Id
     * @param eventNS   事件命名空间
     * @param eventId   事件id
     * @param map       上报的数据实体，可自定义
     * @param shouldSendImmediate  是否立刻上报
     */
    fun onEventImme(
        trackId: String? = null,
        eventNS: String? = null,
        eventId: String? = null,
        map: HashMap<String, String>? = null, shouldSendImmediate: Boolean = true
    ) {
        if (!ZMTrackConfig.sIsInit) {
            return
        }
        if (trackId == null) {
            TrackAction.track(eventNS, eventId, map, shouldSendImmediate)
        } else {
            TrackAction.track(trackId, eventNS, eventId, map, shouldSendImmediate, 1)
        }

    }

    /**
     * 用户主动上报track数据事件(定制延迟时长)
     * @param trackId   打点Id
     * @param eventNS   事件命名空间
     * @param eventId   事件id
     * @param map       上报的数据实体，可自定义
     * @param time      定制延迟时长
     * @param shouldSendImmediate  是否立刻上报
     */
    @JvmOverloads
    fun onEventTime(
        trackId: String? = null,
        eventNS: String? = null,
        eventId: String? = null,
        map: HashMap<String?, String?>?,
        time: Long? = null,
        shouldSendImmediate: Boolean = false
    ) {
        if (!ZMTrackConfig.sIsInit) {
            return
        }
        // A null time falls back to 1, the same value onEvent passes when trackId is set.
        TrackAction.track(trackId, eventNS, eventId, map, shouldSendImmediate, time ?: 1)
    }

    /**
     * 用户主动上报track数据事件(定制延迟时长，并立刻上报 )
     * @param eventNS   事件命名空间
     * @param eventId   事件id
     * @param map       上报的数据实体，可自定义
     * @param time      定制延迟时长
     */
    @JvmOverloads
    fun onEventTimeImme(
        eventNS: String? = null,
        eventId: String? = null,
        map: HashMap<String?, String?>? = null, time: Long? = null
    ) {
        if (!ZMTrackConfig.sIsInit) {
            return
        }
        // There is never a trackId here, and the event is always sent immediately.
        TrackAction.track(null, eventNS, eventId, map, true, time ?: 1)
    }


    /**
     * 用户主动上报track单个数值事件（上报实时数据，如直播平台主播获得礼物数）（默认延迟上报）
     * @param eventNS   事件命名空间
     * @param eventId   事件id
     * @param map       上报的数据实体，可自定义
     * @param value     数值
     */
    @JvmOverloads
    fun onEventValue(
        eventNS: String? = null, eventId: String? = null,
        map: HashMap<String?, String?>? = null, value: Int
    ) {
        if (!ZMTrackConfig.sIsInit) {
            return
        }
        // The 0 here is also passed by every value overload.
        TrackAction.trackEventSingle(null, eventNS, eventId, map, 0, value.toLong())
    }

    /**
     * 用户主动上报track单个数值事件（上报实时数据，如直播平台主播获得礼物数）（立刻上报）
     * @param eventNS   事件命名空间
     * @param eventId   事件id
     * @param map       上报的数据实体，可自定义
     * @param value     数值
     */
    @JvmOverloads
    fun onEventValueImme(
        eventNS: String? = null, eventId: String? = null,
        map: HashMap<String?, String?>? = null, value: Int
    ) {
        if (!ZMTrackConfig.sIsInit) {
            return
        }
        TrackAction.trackEventSingleQuick(null, eventNS, eventId, map, 0, value.toLong())
    }


    /**
     * 用户主动上报track单个数值事件（上报实时数据，如直播平台主播获得礼物数）
     * @param trackId   打点Id
     * @param eventNS   事件命名空间
     * @param eventId   事件id
     * @param map       上报的数据实体，可自定义
     * @param number    数值
     * @param shouldSendImmediate  是否立刻上报
     */
    @JvmOverloads
    fun onEventValue(
        trackId: String? = null, eventNS: String? = null,
        eventId: String? = null,
        map: HashMap<String?, String?>? = null, number: Int, shouldSendImmediate: Boolean
    ) {
        if (!ZMTrackConfig.sIsInit) {
            return
        }
        // This picks the Quick variant for immediate sending. The other onEventValue overloads fix
        // the choice and use a null trackId.
        if (shouldSendImmediate) {
            TrackAction.trackEventSingleQuick(trackId, eventNS, eventId, map, 0, number.toLong())
        } else {
            TrackAction.trackEventSingle(trackId, eventNS, eventId, map, 0, number.toLong())
        }
    }


    /**
     * 用户主动上报track多个数值事件
     * @param list     上报的数据集合
     * @param shouldSendImmediate  是否立刻上报
     */
    fun onEventBatch(
        list:
        List<HashMap<String?, String?>?>?, shouldSendImmediate: Boolean
    ) {
        if (!ZMTrackConfig.sIsInit) {
            return
        }
        // A null list is forwarded unchanged to both batch paths.
        if (shouldSendImmediate) {
            TrackAction.trackEventBatchImme(list)
        } else {
            TrackAction.trackEventBatch(list)
        }
    }

    interface EventForH5Callback {
        fun onResult(result: Int)
    }

    fun onEventForH5(eventJson: String?, callback: EventForH5Callback?) {
        if (!ZMTrackConfig.sIsInit) {
            return
        }
        TrackAction.trackEventForH5(eventJson, callback)
    }


    /**
     * This entry point has no sIsInit check and forwards to TrackAction whatever the init state.
     */
    override fun trackEvent(
        eventNS: String?,
        eventId: String?,
        map: MutableMap<String, Any?>?,
        shouldSendImmediate: Boolean
    ) {
        // A new map is always built, so TrackAction gets an empty map rather than null when map is
        // null.
        val hashMap = hashMapOf<String, String?>()
        map?.forEach {
            // Each value is stored as its string form, and a null value stays null.
            hashMap[it.key] = it.value?.toString()
        }
        // This uses the trackId overload with a null trackId and 1, not the four-argument overload
        // that onEvent uses for a null trackId.
        TrackAction.track(null, eventNS, eventId, hashMap, shouldSendImmediate, 1)
    }
}
