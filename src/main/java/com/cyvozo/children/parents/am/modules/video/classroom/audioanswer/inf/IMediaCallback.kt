/*
 * Receives recording callbacks: a volume level where 0 means silence, and raw audio frame bytes.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf

interface IMediaCallback {

    /**
     * 音量回调，0是静音
     */
    fun onAudioVolume(volume : Int)

    /**
     * 音频帧回调
     */
    fun onRecordAudioFrame(samples : ByteArray)

}
