package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf

/** The answering bar: microphone, volume, time left and the end button. */
interface ISpeechAnsweringUI {
    fun setOnAnswerUIChangeListener(listener: OnAnsweringUIChangeListener?)
    fun setDuration(seconds: Long)
    fun start()
    fun updateVolume(volume: Long)
    fun release()
    fun changeFullScreen(fullScreen: Boolean)
}
