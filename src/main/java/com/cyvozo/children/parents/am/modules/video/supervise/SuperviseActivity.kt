/*
 * Runs a landscape screen where a parent-side watcher follows a live lesson. It reads the room
 * bean from the launching intent, builds the top bar, courseware and media fragments, and opens a
 * socket session through the injected SocketIOManager. Socket callbacks from getConnectionListener
 * drive most of the flow: a judge callback picks a media channel, setChannel asks the presenter
 * for a token, and the presenter's success callback hands the result to the media fragment. Lesson
 * events reach the @Subscribe methods over EventBus, which show the answer overlay or dialogs. A
 * single CustomDialog is reused for every prompt, and dialogType records which prompt is up so
 * that later network or user events dismiss only the matching one.
 */
package com.cyvozo.children.parents.am.modules.video.supervise

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentTransaction

import com.airclass.children.parents.am.R
import com.blankj.utilcode.util.NetworkUtils
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.SvMediaBean
import com.cyvozo.children.parents.aidl.api.bean.SvRoomBean
import com.cyvozo.children.parents.aidl.api.bean.SvTopBean
import com.cyvozo.children.parents.aidl.api.bean.UserInfo
import com.cyvozo.children.parents.am.api.body.AddMoneyBody
import com.cyvozo.children.parents.am.di.component.DaggerSuperviseComponent
import com.cyvozo.children.parents.am.di.module.SocketModule2
import com.cyvozo.children.parents.am.modules.autodetect.common.log
import com.cyvozo.children.parents.am.modules.autodetect.common.logInfo
import com.cyvozo.children.parents.am.modules.video.classroom.bean.AnswerFirst
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaInitBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonEndEvent
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonStartEvent
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBody
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SocketErrCodeBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.TeacherCloseVideo
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.AnswerMachineLayout
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent
import com.cyvozo.children.parents.am.modules.video.signal.bean.channel.ChannelBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketErrCodeHelper
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIoListener
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIoSimpleListener
import com.cyvozo.children.parents.am.modules.video.supervise.ui.SvCoursewareFragment
import com.cyvozo.children.parents.am.modules.video.supervise.ui.SvMediaFragment
import com.cyvozo.children.parents.am.modules.video.supervise.ui.SvTopFragment
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity
import com.cyvozo.children.parents.am.modules.welcome.loginJudge.LoginJudgeFragment
import com.cyvozo.children.parents.am.util.PhoneNumberHelper
import com.cyvozo.children.parents.am.util.SoundPlayer
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.children.parents.am.constants.EventReporter
import com.cyvozo.children.parents.am.util.EventTracker
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper
import com.cyvozo.lib_common.base.ui.BaseMvpActivity
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.DensityUtils
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.lib_common.util.SpHelper
import com.cyvozo.lib_common.widgt.CustomDialog
import com.cyvozo.media.ZMMediaEngine
import com.cyvozo.media.base.ZMMediaHelper
import com.cyvozo.track.event.ZMTrack
import com.zenvevio.lib_helper.ZMApiHelper

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_supervise.*

import me.jessyan.autosize.internal.CustomAdapt

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * With CustomAdapt, getSizeInDp of 375 and isBaseOnWidth false make the layout scale so that the
 * screen height counts as 375 dp.
 */
class SuperviseActivity : BaseMvpActivity<SuperviseContract.IView, SupervisePresenter>(),
    SuperviseContract.IView, CustomAdapt {

    /**
     * The three fragments are created in initFragments. mediaFragment is swapped for a fresh
     * instance on each room refresh.
     */
    var topFragment: SvTopFragment? = null
    var courseWareFragment: SvCoursewareFragment? = null
    var mediaFragment: SvMediaFragment? = null

    /**
     * Holds one of three strings derived from lessonType: 1 gives the test value, 3 the debug
     * value and anything else the regular value. It is sent to the socket on init and passed to
     * the role checks in the listener.
     */
    var mLessonTypeValue: String? = null
    private var mClassBean: SvRoomBean? = null
    private var mLessonUid: String? = null
    var mClassType: Int = 0

    private var userInfo: UserInfo? = null
    /**
     * A comma-separated list of channel names this client accepts. onUserJudge tests it with
     * contains, which is a substring match.
     */
    private var supportMode: String = "agora"
    private var parentMobile: String? = null
    private var childMobile: String = ""
    private var parentName: String = ""
    private var receiver: NetStateReceiver? = null
    /**
     * Throttle flag for refreshClassRoom. It is cleared 60 seconds after a refresh starts.
     */
    private var isRefresh: Boolean = false
    /**
     * Blocks repeated entry into routingLoginJudge. It is cleared by the login fragment's callback
     * or by the error helper's disconnect.
     */
    private var isLoginProcessing = false
    private var customDialog: CustomDialog? = null
    private var phoneWidth: Int = 0
    private var phoneHeight: Int = 0
    /**
     * coursewareWidth, coursewareHeight and coursewareNFMargin are computed in resize and reused
     * for the fragments' sizes.
     */
    var coursewareWidth: Int = 0
    var coursewareHeight: Int = 0
    var coursewareNFMargin: Int = 0 //非全宽 左右边距
    /**
     * Pixel width reserved for the media column to the right of the courseware. resize recomputes
     * it.
     */
    private var _137DP: Int = DensityUtils.dpToPx(137F)
    private var dealWithGetStateOnce: Boolean = false
    /**
     * 1000 * 60 * 5 = 300000 ms. goBack offers the evaluation only once the watch time reaches
     * this value.
     */
    private val monitorLength: Int = 1000 * 60 * 5 //5分钟有效时长
    private var socketErrCodeHelper: SocketErrCodeHelper? = null
    /**
     * Records which prompt the shared dialog shows: 1 no network, 4 lesson ended or account
     * kicked, 5 a user left, 6 non-WiFi network, 7 evaluation. A button press resets it to 0.
     */
    private var dialogType: Int = 0


    /**
     * currentRoomId and currentChannelName are stored by onUserJudge so that refreshClassRoom can
     * request the same channel again. Both stay empty until the first judge callback.
     */
    private var currentRoomId: String = ""
    private var currentChannelName: String = ""
    private var answerMachineLayout: AnswerMachineLayout? = null
    /**
     * Is true while no answering round is active. Result events are dropped while it is true.
     */
    private var endAnswer = true

    /**
     * Filled by initInjector. The listener must be set before init and toConnect are called.
     */
    @Inject
    lateinit var mSocketIoManager: SocketIOManager

    override fun isSetStatusBar(): Boolean {
        return false
    }

    override fun getSizeInDp(): Float {
        return 375f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun initData() {
        // The cast yields null when the extra is missing. The null case is handled just below.
        mClassBean = intent.getSerializableExtra("classRoomBean") as SvRoomBean?
        logInfo("监课 $mClassBean")

        userInfo = UserInfoHelper.getCurrentUser()
        // Without a room bean or an access token, nothing below can be built. The page exits
        // before any fragment, socket or receiver is set up.
        if (mClassBean == null || userInfo == null || TextUtils.isEmpty(userInfo!!.accessToken)) {
            finishPage()
            return
        }

        ZMTrack.instance.getTrackerConfig().setUserId(userInfo!!.userId.toString()).setRole("watcher")

        mLessonUid = mClassBean!!.lessonUId
        mClassType = mClassBean!!.classType

        // Adds a second comma-separated channel name only for rooms flagged newChannel. The
        // contains check keeps it from being appended twice.
        if (!supportMode.contains("zego") && mClassBean!!.newChannel) supportMode += ",zego"

        // Worked example: a lessonType of 3 selects the debug value. A lessonType of 2 falls
        // through to the regular value.
        mLessonTypeValue = when {
            mClassBean?.lessonType == 1 -> "test-lesson"
            mClassBean?.lessonType == 3 -> "debug-lesson"
            else -> "regular-lesson"
        }

        parentMobile = userInfo!!.parentMobile
        childMobile = userInfo!!.account
        parentName = userInfo!!.parentUserId.toString()

        // Fragments are created before the socket connects, so the listener callbacks find them
        // non-null.
        initFragments()

        // The listener is attached before init and connect, so early socket events are delivered.
        mSocketIoManager.setSocketIoListener(getConnectionListener())
        initSocketConnection()
        // Registered here and unregistered in onDestroy, which checks for null because an early
        // exit above skips registration.
        registerNetReceiver()
    }

    override fun attachLayoutRes(): Int = com.cyvozo.children.parents.am.R.layout.activity_supervise

    /**
     * Builds the Dagger graph from the application component and fills mSocketIoManager.
     */
    override fun initInjector() {
        DaggerSuperviseComponent.builder()
            .appComponent(ZmChildParentsApplication.getAppComponent())
            .superviseModule(SocketModule2(this))
            .build()
            .inject(this)
    }

    override fun initViews() {
        window.setFormat(PixelFormat.TRANSLUCENT)
        // Computes the courseware and media geometry that the fragments are later given.
        resize()
        // Tapping the root layout toggles the top bar, the same as the fragments' showTopBottom
        // callbacks.
        superviseLayout.setOnClickListener { isShowTopBottomFragment() }
    }

    /**
     * Adds the media fragment to the caller's transaction without committing. The caller owns the
     * commit. Both initFragments and resetSocketConnection use it.
     */
    private fun addMediaFragment(transaction: FragmentTransaction) {
        mediaFragment = SvMediaFragment.newInstance(
            SvMediaBean(
                userInfo!!.name,
                childMobile,
                userInfo!!.parentMobile,
                mLessonUid,
                mClassType,
                mClassBean!!.lessonType,
                mClassBean!!.students,
                mClassBean!!.teacherName
            ),
        )
        mediaFragment?.mListener = object : SvMediaFragment.MediaClickListener {
            override fun showTopBottom() {
                isShowTopBottomFragment()
            }
        }
        // The video area is given the courseware container's layout params and the screen size
        // plus margin, so it lines up with the geometry from resize.
        transaction.replace(R.id.mediaLayout, mediaFragment!!, "SvMediaFragment")
        //重置大小
        mediaFragment?.setVideoLayoutParams(coursewareLayout.layoutParams as FrameLayout.LayoutParams)
        mediaFragment?.setScreenSize(phoneWidth, phoneHeight, coursewareNFMargin)
    }

    /**
     * Creates all three fragments and places them in a single transaction. commitAllowingStateLoss
     * avoids an exception if the activity state was already saved.
     */
    private fun initFragments() {
        topFragment = SvTopFragment.newInstance(
            SvTopBean(
                mClassBean!!.startTime,
                mClassBean!!.endTime,
                mClassBean!!.subjectName
            )
        )
        topFragment?.mListener = object : SvTopFragment.TopClickListener {
            override fun onBackPressed() {
                goBack()
            }

            override fun refreshRoom() {
                refreshClassRoom()
            }
        }
        // The courseware bean carries the parent and child identity, the lesson ids and the lesson
        // type string.
        courseWareFragment = SvCoursewareFragment.newInstance(
            CoursewareBean(
                userInfo!!.parentUserId.toString(),
                userInfo!!.name,
                userInfo!!.avatar,
                userInfo!!.stuGrade,
                "seller",
                userInfo!!.parentMobile,
                userInfo!!.account,
                userInfo!!.userId.toString(),
                mClassBean!!.lessonId,
                mLessonUid,
                mClassType,
                false,
                mLessonTypeValue,
                1
            ).apply {
                // The student list is assigned after construction, because the constructor
                // arguments above do not include it.
                students = mClassBean!!.students
            },
        )
        // Uses the sizes from resize. They are 0 if resize has not run yet.
        courseWareFragment?.setCoursewareSize(coursewareWidth, coursewareHeight)
        courseWareFragment?.mListener = object : SvCoursewareFragment.CoursewareClickListener {
            override fun showTopBottom() {
                isShowTopBottomFragment()
            }
        }

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.topLayout, topFragment!!, "SvTopFragment")
        transaction.replace(R.id.coursewareLayout, courseWareFragment!!, "SvCoursewareFragment")
        //音视频
        addMediaFragment(transaction)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Refresh sequence: throttle, reset the tracking session id, reload the courseware, then
     * rebuild the media fragment and close the socket. One second later it reconnects and requests
     * the stored channel again. A second refresh inside 60 seconds only shows a toast.
     */
    private fun refreshClassRoom() {
        if (isRefresh) {
            toast("您的操作太频繁了，请稍后再试")
            return
        }

        EventTracker.resetRoomSessionId()
        isRefresh = true
        toastLong("正在刷新课堂，请稍候！")
        courseWareFragment?.reloadCourseware()
        //socket断开重联
        resetSocketConnection()
        //发出audio频道 参数
        mHandler.postDelayed({
            // Reconnects one second after resetSocketConnection closed the socket. It passes the
            // stored room and channel, which are still empty if onUserJudge never ran.
            mSocketIoManager.toConnect()
            setChannel(currentRoomId, currentChannelName)
        }, 1 * 1000)
        //1分钟后解除
        mHandler.postDelayed({
            isRefresh = false
        }, 60 * 1000)
    }

    /**
     * Builds the channel bean and token request. The second token field is 1 for every classType
     * except 2, which sends 2. The reply comes back through getMediaTokenSucc or
     * getMediaTokenFail.
     */
    private fun setChannel(roomId: String, channelName: String) {
        val bean = ClassMediaInitBean(roomId, channelName)
        //token参数
        val body = MediaTokenBody(
            channelName,
            if (mClassBean!!.classType != 2) 1 else 2,
            mLessonUid!!,
            1
        )
        mPresenter.getMediaToken(bean, body)
        EventReporter.lessonMediaAudioChannel(channelName)
    }

    override fun getMediaTokenSucc(bean: ClassMediaInitBean) {
        mediaFragment?.initChannel(bean)

    }

    /**
     * Without a media token the page is closed.
     */
    override fun getMediaTokenFail() {
        toast("身份验证失败")
        finishPage()
    }

    /**
     * Main-thread handler for the auto-hide timer and the refresh delays. onDestroy clears all of
     * its pending work.
     */
    private val mHandler = Handler()
    /**
     * Hides the top bar and resets the toggle state, so the next tap shows the bar again.
     */
    private val delayHideRunnable = Runnable {
        isShowTopBottom = false
        topLayout?.visibility = View.GONE
    }
    private var isShowTopBottom = false
    private fun isShowTopBottomFragment() {
        isShowTopBottom = !isShowTopBottom
        showTopBottomFragment(isShowTopBottom)
    }

    /**
     * Removing the pending hide first means each show restarts the 6-second timer, and a hide
     * cancels it.
     */
    private fun showTopBottomFragment(isShow: Boolean) {
        mHandler.removeCallbacks(delayHideRunnable)
        if (isShow) mHandler.postDelayed(delayHideRunnable, 6000)
        topLayout?.visibility =
            if (isShow) View.VISIBLE else View.GONE
    }

    private fun registerNetReceiver() {
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        receiver = NetStateReceiver()
        registerReceiver(receiver, filter)
    }

    /**
     * Handles three cases. An end event releases the overlay. A result event shows who answered
     * first, if a round is running. Any other event starts a new round.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun on(answerFirst: AnswerFirst) {
        if (answerFirst.end) {
            endAnswer = true
            answerMachineLayout?.release()
            CoverLayout.removeAllViews()
        } else if (answerFirst.hasResult) {
            // Results that arrive with no active round, or before any overlay exists, are ignored.
            if (answerMachineLayout == null || endAnswer) return
            val hasAnswer = !TextUtils.isEmpty(answerFirst.userId)
            // Compares the answerer's id with the current user's id as strings.
            val isSelf = !TextUtils.isEmpty(answerFirst.userId) &&
                    answerFirst.userId == userInfo!!.userId.toString()
            var name = answerFirst.name
            //未带名字时从学生列表中查找
            if (TextUtils.isEmpty(answerFirst.name) && hasAnswer && (mClassBean?.students?.size ?: 0) > 0) {
                for (student in mClassBean!!.students) {
                    if (student.userId == answerFirst.userId) {
                        name = student.name
                        break
                    }
                }
            }
            answerMachineLayout!!.answerResult(hasAnswer, isSelf, name)
        } else {
            // A new round replaces any running one: the old overlay is released before the layout
            // is reused.
            if (!endAnswer) {
                answerMachineLayout?.release()
                CoverLayout.removeAllViews()
            }
            endAnswer = false
            if (answerMachineLayout == null) {
                answerMachineLayout = AnswerMachineLayout(this)
            }
            CoverLayout.removeAllViews()
            // -1, -1 is MATCH_PARENT for both width and height, so the overlay covers CoverLayout.
            CoverLayout.addView(answerMachineLayout, -1, -1)
            answerMachineLayout!!.startAnswer(answerFirst.uuid, false)
        }
    }

    /**
     * Fired through EventBus by the listener's onlessonEnd. Type 4 hides the cancel button, and
     * its confirm button calls goBack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLessonEnd(event: LessonEndEvent) {
        showDialog("退出课堂", "", "课程已结束", true, 4)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLessonStatusAddEvent(event: LessonStatusEvent) {
        logInfo("onLessonStatusAddEvent $event")
        // Only status 2 ends the page. Other statuses are only logged.
        if (event.status == 2) {
            toast("进入监课失败")
            FullLinkHelper.onEvent("supervise error&msg&${event.message}")
            finishPage()
        }
    }

    /**
     * Teardown order: unregister the receiver, end the class, dismiss any open dialog, close the
     * socket and media engine, drop all pending handler work so delayed reconnects or hides do not
     * run, then release the sound player.
     */
    override fun onDestroy() {
        if (null != receiver) {
            unregisterReceiver(receiver)
        }
        ZMApiHelper.endClass()
        customDialog?.apply { if (isShowing) dismiss() }
        socketDisconnect()
        mHandler.removeCallbacksAndMessages(null)
        SoundPlayer.getInstance().release()
        super.onDestroy()
    }


    /**
     * Fits a 16:9 courseware area into the screen minus a 137 dp right column and a 60 dp strip.
     * Example at density 3 on 2340x1080: widthR is 1929 and heightR is 900, a ratio of 2.14, so
     * height is 900, width is 1600 and the margin is (2340-1600-411)/2 = 164.
     */
    private fun resize() {
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        phoneWidth = dm.widthPixels
        phoneHeight = dm.heightPixels
        logInfo("手机 phoneWidth = $phoneWidth , phoneHeight = $phoneHeight")

        _137DP = DensityUtils.dpToPx(137F)

        val widthR = (phoneWidth - _137DP)
        val heightR = (phoneHeight - DensityUtils.dpToPx(60F))
        // Narrower case: 1920x1200 at density 2 gives widthR 1646 and heightR 1080, a ratio of
        // 1.52. Width becomes 1646, height becomes 925 and the margin is 0.
        if (widthR * 1F / heightR >= 16f / 9f) {
            coursewareHeight = heightR
            coursewareWidth = (16f * heightR / 9f).toInt()
        } else {
            coursewareWidth = widthR
            coursewareHeight = (9f * widthR / 16f).toInt()
        }
        // Splits the horizontal space left over by the courseware and the right column equally on
        // both sides.
        coursewareNFMargin = (phoneWidth - coursewareWidth - _137DP) / 2
        logInfo("横屏模式 课件 Width = $coursewareWidth , Height = $coursewareHeight , coursewareNFMargin = $coursewareNFMargin")

        coursewareLayout.run {
            val layoutParams = this.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = coursewareWidth
            layoutParams.height = coursewareHeight
            layoutParams.setMargins(coursewareNFMargin, 0, 0, 0)
            this.layoutParams = layoutParams
        }
        // The media column gets the same margin on its right, mirroring the courseware's left
        // margin.
        mediaLayout.run {
            val layoutParams = this.layoutParams as FrameLayout.LayoutParams
            layoutParams.setMargins(0, 0, coursewareNFMargin, 0)
            this.layoutParams = layoutParams
        }

        bottomLayout.run {
            val layoutParams = this.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = coursewareWidth
            // The bottom area takes all height below the courseware, 180 px in the first example
            // above.
            layoutParams.height = phoneHeight - coursewareHeight
            layoutParams.setMargins(coursewareNFMargin, 0, 0, 0)
            this.layoutParams = layoutParams
        }
    }

    /**
     * Shared exit for the socket session. onDestroy, refresh, a kicked account and the error
     * helper's disconnect all call it.
     */
    private fun socketDisconnect() {
        mSocketIoManager.closeSocket()
        ZMMediaEngine.getInstance().onLifecycleDestroy()
    }

    /**
     * Replaces the media fragment with a new instance, then closes the socket. Reconnecting is
     * left to the caller, as refreshClassRoom does.
     */
    private fun resetSocketConnection() {
        removeMediaFragment()
        val transaction = supportFragmentManager.beginTransaction()
        addMediaFragment(transaction)
        transaction.commitAllowingStateLoss()
        socketDisconnect()
    }

    private fun removeMediaFragment() {
        if (mediaFragment != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(mediaFragment!!)
            // commitNow removes the old fragment synchronously, so it is gone before the new one
            // is added to the same container.
            transaction.commitNowAllowingStateLoss()
            mediaFragment = null
        }
    }

    private fun socketConnect() {
        mSocketIoManager.toConnect()
    }

    /**
     * Sends identity, lesson and client info to the socket manager, then connects. The local
     * userInfo is re-read from UserInfoHelper and shadows the field. An empty parentName falls
     * back to a fixed default label.
     */
    private fun initSocketConnection() {
        // The version string carries the app version, the screen size in inches and the pixel
        // resolution. versionInfo below carries only the version.
        val opVersion =
            "Android_kp:" + AppUtils.getVersionName(this) + "; screen:" + ScreenUtils.getScreenSize(
                this
            ) + "英寸;pixel:" + ScreenUtils.getResolution(this)

        val versionInfo = ("Android_kp:" + AppUtils.getVersionName(this))
        val userInfo = UserInfoHelper.getCurrentUser()
        mSocketIoManager.init(
            if (TextUtils.isEmpty(parentName)) "家长" else parentName,
            parentMobile,
            "男",
            userInfo.accessToken,
            mLessonUid,
            mLessonTypeValue,
            "seller",
            "-1",
            "-1",
            versionInfo,
            supportMode,
            mClassBean!!.duration,
            mClassType,
            "",
            PhoneNumberHelper.getPhoneNumber(this),
            false,
            opVersion,
            userInfo.parentUserId.toLong(),
            1,
            childMobile
        )

        mSocketIoManager.toConnect()
    }

    /**
     * Each call returns a new listener object with its own controlState. initData installs one of
     * them.
     */
    fun getConnectionListener(): SocketIoListener =
        object : SocketIoSimpleListener() {
            // Latest control state from getState. It is read by initLessonState.
            private var controlState: IsConnectBean.ControlState? = null

            // Parents, watchers and sellers are skipped. Everyone else is added to the media
            // engine and passed to both fragments.
            override fun onUserConnect(connectBean: IsConnectBean) {
                logInfo("onUserConnect $connectBean")
                connectBean.let {
                    if (it.isParent || it.isWatcher || it.isSeller(mLessonTypeValue)) return
                    val user = ZMMediaHelper.buildUserFromIsConnectBean(
                        it.name,
                        it.mobile,
                        it.role,
                        it.socketId
                    )
                    ZMMediaEngine.getInstance().addUser(user)
                    // In classType 2, a user who passes isTeacher gets the plain teacher role, so
                    // the role checks below and in the fragments match.
                    if (mClassType == 2 && it.isTeacher(mLessonTypeValue)) {
                        it.role = "teacher"
                    }
                    mediaFragment?.onUserConnected(it)
                    courseWareFragment?.userConnectStatusChange(true, it)
                    // Dismisses the type 5 leave prompt only when this family's child or a teacher
                    // comes back.
                    if (it.role == "student" && it.mobile == childMobile) {
                        hideDialog("学生")
                    } else if (it.role == "teacher") {
                        hideDialog("老师")
                    }
                }

            }

            // Users with an empty role, parents, watchers and sellers are ignored. A departing own
            // child or teacher raises the type 5 leave prompt.
            override fun onUserDisconnect(unConnectBean: IsConnectBean) {
                logInfo("onUserDisconnect $unConnectBean")
                unConnectBean.let {
                    if (TextUtils.isEmpty(it.role) || it.isParent || it.isWatcher || it.isSeller(
                            mLessonTypeValue
                        )
                    ) return
                    // The media engine keeps any user whose mobile equals the parent's number.
                    if (it.mobile != parentMobile) {
                        ZMMediaEngine.getInstance().removeUserByMobile(it.mobile)
                    }

                    if (it.role == "student" && it.mobile == childMobile) {
                        showUserLeaveRoom("学生")
                    } else if (it.role == "teacher") {
                        showUserLeaveRoom("老师")
                    }
                    mediaFragment?.onUserDisconnected(it.userId)
                    courseWareFragment?.userConnectStatusChange(false, it)
                }
            }

            // Virtual students go only to the media fragment. They are not added to the media
            // engine.
            override fun onVirtualStudent(connectBean: IsConnectBean) {
                connectBean.let {
                    mediaFragment?.onUserConnected(it)
                }
            }

            // Start and end are re-posted as EventBus events. onLessonEnd in this class shows the
            // end dialog.
            override fun onlessonStart(begintime: String) {
                logInfo("-----onlessonStart begintime:$begintime")
                EventBusUtils.postEvent(LessonStartEvent(begintime))
            }

            override fun onlessonEnd(endtime: String) {
                logInfo("------onlessonEnd endtime:$endtime")
                EventBusUtils.postEvent(LessonEndEvent(endtime))
            }


            // A missing or empty name does nothing. A name not found in supportMode asks the user
            // to update. A name that matches one of the two handled names stores the room and
            // channel, then requests the token. Anything else gets the unsupported toast.
            override fun onUserJudge(bean: ChannelBean?) {
                logInfo("onUserJudge= $bean")
                if (bean == null || TextUtils.isEmpty(bean.name)) return

                if (!supportMode.contains(bean.name)) {
                    toastLong(getString(com.cyvozo.children.parents.am.R.string.pleaseUpdate))
                    return
                }

                if (bean.name == "agora" && supportMode.contains("agora")
                    || bean.name == "zego" && supportMode.contains("zego")
                ) {
                    currentRoomId = mLessonUid!!
                    currentChannelName = bean.name
                    setChannel(currentRoomId, currentChannelName)
                } else {
                    toastLong("该课程暂不支持音视频监课")
                }


            }

            // Stores the control state and applies it right away.
            override fun getState(stageBean: IsConnectBean.ControlState) {
                logInfo("SocketIoListener getState= $stageBean")
                controlState = stageBean
                initLessonState()
            }

            private fun initLessonState() {
                controlState?.let {
                    // Posts 1 when the teacher's video is not muted and 0 when it is muted.
                    EventBusUtils.postEvent(
                        TeacherCloseVideo(
                            if (!it.mutedVideoTea) 1 else 0
                        )
                    )
                    if (!dealWithGetStateOnce) {
                        dealWithGetStateOnce = true
                    }
                }
            }

            // Closes the socket before showing the type 4 dialog, so no further socket events
            // arrive while it is up.
            override fun onUserKicked() {
                "onUserKicked".log()
                socketDisconnect()
                showDialog("退出", "", "您的账号已在其他地方登录", true, 4)
            }

            override fun onSocketConnect() {
                // Cleared on each connect and set again by the first state after it.
                dealWithGetStateOnce = false
                logInfo("onSocketConnect")
            }

            // Turns a connection error into a LessonStatusEvent. onLessonStatusAddEvent exits only
            // when that event's status is 2.
            override fun onSocketConnectError(error: String?) {
                logInfo("onSocketConnectError ${error ?: ""}")
                EventBusUtils.postEvent(LessonStatusEvent(error ?: "socketConnectError"))
            }


            override fun onSocketErrCodeMsg(bean: SocketErrCodeBean) {
                dealWithSocketErrCodeMsg(bean)
            }

            // Closes this page and then relaunches the activity with the same room bean two
            // seconds later.
            override fun onRefreshChannel(channel: String?) {
                logInfo("onRefreshChannel: $channel")
                val toastStr = "正在为您切换通道,请耐心等候"
                val toRunnable = Runnable {
                    openSuperviseActivity(this@SuperviseActivity, mClassBean!!)
                }
                toastLong(toastStr)
                finishPage()
                // A separate Handler is used here, so onDestroy's clearing of mHandler does not
                // cancel the relaunch.
                Handler().postDelayed(toRunnable, 2000)
            }
        }

    /**
     * The helper is built once on first use and reused. Its callbacks map to disconnect (which
     * also clears the login guard), exit, reconnect and login routing.
     */
    private fun dealWithSocketErrCodeMsg(bean: SocketErrCodeBean) {
        if (socketErrCodeHelper == null) {
            socketErrCodeHelper =
                SocketErrCodeHelper(this, object : SocketErrCodeHelper.SocketErrInterface {
                    override fun disconnect() {
                        socketDisconnect()
                        isLoginProcessing = false
                    }

                    override fun exitRoom() {
                        finishPage()
                    }

                    override fun reconnect() {
                        socketConnect()
                    }

                    override fun routingLogin() {
                        routingLoginJudge()
                    }
                })
        }
        socketErrCodeHelper?.handleSocketErrCode(bean)
    }

    override fun onGetZmlLessonFail() {
        toast("获取课件失败，请退出重试！")
    }

    /**
     * Passes the presenter's courseware data to the courseware fragment.
     */
    override fun onGetZmlLessonSuccess(data: ZmlBean) {
        courseWareFragment?.emptyLocalGame(data)
    }

    /**
     * The back key is consumed and sent to goBack. Every other key returns false without calling
     * super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack()
            return true
        }
        return false
    }

    /**
     * Elapsed time is measured from startMonitorTime in SpHelper. Example: 420000 ms elapsed on an
     * unevaluated lesson shows the type 7 prompt and requests a reward for 420 seconds. Below
     * 300000 ms the page just closes.
     */
    fun goBack() {
        val startTime = SpHelper.getInstance().getLong("startMonitorTime")
        val currentTime = System.currentTimeMillis() - startTime
        if (!mClassBean!!.isParentEvaluated && currentTime >= monitorLength) {
            val monitor_desc = getString(com.cyvozo.children.parents.am.R.string.monitor_desc)
            showDialog("去评价", "暂不评价", monitor_desc, false, 7)
            addRainbowCoins(currentTime)
        } else {
            finishPage()
        }
    }

    private fun addRainbowCoins(milliSeconds: Long) {
        // Integer division drops the remainder, so 299999 ms becomes 299 seconds.
        val seconds = milliSeconds / 1000
        mPresenter.postAddMoney(
            AddMoneyBody(
                "parentMonitor",
                seconds,
                mClassBean!!.lessonId.toString(),
                "$mClassType",
                "${mClassBean!!.lessonType}"
            )
        )
    }

    /**
     * Every exit path in this class goes through back2Pre.
     */
    private fun finishPage() {
        back2Pre()
    }

    //对话框显示的控制
    private fun hideDialog(role: String) {
        // Only the type 5 leave prompt is dismissed when a user reconnects. Other prompts stay up.
        if (customDialog != null) {
            val isShowing = customDialog!!.isShowing
            if (isShowing && dialogType == 5) {
                customDialog!!.dismiss()
                toast("${role}已进入教室")
            }
        }
    }

    /**
     * Type 5 confirm only dismisses the dialog and keeps watching. Cancel calls goBack.
     */
    private fun showUserLeaveRoom(role: String) {
        showDialog("继续监课", "暂不监课", "${role}已经退出课堂,请先退出监课", false, 5)
    }

    /**
     * 自定义对话框
     *
     * @param btnPositiveText 正面按钮文字
     * @param btnCancelText   反面按钮文字
     * @param contentMsg      提示内容
     * @param isHideCancelBt  是否隐藏反面按钮 只显示确定按钮
     */
    private fun showDialog(
        btnPositiveText: String,
        btnCancelText: String,
        contentMsg: String,
        isHideCancelBt: Boolean,
        type: Int
    ) {
        // No dialog is shown while the activity is finishing.
        if (this.isFinishing) {
            return
        }

        // A single non-cancelable dialog is reused. Each call overwrites its texts, buttons and
        // dialogType.
        if (null == customDialog) {
            customDialog = CustomDialog(this).apply {
                setCancelable(false)
            }
        }
        dialogType = type
        customDialog!!.run {
            setHideCancelButton(isHideCancelBt)
            setPositiveBtnText(btnPositiveText)
            setCancelBtnText(btnCancelText)
            setTitle(contentMsg)
            // The listeners capture this call's type. On confirm, types 1, 2, 3, 4 and 6 call
            // goBack, type 7 opens the evaluation page, and type 5 only dismisses.
            setBtnPositiveListener {
                dialogType = 0
                customDialog?.dismiss()
                if (type == 1 || type == 2 || type == 3 || type == 4 || type == 6) {
                    goBack()
                } else if (type == 7) {
                    val bundle = Bundle().apply {
                        putString("linkUrl", mClassBean!!.parentEvaluateUrl)
                        putString("linkTitle", "课程评价")
                    }
                    go2Next(WebPageActivity::class.java, NavigationMode.JUST_FINISH.setBundle(bundle))
                }
            }
            // On cancel, type 5 calls goBack, type 7 closes the page, and any other type only
            // dismisses.
            setBtnCancelListener {
                dialogType = 0
                customDialog?.dismiss()
                if (type == 5) {
                    goBack()
                } else if (type == 7) {
                    finishPage()
                }
            }
            show()
        }
    }

    //路由 登录流程引导
    private fun routingLoginJudge() {
        // The analytics event is logged on every call, even when the guard below returns early.
        AnalyticsUtils.onEvent(this, "yindao_login")
        if (isLoginProcessing) return
        isLoginProcessing = true
        // The login fragment is added once without a container. Later calls only pass it new
        // arguments.
        if (loginJudgeFragment == null) {
            loginJudgeFragment = LoginJudgeFragment.newInstance(
                Bundle().apply {
                    putBoolean("is_go_home_key", true)
                }
            ).apply {
                this.setCallback {
                    isLoginProcessing = false
                }
            }
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(loginJudgeFragment!!, "loginJudgeFragment").commitAllowingStateLoss()
        } else {
            loginJudgeFragment!!.initArguments(Bundle().apply {
                putBoolean("is_go_home_key", true)
            })
        }
    }

    var loginJudgeFragment: LoginJudgeFragment? = null

    /**
     * On WiFi it dismisses only the network prompts (types 1 and 6). Unknown or no network shows
     * type 1. Any other network type shows type 6.
     */
    inner class NetStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                val networkType: NetworkUtils.NetworkType = NetworkUtils.getNetworkType()
                logInfo("NetStateReceiver $networkType")
                if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    if (customDialog != null) {
                        val isShowing = customDialog!!.isShowing
                        if (isShowing && ((dialogType == 1) || (dialogType == 6))) {
                            customDialog!!.dismiss()
                        }
                    }
                } else if (networkType == NetworkUtils.NetworkType.NETWORK_UNKNOWN || networkType == NetworkUtils.NetworkType.NETWORK_NO) {
                    showDialog(
                        "好的", "", "当前网络状态为无网络\n请连接网络后重试",
                        true, 1
                    )
                } else {
                    showDialog("暂不监课", "继续监课", "正在使用非WIFI网络", false, 6)
                }
            }
        }
    }

    companion object {
        /**
         * Launch entry. It puts the bean under the same extra key that initData reads, and
         * onRefreshChannel also uses it to relaunch.
         */
        fun openSuperviseActivity(context: Context, bean: SvRoomBean) {
            val intent = Intent(context, SuperviseActivity::class.java)
            intent.putExtra("classRoomBean", bean)
            context.startActivity(intent)
        }
    }

}
