package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf

/** The countdown shown before answering and the end animation after it. */
interface ICountDownUI {
    fun setOnCountDownEndListener(listener: OnCountDownListener?)
    fun startCountDown()
    fun showEndAnswer()
    fun stop()
    fun end()
}
