package com.cyvozo.children.parents.am.modules.autodetect.model.bean

import java.io.Serializable

/**
 * What the self-test classroom sends when it connects to the socket.io server: filled by
 * AutoDetectActivity, read by SocketConnect (query string), SocketManager, CommonLogic and
 * DealSocketUtil (device report). The readers use the server's names (name, mobile, lessonUID,
 * url, clientVersion, channel, muteType, deviceId) for the values the activity sets.
 */
class ConnectBean : Serializable {
    var userName: String? = null
    var account: String? = null
    var nickName: String? = null
    var gender: String? = null
    var token: String? = null
    var userId: Long = 0
    var lessonUid: String? = null
    var lessonType: String? = null
    var role: String? = null
    var grade: String? = null
    var level: String? = null
    var appVersion: String? = null
    var mediaChannel: String? = null
    var timeout: Int = 0
    var classType: Int = 0
    var mic: String? = null
    var phone: String? = null
    var autoDetect: Boolean = false
    var deviceInfo: String? = null
    var extra: String? = null
    var remark: String? = null
    var socketUrl: String? = null
    var reconnect: Boolean = false

    var lastIndex: Int = 0
    var lastMessageIndex: Int = 0
    var watchMobile: String? = null
    var modeType: String? = null
    var recordId: String? = null
    var uploadType: Int = 0
    var lessonDur: String? = null
    var umengChannel: String? = null

    val name: String? get() = userName
    val mobile: String? get() = account
    val lessonUID: String? get() = lessonUid
    val url: String? get() = socketUrl
    val clientVersion: String? get() = appVersion
    val channel: String? get() = mediaChannel
    val muteType: String? get() = mic
    val deviceId: String? get() = deviceInfo
}
