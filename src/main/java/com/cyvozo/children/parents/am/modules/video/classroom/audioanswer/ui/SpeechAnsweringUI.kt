package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.ui

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ISpeechAnsweringUI
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.OnAnsweringUIChangeListener

/**
 * The answering bar in the given container: time left and volume; a tap ends the answer. Reports the
 * seconds spoken each second and ends by itself when the duration is over.
 */
class SpeechAnsweringUI(private val container: ViewGroup?) : ISpeechAnsweringUI {

    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnAnsweringUIChangeListener? = null
    private var duration: Long = 0
    private var elapsed: Long = 0
    private var volume: Long = 0
    private var bar: TextView? = null

    override fun setOnAnswerUIChangeListener(listener: OnAnsweringUIChangeListener?) {
        this.listener = listener
    }

    override fun setDuration(seconds: Long) {
        duration = seconds
    }

    private val tick = object : Runnable {
        override fun run() {
            elapsed++
            listener?.onTime(elapsed)
            if (elapsed >= duration) {
                finish()
            } else {
                refresh()
                handler.postDelayed(this, 1000L)
            }
        }
    }

    override fun start() {
        release()
        elapsed = 0
        container?.let { parent ->
            val tv = TextView(parent.context)
            tv.gravity = Gravity.CENTER
            tv.setOnClickListener {
                listener?.onClickEndButton()
                finish()
            }
            parent.addView(tv, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            bar = tv
        }
        refresh()
        listener?.onStart()
        handler.postDelayed(tick, 1000L)
    }

    private fun finish() {
        release()
        listener?.onEnd()
    }

    private fun refresh() {
        bar?.text = "${maxOf(duration - elapsed, 0)}s  \u266A$volume"
    }

    override fun updateVolume(volume: Long) {
        this.volume = volume
        refresh()
    }

    override fun release() {
        handler.removeCallbacksAndMessages(null)
        bar?.let { container?.removeView(it) }
        bar = null
    }

    override fun changeFullScreen(fullScreen: Boolean) {
        bar?.textSize = if (fullScreen) 18f else 14f
    }
}
