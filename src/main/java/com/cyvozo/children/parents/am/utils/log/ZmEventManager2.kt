/*
 * Builds analytics events for app startup, login, web pages, courseware loading and live lessons,
 * and passes each one to EventTracker through onEvent. Each public method fills a LinkEventData
 * with a result code and string params, then hands it off. Several methods share timing state held
 * in this object: one call stores a start time in a field and a later call subtracts it to report
 * a duration. For those durations to mean anything, the paired calls must come in order, for
 * example lessonSocketConnecting before lessonSocketConnected, or coursewareLoadUrl before
 * coursewareGameReady. A few fields also carry counters and ids across events, such as the
 * reconnect count, the disconnect reason and the courseware UUID.
 */
package com.cyvozo.children.parents.am.utils.log

import android.os.Build
import android.os.Debug
import com.blankj.utilcode.util.ScreenUtils
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils
import com.cyvozo.children.parents.am.constants.BatteryUtils
import com.cyvozo.children.parents.am.util.EventTracker
import com.cyvozo.lib_common.base.BaseApplication
import java.util.Hashtable
import java.util.UUID

object ZmEventManager2 {
    /**
     * Values written to LinkEventData.result. Many methods take an Int success that defaults to 1
     * and is written as given. Methods that take a Boolean map it to one of these two codes.
     */
    const val CODE_FAILED: Int = 0
    const val CODE_SUCCESS: Int = 1
    /**
     * Possible outcomes of coursewareFetchInfo's levelResult; coursewareFetchInfo is the only
     * method here that reads them.
     */
    private const val LEVEL_RESULT_API_ERROR: Int = 4
    private const val LEVEL_RESULT_NOT_MATCH_ERROR: Int = 3
    private const val LEVEL_RESULT_NO_MANIFEST: Int = 2
    private const val LEVEL_RESULT_SUCCESS: Int = 1
    const val REASON_CODE_AUTO_CLOSE: Int = 1
    const val REASON_CODE_CONNECT_ERROR: Int = 2
    const val REASON_CODE_JOIN_MEDIA_FAILED: Int = 3
    const val REASON_CODE_LESSON_END: Int = 4
    const val REASON_CODE_REFRESH_CHANNEL: Int = 5
    const val REASON_CODE_TENCENT_SIGN_FAILED: Int = 6
    const val REASON_CODE_USER_EXIT: Int = 7
    const val REASON_CODE_USER_KICKED: Int = 9
    const val REASON_CODE_USER_REFRESH: Int = 10
    const val URL_TYPE_FILE: Int = 0
    const val URL_TYPE_LOCAL_SERVER: Int = 2
    const val URL_TYPE_ONLINE: Int = 1
    const val KEY_SCENE: String = "scene"
    private const val KEY_COURSEWARE_TYPE: String = "coursewareType"
    private const val KEY_TITLE: String = "title"
    private const val KEY_COURSEWARE_SDK_VERSION: String = "courseWareSdkVersion"
    private const val KEY_URL: String = "url"
    private const val KEY_LOCAL: String = "local"
    private const val KEY_MIX_SWITCH: String = "mixSwitch"
    private const val KEY_COURSEWARE_ID: String = "coursewareId"
    private const val KEY_MANIFEST_ID: String = "manifestId"
    private const val KEY_PAGE: String = "page"
    private const val KEY_STAIR_MEDIA_UID: String = "stairMediaUid"
    private const val KEY_REMOTE_MEDIA_UID: String = "remoteMediaUid"
    private const val KEY_REMOTE_ROLE: String = "remoteRole"
    private const val KEY_LEFT_MEMORY: String = "leftMemory"
    private const val KEY_PROGRAM_MEM_PERCENT: String = "programMemPercent"
    private const val KEY_DEVICE_CPU_PERCENT: String = "deviceCpuPercent"
    private const val KEY_H5_UUID: String = "h5Uuid"
    private const val KEY_HOSTNAME: String = "hostname"
    private const val KEY_IP: String = "ip"
    private const val KEY_COURSEWARE_UUID: String = "coursewareUuid"
    private const val KEY_IS_ZMG_NEW: String = "isZmgNew"
    private const val KEY_NAME: String = "name"
    private const val KEY_LEVEL_CONFIG: String = "levelConfig"
    private const val KEY_LEVEL_RESULT: String = "levelResult"
    private const val KEY_LEVEL: String = "level"
    private const val KEY_UUID: String = "uuid"
    private const val KEY_LESSON_TYPE: String = "lessonType"
    private const val KEY_LESSON_START: String = "lessonStart"
    private const val KEY_VISIBLE: String = "visible"

    private const val KEY_SOCKET_URL: String = "socketUrl"
    private const val KEY_ERR_CODE: String = "errCode"
    private const val KEY_ERR_MSG: String = "errMsg"
    private const val KEY_TYPE: String = "type"
    private const val KEY_STATUS: String = "status"
    private const val KEY_DURATION: String = "duration"

    private const val KEY_BATTERY: String = "battery"
    private const val KEY_INFO: String = "info"

    private const val KEY_RETRY_COUNT: String = "retryCount"

    private const val KEY_REASON_CODE: String = "reasonCode"
    private const val KEY_CONNECTED_USER_ID: String = "connectedUserId"
    private const val KEY_CONNECTED_ROLE: String = "connectedRole"

    private const val KEY_CONNECTED_MEDIA_UID: String = "connectedMediaUid"
    private const val KEY_FROM: String = "from"
    private const val KEY_GOTO_CLASS_ROOM: String = "gotoClassRoom"
    private const val KEY_CMD: String = "cmd"

    /**
     * Disconnect reason reported by lessonSocketDisconnect. lessonSocketCreate resets it to 0 and
     * lessonSocketConnectError sets it to 5. Other callers may write it because it is public and
     * static.
     */
    @JvmStatic
    var reasonCode: Int = 0
    private const val APP_STATUS_BACKGROUND: String = "2"

    private const val APP_STATUS_FOREGROUND: String = "1"
    const val APP_STATUS_TYPE_LESSON: String = "2"

    const val APP_STATUS_TYPE_NORMAL: String = "1"

    /**
     * Reported as the "type" param by appStatus. It starts as "1", the same value as
     * APP_STATUS_TYPE_NORMAL; callers switch it between the APP_STATUS_TYPE_* values.
     */
    @JvmStatic
    var appStatusType: String = "1"

    /**
     * Set by lessonMediaAudioChannel. lessonMediaLocalAudio and lessonMediaLocalVideo both measure
     * their durations from this one timestamp.
     */
    var audioChannelStart: Long = 0L
    /**
     * Set by coursewareLoadUrl and read by coursewareGameReady. If the load call never happened it
     * stays 0, and the reported duration becomes the raw current epoch time.
     */
    var coursewareLoadUrlStart: Long = 0L

    /**
     * Added as coursewareUuid to the courseware load, ready, mix, switch-page and whiteboard
     * events. It is empty until resetCoursewareUUId gives it a random UUID, so events between two
     * resets share one value.
     */
    @JvmField
    var coursewareUuid: String = ""
    /**
     * Remembers each hostname_ip pair already reported, so httpDNS logs a given pair only once per
     * process. Hashtable does not accept null values, so a pair is stored only when ip is
     * non-null.
     */
    private val httpDNSMap = Hashtable<String, String>()

    /**
     * Starts as true, so a first whiteboardShown(true) call sends nothing; only a change of
     * visibility produces an event.
     */
    private var isWhiteboardShown: Boolean = true

    /**
     * Written by lessonSocketConnecting and read by lessonSocketConnected and
     * lessonSocketConnectError to work out how long the connection took.
     */
    private var lessonSocketConnectingStart: Long = 0L
    /**
     * Written by lessonSocketFetchServer, then read and reset to 0 by
     * lessonSocketFetchServerResult.
     */
    var lessonSocketFetchServerStart: Long = 0L
    /**
     * Written on each lessonSocketReconnecting call, so the error, fail and reconnected events
     * measure from the latest attempt, not the first one.
     */
    var lessonSocketReconnectingStart: Long = 0L
    val M: Int = 1048576

    /**
     * Incremented by lessonSocketReconnecting and reset to 0 by lessonSocketCreate. It is reported
     * by lessonSocketReconnectAttempt and lessonSocketReconnected.
     */
    var reconnectRetryCount: Int = 0

    /**
     * Set together with audioChannelStart. lessonMediaRemoteAudio always uses it, and
     * lessonMediaRemoteVideo falls back to it when a uid has no entry in remoteMediaStartMap.
     */
    var remoteMediaStart: Long = 0L
    /**
     * Per-media-uid start times written by lessonSocketUserConnect, keyed by connectedMediaUid.
     * Entries are replaced when a uid connects again but are not removed anywhere here.
     */
    var remoteMediaStartMap: Hashtable<String, Long> = Hashtable<String, Long>()

    @JvmStatic
    fun coursewareGameReady(
        coursewareId: String? = null,
        manifestId: String? = null,
        coursewareType: String? = null,
    ) {
        // Elapsed time since the last coursewareLoadUrl call. For example, a load at 1000 and a
        // ready at 3500 report duration "2500".
        val time: Long = System.currentTimeMillis() - coursewareLoadUrlStart
        onEvent(LogEventNames.COURSEWARE_GAME_READY, false) {
            coursewareId?.let {
                params[KEY_COURSEWARE_ID] = it
            }
            manifestId?.let {
                params[KEY_MANIFEST_ID] = it
            }
            coursewareType?.let {
                params[KEY_COURSEWARE_TYPE] = it
            }

            params[KEY_COURSEWARE_UUID] = coursewareUuid
            // The duration is always sent, and coursewareUuid is always sent even when it is still
            // empty; the three ids are added only when non-null.
            params[KEY_DURATION] = time.toString() + ""
        }
    }

    @JvmStatic
    @JvmOverloads
    fun homeRefresh(success: Int = 1, errCode: String? = null, errMsg: String? = null) {
        // The result is the caller's success value as given. The error code and message are added
        // only when present, so a success call sends no error keys.
        onEvent(LogEventNames.HOME_REFRESH, false) {
            result = success
            errCode?.let {
                params[KEY_ERR_CODE] = it
            }
            errMsg?.let {
                params[KEY_ERR_MSG] = it

            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun lessonSocketError(errCode: String? = null, errMsg: String? = null) {
        // Always reported as a failure, whatever error details are supplied.
        onEvent(LogEventNames.LESSON_SOCKET_ERROR, false) {
            result = CODE_FAILED
            errCode?.let {
                params[KEY_ERR_CODE] = it
            }
            errMsg?.let {
                params[KEY_ERR_MSG] = it
            }
        }
    }

    @JvmStatic
    fun coursewareLoadUrl(
        url: String? = null,
        coursewareId: String? = null,
        manifestId: String? = null,
        coursewareType: String? = null,
        local: Int = CODE_FAILED,
        mixSwitch: Int = CODE_FAILED,
        courseWareSdkVersion: String? = null,
        content: String? = null
    ) {
        // The start time is stored before the event is built, so the later coursewareGameReady
        // duration includes the time spent building and tracking this event.
        coursewareLoadUrlStart = System.currentTimeMillis()
        onEvent(LogEventNames.COURSEWARE_LOAD_URL, false) {
            url?.let {
                params[KEY_URL] = it
            }
            coursewareId?.let {
                params[KEY_COURSEWARE_ID] = it
            }
            manifestId?.let {
                params[KEY_MANIFEST_ID] = it
            }
            coursewareType?.let {
                params[KEY_COURSEWARE_TYPE] = it
            }
            courseWareSdkVersion?.let {
                params[KEY_COURSEWARE_SDK_VERSION] = it
            }

            // local and mixSwitch are always sent, and both default to CODE_FAILED, which is
            // written as "0".
            params[KEY_LOCAL] = local.toString()
            params[KEY_MIX_SWITCH] = mixSwitch.toString()
            params[KEY_COURSEWARE_UUID] = coursewareUuid
            content?.let {
                params["content"] = it
            }
        }
    }

    @JvmStatic
    fun httpDNS(hostname: String? = "", ip: String? = "") {
        val key = hostname + "_" + ip
        val containsKey: Boolean = httpDNSMap.containsKey(key)
        if (!containsKey) {
            // When ip is null the key is never stored, so a pair with a null ip is logged again on
            // every call.
            ip?.let {
                httpDNSMap[key] = it
            }

            onEvent("httpdns", false) {
                hostname?.let {
                    params[KEY_HOSTNAME] = it
                }
                ip?.let {
                    params[KEY_IP] = it
                }
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun webviewPageStart(success: Int = 1, url: String, title: String = "", h5Uuid: String) {
        // url, title and h5Uuid are always sent; title defaults to an empty string.
        onEvent("webview_page_start", false) {
            result = success

            params[KEY_URL] = url
            params[KEY_TITLE] = title
            params[KEY_H5_UUID] = h5Uuid
        }
    }

    @JvmStatic
    fun lessonSocketFetchServer() {
        // Starts the timer that lessonSocketFetchServerResult reads. The event itself carries no
        // params.
        lessonSocketFetchServerStart = System.currentTimeMillis()
        onEvent(LogEventNames.LESSON_SOCKET_FETCH_SERVER, false) {
        }
    }

    @JvmStatic
    fun lessonDeviceInfo(mediaVersion: String, chromeVersion: String) {
        onEvent(LogEventNames.LESSON_DEVICE_INFO, false) {
            // This local copy shadows the receiver's params; both refer to the same map.
            val params = params
            // The client version is the app version name with a fixed platform prefix. The pixel
            // value below is width "x" height from ScreenUtils.
            val appStr =
                "Android_kp:" + AppUtils.getVersionName(BaseApplication.getAppContext())
            params["clientVersion"] = appStr
            params["platformVersion"] = AppUtils.getSystemVersion()
            params["mediaSDK"] = mediaVersion
            params["deviceBrand"] = Build.BRAND
            params["deviceModel"] = Build.MODEL
            val deviceInfo =
                (ScreenUtils.getScreenWidth()).toString() + "x" + ScreenUtils.getScreenHeight()
            params["pixel"] = deviceInfo
            params["chrome"] = chromeVersion
            params["battery"] = BatteryUtils.getBatteryPercent().toString()
        }
    }

    @JvmStatic
    fun lessonDeviceMemory(programMemPercent: Int, leftMemory: Int, deviceCupPercent: Int) {
        // All three figures are passed in by the caller and sent as decimal strings; nothing here
        // measures memory or CPU.
        onEvent(LogEventNames.LESSON_DEVICE_MEMORY, false) {
            params[KEY_PROGRAM_MEM_PERCENT] = programMemPercent.toString()
            params[KEY_LEFT_MEMORY] = leftMemory.toString()
            params[KEY_DEVICE_CPU_PERCENT] = deviceCupPercent.toString()
        }
    }

    @JvmStatic
    fun whiteboardShown(visible: Boolean = false) {
        // Repeated calls with the same visibility are dropped. Only a change updates the stored
        // flag and sends an event.
        if (isWhiteboardShown == visible) {
            return
        }
        isWhiteboardShown = visible
        onEvent(LogEventNames.WHITEBOARD_SHOWN, false) {
            params[KEY_VISIBLE] = if (visible) "1" else "0"
            params[KEY_COURSEWARE_UUID] = coursewareUuid
        }
    }

    @JvmStatic
    @JvmOverloads
    fun lessonSocketFetchServerResult(success: Boolean, socketUrl: String? = null, errMsg: String? = null) {
        val currentTimeMillis: Long = System.currentTimeMillis()
        // Measured from lessonSocketFetchServer. Resetting the start to 0 afterwards means a
        // second result call without a new fetch reports the raw current epoch time.
        val time: Long = currentTimeMillis - lessonSocketFetchServerStart
        lessonSocketFetchServerStart = 0L
        onEvent(LogEventNames.LESSON_SOCKET_FETCH_SERVER_RESULT, false) {
            result = if (success) CODE_SUCCESS else CODE_FAILED
            socketUrl?.let {
                params[KEY_SOCKET_URL] = it
            }
            errMsg?.let {
                params[KEY_ERR_MSG] = it
            }

            params[KEY_DURATION] = time.toString() + ""
        }
    }

    @JvmStatic
    @JvmOverloads
    fun coursewareLocalServer(success: Int = 1, url: String? = null, coursewareType: String = "zmg") {
        // The courseware type defaults to "zmg" and is always sent; url is added only when given.
        onEvent(LogEventNames.COURSEWARE_LOCAL_SERVER, false) {
            result = success
            url?.let {
                params[KEY_URL] = it
            }

            params[KEY_COURSEWARE_TYPE] = coursewareType
        }
    }

    @JvmStatic
    @JvmOverloads
    fun lessonLocalPermissions(success: Boolean, permissionStr: String? = null) {
        onEvent(LogEventNames.LESSON_LOCAL_PERMISSIONS, false) {
            // The permission text goes under the errMsg key whether success is true or false.
            result = if (success) CODE_SUCCESS else CODE_FAILED
            permissionStr?.let {
                params[KEY_ERR_MSG] = it
            }
        }
    }

    @JvmStatic
    fun lessonSocketLessonStart() {
        onEvent(LogEventNames.LESSON_SOCKET_LESSON_START, false) {
        }
    }

    @JvmStatic
    @JvmOverloads
    fun coursewareMix(
        success: Int = 1,
        url: String?,
        cmd: String?,
        useAliplayer: String?,
        coursewareId: String?,
        manifestId: String?,
        coursewareTypeStr: String?,
    ) {
        // The player value is sent under the literal key "player", not one of the KEY_ constants.
        // Every id, type and command is optional, but coursewareUuid is always attached.
        onEvent(LogEventNames.COURSEWARE_MIX, false) {
            result = success
            url?.let {
                params[KEY_URL] = it
            }
            cmd?.let {
                params[KEY_CMD] = it
            }
            coursewareTypeStr?.let {
                params[KEY_COURSEWARE_TYPE] = it
            }
            coursewareId?.let {
                params[KEY_COURSEWARE_ID] = it
            }
            manifestId?.let {
                params[KEY_MANIFEST_ID] = it
            }

            params[KEY_COURSEWARE_UUID] = coursewareUuid

            useAliplayer?.let {
                params["player"] = it
            }
        }
    }

    @JvmStatic
    fun lessonMediaAudioChannel(name: String) {
        // Both timers are set from the same moment. Local audio and video durations measure from
        // audioChannelStart, and remote media durations measure from remoteMediaStart.
        audioChannelStart = System.currentTimeMillis()
        remoteMediaStart = System.currentTimeMillis()

        onEvent(LogEventNames.LESSON_MEDIA_AUDIO_CHANNEL, false) {
            params["name"] = name
        }
    }

    @JvmStatic
    fun lessonSocketParam() {
        onEvent(LogEventNames.LESSON_SOCKET_PARAM, false) {
            // Values come from the PassiveData singleton at the moment the event is built. Lesson
            // start and type are always sent, while uuid and url are sent only when non-null.
            val socketIO: PassiveData = PassiveData.getInstance()
            socketIO.getLessonStart().let {
                params[KEY_LESSON_START] = it.toString() + ""
            }
            socketIO.getLessonType().let {
                params[KEY_LESSON_TYPE] = it.toString() + ""
            }
            socketIO.getUuid()?.let {
                params[KEY_UUID] = it.toString() + ""
            }
            socketIO.getUrl()?.let {
                params[KEY_URL] = it.toString() + ""
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun x5CoreStatus(version: Int? = 0, errMsg: String? = null) {

        // Success means errMsg is null or empty. An empty message therefore counts as success yet
        // is still sent as errMsg, and a null version is sent as the text "null".
        val status: Int =
            if (errMsg.isNullOrEmpty()) CODE_SUCCESS else CODE_FAILED

        onEvent("x5_core_status", false) {
            result = status

            errMsg?.let {
                params["errMsg"] = it
            }
            params["version"] = version.toString()
        }
    }

    @JvmStatic
    fun lessonSocketPingPong(duration: Long?) {
        onEvent(LogEventNames.LESSON_SOCKET_PING_PONG, false) {
            // Always a success; a null duration is sent as the text "null".
            result = CODE_SUCCESS
            params[KEY_DURATION] = duration.toString()
        }
    }

    @JvmStatic
    fun lessonSocketReconnectAttempt() {
        onEvent(LogEventNames.LESSON_SOCKET_RECONNECT_ATTEMPT, false) {
            // Sends the current counter without changing it, so lessonSocketReconnecting is the
            // only method that advances it.
            params["retryCount"] = reconnectRetryCount.toString() + ""
        }
    }

    @JvmStatic
    @JvmOverloads
    fun lessonMediaDownStair(stairMediaUid: String? = "", type: String = "0") {
        // type defaults to "0". A null stairMediaUid leaves that key out, while the default empty
        // string sends it empty.
        onEvent(LogEventNames.LESSON_MEDIA_DOWN_STAIR, false) {
            stairMediaUid?.let {
                params[KEY_STAIR_MEDIA_UID] = it
            }
            params["type"] = type
        }
    }

    @JvmStatic
    fun lessonSocketReconnectError() {
        // Measured from the latest lessonSocketReconnecting call. If reconnecting never started,
        // the start is 0 and the value is the raw epoch time.
        val duration: Long = System.currentTimeMillis() - lessonSocketReconnectingStart
        onEvent(LogEventNames.LESSON_SOCKET_RECONNECT_ERROR, false) {
            result = CODE_FAILED
            params[KEY_DURATION] = duration.toString() + ""
        }
    }

    @JvmStatic
    fun lessonSocketReconnectFail() {
        // Same duration rule as lessonSocketReconnectError; only the event name differs.
        val duration: Long = System.currentTimeMillis() - lessonSocketReconnectingStart
        onEvent(LogEventNames.LESSON_SOCKET_RECONNECT_FAIL, false) {
            result = CODE_FAILED
            params[KEY_DURATION] = duration.toString() + ""
        }
    }

    @JvmStatic
    fun lessonMediaError(errCode: Int?, errMsg: String?) {
        onEvent(LogEventNames.LESSON_MEDIA_ERROR, false) {
            // Both fields are optional and use literal keys that match KEY_ERR_CODE and
            // KEY_ERR_MSG.
            errCode?.let {
                params["errCode"] = it.toString() + ""
            }
            errMsg?.let {
                params["errMsg"] = it.toString() + ""
            }
        }
    }

    @JvmStatic
    fun lessonSocketReconnected() {
        // Reports the time since the last reconnect attempt together with the total number of
        // attempts. For example, three lessonSocketReconnecting calls send retryCount "3".
        val duration: Long = System.currentTimeMillis() - lessonSocketReconnectingStart
        onEvent(LogEventNames.LESSON_SOCKET_RECONNECTED, false) {
            params[KEY_DURATION] = duration.toString() + ""
            params[KEY_RETRY_COUNT] = reconnectRetryCount.toString() + ""
        }
    }

    @JvmStatic
    fun lessonMediaGetState(mutedStudents: Map<String, Boolean>) {
        onEvent(LogEventNames.LESSON_MEDIA_GET_STATE, false) {
            // The whole map is sent as its toString text, for example "{a=true, b=false}".
            params[KEY_INFO] = mutedStudents.toString() + ""
        }
    }

    @JvmStatic
    fun lessonSocketReconnecting() {
        // The counter rises before the timer is reset and before the event is sent, so the first
        // reconnecting event reports retryCount "1".
        reconnectRetryCount += 1
        lessonSocketReconnectingStart = System.currentTimeMillis()
        onEvent(LogEventNames.LESSON_SOCKET_RECONNECTING, false) {
            params[KEY_RETRY_COUNT] = reconnectRetryCount.toString() + ""

        }
    }

    @JvmStatic
    @JvmOverloads
    fun coursewareMixError(
        errCode: Int,
        useAliplayer: String?,
        errMsg: String?,
        info: String? = null,
        coursewareId: String? = "",
        manifestId: String? = "",
        coursewareTypeStr: String? = "",
    ) {
        // errCode is always sent. The ids default to empty strings, so with the Java overloads
        // they are sent empty rather than left out; coursewareUuid is always attached.
        onEvent(LogEventNames.COURSEWARE_MIX_ERROR, false) {
            params[KEY_ERR_CODE] = errCode.toString() + ""
            useAliplayer?.let {
                params["player"] = it
            }
            errMsg?.let {
                params[KEY_ERR_MSG] = it
            }

            coursewareTypeStr?.let {
                params[KEY_COURSEWARE_TYPE] = it
            }
            coursewareId?.let {
                params[KEY_COURSEWARE_ID] = it
            }
            manifestId?.let {
                params[KEY_MANIFEST_ID] = it
            }
            params[KEY_COURSEWARE_UUID] = coursewareUuid

            info?.let {
                params[KEY_INFO] = it
            }
        }
    }

    @JvmStatic
    fun lessonMediaLocalAudio() {
        // Measured from lessonMediaAudioChannel's call, not from any per-stream start.
        val time: Long = System.currentTimeMillis() - audioChannelStart
        onEvent(LogEventNames.LESSON_MEDIA_LOCAL_AUDIO, false) {
            params[KEY_DURATION] = time.toString() + ""
        }
    }

    @JvmStatic
    fun lessonSocketUserConnect(connectedUserId: String?, connectedRole: String?, connectedMediaUid: String?) {
        connectedMediaUid?.let {
            // Records when this remote uid connected, so that lessonMediaRemoteVideo can measure
            // that uid's video delay separately.
            remoteMediaStartMap[connectedMediaUid] = System.currentTimeMillis()
        }

        onEvent(LogEventNames.LESSON_SOCKET_USER_CONNECT, false) {
            connectedUserId?.let {
                params[KEY_CONNECTED_USER_ID] = it
            }
            connectedRole?.let {
                params[KEY_CONNECTED_ROLE] = it
            }

            connectedMediaUid?.let {
                params[KEY_CONNECTED_MEDIA_UID] = it
            }
        }
    }

    @JvmStatic
    fun lessonMediaLocalVideo() {
        // Uses the same audioChannelStart timer as lessonMediaLocalAudio, so both durations share
        // one starting point.
        val time: Long = System.currentTimeMillis() - audioChannelStart
        onEvent(LogEventNames.LESSON_MEDIA_LOCAL_VIDEO, false) {
            params[KEY_DURATION] = time.toString() + ""
        }
    }

    @JvmStatic
    fun coursewareSwitchPage(coursewareId: String? = null, coursewareType: String? = null, page: Int) {
        onEvent(LogEventNames.COURSEWARE_SWITCH_PAGE, false) {
            coursewareId?.let {
                params[KEY_COURSEWARE_ID] = it
            }
            coursewareType?.let {
                params[KEY_COURSEWARE_TYPE] = it
            }

            // page is always sent; the id and type are sent only when given.
            params[KEY_PAGE] = page.toString() + ""

            params[KEY_COURSEWARE_UUID] = coursewareUuid
        }
    }

    @JvmStatic
    fun lessonMediaNet(txQuality: String?, rxQuality: String?) {
        onEvent(LogEventNames.LESSON_MEDIA_NET, false) {
            // Both qualities are optional strings and are passed through unchanged.
            txQuality?.let {
                params["txQuality"] = it.toString() + ""
            }
            rxQuality?.let {
                params["rxQuality"] = it.toString() + ""
            }
        }
    }

    @JvmStatic
    fun lessonMediaQuality() {
        // Sends the event name only, with no params or result.
        onEvent(LogEventNames.LESSON_MEDIA_QUALITY, false) {
        }
    }

    @JvmStatic
    fun lessonMediaRemoteAudio(mediaUid: String?, role: String) {
        // One shared start time serves every remote uid here, unlike lessonMediaRemoteVideo, which
        // looks up a per-uid start.
        val time: Long = System.currentTimeMillis() - remoteMediaStart
        onEvent(LogEventNames.LESSON_MEDIA_REMOTE_AUDIO, false) {
            mediaUid?.let {
                params[KEY_REMOTE_MEDIA_UID] = it
            }
            params[KEY_REMOTE_ROLE] = role

            params[KEY_DURATION] = time.toString() + ""
        }
    }

    @JvmStatic
    fun lessonMediaRemoteVideo(mediaUid: String? = null, role: String) {
        // Without a uid there is no map entry to look up and no key to report, so no event is
        // sent.
        if (mediaUid == null) {
            return
        }
        val currentTimeMillis = remoteMediaStartMap[mediaUid]
        // Uses the uid's connect time when one was recorded, otherwise remoteMediaStart. For
        // example, a connect at 5000 and video at 7000 give "2000".
        val time = System.currentTimeMillis() - (currentTimeMillis ?: remoteMediaStart)
        onEvent(LogEventNames.LESSON_MEDIA_REMOTE_VIDEO, false) {
            params[KEY_REMOTE_MEDIA_UID] = mediaUid
            params[KEY_REMOTE_ROLE] = role

            params[KEY_DURATION] = time.toString() + ""
        }
    }

    @JvmStatic
    @JvmOverloads
    fun login(success: Int = 1, type: Int = 1, errCode: String? = null, errMsg: String? = null) {
        onEvent(LogEventNames.LOGIN, false) {
            // type defaults to 1 and is always sent; the error fields are optional.
            result = success

            params[KEY_TYPE] = type.toString() + ""
            errCode?.let {
                params[KEY_ERR_CODE] = it
            }
            errMsg?.let {
                params[KEY_ERR_MSG] = it
            }
        }
    }

    @JvmStatic
    fun lessonNetworkCheck(success: Int = 1, duration: Long = 0L, gotoClassRoom: Boolean) {
        onEvent(LogEventNames.LESSON_NETWORK_CHECK, false) {
            result = success
            params[KEY_DURATION] = duration.toString() + ""
            // The Boolean is sent as "1" or "0"; the duration is whatever the caller measured.
            val gotoClass = if (gotoClassRoom) 1 else 0

            params[KEY_GOTO_CLASS_ROOM] = "$gotoClass"
        }
    }

    @JvmStatic
    @JvmOverloads
    fun logout(success: Int = 1, type: String, errCode: Int? = null, errMsg: String? = null) {
        onEvent(LogEventNames.LOGOUT, false) {
            result = success

            // type is required here. An Int errCode is turned into its decimal string before it is
            // added.
            params[KEY_TYPE] = type.toString() + ""
            errCode?.let {
                params[KEY_ERR_CODE] = it.toString() + ""
            }
            errMsg?.let {
                params[KEY_ERR_MSG] = it.toString() + ""
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun lessonMediaTokenGet(success: Int = 1, mediaUid: String? = null, errCode: String? = null, errMsg: String? = null) {
        onEvent("lesson_media_token_get", false) {
            result = success

            mediaUid?.let {
                // The uid goes under the remoteMediaUid key whether or not it is the local user's.
                params[KEY_REMOTE_MEDIA_UID] = it
            }
            errCode?.let {
                params[KEY_ERR_CODE] = it
            }
            errMsg?.let {
                params[KEY_ERR_MSG] = it
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun aIDetect(success: Int = 1, errMsg: String? = null) {
        onEvent("ai_detect", false) {
            // Only a result and an optional message are sent.
            result = success
            errMsg?.let {
                params[KEY_ERR_MSG] = it
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun coursewareUnzip(
        success: Int = 1,
        coursewareId: String? = null,
        manifestId: String? = null,
        coursewareType: String? = null,
        url: String? = null,
        zipFilePath: String? = null,
        zipFileOutPath: String? = null,
        errCode: String? = null,
        errMsg: String? = null,
    ) {
        onEvent(LogEventNames.COURSEWARE_UNZIP, false) {
            // Each field is added only when non-null, so a success call with just ids sends no
            // paths or errors.
            result = success

            coursewareId?.let {
                params[KEY_COURSEWARE_ID] = it
            }
            manifestId?.let {
                params[KEY_MANIFEST_ID] = it
            }

            coursewareType?.let {
                params[KEY_COURSEWARE_TYPE] = it
            }
            url?.let {
                params[KEY_URL] = it
            }
            zipFilePath?.let {
                params["zipFilePath"] = it
            }
            zipFileOutPath?.let {
                params["zipFileOutPath"] = it
            }
            errCode?.let {
                params[KEY_ERR_CODE] = it
            }
            errMsg?.let {
                params[KEY_ERR_MSG] = it
            }
        }
    }

    @JvmStatic
    fun gotoClassRoom(from: String, success: Boolean, startTime: Long?) {
        onEvent(LogEventNames.GOTO_CLASS_ROOM, false) {
            // A duration is sent only when startTime is given, measured from startTime to the
            // moment the event is built.
            result = if (success) CODE_SUCCESS else CODE_FAILED
            params[KEY_FROM] = from
            startTime?.let {
                params[KEY_DURATION] = (System.currentTimeMillis() - it).toString() + ""
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun batteryCharging(status: String, level: String? = null) {
        onEvent(LogEventNames.BATTERY_CHARGING, false) {
            result = CODE_SUCCESS
            // status is always sent and level only when given; the result is always success.
            params["status"] = status
            level?.let {
                params[KEY_BATTERY] = it
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun lessonMediaUpStair(stairMediaUid: String? = "", type: String = "0") {
        // Same shape as lessonMediaDownStair: type defaults to "0" and the uid is omitted only
        // when it is null.
        onEvent(LogEventNames.LESSON_MEDIA_UP_STAIR, false) {
            stairMediaUid?.let {
                params[KEY_STAIR_MEDIA_UID] = it
            }

            params["type"] = type
        }
    }

    @JvmStatic
    @JvmOverloads
    fun blackDeviceEvent(success: Boolean, code: Int, state: Int) {
        onEvent(LogEventNames.BLACK_DEVICE_EVENT, false) {
            // code and state are sent as decimal strings beside a Boolean-derived result.
            result = if (success) CODE_SUCCESS else CODE_FAILED
            params["code"] = code.toString() + ""
            params["state"] = state.toString() + ""
        }
    }

    @JvmStatic
    @JvmOverloads
    fun geeTest(success: Int = 1, errCode: String? = null, errMsg: String? = null, type: String) {
        onEvent(LogEventNames.GEE_TEST, false) {
            result = success
            errCode?.let {
                params[KEY_ERR_CODE] = it
            }
            errMsg?.let {
                params[KEY_ERR_MSG] = it
            }
            // type is required and always sent, while the error fields are optional.
            params[KEY_TYPE] = type
        }
    }

    @JvmStatic
    fun clientClickGotoClassRoom(lessonType: Int, lessonUid: String = "") {
        onEvent(LogEventNames.CLIENT_CLICK_GOTO_CLASS_ROOM, false) {
            // Always a success. lessonUid defaults to an empty string, which is still sent.
            result = CODE_SUCCESS
            params[KEY_LESSON_TYPE] = lessonType.toString() + ""
            params["lessonUid"] = lessonUid
        }
    }

    @JvmStatic
    fun resetCoursewareUUId() {
        // Every later courseware event carries the new value until the next reset.
        coursewareUuid = UUID.randomUUID().toString()
    }

    @JvmStatic
    @JvmOverloads
    fun lessonServerPermissions(success: Int = 1, errCode: String? = null, errMsg: String? = null) {
        // Same shape as homeRefresh: the caller's result plus optional error code and message.
        onEvent(LogEventNames.LESSON_SERVER_PERMISSIONS, false) {
            result = success

            errCode?.let {
                params[KEY_ERR_CODE] = it
            }
            errMsg?.let {
                params[KEY_ERR_MSG] = it
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun coursewareDownload(
        success: Int = 1,
        coursewareId: String? = null,
        manifestId: String? = null,
        errMsg: String? = null,
        duration: Int = 0,
        files: String? = null,
    ) {
        // duration is the caller's number and is always sent, 0 by default; files is passed
        // through as a single string.
        onEvent(LogEventNames.COURSEWARE_DOWNLOAD, false) {
            result = success
            coursewareId?.let {
                params[KEY_COURSEWARE_ID] = it
            }
            manifestId?.let {
                params[KEY_MANIFEST_ID] = it
            }
            errMsg?.let {
                params[KEY_ERR_MSG] = it
            }
            files?.let {
                params["files"] = it
            }

            params[KEY_DURATION] = duration.toString() + ""
        }
    }

    @JvmStatic
    @JvmOverloads
    fun lessonSocketConnectError(errCode: String? = null, errMsg: String? = null, type: String? = null) {
        // Sets the disconnect reason that lessonSocketDisconnect reports later, until
        // lessonSocketCreate clears it.
        reasonCode = 5

        // Measured from lessonSocketConnecting. Without that earlier call the start is 0 and the
        // value is the raw epoch time.
        val time = (System.currentTimeMillis() - lessonSocketConnectingStart)
        onEvent(LogEventNames.LESSON_SOCKET_CONNECT_ERROR, false) {
            result = CODE_FAILED

            params[KEY_DURATION] = time.toString() + ""
            errCode?.let {
                params[KEY_ERR_CODE] = it
            }

            errMsg?.let {
                params[KEY_ERR_MSG] = it
            }

            type?.let {
                params[KEY_TYPE] = it
            }
        }
    }

    @JvmStatic
    fun lessonSocketConnected() {
        // Same timer as lessonSocketConnectError, so a connected event and an error event from one
        // attempt measure the same span.
        val time = (System.currentTimeMillis() - lessonSocketConnectingStart)
        onEvent(LogEventNames.LESSON_SOCKET_CONNECTED, false) {
            result = CODE_SUCCESS

            params[KEY_DURATION] = time.toString() + ""
        }
    }

    @JvmStatic
    fun showBatteryNotice(value: String) {
        // The value is sent as given under the battery key.
        onEvent(LogEventNames.SHOW_BATTERY_NOTICE, false) {
            params["battery"] = value
        }
    }

    @JvmStatic
    fun lessonSocketConnecting() {
        // Starts the timer for lessonSocketConnected and lessonSocketConnectError; the event has
        // no params.
        lessonSocketConnectingStart = System.currentTimeMillis()
        onEvent(LogEventNames.LESSON_SOCKET_CONNECTING, false) {
        }
    }

    @JvmStatic
    fun lessonSocketCreate(info: String) {
        // Starting a new socket clears the retry counter and the disconnect reason, so the values
        // from one socket do not carry into the next.
        reconnectRetryCount = 0
        reasonCode = 0
        onEvent(LogEventNames.LESSON_SOCKET_CREATE, false) {
            params[KEY_INFO] = info
        }
    }

    @JvmStatic
    fun lessonSocketCreateError(errMsg: String? = null) {
        // Only the optional message is sent; the result is not set here.
        onEvent(LogEventNames.LESSON_SOCKET_CREATE_ERROR, false) {
            errMsg?.let {
                params[KEY_ERR_MSG] = it
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun coursewareFetchInfo(
        success: Int = 1,
        coursewareId: String? = null,
        manifestId: String? = null,
        coursewareType: String? = null,
        level: Int = 0,
        levelConfig: Int = 0,
    ) {
        // Chooses a level result from success, level and manifestId. (1,1) gives 1 and (1,0) gives
        // 2. Next, success 0, or any other success with a manifestId, gives 4. For example,
        // success=1, level=2, manifestId="m" gives 4, and success=2 with a null manifestId gives
        // 3.
        val levelResult =
            if (success == CODE_SUCCESS && level == CODE_SUCCESS) LEVEL_RESULT_SUCCESS else if (success == CODE_SUCCESS && level == CODE_FAILED) LEVEL_RESULT_NO_MANIFEST else if (success == CODE_FAILED || manifestId != null) LEVEL_RESULT_API_ERROR else LEVEL_RESULT_NOT_MATCH_ERROR

        onEvent(LogEventNames.COURSEWARE_FETCH_INFO, false) {
            result = success

            coursewareId?.let {
                params[KEY_COURSEWARE_ID] = it
            }
            manifestId?.let {
                params[KEY_MANIFEST_ID] = it
            }
            coursewareType?.let {
                params[KEY_COURSEWARE_TYPE] = it
            }

            params[KEY_LEVEL] = level.toString() + ""

            params[KEY_LEVEL_CONFIG] = levelConfig.toString() + ""
            params[KEY_LEVEL_RESULT] = levelResult.toString() + ""

            params[KEY_LEVEL] = level.toString() + ""
        }
    }

    @JvmStatic
    fun lessonSocketDisconnect() {
        onEvent(LogEventNames.LESSON_SOCKET_DISCONNECT, false) {
            // Sends whatever reasonCode holds at this moment: 0 after lessonSocketCreate, 5 after
            // a connect error, or whatever value other code has written.
            params[KEY_REASON_CODE] = reasonCode.toString() + ""
        }
    }

    @JvmStatic
    @JvmOverloads
    fun webviewPageResult(
        success: Int = 1,
        duration: Long,
        url: String,
        title: String = "",
        h5Uuid: String,
        errCode: String? = null,
        errMsg: String? = null,
        info: String? = null,
    ) {
        onEvent("webview_page_result", false) {
            // The duration is the caller's value. url, title and h5Uuid are always sent, and the
            // error and info fields only when present.
            result = success
            params[KEY_DURATION] = duration.toString()

            params[KEY_URL] = url
            params[KEY_TITLE] = title
            params[KEY_H5_UUID] = h5Uuid

            errCode?.let {
                params[KEY_ERR_CODE] = it
            }

            errMsg?.let {
                params[KEY_ERR_MSG] = it
            }

            info?.let {
                params[KEY_INFO] = it
            }

        }
    }

    fun memoryWarn() {
        onEvent(LogEventNames.MEMORY_WARN, false) {
            // Native heap use as a whole percent with a letter prefix. For example, 30 of 100
            // gives "s-30", 70 of 100 gives "r-70", and any value at or above 100 is capped as
            // "e-99".
            var timeTxt = "s"
            var memoryTotalUsed: Long =
                (Debug.getNativeHeapAllocatedSize()) * 100 / Debug.getNativeHeapSize()
            if (memoryTotalUsed >= 60 && memoryTotalUsed < 100) {
                timeTxt = "r"
            } else if (memoryTotalUsed >= 100) {
                timeTxt = "e"
                memoryTotalUsed = 99
            }
            val memorySummary = "$timeTxt-$memoryTotalUsed"
            params["summary"] = memorySummary
        }
    }

    fun onEvent(
        eventId: String, imme: Boolean = false,
        linkDataFun: (LinkEventData.() -> Unit)? = null,
    ) {
        // Every method here goes through this function. It creates a fresh LinkEventData, lets the
        // lambda fill it, and passes it to EventTracker with the imme flag. Every caller in this
        // object passes false for that flag.
        val linkEventData = LinkEventData()
        linkDataFun?.invoke(linkEventData)
        EventTracker.onEventBuilder(eventId, imme) { linkEventData }
    }

    fun appStatus() {
        onEvent(LogEventNames.APP_STATUS, false) {
            // Reports the current appStatusType; this method does not change it.
            params[KEY_TYPE] = appStatusType
        }
    }

    fun previewLoadUrl(
        success: Int = 1,
        url: String? = null,
        isZmgNew: Boolean,
    ) {
        onEvent("preview_load_url", false) {
            // isZmgNew is sent as "1" or "0"; url is added only when given.
            result = success
            url?.let {
                params[KEY_URL] = it
            }
            params[KEY_IS_ZMG_NEW] = if (isZmgNew) "1" else "0"
        }
    }

    fun previewTypeList(
        success: Int = 1,
        url: String? = null,
        isZmgNew: Boolean,
        typeList: String?,
    ) {
        // Same as previewLoadUrl, with the optional type list sent under the info key.
        onEvent("preview_type_list", false) {
            result = success
            url?.let {
                params[KEY_URL] = it
            }
            params[KEY_IS_ZMG_NEW] = if (isZmgNew) "1" else "0"
            typeList?.let {
                params[KEY_INFO] = it
            }
        }
    }
}
