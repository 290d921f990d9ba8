/*
 * Base class for speech-recognition processors: it records audio through a ZMMediaRecorder into a
 * file named by the current second, and passes recorder events to abstract hooks that a subclass
 * implements. audioRecorderStart stores the request, then starts the recorder with innerCallback.
 * innerCallback routes start, data, stop and error events to recorderStart, recorderData,
 * recorderStopped and recorderError. The external callback only hears about the created file and
 * start failures.
 */
package com.cyvozo.media.base.recorder

import android.content.Context
import com.cyvozo.media.base.ZMMediaChannel
import com.cyvozo.media.base.logcat.L

abstract class BaseZMMediaASRProcessor(
    val context: Context,
    val channel: ZMMediaChannel,
    var callback: ZMMediaASRCallback?
) {
    private val TAG = L.Tag("BaseZMMediaASRProcessor")


    private var recorder = ZMMediaRecorder(callback)
    val debug = channel.isDebug()
    /**
     * innerCallback.onStarted reads this, so it must be set before the recorder starts;
     * audioRecorderStart sets it first.
     */
    var request: ZMMediaRecognitionRequest? = null

    fun audioRecorderStart(request: ZMMediaRecognitionRequest) {
        this.request = request
        try {
            // If no file is returned, this only logs. The name is the time in seconds, so two
            // starts within the same second get the same path.
            context.getRecorderFile(getCurrentTime().toString())?.run {
                recorder.start(context.applicationContext, absolutePath, innerCallback)
                callback?.run { this.onCreateFile(absolutePath) }
            } ?: L.e(TAG, "baseASRProcessor null.start()")
        } catch (e: Exception) {
            e.printStackTrace()
            // Start failures reach the callback with code -1003; stop and playback failures are
            // only logged.
            callback?.onError(
                "-1003",
                "audioRecorderStart error=${e.message}"
            )
            L.e(TAG, "baseASRProcessor audioRecorderStart error=${e.message}")
        }
    }


    private val innerCallback = object : RecorderCallBack {
        override fun onError(msg: String) = recorderError(msg)
        // Passes the stored request to recorderStart. If request is null, nothing is called, and
        // the result is turned into Unit either way.
        override fun onStarted() = request?.run { this@BaseZMMediaASRProcessor.recorderStart(this) }.run { if (null == this) {} else Unit }
        override fun onData(data: ByteArray, size: Int) = recorderData(data, size)
        override fun onStopped() = recorderStopped()
    }

    abstract fun recorderStart(request: ZMMediaRecognitionRequest)

    abstract fun recorderStopped()

    abstract fun recorderData(data: ByteArray, size: Int)

    abstract fun recorderError(msg: String)

    fun audioRecorderStop() {
        try {
            recorder.stop()
        } catch (e: Exception) {
            e.printStackTrace()
            L.e(TAG, "baseASRProcessor audioRecorderStop error=${e.message}")
        }
    }


    fun audioRecorderPlayback() {
        try {
            recorder.playback()
        } catch (e: Exception) {
            e.printStackTrace()
            L.e(TAG, "baseASRProcessor audioRecorderPlayback error=${e.message}")
        }
    }

    fun clearCallback() {
        this.callback = null
    }

    fun destroy() {
        L.i(TAG, "baseASRProcessor destroy")
        // Unlike audioRecorderStop, these calls are not wrapped in try, so a recorder exception
        // escapes destroy.
        recorder.stop()
        recorder.destroy()
        callback = null
    }

    /**
     *  停止录音
     *  强制时直接停止recorder，否则只会停止正在运行的recorder
     * */
    fun stopRecorder(force: Boolean = false) {
        L.i(TAG, "baseASRProcessor stopRecorder(force=$force)")
        if (force) {
            recorder.stop()
        } else {
            if (recorder.isRunning)
                recorder.stop()
        }
    }

    fun getUid(): String {
        // Falls back to default_uid when the channel returns no uid.
        return "${channel.getUid() ?: "default_uid"}"
    }

    /* 查询通道名称 */
    abstract fun queryChannelName(): String

    /* 查询通道版本 */
    abstract fun getChannelVersion(): String

}
