package com.cyvozo.children.parents.am.constants

import com.cyvozo.children.parents.am.utils.log.LinkEventData
import com.cyvozo.children.parents.am.utils.log.LogEventNames
import com.cyvozo.children.parents.am.utils.log.ZmEventManager2
import java.util.UUID

/**
 * The lesson, courseware, webview and login events the screens report, sent through
 * ZmEventManager2 (so they carry the lesson's scene, uid and room session). Each argument is sent
 * as text under its parameter name (null ones are left out); an argument named success sets the
 * event's result (true/1 = 1, false/0 = 0). Also holds the courseware uuid of the page being shown
 * and the app status / close reason codes that later events report.
 */
object EventReporter {

    /** The uuid of the courseware load in progress; refreshCoursewareUuid starts a new one. */
    @JvmField
    var coursewareUuid: String = UUID.randomUUID().toString()

    @JvmStatic
    fun refreshCoursewareUuid() {
        coursewareUuid = UUID.randomUUID().toString()
        ZmEventManager2.coursewareUuid = coursewareUuid
    }

    @JvmStatic
    fun resetCoursewareUUId() {
        refreshCoursewareUuid()
    }

    /** "1" out of class, "2" in class: reported with the app status events. */
    @JvmStatic
    fun setAppStatusType(type: String) {
        ZmEventManager2.appStatusType = type
    }

    /** Why the classroom was left (ZmEventManager2.REASON_CODE_*). */
    @JvmStatic
    fun setReasonCode(code: Int) {
        ZmEventManager2.reasonCode = code
    }

    private fun report(eventId: String, result: Int?, vararg pairs: Pair<String, Any?>) {
        ZmEventManager2.onEvent(eventId, false) { fill(this, result, pairs) }
    }

    private fun fill(data: LinkEventData, result: Int?, pairs: Array<out Pair<String, Any?>>) {
        result?.let { data.result = it }
        for ((key, value) in pairs) {
            when {
                value == null -> {}
                key == "success" -> data.result = toFlag(value)
                else -> data.params[key] = value.toString()
            }
        }
    }

    private fun toFlag(value: Any): Int = when (value) {
        is Boolean -> if (value) 1 else 0
        is Number -> value.toInt()
        else -> if (value.toString() == "1" || value.toString() == "true") 1 else 0
    }

    @JvmStatic
    @JvmOverloads
    fun aiDetect(autodetect: Any? = null, errMsg: Any? = null) = report("ai_detect", null, "autodetect" to autodetect, "errMsg" to errMsg)

    @JvmStatic
    @JvmOverloads
    fun batteryCharging(status: Any? = null, level: Any? = null) = report(LogEventNames.BATTERY_CHARGING, null, "status" to status, "level" to level)

    @JvmStatic
    @JvmOverloads
    fun batteryLevelReport(level: Any? = null) = report("battery_level", null, "level" to level)

    @JvmStatic
    @JvmOverloads
    fun blackDeviceEvent(success: Any? = null, code: Any? = null, state: Any? = null) = report(LogEventNames.BLACK_DEVICE_EVENT, null, "success" to success, "code" to code, "state" to state)

    @JvmStatic
    @JvmOverloads
    fun chargingRecord(status: Any? = null) = report("charging_record", null, "status" to status)

    @JvmStatic
    @JvmOverloads
    fun clientClickGotoClassRoom(lessonType: Any? = null, lessonUid: Any? = null) = report(LogEventNames.CLIENT_CLICK_GOTO_CLASS_ROOM, null, "lessonType" to lessonType, "lessonUid" to lessonUid)

    @JvmStatic
    @JvmOverloads
    fun coursewareDownload(success: Any? = null, coursewareId: Any? = null, manifestId: Any? = null, errMsg: Any? = null, duration: Any? = null, url: Any? = null) = report(LogEventNames.COURSEWARE_DOWNLOAD, null, "success" to success, "coursewareId" to coursewareId, "manifestId" to manifestId, "errMsg" to errMsg, "duration" to duration, "url" to url)

    @JvmStatic
    @JvmOverloads
    fun coursewareFetchInfo(coursewareId: Any? = null, manifestId: Any? = null, coursewareType: Any? = null) = report(LogEventNames.COURSEWARE_FETCH_INFO, null, "coursewareId" to coursewareId, "manifestId" to manifestId, "coursewareType" to coursewareType)

    @JvmStatic
    @JvmOverloads
    fun coursewareLevel(success: Any? = null, coursewareId: Any? = null, manifestId: Any? = null, coursewareType: Any? = null, level: Any? = null, levelConfig: Any? = null) = report("courseware_level", null, "success" to success, "coursewareId" to coursewareId, "manifestId" to manifestId, "coursewareType" to coursewareType, "level" to level, "levelConfig" to levelConfig)

    @JvmStatic
    @JvmOverloads
    fun coursewareLoadUrl(url: Any? = null, coursewareId: Any? = null, manifestId: Any? = null, coursewareType: Any? = null, local: Any? = null, mixSwitch: Any? = null, courseWareSdkVersion: Any? = null, content: Any? = null) = report(LogEventNames.COURSEWARE_LOAD_URL, null, "url" to url, "coursewareId" to coursewareId, "manifestId" to manifestId, "coursewareType" to coursewareType, "local" to local, "mixSwitch" to mixSwitch, "courseWareSdkVersion" to courseWareSdkVersion, "content" to content)

    @JvmStatic
    @JvmOverloads
    fun coursewareMixError(errCode: Any? = null, errMsg: Any? = null, info: Any? = null) = report(LogEventNames.COURSEWARE_MIX_ERROR, null, "errCode" to errCode, "errMsg" to errMsg, "info" to info)

    @JvmStatic
    fun firstLocalAudioFrame() = report(LogEventNames.LESSON_MEDIA_LOCAL_AUDIO, null)

    @JvmStatic
    fun firstLocalVideoFrame() = report(LogEventNames.LESSON_MEDIA_LOCAL_VIDEO, null)

    @JvmStatic
    @JvmOverloads
    fun geeTestFailure(errCode: Any? = null, type: Any? = null) = report(LogEventNames.GEE_TEST, 0, "errCode" to errCode, "type" to type)

    @JvmStatic
    @JvmOverloads
    fun geeTestSuccess(type: Any? = null) = report(LogEventNames.GEE_TEST, 1, "type" to type)

    @JvmStatic
    @JvmOverloads
    fun gotoClassRoom(from: Any? = null, result: Any? = null, info: Any? = null) = report(LogEventNames.GOTO_CLASS_ROOM, null, "from" to from, "result" to result, "info" to info)

    @JvmStatic
    fun homeDetailLoaded() = report("home_detail_loaded", null)

    @JvmStatic
    @JvmOverloads
    fun httpDNSMap(hostname: Any? = null, ip: Any? = null, errMsg: Any? = null) = report("http_dns_map", null, "hostname" to hostname, "ip" to ip, "errMsg" to errMsg)

    @JvmStatic
    fun initLessonSocket() = report(LogEventNames.LESSON_SOCKET_CREATE, null)

    @JvmStatic
    @JvmOverloads
    fun lessonMediaAudioChannel(name: Any? = null) = report(LogEventNames.LESSON_MEDIA_AUDIO_CHANNEL, null, "name" to name)

    @JvmStatic
    @JvmOverloads
    fun lessonMediaDownStair(stairMediaUid: Any? = null, type: Any? = null) = report(LogEventNames.LESSON_MEDIA_DOWN_STAIR, null, "stairMediaUid" to stairMediaUid, "type" to type)

    @JvmStatic
    @JvmOverloads
    fun lessonMediaError(errCode: Any? = null, errMsg: Any? = null) = report(LogEventNames.LESSON_MEDIA_ERROR, null, "errCode" to errCode, "errMsg" to errMsg)

    @JvmStatic
    @JvmOverloads
    fun lessonMediaGetState(mutedStudents: Any? = null) = report(LogEventNames.LESSON_MEDIA_GET_STATE, null, "mutedStudents" to mutedStudents)

    @JvmStatic
    @JvmOverloads
    fun lessonMediaRemoteAudio(remoteMediaUid: Any? = null, remoteRole: Any? = null) = report(LogEventNames.LESSON_MEDIA_REMOTE_AUDIO, null, "remoteMediaUid" to remoteMediaUid, "remoteRole" to remoteRole)

    @JvmStatic
    @JvmOverloads
    fun lessonMediaRemoteVideo(remoteMediaUid: Any? = null, remoteRole: Any? = null) = report(LogEventNames.LESSON_MEDIA_REMOTE_VIDEO, null, "remoteMediaUid" to remoteMediaUid, "remoteRole" to remoteRole)

    @JvmStatic
    @JvmOverloads
    fun lessonMediaTokenGet(success: Any? = null, mediaUid: Any? = null, errCode: Any? = null, errMsg: Any? = null) = report("lesson_media_token_get", null, "success" to success, "mediaUid" to mediaUid, "errCode" to errCode, "errMsg" to errMsg)

    @JvmStatic
    @JvmOverloads
    fun lessonMediaUpStair(stairMediaUid: Any? = null, type: Any? = null) = report(LogEventNames.LESSON_MEDIA_UP_STAIR, null, "stairMediaUid" to stairMediaUid, "type" to type)

    @JvmStatic
    @JvmOverloads
    fun lessonNetworkCheck(success: Any? = null, type: Any? = null, errCode: Any? = null, errMsg: Any? = null) = report(LogEventNames.LESSON_NETWORK_CHECK, null, "success" to success, "type" to type, "errCode" to errCode, "errMsg" to errMsg)

    @JvmStatic
    @JvmOverloads
    fun lessonSocketCreateError(errMsg: Any? = null) = report(LogEventNames.LESSON_SOCKET_CREATE_ERROR, null, "errMsg" to errMsg)

    @JvmStatic
    @JvmOverloads
    fun lessonSocketError(success: Any? = null, errCode: Any? = null, errMsg: Any? = null) = report(LogEventNames.LESSON_SOCKET_ERROR, null, "success" to success, "errCode" to errCode, "errMsg" to errMsg)

    @JvmStatic
    @JvmOverloads
    fun lessonSocketParam(info: Any? = null) = report(LogEventNames.LESSON_SOCKET_PARAM, null, "info" to info)

    @JvmStatic
    fun lessonSocketReconnectFail() = report(LogEventNames.LESSON_SOCKET_RECONNECT_FAIL, null)

    @JvmStatic
    fun lessonSocketSuccess() = report(LogEventNames.LESSON_SOCKET_CONNECTED, 1)

    @JvmStatic
    @JvmOverloads
    fun lessonUserConnected(userId: Any? = null, role: Any? = null, mediaUid: Any? = null) = report(LogEventNames.LESSON_SOCKET_USER_CONNECT, null, "userId" to userId, "role" to role, "mediaUid" to mediaUid)

    @JvmStatic
    @JvmOverloads
    fun logoutReport(success: Any? = null, type: Any? = null, errCode: Any? = null, errMsg: Any? = null) = report(LogEventNames.LOGOUT, null, "success" to success, "type" to type, "errCode" to errCode, "errMsg" to errMsg)

    @JvmStatic
    @JvmOverloads
    fun mediaTokenReport(success: Any? = null, mediaUid: Any? = null) = report("lesson_media_token_get", null, "success" to success, "mediaUid" to mediaUid)

    @JvmStatic
    @JvmOverloads
    fun mediaTokenSuccess(success: Any? = null, mediaUid: Any? = null) = report("lesson_media_token_get", null, "success" to success, "mediaUid" to mediaUid)

    @JvmStatic
    @JvmOverloads
    fun reportControlVisible(visible: Any? = null) = report("courseware_control_visible", null, "visible" to visible)

    @JvmStatic
    @JvmOverloads
    fun reportCoreLoadState(success: Any? = null, state: Any? = null) = report("courseware_core_load_state", null, "success" to success, "state" to state)

    @JvmStatic
    @JvmOverloads
    fun reportCoursewareLoadUrl(url: Any? = null, coursewareId: Any? = null, manifestId: Any? = null, coursewareType: Any? = null, localPath: Any? = null, type: Any? = null, courseWareSdkVersion: Any? = null, content: Any? = null) = report(LogEventNames.COURSEWARE_LOAD_URL, null, "url" to url, "coursewareId" to coursewareId, "manifestId" to manifestId, "coursewareType" to coursewareType, "localPath" to localPath, "type" to type, "courseWareSdkVersion" to courseWareSdkVersion, "content" to content)

    @JvmStatic
    @JvmOverloads
    fun reportDeviceCheckResult(success: Any? = null) = report("device_check_result", null, "success" to success)

    @JvmStatic
    @JvmOverloads
    fun reportLoadError(success: Any? = null, duration: Any? = null, url: Any? = null, title: Any? = null, h5Uuid: Any? = null, errCode: Any? = null, errMsg: Any? = null, info: Any? = null) = report("webview_load_error", null, "success" to success, "duration" to duration, "url" to url, "title" to title, "h5Uuid" to h5Uuid, "errCode" to errCode, "errMsg" to errMsg, "info" to info)

    @JvmStatic
    @JvmOverloads
    fun reportLoadFinished(success: Any? = null, duration: Any? = null, url: Any? = null, title: Any? = null, h5Uuid: Any? = null) = report("webview_load_finished", null, "success" to success, "duration" to duration, "url" to url, "title" to title, "h5Uuid" to h5Uuid)

    @JvmStatic
    @JvmOverloads
    fun reportLoadStarted(success: Any? = null, url: Any? = null, title: Any? = null, h5Uuid: Any? = null) = report("webview_load_started", null, "success" to success, "url" to url, "title" to title, "h5Uuid" to h5Uuid)

    @JvmStatic
    @JvmOverloads
    fun reportLoginInvalid(success: Any? = null, type: Any? = null, errCode: Any? = null, errMsg: Any? = null) = report("login_invalid", null, "success" to success, "type" to type, "errCode" to errCode, "errMsg" to errMsg)

    @JvmStatic
    @JvmOverloads
    fun reportLoginResult(success: Any? = null, type: Any? = null) = report(LogEventNames.LOGIN, null, "success" to success, "type" to type)

    @JvmStatic
    @JvmOverloads
    fun reportMediaControl(useAliplayer: Any? = null, url: Any? = null, cmd: Any? = null, sdkParam: Any? = null, coursewareId: Any? = null, gameId: Any? = null, coursewareType: Any? = null) = report("courseware_media_control", null, "useAliplayer" to useAliplayer, "url" to url, "cmd" to cmd, "sdkParam" to sdkParam, "coursewareId" to coursewareId, "gameId" to gameId, "coursewareType" to coursewareType)

    @JvmStatic
    @JvmOverloads
    fun reportPlayError(success: Any? = null, playerType: Any? = null, errMsg: Any? = null, info: Any? = null) = report("courseware_play_error", null, "success" to success, "playerType" to playerType, "errMsg" to errMsg, "info" to info)

    @JvmStatic
    @JvmOverloads
    fun reportSwitchSlides(coursewareId: Any? = null, coursewareType: Any? = null, page: Any? = null) = report(LogEventNames.COURSEWARE_SWITCH_PAGE, null, "coursewareId" to coursewareId, "coursewareType" to coursewareType, "page" to page)

    @JvmStatic
    @JvmOverloads
    fun reportUserConnected(userId: Any? = null, role: Any? = null, mediaUid: Any? = null) = report(LogEventNames.LESSON_SOCKET_USER_CONNECT, null, "userId" to userId, "role" to role, "mediaUid" to mediaUid)

    @JvmStatic
    @JvmOverloads
    fun reportWebViewInfo(mediaSdkVersion: Any? = null, webViewInfo: Any? = null) = report("webview_info", null, "mediaSdkVersion" to mediaSdkVersion, "webViewInfo" to webViewInfo)

    @JvmStatic
    @JvmOverloads
    fun reportX5Version(version: Any? = null) = report("x5_version", null, "version" to version)

    @JvmStatic
    @JvmOverloads
    fun socketConnectError(status: Any? = null, errMsg: Any? = null) = report(LogEventNames.LESSON_SOCKET_CONNECT_ERROR, null, "status" to status, "errMsg" to errMsg)

    @JvmStatic
    fun socketConnected() = report(LogEventNames.LESSON_SOCKET_CONNECTED, null)

    @JvmStatic
    fun socketDestroy() = report(LogEventNames.LESSON_SOCKET_DISCONNECT, null)

    @JvmStatic
    @JvmOverloads
    fun socketErrCode(errCode: Any? = null, errMsg: Any? = null) = report(LogEventNames.LESSON_SOCKET_ERROR, null, "errCode" to errCode, "errMsg" to errMsg)

    @JvmStatic
    @JvmOverloads
    fun socketFetchServerResult(success: Any? = null, info: Any? = null) = report(LogEventNames.LESSON_SOCKET_FETCH_SERVER_RESULT, null, "success" to success, "info" to info)

    @JvmStatic
    fun socketFetchServerStart() = report(LogEventNames.LESSON_SOCKET_FETCH_SERVER, null)

    @JvmStatic
    fun socketLessonStart() = report(LogEventNames.LESSON_SOCKET_LESSON_START, null)

    @JvmStatic
    fun socketReconnectError() = report(LogEventNames.LESSON_SOCKET_RECONNECT_ERROR, null)

    @JvmStatic
    fun socketReconnectFailed() = report(LogEventNames.LESSON_SOCKET_RECONNECT_FAIL, null)

    @JvmStatic
    @JvmOverloads
    fun webviewPageEnd(success: Any? = null, duration: Any? = null, url: Any? = null, title: Any? = null, h5Uuid: Any? = null) = report("webview_page_end", null, "success" to success, "duration" to duration, "url" to url, "title" to title, "h5Uuid" to h5Uuid)

    @JvmStatic
    @JvmOverloads
    fun webviewPageFinish(success: Any? = null, duration: Any? = null, url: Any? = null, title: Any? = null, h5Uuid: Any? = null) = report("webview_page_finish", null, "success" to success, "duration" to duration, "url" to url, "title" to title, "h5Uuid" to h5Uuid)

    @JvmStatic
    @JvmOverloads
    fun webviewPageResult(success: Any? = null, duration: Any? = null, url: Any? = null, title: Any? = null, h5Uuid: Any? = null, errCode: Any? = null, errMsg: Any? = null, info: Any? = null) = report("webview_page_result", null, "success" to success, "duration" to duration, "url" to url, "title" to title, "h5Uuid" to h5Uuid, "errCode" to errCode, "errMsg" to errMsg, "info" to info)

    @JvmStatic
    @JvmOverloads
    fun webviewPageStart(success: Any? = null, url: Any? = null, title: Any? = null, h5Uuid: Any? = null) = report("webview_page_start", null, "success" to success, "url" to url, "title" to title, "h5Uuid" to h5Uuid)

    @JvmStatic
    @JvmOverloads
    fun zipDownloadResult(success: Any? = null, coursewareId: Any? = null, manifestId: Any? = null, coursewareType: Any? = null, url: Any? = null) = report("zip_download_result", null, "success" to success, "coursewareId" to coursewareId, "manifestId" to manifestId, "coursewareType" to coursewareType, "url" to url)

    /** A courseware package was unzipped; an errorMsg marks a failed unzip. */
    @JvmStatic
    @JvmOverloads
    fun coursewareUnzip(isNewIndex: Any? = null, gameId: Any? = null, coursewareTypeStr: Any? = null, versionType: Any? = null,
                        packageUrl: Any? = null, packageFile: Any? = null, fileDir: Any? = null, downloadPkgExt: Any? = null,
                        errorMsg: Any? = null) =
        report(LogEventNames.COURSEWARE_UNZIP, if (errorMsg == null) 1 else 0, "isNewIndex" to isNewIndex, "gameId" to gameId,
            "coursewareTypeStr" to coursewareTypeStr, "versionType" to versionType, "packageUrl" to packageUrl,
            "packageFile" to packageFile, "fileDir" to fileDir, "downloadPkgExt" to downloadPkgExt, "errorMsg" to errorMsg)

}
