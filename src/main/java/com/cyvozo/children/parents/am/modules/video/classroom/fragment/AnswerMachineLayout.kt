/*
 * A custom overlay view for a timed answer round in the classroom. startAnswer stores the round's
 * uuid and canOperation flag, then shows the answer panel with a start sound and countdown
 * animation. Three seconds later the button becomes clickable and the finger and progress
 * animations start. A button click hands the stored uuid to the listener. answerResult hides the
 * panel and plays a success or failure animation, and release drops any pending delayed step.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.opensource.svgaplayer.SVGAImageView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.util.SoundPlayer
import com.cyvozo.children.parents.am.util.SvgImageLoader
import kotlinx.android.synthetic.main.layout_answer_machine.view.*

class AnswerMachineLayout @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {

    interface AnswerMachineListener {
        fun onAnswerBtnClicked(uuid: String)
    }

    // Built with the no-argument constructor, so it posts to the looper of the thread that creates
    // this view.
    val mHandler: Handler = Handler()
    var uuid: String = ""
    var canOperation: Boolean = false
    var answerMachineListener: AnswerMachineListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_answer_machine, this)
        answerBtn.setOnClickListener {
            // Reports the uuid set by the most recent startAnswer, or an empty string if none was
            // set.
            answerMachineListener?.onAnswerBtnClicked(uuid)
        }
        // Consumes clicks so they do not reach the views underneath
        setOnClickListener { }
    }

    fun answerResult(succ: Boolean, isMyself: Boolean = false, name: String? = null) {
        answerLayout.visibility = View.GONE
        fingerTip.stopAnimation(true)
        if (succ) {
            if (isMyself) {
                // On success the sound plays only for the current user, while the failure sound
                // always plays.
                SoundPlayer.getInstance().playRaw(context, R.raw.answer_succ)
            }
            loadSvgaImage(700, 600, "classroom/answer_succ.svga")
            resultText.text = name
            // Text shrinks by 3sp per character from 37, floored at 16: a 3-letter name gives
            // 28sp, 7 or more letters give 16sp, and a null name gives 37sp.
            resultText.textSize = Math.max(((name?.length ?: 0) * -3f) + 37, 16f)
        } else {
            SoundPlayer.getInstance().playRaw(context, R.raw.answer_end)
            resultText.text = ""
            loadSvgaImage(700, 600, "classroom/answer_fail.svga")
        }
    }

    private fun loadSvgaImage(width: Int, height: Int, path: String) {
        val resultSvgaLayoutParams = resultSvga.layoutParams as ConstraintLayout.LayoutParams
        resultSvgaLayoutParams.width = width
        resultSvgaLayoutParams.height = height
        resultSvga.layoutParams = resultSvgaLayoutParams
        resultSvga.loops = 1
        // With one loop and no clearing, the last frame of the result animation stays on screen.
        resultSvga.clearsAfterStop = false
        SvgImageLoader.loadSvgAsset(resultSvga, path)
    }

    private fun prepareToAnswer() {
        SoundPlayer.getInstance().playRaw(context, R.raw.answer_start)
        SvgImageLoader.loadSvgAsset(countDownSvga, "classroom/answer_countdown.svga")
        answerBtn.isEnabled = false
        // canOperation only picks the background drawable, and the delayed step enables the button
        // either way.
        answerBtn.setBackgroundResource(if (canOperation) R.drawable.selector_answer_btn else R.drawable.selector_answer_disable)
        resultText.text = ""
        answerLayout.visibility = View.VISIBLE
        answerBtnBg.stopAnimation(true)
        answerBtnBg.setImageResource(R.drawable.pic_qiangdaqi_quan)
        // Runs 3 seconds later and replaces the countdown with the finger and progress animations.
        mHandler.postDelayed({
            answerBtn.isEnabled = true
            SvgImageLoader.loadSvgAsset(fingerTip, "classroom/answer_finger.svga")
            SvgImageLoader.loadSvgAsset(answerBtnBg, "classroom/answer_progress.svga")
            countDownSvga.stopAnimation(true)
        }, 3000L)
    }

    fun release() {
        // Removes the pending 3-second step from prepareToAnswer along with anything else queued
        // on this handler.
        mHandler.removeCallbacksAndMessages(null)
    }

    fun startAnswer(uuid: String, canOperation: Boolean = false) {
        this.uuid = uuid
        this.canOperation = canOperation
        prepareToAnswer()
    }
}
