package com.cyvozo.children.parents.am.webpage.helper

/**
 * The temporary Tencent speech-evaluation credentials fetched for the recording page
 * (SoundRecordingFragment stores them, AudioCourseWareHelper reads them into the evaluation
 * parameters). Kept in memory only.
 */
object TencentTokenStore {
    private var appId: String = ""
    private var soeAppId: String = ""
    private var secretId: String = ""
    private var secretKey: String = ""
    private var token: String = ""

    @JvmStatic fun getAppId(): String = appId
    @JvmStatic fun setAppId(value: String?) { appId = value ?: "" }
    @JvmStatic fun getSoeAppId(): String = soeAppId
    @JvmStatic fun setSoeAppId(value: String?) { soeAppId = value ?: "" }
    @JvmStatic fun getSecretId(): String = secretId
    @JvmStatic fun setTmpSecretId(value: String?) { secretId = value ?: "" }
    @JvmStatic fun getSecretKey(): String = secretKey
    @JvmStatic fun setTmpSecretKey(value: String?) { secretKey = value ?: "" }
    @JvmStatic fun getToken(): String = token
    @JvmStatic fun setToken(value: String?) { token = value ?: "" }
}
