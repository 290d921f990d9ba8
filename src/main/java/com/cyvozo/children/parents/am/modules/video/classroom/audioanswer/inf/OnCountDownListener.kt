package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf

interface OnCountDownListener {
    fun onCountDownEnd()
    fun onEndAnimDismiss()
}
