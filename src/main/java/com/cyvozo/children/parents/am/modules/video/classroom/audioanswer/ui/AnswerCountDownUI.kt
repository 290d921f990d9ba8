package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.ui

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ICountDownUI
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.OnCountDownListener

/**
 * Counts 3, 2, 1 in the given container before answering, then tells the listener; shows a short
 * end note after answering and then tells the listener it is gone.
 */
class AnswerCountDownUI(private val container: ViewGroup?) : ICountDownUI {

    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnCountDownListener? = null
    private var textView: TextView? = null

    override fun setOnCountDownEndListener(listener: OnCountDownListener?) {
        this.listener = listener
    }

    private fun show(text: String) {
        val parent = container ?: return
        val tv = textView ?: TextView(parent.context).also {
            it.gravity = Gravity.CENTER
            it.textSize = 40f
            parent.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            textView = it
        }
        tv.text = text
    }

    private fun hide() {
        textView?.let { container?.removeView(it) }
        textView = null
    }

    override fun startCountDown() {
        stop()
        for (i in 0..COUNT) {
            handler.postDelayed({
                if (i < COUNT) {
                    show((COUNT - i).toString())
                } else {
                    hide()
                    listener?.onCountDownEnd()
                }
            }, i * 1000L)
        }
    }

    override fun showEndAnswer() {
        handler.removeCallbacksAndMessages(null)
        show("\u2713")
        handler.postDelayed({ end() }, 1000L)
    }

    override fun stop() {
        handler.removeCallbacksAndMessages(null)
        hide()
    }

    override fun end() {
        val shown = textView != null
        stop()
        if (shown) {
            listener?.onEndAnimDismiss()
        }
    }

    companion object {
        private const val COUNT = 3
    }
}
