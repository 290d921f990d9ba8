/*
 * Shows a reward overlay inside a host container for an AI classroom scene. The scene code and
 * fruit count in an EnergyFruitAi passed through the arguments decide the layout, background,
 * sound, SVGA animation and texts. The companion adds at most one instance under a fixed tag, and
 * callers then set the three listener lambdas. Button taps and the optional countdown call those
 * lambdas, and most paths then remove the fragment through dismiss. dismiss, endTimer and the
 * lifecycle callbacks cancel the timer and release the shared SoundPlayer.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.opensource.svgaplayer.SVGAImageView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.EnergyFruitAi
import com.cyvozo.children.parents.am.util.SoundPlayer
import com.cyvozo.children.parents.am.util.SvgImageLoader
import com.cyvozo.lib_common.base.ui.BaseFragment

class EnergyFruitAiFragment : BaseFragment() {
    var energyBean: EnergyFruitAi? = null
    var rightBtnText: String = ""
    /**
     * Only set when the right button text is not blank and countdownSeconds is above zero;
     * otherwise it stays null and every cancel call is a no-op.
     */
    var timeCount: TimeCount? = null

    /**
     * Set by the caller after creation; each is called before the fragment removes itself.
     */
    var exitBtnListener: (() -> Unit)? = null
    var leftBtnListener: (() -> Unit)? = null
    var rightBtnListener: (() -> Unit)? = null

    companion object {
        //课程预览
        const val COURSE_PREVIEW_AI = 1

        //课程结束
        const val COURSE_END_SUCC = 2

        //请尽快入座听课
        const val COURSE_TO_ATTEND = 3

        //请尽快入座答题
        const val EXERCISE_TO_ATTEND = 4

        /**
         * If a fragment with the tag already exists it is returned as is and the new bean is
         * ignored, so only one overlay is ever added. Returns null when the activity is finishing
         * or destroyed.
         */
        fun addEnergyFruitFragment(activity: FragmentActivity, layoutResId: Int, bean: EnergyFruitAi): EnergyFruitAiFragment? {
            if (activity.isFinishing.not() && activity.isDestroyed.not()) {
                activity.supportFragmentManager.let { fm ->
                    return fm.findFragmentByTag("EnergyFruitAiFragment") as EnergyFruitAiFragment?
                            ?: newInstance(bean).also {
                                fm.beginTransaction().add(layoutResId, it, "EnergyFruitAiFragment").commitAllowingStateLoss()
                            }
                }
            }
            return null
        }

        fun newInstance(bean: EnergyFruitAi): EnergyFruitAiFragment {
            return EnergyFruitAiFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("bean", bean)
                }
            }
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_energy_fruit
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        energyBean = arguments?.getParcelable("bean")

        // Without a bean there is nothing to show, so the fragment removes itself at once.
        if (energyBean == null) {
            dismiss()
            return
        }

        val container = requireView().findViewById<FrameLayout>(R.id.container)
        //禁止事件bubble
        container.setOnClickListener {
        }
        val type = energyBean!!.energyAiScene
        val energyFruitNum = energyBean!!.energyFruitNum
        var soundPath = ""
        var rootView: View? = null
        // Scenes 1 and 2 use the landscape layout and scenes 3 and 4 the portrait one. Any other
        // code dismisses, leaves rootView null, and the null-safe calls below then find no views.
        when (type) {
            COURSE_PREVIEW_AI, COURSE_END_SUCC -> {
                // With attachToRoot true, inflate returns the container itself, so the lookups
                // below search the newly added children.
                rootView = LayoutInflater.from(context).inflate(R.layout.layout_energy_ai_landscape, container, true)
                var audioId = 0
                var iconId = 0

                if (type == COURSE_PREVIEW_AI) {
                    container.setBackgroundResource(R.drawable.bg_preview_ai)
                    audioId = R.raw.energy_course_preview
                    iconId = R.drawable.icon_course_preview_end
                    // For example, energyFruitNum 3 picks the "has" animation and 0 picks the "no"
                    // one.
                    soundPath = if (energyFruitNum > 0) {
                        "aiclassroom/preview_energy_has.svga"
                    } else {
                        "aiclassroom/preview_energy_no.svga"
                    }
                } else {
                    container.setBackgroundResource(R.drawable.bg_course_ai)
                    audioId = R.raw.energy_course_end
                    iconId = R.drawable.icon_course_ai_end
                    soundPath = if (energyFruitNum > 0) {
                        "aiclassroom/course_energy_has.svga"
                    } else {
                        "aiclassroom/course_energy_no.svga"
                    }
                }

                // With 3 fruits the label reads "+3"; with 0 the count and icon are hidden.
                if (energyFruitNum > 0) {
                    rootView.findViewById<TextView>(R.id.energyFruitNum).visibility = View.VISIBLE
                    rootView.findViewById<TextView>(R.id.energyFruitNum).text = "+" + energyFruitNum
                    rootView.findViewById<ImageView>(R.id.energyFruitIcon).visibility = View.VISIBLE
                } else {
                    rootView.findViewById<TextView>(R.id.energyFruitNum).visibility = View.GONE
                    rootView.findViewById<ImageView>(R.id.energyFruitIcon).visibility = View.GONE
                }
                rootView.findViewById<ImageView>(R.id.topIcon).setImageResource(iconId)

                // The exit button only stops the countdown and notifies the caller; it does not
                // call dismiss.
                rootView.findViewById<ImageView>(R.id.exitBtn).setOnClickListener {
                    timeCount?.cancel()
                    exitBtnListener?.invoke()
                }

                SoundPlayer.getInstance().playRaw(mActivity, audioId)
            }
            COURSE_TO_ATTEND, EXERCISE_TO_ATTEND -> {
                // ARGB colour: semi-transparent black behind the portrait card.
                container.setBackgroundColor(0xB3000000.toInt())
                rootView = LayoutInflater.from(context).inflate(R.layout.layout_energy_ai_portrait, container, true)
                rootView.findViewById<TextView>(R.id.fruitTip1).text = getString(if (type == COURSE_TO_ATTEND) R.string.course_to_attend_tip else R.string.exercise_to_attend_tip)
                // With 5 fruits the text becomes "奖励5颗能量果哦".
                rootView.findViewById<TextView>(R.id.fruitTip2).text = "奖励" + energyFruitNum + "颗能量果哦"
                soundPath = "aiclassroom/attend_energy.svga"
            }
            else -> {
                dismiss()
            }
        }

        //左侧按钮 暂时不显示倒计时
        val leftBtnTxt = energyBean!!.leftBtnText
        //右侧按钮
        rightBtnText = energyBean!!.rightBtnText

        rootView?.findViewById<TextView>(R.id.leftBtn)?.text = leftBtnTxt
        // Cancelling first keeps onFinish from also firing the right listener after a left tap.
        rootView?.findViewById<TextView>(R.id.leftBtn)?.setOnClickListener {
            timeCount?.cancel()
            leftBtnListener?.invoke()
            dismiss()
        }

        // A blank label hides the button, so no click handler or countdown is set up.
        if (rightBtnText.isBlank()) {
            rootView?.findViewById<TextView>(R.id.rightBtn)?.visibility = View.GONE
            rootView?.findViewById<TextView>(R.id.rightBtn)?.text = rightBtnText
        } else {
            rootView?.findViewById<TextView>(R.id.rightBtn)?.visibility = View.VISIBLE
            rootView?.findViewById<TextView>(R.id.rightBtn)?.text = rightBtnText
            rootView?.findViewById<TextView>(R.id.rightBtn)?.setOnClickListener {
                rightBtnListener?.invoke()
                dismiss()
            }
            val seconds = energyBean!!.countdownSeconds
            if (seconds > 0) { //可倒计时
                // With text "Go" and 10 seconds the label starts as "Go（10s）".
                rootView?.findViewById<TextView>(R.id.rightBtn)?.text = "$rightBtnText（${seconds}s）"
                startTimer(seconds)
            }
        }

        SvgImageLoader.loadSvgFromAssets(mActivity, rootView?.findViewById<SVGAImageView>(R.id.svgaImageView), soundPath)
    }

    private fun startTimer(second: Int) {
        // Seconds become milliseconds with one tick per second, e.g. 10 gives 10000 ms.
        timeCount = TimeCount(second * 1000L, 1000)
        timeCount!!.start()
    }

    /**
     * Stops the timer and the shared sound, then removes this fragment; allowing state loss lets
     * it run after the activity saved its state.
     */
    fun dismiss() {
        timeCount?.cancel()
        SoundPlayer.getInstance().release()
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    /**
     * Same cleanup as dismiss but keeps the fragment attached; onDestroy uses it.
     */
    fun endTimer() {
        timeCount?.cancel()
        SoundPlayer.getInstance().release()
    }

    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors the value, so the first tick near 9990 ms shows 9s right
            // after the 10s start label.
            view?.findViewById<TextView>(R.id.rightBtn)?.text = "$rightBtnText（${millisUntilFinished / 1000}s）"
        }

        override fun onFinish() {
            // When the host is finishing or destroyed the timeout does nothing. With no activity
            // it still calls the listener, and dismiss then skips the removal.
            if (activity != null && activity!!.isFinishing) {
                return
            }
            if (activity != null && activity!!.isDestroyed) {
                return
            }

            rightBtnListener?.invoke()
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        endTimer()
    }

    /**
     * Cancelling before the view goes away stops ticks that would look up the removed button.
     */
    override fun onDestroyView() {
        timeCount?.cancel()
        super.onDestroyView()
    }
}
