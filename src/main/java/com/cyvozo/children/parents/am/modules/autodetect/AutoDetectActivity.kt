/*
 * Runs a device self-check session. initData reads the CreateLessonAdBean, sizes a 16:9 content
 * area beside a fixed media strip, and adds the top, detection, media, bottom and chat fragments.
 * It then asks the presenter for the lesson and a media token and opens a websocket. The detection
 * fragment reports step statuses through doWithDetectStatus, which stores them in
 * currentStepStatus; that field then decides what back presses, the shared dialog and finishPage
 * do. Leaving normally posts an AdResult on the event bus before back2Pre. At step 5, the result
 * instead waits for the presenter's fruit lookup, which onGetAdFruit turns into a fuller AdResult.
 */
package com.cyvozo.children.parents.am.modules.autodetect

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.opensource.svgaplayer.SVGAImageView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.AdFruitBean
import com.cyvozo.children.parents.aidl.api.bean.AdResult
import com.cyvozo.children.parents.aidl.api.bean.AdResultBody
import com.cyvozo.children.parents.aidl.api.bean.CreateLessonAdBean
import com.cyvozo.children.parents.am.di.component.AutoDetectComponentImpl as DaggerActivityComponent
import com.cyvozo.children.parents.am.modules.autodetect.fragment.AdBottomFragment
import com.cyvozo.children.parents.am.modules.autodetect.fragment.AdChatFragment
import com.cyvozo.children.parents.am.modules.autodetect.fragment.AdMediaFragment
import com.cyvozo.children.parents.am.modules.autodetect.fragment.AdTopFragment
import com.cyvozo.children.parents.am.modules.autodetect.fragment.NormalDetectFragment
import com.cyvozo.children.parents.am.modules.autodetect.onlinehelp.OnlineHelpFragment
import com.cyvozo.children.parents.am.modules.autodetect.socket.SocketManager
import com.cyvozo.children.parents.am.modules.autodetect.model.bean.ConnectBean
import com.cyvozo.children.parents.am.modules.autodetect.socket.listener.SocketErrorListener
import com.cyvozo.children.parents.am.modules.autodetect.socket.listener.UserKickedListener
import com.cyvozo.children.parents.am.modules.autodetect.util.logd
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaInitBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBody
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ServerChoose
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils
import com.cyvozo.children.parents.am.util.ApmUtils
import com.cyvozo.children.parents.am.util.PhoneNumberHelper
import com.cyvozo.children.parents.am.util.SoundPlayer
import com.cyvozo.children.parents.am.util.SvgImageLoader
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.children.parents.am.constants.EventReporter
import com.cyvozo.lib_common.base.ui.BaseMvpActivity
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.DensityUtils
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.lib_common.util.NetworkUtils2
import com.cyvozo.lib_common.util.SpHelper
import com.cyvozo.lib_common.widgt.CustomDialog
import com.cyvozo.media.ZMMediaEngine
import me.jessyan.autosize.internal.CustomAdapt
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements CustomAdapt, so the AutoSize library asks getSizeInDp and isBaseOnWidth how to scale
 * this screen's layouts.
 */
class AutoDetectActivity : BaseMvpActivity<AutoDetectContract.IView, AutoDetectPresenter>(), AutoDetectContract.IView, CustomAdapt {

    companion object {
        /**
         * The extra key "autoDetectBean" must match the one initData reads, and the bean must be
         * Serializable for that read and cast to work.
         */
        fun openAutoDetectActivity(context: Context, bean: CreateLessonAdBean) {
            val intent = Intent(context, AutoDetectActivity::class.java)
            intent.putExtra("autoDetectBean", bean)
            context.startActivity(intent)
        }
    }

    /**
     * The same value goes into CoursewareBean, into ClassMediaBean (twice) and into ConnectBean,
     * so changing it changes all of them.
     */
    val mClassType = 5 // 自检

    // 全屏宽高
    private var phoneWidth = 0
    /**
     * Raw display size in pixels, filled by resize.
     */
    private var phoneHeight = 0

    // fragment
    private var topFragment: AdTopFragment? = null
    /**
     * All fragments stay null until initFragments runs; callers use ?. so calls made before then
     * do nothing.
     */
    private var normalFragment: NormalDetectFragment? = null
    private var mediaFragment: AdMediaFragment? = null
    private var bottomFragment: AdBottomFragment? = null
    private var chatFragment: AdChatFragment? = null

    // dialog
    var commonDialog: CustomDialog? = null
    /**
     * Each dialog is built on first use and then reused, so its listeners are set only once.
     */
    private var userKickedDialog: CustomDialog? = null
    private var noNetworkDialog: CustomDialog? = null

    // 设置教室宽高动态变化
    private var contentWidth = 0
    /**
     * Written by resize; contentHorizontalMargin is also added to the arrow's right margin in
     * showArraySVGA.
     */
    private var contentHeight = 0
    private var contentHorizontalMargin = 0 // 教室距离左右两侧高度
    /**
     * socketConnect clears this before connecting so a second call returns early; closeSocket sets
     * it back to true.
     */
    private var isNeedSocketConnect = true // 是否需要重新连接websocket


    // 箭头布局 右边距
    val arrowMRCamera = DensityUtils.dpToPx(140f)

    // 箭头布局 右边距
    val arrowMTCamera = DensityUtils.dpToPx(46f)

    // 箭头布局 顶部距离
    val arrowMROnlineHelp = DensityUtils.dpToPx(77f)

    // 当前检测的阶段
    var currentStepStatus = 1

    /**
     * Read once when the activity object is built; initData finishes the page when it is null.
     */
    val userInfo = UserInfoHelper.getCurrentUser()
    /////////////////////////////////////////////////// 课程相关参数
    private var mLessonId = ""
    private var mLessonUid = ""
    private var source = 1
    var mLessonTypeValue = "autodetect-lesson"
    /**
     * Created on the thread that builds the activity and used only for the arrow timers, which
     * onDestroy and showArraySVGA clear.
     */
    val mHandler = Handler()
    /**
     * Together with isBaseOnWidth returning false, AutoSize scales layouts so the screen height
     * counts as 375 dp.
     */
    override fun getSizeInDp(): Float {
        return 375f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    /**
     * Only status 2 acts: it shows the message and calls back2Pre directly, skipping finishPage,
     * so no AdResult is posted on this path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLessonStatusAddEvent(event: LessonStatusEvent) {
        logd("onLessonStatusAddEvent $event")
        if (event.status == 2) {
            toast(event.message)
            back2Pre()
        }
    }

    override fun onGetZmlLessonFail() {

    }

    /**
     * Reached after needCheckFruit started the lookup. The second AdResult argument is true only
     * at step 5, and the third is true when result equals 1. back2Pre is called directly so
     * finishPage, and with it another fruit request, is not re-entered.
     */
    override fun onGetAdFruit(adFruitBean: AdFruitBean) {
        EventBusUtils.postEvent(AdResult(source, currentStepStatus == 5, adFruitBean.result == 1, adFruitBean.awardInfo, adFruitBean.count))
        back2Pre()
    }

    /**
     * Order matters: resize sets the margin that showArraySVGA needs, and fragments are added
     * before getZmlLesson so its callbacks find normalFragment set. The socket listeners are
     * installed before the media token request starts.
     */
    public override fun initData() {
        ApmUtils.enterScene(1)
        val bean =  intent.getSerializableExtra("autoDetectBean") as CreateLessonAdBean

        // At this point currentStepStatus is still 1, so finishPage posts a non-passing AdResult
        // and leaves.
        if (userInfo == null) {
            finishPage()
            return
        }

        mLessonId = bean.lessonId.toString()
        mLessonUid = bean.lessonUid
        source = bean.source

        resize()
        initFragments()
        presenter.getZmlLesson()

        initLocalServer()
        val socketUrl = bean.socketUrl
        socketConnect(socketUrl!!)

        cn.jzvd.JZAppContext.init(application)

        // Both preference values are written at the start of every session.
        SpHelper.getInstance().putInt("autodetect", 1)
        SpHelper.getInstance().putString("autodetect_errMsg", "检测中止")
        getMediaToken()
    }

    /**
     * Failing to get the token ends the session through finishPage, which posts an AdResult unless
     * the step is 5.
     */
    override fun getMediaTokenFail() {
        toast("身份验证失败")
        finishPage()
    }

    /**
     * The token result is kept on the media fragment; if that fragment is null the result is
     * dropped.
     */
    override fun getMediaTokenSucc(bean: ClassMediaInitBean) {
        mediaFragment?.classMediaInitBean = bean
    }

    /**
     * Called from the permission check started in onStart, so it can fire on any return to the
     * foreground and end the session.
     */
    override fun permissionNotGranted() {
        toastLong(resources.getString(R.string.ad_no_permission))
        finishPage()
    }

    /**
     * Builds the component on top of the application component and injects this activity, which is
     * how the presenter gets supplied.
     */
    public override fun initInjector() {
        DaggerActivityComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().injectAutoDetectActivity(this)
    }

    public override fun initListener() {

        findViewById<FloatingActionButton>(R.id.chatMessage).setOnClickListener { showHideMessageLayout() }
    }

    public override fun isUseEventBus(): Boolean {
        return true
    }

    override fun isSetStatusBar(): Boolean {
        return false
    }

    public override fun attachLayoutRes(): Int {
        return R.layout.activity_auto_detect
    }

    /**
     * Back is always consumed and routed to doWithBackAction, so the system never closes this
     * screen directly.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doWithBackAction()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The tag lets doWithOnlineHelp find this fragment again, so it is added only once.
     * commitAllowingStateLoss lets the add run even after state has been saved.
     */
    private fun addOnlineHelpFragment(): OnlineHelpFragment {
        val fragment = OnlineHelpFragment.newInstance(mLessonUid)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.onlineHelpLayout, fragment!!, "onlineHelpFragment")
        transaction.commitAllowingStateLoss()
        return fragment
    }

    /**
     * Step 5 goes to finishPage, which triggers the fruit check. Step 6 shows dialog type 2 with
     * exit and help buttons. Every other step shows type 0, which only dismisses.
     */
    private fun doWithBackAction() {
        if (currentStepStatus == 5) {
            finishPage()
        } else if (currentStepStatus == 6) {
            doWithCommonDialog(2)
        } else {
            doWithCommonDialog(0)
        }
    }

    /**
     * One dialog instance serves all three types, and each call resets its title, buttons and
     * listeners. It is not cancelable, so only its buttons close it. It is shown only if not
     * already showing, so a call while it is open just swaps the content. For example, a countdown
     * end while type 0 is open turns it into type 1, whose button also finishes.
     */
    private fun doWithCommonDialog(dialogType: Int) {
        if (commonDialog == null) {
            commonDialog = CustomDialog(this)
            commonDialog!!.setCancelable(false)
        }
        when (dialogType) {
            0 -> {
                commonDialog!!.apply {
                    setTitle(resources.getString(R.string.ad_dialog_not_finished))
                    setHideCancelButton(true)
                    setPositiveBtnText(resources.getString(R.string.ad_i_see))
                    setBtnPositiveListener {
                        AnalyticsUtils.onEventWithCommonParams(this@AutoDetectActivity, "self_unfinished")
                        dismiss()
                    }
                }
            }
            1 -> {
                commonDialog!!.apply {
                    setTitle(resources.getString(R.string.ad_dialog_time_out))
                    setHideCancelButton(true)
                    setPositiveBtnText(resources.getString(R.string.ad_i_see))
                    setBtnPositiveListener {
                        AnalyticsUtils.onEventWithCommonParams(this@AutoDetectActivity, "self_timeout")
                        dismiss()
                        finishPage()
                    }
                }
            }
            // In this type the cancel button is relabelled as online help, and only the positive
            // button ends the session.
            2 -> {
                commonDialog!!.apply {
                    setTitle(resources.getString(R.string.ad_dialog_not_passed))
                    setHideCancelButton(false)
                    setCancelBtnText(resources.getString(R.string.online_help))
                    setPositiveBtnText(resources.getString(R.string.ad_exit))
                    setBtnPositiveListener {
                        AnalyticsUtils.onEventWithCommonParams(this@AutoDetectActivity, "self_unfinished_quit")
                        dismiss()
                        finishPage()
                    }
                    setBtnCancelListener {
                        AnalyticsUtils.onEventWithCommonParams(this@AutoDetectActivity, "self_unfinished_help")
                        doWithOnlineHelp()
                        dismiss()
                    }
                }
            }
        }
        if (!commonDialog!!.isShowing) {
            commonDialog!!.show()
        }
    }

    /**
     * The arrow is hidden and the status stored first for every value. Status 1 hides tech
     * support, 0 and 2 show the arrow, and 6 shows both tech support and the arrow. Other values,
     * such as 5, only reach the bottom fragment, which gets every status except 0.
     */
    private fun doWithDetectStatus(status: Int) {
        findViewById<View>(R.id.arrowSVGAImg).makeGone()
        currentStepStatus = status
        when (status) {
            1 -> {
                findViewById<View>(R.id.techSupportLayout).visibility = View.GONE
            }
            0, 2 -> {
                showArraySVGA(status)
            }
            6 -> {
                findViewById<View>(R.id.techSupportLayout).visibility = View.VISIBLE
                showArraySVGA(currentStepStatus)
            }
        }
        if (currentStepStatus != 0) {
            //设置bottom
            bottomFragment?.setDetectStatus(currentStepStatus)
        }
    }

    /**
     * Reuses the help fragment found by tag, or adds a new one, then calls waitForInitData on it;
     * the container is made visible every time.
     */
    private fun doWithOnlineHelp() {
        AnalyticsUtils.onEventWithCommonParams(this, "self_help")
        findViewById<View>(R.id.onlineHelpLayout).makeVisible()

        val onlineHelpFragment = supportFragmentManager.findFragmentByTag("onlineHelpFragment")
        var fragment: OnlineHelpFragment? = null
        if (onlineHelpFragment == null || onlineHelpFragment !is OnlineHelpFragment) {
            fragment = null
        } else {
            fragment = onlineHelpFragment
        }
        fragment = fragment ?: addOnlineHelpFragment()
        fragment.waitForInitData()
    }

    /**
     * Both request objects are built from the lesson uid; the presenter replies through
     * getMediaTokenSucc or getMediaTokenFail.
     */
    private fun getMediaToken() {
        val initBean = ClassMediaInitBean(mLessonUid, "agora", "")
        val tokenBody = MediaTokenBody("agora", 2, mLessonUid, 0)
        mPresenter.getMediaToken(initBean, tokenBody)
        EventReporter.lessonMediaAudioChannel("agora")
    }

    /**
     * Paired with ServerChoose.release in onDestroy.
     */
    private fun initLocalServer() {
        ServerChoose.start(this)
    }

    /**
     * On a kick, the socket is closed before the media engine is torn down and the dialog shown.
     * On a socket error, the no-network dialog appears only when the device is offline; otherwise
     * a LessonStatusEvent is posted.
     */
    private fun initSocketListener() {
        //监听异地登录
        UserKickedListener.observe {
            closeSocket()
            ZMMediaEngine.getInstance().onLifecycleDestroy()
            showOnUserKickedDialog()
        }

        //监听socket 异常
        SocketErrorListener.observe { e ->
            if (!NetworkUtils2.isNetworkConnected(this)) {
                showNoNetworkDialog()
            } else {
                EventBusUtils.postEvent(LessonStatusEvent("socket connnect error " + e?.cause))
            }
        }
    }

    /**
     * Resetting the flag lets a later socketConnect open the socket again.
     */
    private fun closeSocket() {
        SocketManager.getInstanceDelegate().closeSocket()
        isNeedSocketConnect = true
    }

    /**
     * At step 5, needCheckFruit starts the fruit request and this returns, leaving onGetAdFruit to
     * post the result and leave. Otherwise, for example at step 3, it posts AdResult(source,
     * false) and calls back2Pre.
     */
    private fun finishPage() {
        if (needCheckFruit()) {
            return
        }

        val result = AdResult(
            source,
            currentStepStatus == 5
        )
        EventBusUtils.postEvent(result)
        back2Pre()
    }

    /**
     * Listeners are attached before the fragments are added. The chat fragment is added and hidden
     * in the same transaction, so it starts closed.
     */
    private fun initFragments() {
        topFragment = AdTopFragment.newInstance()
        topFragment!!.mListener = (object : AdTopFragment.TopClickListener {
            override fun onlineHelp() {
                doWithOnlineHelp()
            }

            override fun onBackPressed() {
                AnalyticsUtils.onEventWithCommonParams(this@AutoDetectActivity, "self_quit")
                doWithBackAction()
            }

            override fun onCountDownEnd() {
                doWithCommonDialog(1)
            }
        })

        // The detection fragment gets the lesson ids, class type, lesson type, requestCode 4 and
        // isNeedCheckItem false.
        normalFragment = NormalDetectFragment.newInstance(CoursewareBean(userInfo.userId.toString(),
                userInfo.name,
                userInfo.avatar,
                userInfo.stuGrade,
                "student",
                userInfo.account,
                "",
                "",
                mLessonId,
                mLessonUid,
                classType = mClassType,
                isNeedCheckItem = false,
                lessonType = mLessonTypeValue,
                requestCode = 4
        ))
        // A courseware error re-requests the lesson. An upload is stamped with the lesson uid and
        // socket state 1 before the presenter saves it.
        normalFragment!!.mListener = (object : NormalDetectFragment.DetectStatusListener {
            override fun coursewareGetError() {
                presenter.getZmlLesson()
            }

            override fun onBackPressed(isButton: Boolean) {
                doWithBackAction()
            }

            override fun detectCallback(status: Int) {
                doWithDetectStatus(status)
            }

            override fun detectResultUpload(body: AdResultBody) {
                body.setLessonUid(mLessonUid)
                body.setSocketState(1)
                presenter.saveAdResult(body)
            }
        })

        mediaFragment = AdMediaFragment.newInstance(ClassMediaBean(0L,
                userInfo.name,
                userInfo.account,
                mLessonUid,
                mClassType,
                mClassType,
                null,
                needAddGlyphIcon = false,
                lesstonType = "")
        )

        bottomFragment = AdBottomFragment.newInstance()
        val fragment = AdChatFragment.newInstance(mLessonUid, mLessonId)
        // The layout toggles only when the requested state differs from the current one, so a
        // repeated open or close request does not replay the slide animation.
        fragment.showHideAction = { open ->
            if (open && !fragment.isMessageFragmentShow()) {
                openCloseChatMessageLayout(open)
            } else if (!open && fragment.isMessageFragmentShow()) {
                openCloseChatMessageLayout(open)
            }
        }
        chatFragment = fragment

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.bottomLayout, bottomFragment!!, "bottomFragment")
        transaction.add(R.id.topLayout, topFragment!!, "topFragment")
        transaction.add(R.id.contentLayout, normalFragment!!, "normalFragment")
        transaction.add(R.id.mediaLayout, mediaFragment!!, "mediaFragment")
        transaction.add(R.id.chatLayout, chatFragment!!, "chatFragment")
        transaction.hide(chatFragment!!)
        // Plain commit: this runs from initData, before any state is saved.
        transaction.commit()
    }

    /**
     * @return 是否需要检查学生通过检测获取的果果
     */
    private fun needCheckFruit(): Boolean {
        // Has a side effect: at step 5 it starts the fruit request and returns true, which tells
        // finishPage to stop.
        if (currentStepStatus == 5) {
            mPresenter.getAdFruit(mLessonId)
            return true
        }
        return false
    }


    /**
     * The container is always made visible, and only the fragment is shown or hidden with the
     * slide animation. Closing clears the messages before hiding.
     */
    private fun openCloseChatMessageLayout(isOpen: Boolean) {
        findViewById<View>(R.id.chatLayout).makeVisible()
        val fragment = chatFragment ?: return
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
        if (isOpen) {
            transaction.show(fragment)
            AnalyticsUtils.onEventWithCommonParams(this, "self_chat")
        } else {
            fragment.clearMessages()
            transaction.hide(fragment)
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * Pending timers are cleared first so an earlier arrow's callback cannot stop this one.
     */
    private fun showArraySVGA(status: Int) {
        mHandler.removeCallbacksAndMessages(null)
        findViewById<SVGAImageView>(R.id.arrowSVGAImg).visibility = View.VISIBLE
        SvgImageLoader.loadSvgFromAssets(this, findViewById<SVGAImageView>(R.id.arrowSVGAImg), "autodetect/ad_arrow_right.svga")

        val layoutParams = findViewById<SVGAImageView>(R.id.arrowSVGAImg).layoutParams
        val svgParams = layoutParams as FrameLayout.LayoutParams
        // At status 0 or 6 the arrow gets only a 46 dp right margin. Otherwise it gets a 77 dp top
        // margin and a right margin of 140 dp plus contentHorizontalMargin.
        if (status == 0 || status == 6) {
            svgParams.setMargins(0, 0, arrowMTCamera, 0)
        } else {
            svgParams.setMargins(0, arrowMROnlineHelp, arrowMRCamera + contentHorizontalMargin, 0)
        }
        findViewById<SVGAImageView>(R.id.arrowSVGAImg).layoutParams = svgParams

        // At step 6 the timer waits 8000 ms, otherwise 4000 ms. When it fires it stops the
        // animation, and at step 6 it also hides tech support; the view itself stays visible.
        val delay = if (currentStepStatus == 6) 8000 else 4000
        mHandler.postDelayed({
            findViewById<SVGAImageView>(R.id.arrowSVGAImg).stopAnimation()
            if (currentStepStatus == 6) {
                findViewById<View>(R.id.techSupportLayout).visibility = View.GONE
            }
        }, delay.toLong())
    }

    /**
     * Fits a 16:9 area into the space left beside a 140 dp media column and above 55 dp plus 32 dp
     * strips. Example at 3 px per dp on a 2340x1080 screen: the free space is 1920x819, a ratio of
     * 2.34, which is at least 16/9. The height limits, so content is 1456x819 and the margin is
     * (2340-1456-420)/2 = 232.
     */
    private fun resize() {
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        phoneWidth = dm.widthPixels
        phoneHeight = dm.heightPixels
        logd("全屏" + "phoneWidth = " + phoneWidth + ",phoneHeight = " + phoneHeight)

        val mediaLayoutWidth = DensityUtils.dpToPx(140f)
        val mediaLayoutHeight = DensityUtils.dpToPx(55f)
        val bottomLayoutHeight = DensityUtils.dpToPx(32f)
        val leftWidth = phoneWidth - mediaLayoutWidth
        val leftHeight = phoneHeight - mediaLayoutHeight - bottomLayoutHeight
        logd("全屏" + "leftWidth = " + leftWidth + ",leftHeight = " + leftHeight + ",mediaWidth = " + mediaLayoutWidth)
        // Example when width limits, on a 1600x1200 screen at 2 px per dp: the free space is
        // 1320x1026, a ratio below 16/9. Content is 1320x742 and the margin is (1600-1320-280)/2 =
        // 0.
        if (leftWidth * 1.0f / leftHeight >= 16.0f / 9) {
            contentHeight = leftHeight
            contentWidth = (leftHeight * 16.0f / 9).toInt()
        } else {
            contentWidth = leftWidth
            contentHeight = (leftWidth * 9.0f / 16).toInt()
        }
        contentHorizontalMargin = (phoneWidth - contentWidth - mediaLayoutWidth) / 2
        logd("全屏" + "contentWidth = " + contentWidth + ",contentHeight = " + contentHeight + "  contentHorizontalMargin = " + contentHorizontalMargin)

        var params = findViewById<FrameLayout>(R.id.contentLayout).layoutParams as FrameLayout.LayoutParams
        params.width = contentWidth
        params.height = contentHeight
        // The content gets the margin on its left and the media layout gets it on its right, and
        // both sit 55 dp down.
        params.setMargins(contentHorizontalMargin, mediaLayoutHeight, 0, 0)
        findViewById<FrameLayout>(R.id.contentLayout).layoutParams = params

        params = findViewById<FrameLayout>(R.id.mediaLayout).layoutParams as FrameLayout.LayoutParams
        params.setMargins(0, mediaLayoutHeight, contentHorizontalMargin, 0)
        findViewById<FrameLayout>(R.id.mediaLayout).layoutParams = params
    }

    /**
     * Flips the chat panel to the opposite of what isMessageFragmentShow reports; it does nothing
     * when the chat fragment is null.
     */
    private fun showHideMessageLayout() {
        // 当前fragment
        val fragment = chatFragment ?: return
        openCloseChatMessageLayout(!fragment.isMessageFragmentShow())
    }


    /**
     * 提示网络中断
     */
    private fun showNoNetworkDialog() {
        // Built once and not cancelable. Its positive button leaves through back2Pre without
        // posting an AdResult. It is shown only while the activity is not finishing and the dialog
        // is not already showing.
        if (noNetworkDialog == null) {
            noNetworkDialog = CustomDialog(this,
                    "当前无网络连接",
                    "请检查网络状况",
                    "退出教室",
                    "知道了").apply {
                setCancelable(false)
                setBtnPositiveListener {
                    dismiss()
                    back2Pre()
                }
            }

        }

        if (!isFinishing) {
            if (noNetworkDialog != null && !noNetworkDialog!!.isShowing()) {
                noNetworkDialog!!.show()
            }
        }
    }

    /**
     * 提示账号异地登录
     */
    private fun showOnUserKickedDialog() {
        // Same pattern as the no-network dialog: built once, leaves through back2Pre, and is shown
        // only while not finishing and not already showing.
        if (userKickedDialog == null) {
            userKickedDialog = CustomDialog(this,
                    "您的账号已在其他地方登录！",
                    "",
                    "退出",
                    "").apply {
                setCancelable(false)
                setBtnPositiveListener {
                    dismiss()
                    back2Pre()
                }
            }

        }

        if (!isFinishing) {
            if (userKickedDialog != null && !userKickedDialog!!.isShowing()) {
                userKickedDialog!!.show()
            }
        }
    }

    /**
     * Listeners are installed on every call, even when the flag check then returns early.
     */
    private fun socketConnect(url: String) {
        initSocketListener()
        if (!isNeedSocketConnect) {
            return
        }
        isNeedSocketConnect = false

        val accessToken = UserInfoHelper.getCurrentUser().accessToken
        // The flag is already cleared here, so after this early return later calls also stop at
        // the flag check.
        if (accessToken.isNullOrEmpty()) return

        val checkResult = ZMMediaEngine.getInstance().checkDevice(this)
        // The mic field is "unmute" only when checkDevice returns true.
        val micStatus = if (checkResult) "unmute" else "mute"

        val phoneNumber = PhoneNumberHelper.getPhoneNumber(this)

        val versionParam = "Android_kp:" + AppUtils.getVersionName(this)
        // Produces text of the form "Android_kp:<version>; screen:<size>英寸;pixel:<resolution>".
        val deviceParam = versionParam + "; screen:" + ScreenUtils.getScreenSize(this).toString() + "英寸;pixel:" + ScreenUtils.getResolution(this)

        val bean = ConnectBean().apply {
            userName = userInfo.name
            account = userInfo.account
            gender = "男"
            token = userInfo.accessToken
            lessonUid = mLessonUid
            lessonType = mLessonTypeValue
            role = "student"
            grade = "-1"
            level = "-1"
            appVersion = versionParam
            mediaChannel = "agora"
            // The value is 20*60*1000 = 1,200,000.
            timeout = 20 * 60 * 1000
            classType = mClassType
            mic = micStatus
            phone = phoneNumber
            autoDetect = true
            deviceInfo = deviceParam
            extra = ""
            nickName = ""
            userId = userInfo.userId
            remark = ""
            socketUrl = url
            reconnect = true
        }
        // The lambda runs on connect failure and posts a LessonStatusEvent carrying the url.
        SocketManager.getInstanceDelegate().connect(bean) {
            EventBusUtils.postEvent(LessonStatusEvent("socket connect error: $url"))
        }
    }

    /**
     * Releases the socket, server choice, dialog manager, timers and sound player, and dismisses
     * any showing dialog before super.onDestroy so no dialog window outlives the activity.
     */
    override fun onDestroy() {
        ApmUtils.exitScene()
        SocketManager.getInstanceDelegate().onDestroy()
        ServerChoose.release()
        LocalDialogManager.getInstance().onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        SoundPlayer.getInstance().release()
        if (commonDialog?.isShowing == true) {
            commonDialog!!.dismiss()
        }
        if (userKickedDialog?.isShowing == true) {
            userKickedDialog!!.dismiss()
        }
        if (noNetworkDialog?.isShowing == true) {
            noNetworkDialog!!.dismiss()
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so permissionNotGranted can end the session after the user returns
        // from elsewhere.
        presenter.checkPermission(this)
    }

    /**
     * Local game results from the presenter are forwarded to the detection fragment and dropped if
     * it is null.
     */
    override fun onEmptyLocalGame(bean: ZmlBean) {
        normalFragment?.emptyLocalGame(bean)
    }

    override fun onLocalGameDownLoad(zmlBean: ZmlBean) {
        normalFragment?.onLocalGameInfoGet(zmlBean)
    }
}
