/*
 * Shows a lesson's subject and planned length in a top bar, then runs a two-phase countdown there
 * driven by lesson start events. A LessonStartEvent starts or updates TimeCount with the time left
 * in the planned span. When that runs out, or when the event already reports an overrun,
 * ClassOverTimeCount counts the overtime up to a half-hour cap and then posts LessonEndEvent. Both
 * timers are inner classes that write to the same classTime view, and both are cancelled together
 * on lesson end or destroy.
 */
package com.cyvozo.children.parents.am.modules.video.supervise.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.TextView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.SvTopBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonEndEvent
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonStartEvent
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent
import com.cyvozo.lib_common.base.ui.BaseFragment
import com.cyvozo.lib_common.util.DateUtils
import com.cyvozo.lib_common.util.EventBusUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SvTopFragment:BaseFragment() {
    private var classTopBean: SvTopBean? = null
    private var classOverTimeCount: ClassOverTimeCount? = null
    private var timeCount: TimeCount? = null
    /**
     * Receives the exit and refresh clicks; while it is null, those clicks do nothing.
     */
    var mListener:TopClickListener? = null

    interface TopClickListener {
        fun onBackPressed()
        fun refreshRoom()
    }

    override fun attachLayoutRes() = R.layout.fragment_sv_top

    override fun isUseEventBus() = true

    companion object {
        /**
         * Length of the overtime window in milliseconds, 1,800,000.
         */
        const val HALF_HOUR = 30*60*1000L
        const val SECOND = 1000L
        fun newInstance(bean: SvTopBean):SvTopFragment{
            val fragment = SvTopFragment()
            val bundle = Bundle()
            bundle.putSerializable("topBean",bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initViews() {
        classTopBean = arguments?.getSerializable("topBean") as SvTopBean
        // A zero start or end time is reported as a data error, and the title and time views are
        // left unset.
        if (classTopBean!!.startTime == 0L||classTopBean!!.endTime == 0L) {
            EventBusUtils.postEvent(LessonStatusEvent("svtopFragment data error"))
        }else{
            requireView().findViewById<TextView>(R.id.className).text = classTopBean!!.subject
            // Planned length in whole seconds: startTime 0 and endTime 3,600,000 give 3600.
            val time = (classTopBean!!.endTime - classTopBean!!.startTime)/SECOND
            requireView().findViewById<TextView>(R.id.classTime).text = DateUtils.formatSecondsToClock(time.toInt())
        }
    }

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.exitClassRoom).setOnClickListener {
            mListener?.onBackPressed()
        }
        requireView().findViewById<ImageView>(R.id.classRefresh).setOnClickListener {
            mListener?.refreshRoom()
        }
    }

    override fun onDestroy() {
        timeCount?.cancel()
        timeCount = null
        classOverTimeCount?.cancel()
        classOverTimeCount = null
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLessonStart(lessonStart:LessonStartEvent) {
        val start = lessonStart.beginTime.toLong()
        // Time left in the planned span is its length minus beginTime, so a one-hour span with
        // beginTime 600,000 leaves 3,000,000 ms.
        val preparationTime = classTopBean!!.endTime - classTopBean!!.startTime - start
        if (preparationTime > 0) {
            if (timeCount == null){
                timeCount = TimeCount(preparationTime, SECOND)
                timeCount?.start()
            }else{
                // With a timer already running, this only redraws the text from the new value; the
                // running timer keeps its own end time.
                timeCount?.onTick(preparationTime)
            }
        }else {
            // 已超时：剩余的超时时间为半小时减去已超出的时间
            timeCount?.cancel()
            timeCount = null
            classOverTimeCount?.cancel()
            // The overrun is negative here, so adding the half hour leaves what remains of the
            // window: a one-hour span with beginTime 4,200,000 gives -600,000, and the timer runs
            // for 1,200,000 ms.
            classOverTimeCount = ClassOverTimeCount(preparationTime+ HALF_HOUR, SECOND)
            classOverTimeCount?.start()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLessonEnd(event: LessonEndEvent) {
        timeCount?.cancel()
        timeCount = null
        classOverTimeCount?.cancel()
        classOverTimeCount = null
    }

    /**
     * 上半部分超时倒计时
     */
    inner class ClassOverTimeCount(overTime: Long, countDownInterval: Long) : CountDownTimer(overTime,
            countDownInterval) {

        override fun onFinish() {
            if (requireView().findViewById<TextView>(R.id.classTime) != null) {
                requireView().findViewById<TextView>(R.id.classTime).text = "-00:30:00"
            }
            // Ends the lesson by posting LessonEndEvent, the same event that onLessonEnd handles.
            EventBusUtils.postEvent(LessonEndEvent(""))
        }

        override fun onTick(millisUntilFinished: Long) {
            if (requireView().findViewById<TextView>(R.id.classTime) != null) {
                // Turns time left in the window into overtime already passed: 1200 s left gives
                // |1200 - 1800| = 600 s, shown with a leading minus.
                val overClassTime = Math.abs((millisUntilFinished / SECOND).toInt() - 30 * 60)
                requireView().findViewById<TextView>(R.id.classTime).text = "-" + DateUtils.formatSecondsToClock(
                        overClassTime)
            }
        }
    }

    /**
     * 上半部分上课倒计时
     */
    inner class TimeCount(preparationTime: Long, countDownInterval: Long) : CountDownTimer(preparationTime,
            countDownInterval) {

        override fun onFinish() {
            if (requireView().findViewById<TextView>(R.id.classTime) != null) {
                requireView().findViewById<TextView>(R.id.classTime).text = "00:00:00"
            }
            // Starts the full half-hour overtime phase only when none is running, so an overtime
            // timer started by onLessonStart is not replaced.
            if (classOverTimeCount == null)
            {
                classOverTimeCount = ClassOverTimeCount(HALF_HOUR, SECOND)
               classOverTimeCount?.start()
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            if (requireView().findViewById<TextView>(R.id.classTime) != null) {
                // Integer division drops the partial second, so 2,999,500 ms is shown as 2999 s.
                val h = DateUtils.formatSecondsToClock((millisUntilFinished / SECOND).toInt())
                requireView().findViewById<TextView>(R.id.classTime).text = h
            }
        }
    }

}
