/*
 * Runs a step-by-step self-check of the speaker, camera, microphone and a test courseware. The
 * integer currentStepStatus tracks progress: 0 is a guide screen, 1 to 4 are the checks, 5 means
 * all passed and 6 means failed. Button handlers store pass or fail in detectResult under the key
 * held in detectStep, change the step number and call changeStage. changeStage swaps layouts,
 * plays the step audio, posts a DetectItem request over EventBus and logs step timing. Replies
 * arrive as DetectItemStatus and LessonTopNetStatusEvent, while courseware data must come from the
 * host through emptyLocalGame or onLocalGameInfoGet before step 4.
 */
package com.cyvozo.children.parents.am.modules.autodetect.fragment

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.opensource.svgaplayer.SVGAImageView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.AdResultBody
import com.cyvozo.children.parents.aidl.api.bean.DetectItem
import com.cyvozo.children.parents.aidl.api.bean.DetectItemStatus
import com.cyvozo.children.parents.am.modules.autodetect.common.ZmlUrlHandler
import com.cyvozo.children.parents.am.modules.autodetect.common.log
import com.cyvozo.children.parents.am.modules.autodetect.socket.SocketManager
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.IZmlHandler
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomLocalDownloadUiHelper
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonTopNetStatusEvent
import com.cyvozo.children.parents.am.util.SoundPlayer
import com.cyvozo.children.parents.am.util.SvgImageLoader
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.children.parents.am.util.X5Checker
import com.cyvozo.children.parents.am.widget.dialog.ClassRefreshDialog
import com.cyvozo.lib_common.base.ui.BaseFragment
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.DensityUtils
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.lib_common.util.SpHelper
import com.cyvozo.lib_common.widgt.CustomDialog
import com.zenvevio.lib.zml.BridgeWebView
import com.zenvevio.lib.zml.listener.SimpleZmlHandleListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// 设备检测 对应的fragment
class NormalDetectFragment : BaseFragment() {

    /**
     * Filled from the "coursewareBean" argument in initViews and passed to initZmlParams in
     * initCourseware.
     */
    var coursewareBean: CoursewareBean? = null
    /**
     * Start of the interval being timed; set when the speaker step begins and moved forward by
     * recordStepTime, so each reported duration covers one step only.
     */
    var startTime = 0L
    var endTime = 0L

    companion object FragmentFactory {
        /**
         * Stores the courseware under the "coursewareBean" key, which is the key initViews reads
         * back.
         */
        fun newInstance(coursewareBean: CoursewareBean): NormalDetectFragment {
            val mFragment = NormalDetectFragment()
            val bundle = Bundle()
            bundle.putSerializable("coursewareBean", coursewareBean)
            mFragment.arguments = bundle
            return mFragment
        }
    }

    /**
     * Host callbacks: stage changes from changeStage, result snapshots from adResultUpload, a
     * missing-courseware notice from loadCourseware, and exit with the overall pass flag (true
     * from step 5, false from the fail page).
     */
    interface DetectStatusListener {
        fun onBackPressed(succ: Boolean)

        // 检测状态变化回调
        fun detectCallback(status: Int)

        // 检测结果汇报用
        fun detectResultUpload(body: AdResultBody)

        // 课件获取出错回调
        fun coursewareGetError()

    }

    var mListener: DetectStatusListener? = null

    /**
     * Confirm dialog, built lazily once by showConfirmDialog and then reused.
     */
    var commonDialog: CustomDialog? = null // 通用dialog

    /**
     * True only while a local game download started by loadCourseware is running; downloadEnd
     * checks it so courseware loads only after a download this fragment asked for, and then clears
     * it.
     */
    private var isInLocalDownload = false // 是否在下载本地课件

    /**
     * Courseware data from the host; if it is still null at step 4, loadCourseware reports an
     * error instead of loading.
     */
    private var mZmlBean: ZmlBean? = null
    /**
     * When non-null, the game is downloaded locally before the courseware loads; emptyLocalGame
     * clears it so the zml URL is loaded directly.
     */
    private var gameCoursewareBean: GameCoursewareBean? = null

    /**
     * Fixed app id handed to setParams when the zml URL is built.
     */
    private var zmlAppId = 1000504 // zml 课件加载参数
    private var mZmlHandler: IZmlHandler? = null // 课件加载handler
    /**
     * Makes initCourseware run once, so the web view and loading callbacks are not set up twice.
     */
    private var initCoursewareDone = false

    /**
     * Runs the delayed courseware tips; onDestroy drops anything still pending.
     */
    private val mHandler = Handler()

    /**
     * Camera readiness from DetectItemStatus. Step 2 cannot start while it is false, and while it
     * is true the fail button asks for confirmation first.
     */
    private var defaultCameraStatus: Boolean = false // 相机默认状态
    /**
     * Microphone readiness from DetectItemStatus; when true, pressing fail at step 3 opens the
     * confirm dialog instead of failing directly.
     */
    private var defaultRecordStatus: Boolean = false // 麦克风默认状态
    /**
     * Last ping in milliseconds from LessonTopNetStatusEvent, reported as netState.
     */
    private var pingTime: Long = 0

    /**
     * Prompt shown while the camera is not ready; looked up by tag so only one copy is added.
     */
    private var mClassRefreshDialog: ClassRefreshDialog? = null

    // 0 引导，1 扬声器，2 摄像头，3 麦克风，4 课件，5 检测通过，6 检测失败
    var detectStep = "speaker"
    /**
     * Starts at 1, so the first changeStage from initViews opens the speaker check rather than the
     * guide.
     */
    var currentStepStatus = 1
    /**
     * Step the user was on when a failure sent them to the guide screen; tapping guideAction
     * resumes at lastStepStatus + 1.
     */
    var lastStepStatus = 1
    /**
     * Pass or fail for each check, keyed by the detectStep values plus "network". A missing key
     * counts as not passed in setItemStatusText and getDetectErrMsg, but adResultUpload sends it
     * as null.
     */
    var detectResult: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * True while the speaker sample plays; the audio completion callback in changeStage sets it
     * false, and tapping the step icon toggles it.
     */
    var speakerPlayStatus = true // 扬声器检测音频播放状态，暂停/播放

    // 检测输入设备布局 svg大小
    var iconSizeLarge = DensityUtils.dpToPx(78F)
    /**
     * The step icon uses iconSizeLarge for the speaker check and shrinks to this size for the
     * microphone check.
     */
    var iconSizeSmall = DensityUtils.dpToPx(52F)


    /**
     * Runs X5Checker.check on the activity before the layout is inflated, then returns the
     * detection layout.
     */
    override fun attachLayoutRes(): Int {
        X5Checker.check(activity)
        return R.layout.fragment_normal_detect
    }

    // 检测结果汇报用
    private fun adResultUpload() {
        // Builds a snapshot of all results for the host after every timed step. Each state goes
        // through getItemResult, so a check not yet run is null; for example, pingTime 120 gives
        // netState "120 ms".
        val adResultBody = AdResultBody()
        adResultBody.speakerState = getItemResult(detectResult["speaker"])
        adResultBody.videoState = getItemResult(detectResult["camera"])
        adResultBody.voiceState = getItemResult(detectResult["record"])
        adResultBody.coursewareState = getItemResult(detectResult["courseware"])
        adResultBody.netState = "$pingTime ms"
        adResultBody.netTestState = getItemResult(detectResult["network"])
        mListener?.detectResultUpload(adResultBody)
    }

    // 设置 检测结果
    private fun setItemStatusText(view: TextView?, item: String) {
        // Any value other than true, including a missing key, shows the red abnormal text; the
        // network row uses its own good and bad wording.
        if (detectResult[item] == true) {
            view?.text = if (item == "network") resources.getString(R.string.ad_network_fine) else resources.getString(R.string.ad_item_normal)
            view?.setTextColor(0xFF27DA7E.toInt())
        } else {
            view?.text = if (item == "network") resources.getString(R.string.ad_network_bad) else resources.getString(R.string.ad_item_abnormal)
            view?.setTextColor(0xFFFE6667.toInt())
        }

    }

    /**
     * Applies currentStepStatus to the screen: picks the visible layout, runs that step's setup,
     * then shows the tip and plays the audio. Callers set currentStepStatus first; a camera status
     * reply also calls this again for whatever step is current.
     */
    private fun changeStage() {
        // 摄像头状态未就绪时 展示刷新提示
        if (currentStepStatus == 2 && !defaultCameraStatus) {
            // Step 2 is held back until the camera reports ready: this shows the prompt, requests
            // a fresh camera status and pauses playback. The host gets no detectCallback until
            // onReceiveDetectItem calls changeStage again.
            showRefreshDialog()
            EventBusUtils.postEvent(DetectItem("camera")) // 请求相机状态
            SoundPlayer.getInstance().pause()
            requireView().findViewById<SVGAImageView>(R.id.detectSVGAImg).pauseAnimation()
            return
        }

        log("detectStep " + detectStep + "  lastStatus:" + lastStepStatus + "  currentStepStatus:" + currentStepStatus + " detectResult:" + detectResult)
        // The host is told of every stage that gets past the camera guard, including guide 0 and
        // end states 5 and 6.
        mListener?.detectCallback(currentStepStatus)

        // Three top-level layouts: the guide for 0 and 5, the courseware card for 4, and the
        // normal check layout for 1, 2, 3 and 6. Visibility is written only when it differs.
        when (currentStepStatus) {
            0, 5 -> {
                if (requireView().findViewById<LinearLayout>(R.id.guideLayout).visibility != View.VISIBLE)
                    requireView().findViewById<LinearLayout>(R.id.guideLayout).visibility = View.VISIBLE
                if (requireView().findViewById<ConstraintLayout>(R.id.normalLayout).visibility != View.GONE)
                    requireView().findViewById<ConstraintLayout>(R.id.normalLayout).visibility = View.GONE
                if (requireView().findViewById<CardView>(R.id.coursewareLayout).visibility != View.GONE)
                    requireView().findViewById<CardView>(R.id.coursewareLayout).visibility = View.GONE
            }
            4 -> {
                if (requireView().findViewById<LinearLayout>(R.id.guideLayout).visibility != View.GONE)
                    requireView().findViewById<LinearLayout>(R.id.guideLayout).visibility = View.GONE
                if (requireView().findViewById<ConstraintLayout>(R.id.normalLayout).visibility != View.GONE)
                    requireView().findViewById<ConstraintLayout>(R.id.normalLayout).visibility = View.GONE
                if (requireView().findViewById<CardView>(R.id.coursewareLayout).visibility != View.VISIBLE)
                    requireView().findViewById<CardView>(R.id.coursewareLayout).visibility = View.VISIBLE
            }
            else -> {
                if (requireView().findViewById<LinearLayout>(R.id.guideLayout).visibility != View.GONE)
                    requireView().findViewById<LinearLayout>(R.id.guideLayout).visibility = View.GONE
                if (requireView().findViewById<ConstraintLayout>(R.id.normalLayout).visibility != View.VISIBLE)
                    requireView().findViewById<ConstraintLayout>(R.id.normalLayout).visibility = View.VISIBLE
                if (requireView().findViewById<CardView>(R.id.coursewareLayout).visibility != View.GONE)
                    requireView().findViewById<CardView>(R.id.coursewareLayout).visibility = View.GONE
            }
        }

        // Steps 0, 4, 5 and 6 set no tip, so detectTips is cleared for them; step 4 also leaves
        // audioResId at 0.
        var tip = ""
        var audioResId = 0
        when (currentStepStatus) {
            0 -> {
                requireView().findViewById<SVGAImageView>(R.id.detectSVGAImg).startAnimation()
                audioResId = R.raw.ad_tech_guide_begin
                requireView().findViewById<TextView>(R.id.guideTips).text = resources.getString(R.string.ad_guide_begin)
                requireView().findViewById<TextView>(R.id.guideAction).text = resources.getString(R.string.ad_i_see)
            }
            1 -> {
                // Each check step posts a DetectItem with its key over EventBus; replies for
                // camera and record come back through onReceiveDetectItem.
                EventBusUtils.postEvent(DetectItem("speaker")) // 扬声器状态获取
                // Step 1 is also the restart target from the fail page, so it swaps the failure
                // details back out for the check layout.
                requireView().findViewById<View>(R.id.failDetailLayout).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.normalDetectLayout).visibility = View.VISIBLE

                // Timing for the whole check starts here; the next step's recordStepTime measures
                // from this point.
                startTime = System.currentTimeMillis()
                detectStep = "speaker"
                requireView().findViewById<SVGAImageView>(R.id.detectStepSVGAImg).stopAnimation(true)
                // 大小调整
                (requireView().findViewById<SVGAImageView>(R.id.detectStepSVGAImg)).setBackgroundResource(0) // 背景消除
                (requireView().findViewById<SVGAImageView>(R.id.detectStepSVGAImg)).layoutParams.width = iconSizeLarge
                (requireView().findViewById<SVGAImageView>(R.id.detectStepSVGAImg)).layoutParams.height = iconSizeLarge
                (requireView().findViewById<SVGAImageView>(R.id.detectSVGAImg)).layoutParams.also {
                    // The cast requires the parent of detectSVGAImg to be a ConstraintLayout. It
                    // gets a 20dp left and 25dp bottom margin here; steps 5 and 6 set the bottom
                    // margin back to zero.
                    val constraintLayoutParams = it as ConstraintLayout.LayoutParams
                    constraintLayoutParams.setMargins(DensityUtils.dpToPx(20F), 0, 0, DensityUtils.dpToPx(25F))
                }
                (requireView().findViewById<SVGAImageView>(R.id.detectSVGAImg)).setBackgroundResource(0) // 背景消除
                SvgImageLoader.loadSvgFromAssets(mActivity, (requireView().findViewById<SVGAImageView>(R.id.detectSVGAImg)), "autodetect/ad_fox.svga")
                SvgImageLoader.loadSvgFromAssets(mActivity, (requireView().findViewById<SVGAImageView>(R.id.detectStepSVGAImg)), "autodetect/ad_speaker.svga")

                audioResId = R.raw.ad_speaker_begin
                tip = resources.getString(R.string.ad_speaker_begin)
                requireView().findViewById<TextView>(R.id.detectFail).text = resources.getString(R.string.ad_speaker_fail)
                requireView().findViewById<TextView>(R.id.detectSucc).text = resources.getString(R.string.ad_speaker_success)
                requireView().findViewById<AdRecordView>(R.id.detectRecordView).visibility = View.GONE
            }
            2 -> {
                EventBusUtils.postEvent(DetectItem("camera")) // 摄像头状态获取
                // Each step logs the previous step's duration under that step's event name
                // (speaker at 2, camera at 3, microphone at 4, courseware at 5 or 6) and uploads
                // the results so far.
                recordStepTime("self_speaker_time")

                detectStep = "camera"
                requireView().findViewById<SVGAImageView>(R.id.detectStepSVGAImg).stopAnimation(true)
                requireView().findViewById<SVGAImageView>(R.id.detectSVGAImg).startAnimation()

                // Adds 23dp above the tip and below the choices for the camera step; step 3 sets
                // both back to zero.
                val tipPadding = DensityUtils.dpToPx(23F)
                requireView().findViewById<TextView>(R.id.detectTips).setPadding(0, tipPadding, 0, 0)
                requireView().findViewById<LinearLayout>(R.id.detectChoices).setPadding(0, 0, 0, tipPadding)

                requireView().findViewById<TextView>(R.id.detectFail).text = resources.getString(R.string.ad_camera_fail)
                requireView().findViewById<TextView>(R.id.detectSucc).text = resources.getString(R.string.ad_camera_success)

                // 检测上次扬声器结果
                if (detectResult["speaker"] == true) {
                    // 听得见
                    audioResId = R.raw.ad_camera_nice_begin
                    // The opening line depends on the previous answer: a passed speaker gets the
                    // "nice" variant, while a failed or unset one gets the normal variant. Step 3
                    // follows the same pattern with the camera result.
                    tip = resources.getString(R.string.ad_camera_nice_begin)
                    AnalyticsUtils.onEventWithCommonParams(mActivity, "self_can_hear")
                } else {
                    // 听不见
                    audioResId = R.raw.ad_camera_normal_begin
                    tip = resources.getString(R.string.ad_camera_normal_begin)
                    AnalyticsUtils.onEventWithCommonParams(mActivity, "self_cannot_hear")
                }
            }
            3 -> {
                EventBusUtils.postEvent(DetectItem("record")) // 麦克风状态获取
                recordStepTime("self_camera_time")

                detectStep = "record"
                requireView().findViewById<TextView>(R.id.detectTips).setPadding(0, 0, 0, 0)
                requireView().findViewById<LinearLayout>(R.id.detectChoices).setPadding(0, 0, 0, 0)

                requireView().findViewById<TextView>(R.id.detectFail).text = resources.getString(R.string.ad_record_fail)
                requireView().findViewById<TextView>(R.id.detectSucc).text = resources.getString(R.string.ad_record_success)

                // 检测上次摄像头结果
                if (detectResult["camera"] == true) {
                    // 看得见
                    audioResId = R.raw.ad_record_nice_begin
                    tip = resources.getString(R.string.ad_record_nice_begin)
                    AnalyticsUtils.onEventWithCommonParams(mActivity, "self_can_see")

                } else {
                    // 看不见
                    audioResId = R.raw.ad_record_normal_begin
                    tip = resources.getString(R.string.ad_record_normal_begin)
                    AnalyticsUtils.onEventWithCommonParams(mActivity, "self_cannot_see")

                }

                (requireView().findViewById<SVGAImageView>(R.id.detectStepSVGAImg)).visibility = View.VISIBLE
                (requireView().findViewById<SVGAImageView>(R.id.detectStepSVGAImg)).layoutParams.width = iconSizeSmall
                (requireView().findViewById<SVGAImageView>(R.id.detectStepSVGAImg)).layoutParams.height = iconSizeSmall
                (requireView().findViewById<SVGAImageView>(R.id.detectStepSVGAImg)).setBackgroundResource(R.drawable.icon_record) // 背景设置

                // The microphone level meter is shown only for this step; onReceiveDetectItem
                // feeds it the reported volume, and step 4 resets it to zero.
                requireView().findViewById<AdRecordView>(R.id.detectRecordView).visibility = View.VISIBLE
                requireView().findViewById<SVGAImageView>(R.id.detectSVGAImg).startAnimation()
            }
            4 -> {
                EventBusUtils.postEvent(DetectItem("courseware")) // 课件状态获取
                requireView().findViewById<AdRecordView>(R.id.detectRecordView).setVolume(0)
                recordStepTime("self_mike_time")

                detectStep = "courseware"
                requireView().findViewById<SVGAImageView>(R.id.detectSVGAImg).stopAnimation()

                // No tip or audio is set here; the courseware bubbles are driven by
                // scheduleStepStart once loading is issued.
                loadCourseware()
            }
            // 全部检测结束
            5 -> {
                recordStepTime("self_courseware_time")

                audioResId = R.raw.ad_succeed
                requireView().findViewById<TextView>(R.id.guideTips).text = resources.getString(R.string.ad_succeed)
                requireView().findViewById<TextView>(R.id.guideAction).text = resources.getString(R.string.ad_exit)
                // Both end states clear the loaded zml courseware.
                mZmlHandler?.clearZml() // 清除zml
                (requireView().findViewById<SVGAImageView>(R.id.detectSVGAImg)).stopAnimation()
                (requireView().findViewById<SVGAImageView>(R.id.detectSVGAImg)).layoutParams.also {
                    val constraintLayoutParams = it as ConstraintLayout.LayoutParams
                    constraintLayoutParams.setMargins(DensityUtils.dpToPx(20F), 0, 0, 0)
                }
                (requireView().findViewById<SVGAImageView>(R.id.detectSVGAImg)).setBackgroundResource(R.drawable.icon_ad_succeed) // 背景设置

                // Stores the outcome: 2 under "autodetect" and an empty error message. The failure
                // branch stores only the list of failed items from getDetectErrMsg.
                SpHelper.getInstance().putInt("autodetect", 2)
                SpHelper.getInstance().putString("autodetect_errMsg", "")
            }
            // 检测异常
            6 -> {
                recordStepTime("self_courseware_time")

                requireView().findViewById<ConstraintLayout>(R.id.normalDetectLayout).visibility = View.GONE
                requireView().findViewById<View>(R.id.failDetailLayout).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.detectFail).text = resources.getString(R.string.ad_re_detect)
                requireView().findViewById<TextView>(R.id.detectSucc).text = resources.getString(R.string.ad_exit)
                audioResId = R.raw.ad_failed_someway
                mZmlHandler?.clearZml() // 清除zml
                (requireView().findViewById<SVGAImageView>(R.id.detectSVGAImg)).stopAnimation()
                (requireView().findViewById<SVGAImageView>(R.id.detectSVGAImg)).layoutParams.also {
                    val constraintLayoutParams = it as ConstraintLayout.LayoutParams
                    constraintLayoutParams.setMargins(DensityUtils.dpToPx(20F), 0, 0, 0)
                }
                (requireView().findViewById<SVGAImageView>(R.id.detectSVGAImg)).setBackgroundResource(R.drawable.icon_ad_failed) // 背景设置
                // Fills the per-item result rows on the failure page.
                setFailedDetailLayout()

                SpHelper.getInstance().putString("autodetect_errMsg", getDetectErrMsg())
            }
        }
        requireView().findViewById<TextView>(R.id.detectTips).text = tip
        // The callback looks views up through the nullable view, so it does nothing once the view
        // is gone. Below step 4 it pauses the fox animation; at step 1 it also marks the sample as
        // stopped and rewinds its icon, so the next tap replays it.
        SoundPlayer.getInstance().playRawWithCallback(mActivity, audioResId) {
            if (currentStepStatus < 4) {
                view?.findViewById<SVGAImageView>(R.id.detectSVGAImg)?.pauseAnimation()
            }
            if (currentStepStatus == 1) {
                speakerPlayStatus = false
                view?.findViewById<SVGAImageView>(R.id.detectStepSVGAImg)?.stepToFrame(0, false)
            }
        }
    }

    /**
     * 设置失败页面 检测结果显示
     */
    private fun setFailedDetailLayout() {
        // Same five keys as detectResult, each mapped to its status row.
        setItemStatusText(requireView().findViewById<TextView>(R.id.statusSpeaker), "speaker")
        setItemStatusText(requireView().findViewById<TextView>(R.id.statusCamera), "camera")
        setItemStatusText(requireView().findViewById<TextView>(R.id.statusRecord), "record")
        setItemStatusText(requireView().findViewById<TextView>(R.id.statusCourseware), "courseware")
        setItemStatusText(requireView().findViewById<TextView>(R.id.statusNetwork), "network")
    }

    // 侧边栏抖动，回应展示
    private fun showFluctuateTip() {
        // Shows tip 0 if the microphone passed, otherwise tip 1, each with an analytics event. Six
        // seconds later tip 2 replaces it with the choices; after the one-second wait in
        // scheduleStepStart, the choices appear about seven seconds after loading starts.
        if (detectResult["record"] == true) { // 麦克风检测正常
            showCoursewareTip(0)
            AnalyticsUtils.onEventWithCommonParams(mActivity, "self_fluctuate")
        } else {
            showCoursewareTip(1)
            AnalyticsUtils.onEventWithCommonParams(mActivity, "self_not_fluctuate")
        }
        // 不交互的情况下回到默认提示
        mHandler.postDelayed({ showCoursewareTip(2) }, 6000)
    }

    /**
     * 展示用户点击按钮后的 询问框
     */
    private fun showConfirmDialog() {
        // Positive passes the step and cancel fails it; back cannot dismiss the dialog. Only the
        // texts change from step to step.
        if (commonDialog == null) {
            commonDialog = CustomDialog(mActivity)
            commonDialog?.setHideCancelButton(false)
            commonDialog?.setBtnPositiveListener {
                onDetectPassed()
                commonDialog?.dismiss()
            }
            commonDialog?.setBtnCancelListener {
                onDetectFailed()
                commonDialog?.dismiss()
            }
            commonDialog?.setCancelable(false)

        }

        // Only steps 2 and 3 open this dialog, from the fail button, when the device reported
        // ready.
        when (currentStepStatus) {
            2 -> {
                commonDialog?.setTitle(resources.getString(R.string.ad_camera_succ_tips))
                commonDialog?.setCancelBtnText(resources.getString(R.string.ad_camera_fail))
                commonDialog?.setPositiveBtnText(resources.getString(R.string.ad_camera_success))
            }
            3 -> {
                commonDialog?.setTitle(resources.getString(R.string.ad_record_succ_tips))
                commonDialog?.setCancelBtnText(resources.getString(R.string.ad_record_fail))
                commonDialog?.setPositiveBtnText(resources.getString(R.string.ad_record_success))
            }
        }
        // Avoids showing it a second time when the button is tapped again.
        if (commonDialog?.isShowing == false)
            commonDialog?.show()
    }

    // 统计每个检测步骤用时
    private fun recordStepTime(event: String) {
        // Reports the time since startTime under the given event through
        // AnalyticsUtils.commonDuration, which is set for this one call only. It then starts the
        // next interval and uploads results; for example, startTime 10000 and now 14500 give
        // "4500".
        endTime = System.currentTimeMillis()
        AnalyticsUtils.commonDuration = (endTime - startTime).toString()
        AnalyticsUtils.onEventWithCommonParams(mActivity, event)
        AnalyticsUtils.commonDuration = null
        startTime = endTime
        adResultUpload()
    }


    // 逐步开始
    private fun scheduleStepStart() {
        // 抖动 tips
        mHandler.postDelayed({ showFluctuateTip() }, 1000)
    }

    // 检测失败了（点击按钮）
    private fun onDetectFailed() {
        // Marks the current check failed and goes to guide screen 0, remembering the step so
        // guideAction continues with the next one; failing the camera (2) leads, after the guide,
        // to the microphone (3).
        detectResult[detectStep] = false
        lastStepStatus = currentStepStatus
        currentStepStatus = 0
        changeStage()
    }


    // 检测通过了（点击按钮）
    private fun onDetectPassed() {
        // Marks the current check passed and moves to the next number; passing step 3 goes to step
        // 4, the courseware.
        detectResult[detectStep] = true
        lastStepStatus = currentStepStatus
        currentStepStatus++
        changeStage()
    }

    /**
     * 课件测试提示 出现
     * @param type 话术id
     */
    private fun showCoursewareTip(type: Int) {
        // Types 0 and 1 are short replies to the sidebar shake: the choices are hidden, and the
        // bubble is removed when its audio ends. Type 2 shows the pass/fail choices and stays
        // visible; padding matches each bubble background.
        log("showCoursewareTip : $type")
        // 特殊气泡 边框处理
        var tip = ""
        var bgId = 0
        var audioId = 0
        when (type) {
            0 -> {
                tip = resources.getString(R.string.ad_courseware_nice_begin)
                requireView().findViewById<LinearLayout>(R.id.coursewareChoices).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.coursewareTip).setPadding(DensityUtils.dpToPx(70F), DensityUtils.dpToPx(10F), 0, 0)
                bgId = R.drawable.bg_cw_begin_nice
                audioId = R.raw.ad_courseware_nice_begin
            }
            1 -> {
                tip = resources.getString(R.string.ad_courseware_normal_begin)
                requireView().findViewById<LinearLayout>(R.id.coursewareChoices).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.coursewareTip).setPadding(DensityUtils.dpToPx(70F), DensityUtils.dpToPx(22F), 0, 0)
                bgId = R.drawable.bg_cw_begin_normal
                audioId = R.raw.ad_courseware_normal_begin
            }
            2 -> {
                tip = resources.getString(R.string.ad_courseware_tips)
                requireView().findViewById<LinearLayout>(R.id.coursewareChoices).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.coursewareTip).setPadding(DensityUtils.dpToPx(90F), DensityUtils.dpToPx(13F), 0, 0)
                bgId = R.drawable.bg_cw_tip_big
                audioId = R.raw.ad_courseware_choices
            }
        }

        requireView().findViewById<LinearLayout>(R.id.coursewareTipLayout).setBackgroundResource(bgId)
        requireView().findViewById<TextView>(R.id.coursewareTip).text = tip
        requireView().findViewById<LinearLayout>(R.id.coursewareTipLayout).visibility = View.VISIBLE
        SoundPlayer.getInstance().playRawWithCallback(mActivity, audioId) {
            if (view?.findViewById<LinearLayout>(R.id.coursewareTipLayout) != null && (type == 0 || type == 1)) {
                view?.findViewById<LinearLayout>(R.id.coursewareTipLayout)?.visibility = View.GONE // 课件状态需要保持
            }
        }
    }

    /**
     * 提示：请恢复状态
     */
    private fun showRefreshDialog() {

        // Reuses a dialog already attached under the tag, so repeated camera-not-ready passes do
        // not add a second one.
        mClassRefreshDialog = childFragmentManager.findFragmentByTag("mClassRefreshDialog") as ClassRefreshDialog?
        if (mClassRefreshDialog == null) {
            mClassRefreshDialog = ClassRefreshDialog()
        }
        requireNotNull(mClassRefreshDialog)
        if (!mClassRefreshDialog!!.isAdded) {
            mClassRefreshDialog!!.show(childFragmentManager, "mClassRefreshDialog")
        }
    }

    private fun reportWebViewInfo() {
        // Hands the web view details from the zml handler to SocketManager; called right after the
        // bridge web view is set up.
        SocketManager.getInstanceDelegate().setWebViewInfo(mZmlHandler?.getWebViewInfo(requireView().findViewById<BridgeWebView>(R.id.bridgeWebView)))
    }

    /**
     * Lists failed or missing items in fixed order, joined by "、". With everything else passed,
     * camera false and no network report give "摄像头、网络".
     */
    private fun getDetectErrMsg(): String {
        val s = StringBuilder()
        if (detectResult["speaker"] != true) {
            s.append("扬声器")
        }
        if (detectResult["camera"] != true) {
            if (s.isNotEmpty()) s.append("、")
            s.append("摄像头")
        }
        if (detectResult["record"] != true) {
            if (s.isNotEmpty()) s.append("、")
            s.append("麦克风")
        }
        if (detectResult["courseware"] != true) {
            if (s.isNotEmpty()) s.append("、")
            s.append("课件")
        }
        if (detectResult["network"] != true) {
            if (s.isNotEmpty()) s.append("、")
            s.append("网络")
        }
        return s.toString()
    }

    private fun getItemResult(result: Boolean?): Int? {
        // Report code: null when the check never ran, 1 for pass, 2 for fail.
        return if (result == null) null else if (result) 1 else 2
    }

    // 加载测试课件
    private fun loadCourseware() {
        // Without zml data the host is told, but the tips are still scheduled, so the courseware
        // choices still appear.
        if (mZmlBean == null) {
            toastLong("课件加载出错啦！")
            mListener?.coursewareGetError()
            scheduleStepStart()
            return
        }
        // Without a local game the URL is loaded at once; otherwise the game is downloaded first
        // and downloadEnd loads it.
        if (gameCoursewareBean == null) {
            handleZmlData(mZmlBean!!, gameCoursewareBean)
        } else {
            isInLocalDownload = true
            val list = ArrayList<GameCoursewareBean>()
            list.add(gameCoursewareBean!!)
            LocalDialogManager.getInstance().startDownLoadInit(list)
        }
    }

    // 隐藏视角调整 dialog
    private fun dismissRefreshDialog() {
        mClassRefreshDialog?.dismissAllowingStateLoss()
    }

    /**
     * Builds the zml handler, attaches it to the bridge web view and registers download callbacks
     * with LocalDialogManager. It has to run before step 4, because handleZmlData returns early
     * without mZmlHandler.
     */
    private fun initCourseware() {
        if (initCoursewareDone)
            return
        initCoursewareDone = true
        val zmlHandler = ZmlUrlHandler(mActivity)
        this.mZmlHandler = zmlHandler

        // 初始化zml 参数
        UserInfoHelper.getCurrentUser()

        zmlHandler.initZmlParams(coursewareBean)
        zmlHandler.initWebZml(requireView().findViewById<BridgeWebView>(R.id.bridgeWebView), object : SimpleZmlHandleListener() {
            override fun dataReady() {
                log("自助调试课 dataReady")
            }
        }, object : SimpleZmlHandleListener() {

        })
        reportWebViewInfo()
        // The loading overlay lives in coursewareLoadingLayout; it is shown when a download begins
        // and hidden when it ends.
        LocalDialogManager.getInstance()
                .initCoursewareLoading(ClassRoomLocalDownloadUiHelper.AUTO_DETECT)
                .setLocalManagerType(2)
                .setParentView(requireView().findViewById<FrameLayout>(R.id.coursewareLoadingLayout))
                .setRetryCallBack(object : LocalDialogManager.RetryCallBack {
                    override fun retry() {}
                    override fun courseLoadingBegin() {
                        requireView().findViewById<FrameLayout>(R.id.coursewareLoadingLayout).visibility = View.VISIBLE
                    }

                    // Loads the courseware only when zml data exists and a download this fragment
                    // started succeeded; on failure nothing is loaded and no tips are scheduled on
                    // this path.
                    override fun downloadEnd(result: Boolean) {
                        requireView().findViewById<FrameLayout>(R.id.coursewareLoadingLayout).visibility = View.GONE
                        if (mZmlBean != null && isInLocalDownload && result) {
                            handleZmlData(mZmlBean!!, gameCoursewareBean)
                        }
                        isInLocalDownload = false
                    }
                })
    }

    private fun handleZmlData(zmlBean: ZmlBean, coursewareBean: GameCoursewareBean?) {
        // Does nothing until initCourseware has created the handler.
        val handler = mZmlHandler ?: return

        //拼接课件路径
        handler.setParams(zmlBean, zmlAppId, "ZM_CHILD")
        val zmlUrl = handler.getZmlUrl(zmlBean, coursewareBean, true)
        log("url: $zmlUrl")
        handler.loadUrl(zmlUrl, false)
        // The tips start only after the URL load is issued.
        scheduleStepStart()
    }

    /**
     * 清空本地游戏课件，只保留 zml 数据
     */
    fun emptyLocalGame(zmlBean: ZmlBean) {
        // Host call for courseware without a local game; loadCourseware then loads the zml URL
        // directly.
        this.gameCoursewareBean = null
        this.mZmlBean = zmlBean
    }

    /**
     * 获取到课件数据后，保存 zml 数据及对应的本地游戏课件
     */
    fun onLocalGameInfoGet(zmlBean: ZmlBean) {
        // Host call that also derives a local game bean, so loadCourseware downloads it before
        // loading.
        this.mZmlBean = zmlBean
        this.gameCoursewareBean = zmlBean.toGameBean()
    }

    override fun initListener() {
        // 扬声器检测 暂停/播放
        requireView().findViewById<SVGAImageView>(R.id.detectStepSVGAImg).setOnClickListener {
            // Pause/resume toggle for the speaker sample, active only during step 1.
            if (currentStepStatus == 1) {
                if (speakerPlayStatus) {
                    requireView().findViewById<SVGAImageView>(R.id.detectStepSVGAImg).stepToFrame(0, false)
                    requireView().findViewById<SVGAImageView>(R.id.detectSVGAImg).pauseAnimation()
                    SoundPlayer.getInstance().pause()
                } else {
                    requireView().findViewById<SVGAImageView>(R.id.detectSVGAImg).startAnimation()
                    requireView().findViewById<SVGAImageView>(R.id.detectStepSVGAImg).startAnimation()
                    SoundPlayer.getInstance().resume()
                }
                speakerPlayStatus = !speakerPlayStatus
            }
        }

        // On the fail page this button restarts every check from step 1 with cleared results. At
        // the camera or microphone step with the device reported ready it asks for confirmation;
        // otherwise it fails the step.
        requireView().findViewById<TextView>(R.id.detectFail).setOnClickListener {
            if (currentStepStatus == 6) {
                detectResult.clear()
                currentStepStatus = 1
                changeStage()
                AnalyticsUtils.onEventWithCommonParams(mActivity, "self_notpass_recheck")
            } else if (currentStepStatus == 2 && defaultCameraStatus) {
                showConfirmDialog()
            } else if (currentStepStatus == 3 && defaultRecordStatus) {
                showConfirmDialog()
            } else {
                onDetectFailed()
            }
        }
        // On the fail page this is the exit button and reports false to the host; otherwise it
        // passes the current step.
        requireView().findViewById<TextView>(R.id.detectSucc).setOnClickListener {
            if (currentStepStatus == 6) {
                AnalyticsUtils.onEventWithCommonParams(mActivity, "self_notpass_quit")
                mListener?.onBackPressed(false)
            } else {
                onDetectPassed()
            }
        }

        // 知道了
        requireView().findViewById<TextView>(R.id.guideAction).setOnClickListener {
            // At 5 this button exits with success; at 0 it continues with the step after the
            // failed one.
            if (currentStepStatus == 5) {
                AnalyticsUtils.onEventWithCommonParams(mActivity, "self_pass_quit")
                mListener?.onBackPressed(true)
            } else {
                currentStepStatus = lastStepStatus + 1
                changeStage()
            }
        }

        // An "abnormal" courseware answer goes straight to the fail page.
        requireView().findViewById<TextView>(R.id.coursewareDetectFail).setOnClickListener {
            detectResult[detectStep] = false
            requireView().findViewById<LinearLayout>(R.id.coursewareTipLayout).visibility = View.GONE
            currentStepStatus = 6
            changeStage()
            AnalyticsUtils.onEventWithCommonParams(mActivity, "self_courseware_abnormal")
        }
        requireView().findViewById<TextView>(R.id.coursewareDetectSucc).setOnClickListener {
            detectResult[detectStep] = true
            requireView().findViewById<LinearLayout>(R.id.coursewareTipLayout).visibility = View.GONE
            // Ends at 6 if any stored result, network included, is false; a check never recorded
            // does not block 5. For example, speaker false and everything else true gives 6.
            currentStepStatus = if (detectResult.containsValue(false)) 6 else 5

            changeStage()
            AnalyticsUtils.onEventWithCommonParams(mActivity, "self_courseware_normal")
        }
    }

    override fun initViews() {
        if (arguments != null) {
            val `object` = arguments!!.getSerializable("coursewareBean")
            coursewareBean = `object` as CoursewareBean
            log("coursewareBean " + coursewareBean)
        }
        // The first render is step 1, which does not need the zml handler; initCourseware builds
        // it before step 4 can load.
        changeStage()
        initCourseware()
    }

    override fun onDestroy() {
        // Drops pending tip runnables so they do not run after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun isUseEventBus(): Boolean {
        return true
    }

    // 收到网络状态返回
    @Subscribe
    fun onLessonNetEvent(event: LessonTopNetStatusEvent) {
        log("接收到网络状态 $event")
        // Has no thread mode, so it runs on the posting thread; it only updates fields.
        pingTime = event.pingTime
        // The network passes below 400 ms: 399 passes and 400 fails.
        detectResult["network"] = event.pingTime < 400L
    }

    // 收到检测状态返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveDetectItem(event: DetectItemStatus) {
        // Runs on the main thread because it updates views. A camera reply closes the refresh
        // prompt and re-runs changeStage, which either lets step 2 proceed or shows the prompt
        // again; a record reply updates the flag and the level meter.
        log("接收到扬声器，相机是否ok $event")

        // 摄像头状态返回
        if (event.item == "camera") {
            dismissRefreshDialog()
            defaultCameraStatus = event.statusOk
            changeStage()
        } else if (event.item == "record") {
            defaultRecordStatus = event.statusOk
            requireView().findViewById<AdRecordView>(R.id.detectRecordView).setVolume(event.volume)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
