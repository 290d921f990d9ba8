package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf

interface OnAnsweringUIChangeListener {
    fun onCancel()
    fun onClickEndButton()
    fun onClickMic()
    fun onEnd()
    fun onStart()
    /** Seconds spoken so far. */
    fun onTime(l: Long)
}
