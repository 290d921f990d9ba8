/*
 * Feeds the recognizer the task's growing PCM buffer chunk by chunk. Each read blocks until enough
 * bytes arrive or recognition stops. fromIndex keeps the read position across calls, so one
 * instance serves one task's stream.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.recognition

import com.tencent.aai.audio.data.PcmAudioDataSource
import com.tencent.aai.audio.utils.CharUtils
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SpeechAnswerTask

/**
 * 为语音识别提供课堂录音的pcm数据
 *
 */
class LessonAudioDataSource(var task: SpeechAnswerTask) : PcmAudioDataSource {
    private var fromIndex = 0

    private val interval: Int = 38

    private val bufferSize: Int = 640

    override fun read(audioPcmData: ShortArray, i: Int): Int {

        if (task.status != SpeechAnswerTask.Status.RECOGNIZING) {
            return -1 //-1会结束识别
        }
        // i is a count of 16-bit samples, so twice as many bytes are needed; for example, i = 320
        // asks for bytes fromIndex until fromIndex+640.
        val n = 2 * i
        var toIndex = fromIndex + n
        while (task.getSamplePcmData().size < toIndex && task.status == SpeechAnswerTask.Status.RECOGNIZING) {
            try {
                Thread.sleep(interval.toLong())
            } catch (e: InterruptedException) {
                e.printStackTrace()
                return -1
            }

        }
        val samplePcmData = task.getSamplePcmData()
        // This is reached only after recognition stopped during the wait. The remaining bytes are
        // returned: if 500 bytes are buffered for a 640-byte request, 250 samples come back, and
        // the next call returns -1.
        if (toIndex > samplePcmData.size) {
            toIndex = samplePcmData.size
        }
        val byteArray = samplePcmData.copyOfRange(fromIndex, toIndex)
        val byteLength = byteArray.size
        fromIndex = toIndex
        val shortArray = CharUtils.byteArray2ShortArray(byteArray, byteLength) ?: return -1 //-1会结束识别
        System.arraycopy(shortArray, 0, audioPcmData, 0, shortArray.size)
        return shortArray.size
    }

    /**
     * 读取的pcm的最大长度
     */
    override fun maxLengthOnceRead(): Int = bufferSize

    override fun start() {

    }

    override fun stop() {

    }

}
