package com.cyvozo.children.parents.am.modules.aiclass.loading

/**
 * The full-screen transition shown while an AI lesson's resources load: progress, retry and cancel buttons,
 * and closing (at once, or once its minimum show time has run out).
 */
interface IAiTransitionLoading {
    fun show()
    fun dismiss()
    fun setProgress(progress: Int)
    fun dismissWaitCountDown()
    fun onRetryUIShow(visible: Int)
    fun onCancelButtonVisible(visible: Int)
    fun isShow(): Boolean
}
