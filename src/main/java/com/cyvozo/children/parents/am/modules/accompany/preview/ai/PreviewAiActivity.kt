/*
 * Runs a courseware preview screen on top of a courseware fragment and a bottom page-bar fragment,
 * both built from the PreviewCwBean passed in the intent. initData checks the bean and the login,
 * decides whether the courseware is a game (isZmgNew) and which game style it uses (isZmg), and
 * shows a transition animation. It then either loads the courseware right away or downloads the
 * game first and loads it in downloadEnd. Page changes arrive through EventBus and the fragment
 * callbacks and are saved through the presenter. Leaving the page shows an exit dialog, shows an
 * energy-fruit result, or closes the screen, depending on progress and type.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview.ai

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.opensource.svgaplayer.SVGAImageView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.AiClassRoomBean
import com.cyvozo.children.parents.aidl.api.bean.CoursewarePageListItem
import com.cyvozo.children.parents.aidl.api.bean.EnergyFruitAi
import com.cyvozo.children.parents.aidl.api.bean.FindPreviewRewardsRequest
import com.cyvozo.children.parents.aidl.api.bean.PreviewBottomBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewProgressBody
import com.cyvozo.children.parents.aidl.api.bean.PreviewProgressBodyAi
import com.cyvozo.children.parents.aidl.api.bean.PreviewSwitchPage
import com.cyvozo.children.parents.aidl.api.bean.SaveCourseWareRewardRequest
import com.cyvozo.children.parents.am.constants.EventReporter
import com.cyvozo.children.parents.am.util.EventTracker
import com.cyvozo.children.parents.am.di.component.DaggerPreviewAiComponent
import com.cyvozo.children.parents.am.event.LoginStatusChangeEvent
import com.cyvozo.children.parents.am.modules.accompany.preview.PreviewContract
import com.cyvozo.children.parents.am.modules.accompany.preview.PreviewPresenter
import com.cyvozo.children.parents.am.modules.accompany.preview.fragment.PreviewBottomFragment
import com.cyvozo.children.parents.am.modules.accompany.preview.fragment.PreviewCwFragment
import com.cyvozo.children.parents.am.modules.aiclass.loading.AiTransitionLoading
import com.cyvozo.children.parents.am.modules.aiclass.loading.IAiTransitionAction
import com.cyvozo.children.parents.am.modules.aiclass.loading.IAiTransitionLoading
import com.cyvozo.children.parents.am.modules.aiclass.loading.IAiTransitionLoadingFactory
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.BaseZmlHandler
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomLocalDownloadUiHelper
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareTool
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.EnergyFruitAiFragment
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ServerChoose
import com.cyvozo.children.parents.am.webpage.helper.WebMainServiceHelper
import com.cyvozo.children.parents.am.util.LogUtils
import com.cyvozo.children.parents.am.util.LoginHelper
import com.cyvozo.children.parents.am.util.SvgImageLoader
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.lib_common.base.ui.BaseMvpActivity
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.DensityUtils
import com.cyvozo.lib_common.widgt.CustomDialog
import me.jessyan.autosize.internal.CustomAdapt
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description: 课件预习
 */
class PreviewAiActivity : BaseMvpActivity<PreviewContract.IView, PreviewPresenter>(), PreviewContract.IView, CustomAdapt,
    IAiTransitionLoadingFactory, IAiTransitionAction {

    /**
     * True only when the zml bean's extend-info ratio equals one fixed marker; set in initData,
     * and it picks the reward, progress-saving and page-switch paths.
     */
    var isZmg = false

    /**
     * Normal preview needs both the isZmg style and a bean whose "from" is "normal"; only then is
     * the energy basket counter shown.
     */
    private fun isNormalPreview(): Boolean {
        return isZmg && previewBean?.from == "normal"
    }

    /**
     * One dialog instance, created lazily in showExitDialog and reused for both exit types;
     * dismissed in onDestroy and when the energy-fruit result opens.
     */
    var commonDialog: CustomDialog? = null
    /**
     * Read from the intent in initData; when it or the user's token is missing, the screen closes
     * at once. Its activePage, totalPage and state are changed here as the learner moves through
     * pages.
     */
    private var previewBean: PreviewCwBean? = null

    var courseWareFragment: PreviewCwFragment? = null
    var bottomFragment: PreviewBottomFragment? = null

    /**
     * Bound in initData and unbound in onDestroy; also told of login changes.
     */
    private var mWebMainServiceHelper: WebMainServiceHelper? = null
    // 加载动画
    private var mAiTransitionLoading: IAiTransitionLoading? = null
    /**
     * Non-null only while the energy-fruit result is on screen; onKeyDown uses it to decide
     * between closing directly and going through finishPage.
     */
    private var energyFruitAiFragment: EnergyFruitAiFragment? = null
    /**
     * Kept so the back key can return it as the activity result while the energy-fruit result is
     * open.
     */
    private var aiBean: AiClassRoomBean? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_courseware_preview
    }

    override fun initInjector() {
        // Injection must run before the presenter is used; the translucent window format is set at
        // the same time.
        DaggerPreviewAiComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this)
        window.setFormat(PixelFormat.TRANSLUCENT)
    }

    override fun isSetStatusBar(): Boolean {
        return false
    }

    /**
     * True when CoursewareTool classes the courseware type as a game; starts true but is always
     * set in initData before use.
     */
    var isZmgNew = true

    /**
     * Shortened display name; see initData for the truncation rule.
     */
    var title = ""
    override fun initData() {
        // Restores the saved login first, so the user check below sees the current token.
        LoginHelper.restoreLoginStateSilently()

        previewBean = intent.getParcelableExtra("preview_bean")
        val info = UserInfoHelper.getCurrentUser()
        LogUtils.d("previewBean: $previewBean")
        if (previewBean == null || info == null || TextUtils.isEmpty(info.accessToken)) {
            finishPageForce()
            return
        }
        mWebMainServiceHelper = WebMainServiceHelper(this)
        mWebMainServiceHelper?.bindService()

        EventTracker.setLessonUid(previewBean!!.lessonUid)
        EventTracker.setScene("5")
        // Sets a fixed preview-mode query string on BaseZmlHandler before any courseware is
        // loaded.
        BaseZmlHandler.setZmlClass("?device=APhone&role=student&usage=preview&hidePreviewNav=true&hideSidebar=true")
        EventReporter.resetCoursewareUUId()

        previewBean?.let {
            title = it.coursewareName
            // Names over 10 characters keep their first 7 and last 3 characters around "...". For
            // example, "ABCDEFGHIJKL" (12) becomes "ABCDEFG...JKL".
            if (title.length > 10) {
                title = title.substring(0, 7) + "..." + title.substring(title.length - 3)
            }
        }

        zmlBean = previewBean!!.tryGetZmlBean()
        isZmg = zmlBean?.zmgDetail?.extendInfo?.ratio == "ZMKID_YX"

        // The transition animation is shown before either branch, and it stays up until
        // gameLoadComplete calls finishTransitionLoading.
        isZmgNew = CoursewareTool.isZmGame(previewBean!!.coursewareType)
        showTransitionLoading()
        if (isZmgNew) {
            initTopBar()
            ServerChoose.start(this)
            cn.jzvd.JZAppContext.init(this.application) // 初始化视频组件

            // zmlBean is dereferenced with !! here, so the game branch needs tryGetZmlBean to have
            // returned a bean.
            gameBean = zmlBean!!.toGameBean()
            // With no game bean, or a game already available locally, the title is set and loading
            // starts after a delay. Otherwise the title and basket stay hidden until downloadEnd,
            // and the download flow runs first.
            if (gameBean == null || !LocalDialogManager.getInstance().needDownload(gameBean!!)) {
                findViewById<TextView>(R.id.previewTitle).text = "$title"
                if (isNormalPreview()) {
                    findViewById<TextView>(R.id.energyBasketDisplay).visibility = View.VISIBLE
                }
                showCourseware(true)
            } else {
                initLocalGame()
                val list = ArrayList<GameCoursewareBean>().also { it.add(gameBean!!) }
                LocalDialogManager.getInstance().startDownLoadInit(list)
            }
        } else {
            // Non-game courseware uses the dark title colour and grey back icon instead of the
            // white styling in initTopBar.
            findViewById<TextView>(R.id.previewTitle).run {
                text = title
                setTextColor(ContextCompat.getColor(this@PreviewAiActivity, R.color.text_title))
            }
            findViewById<ImageView>(R.id.exitBtn).setImageResource(R.drawable.icon_back_grey)
            showCourseware(true)
        }

        // Fragments are created after the load has been scheduled; showCourseware's delayed post
        // is what lets the fragment exist when loading runs.
        initFragments()
    }

    /**
     * Built from zmlBean for game courseware; handed to the download manager and to the courseware
     * fragment.
     */
    var gameBean: GameCoursewareBean? = null
    /**
     * True while the local game download is running; finishPage then closes at once, with no exit
     * dialog or progress save.
     */
    var inCWDownload = false

    /**
     * Called only for game courseware. It gives the top bar white-on-gradient styling; the reward
     * lookup and click tracking below are added only for the isZmg style.
     */
    private fun initTopBar() {
        findViewById<ConstraintLayout>(R.id.topLayout).setBackgroundResource(R.drawable.bg_gradient_top)
        findViewById<TextView>(R.id.previewTitle).run {
            setTextColor(Color.WHITE)
        }
        findViewById<ImageView>(R.id.exitBtn).run {
            setImageResource(R.drawable.icon_back_wht)
            visibility = View.VISIBLE
        }
        if (!isZmg) return
        // Rewards are fetched only when the preview was not opened from the AI flow. The reward
        // state is reset to 0 before the request goes out.
        if (!isFromAi()) {
            presenter.notifyRewardState(0, null)
            presenter.findPreviewRewards(
                FindPreviewRewardsRequest(
                    previewBean!!.coursewareId, previewBean!!.lessonId, UserInfoHelper.getCurrentUser().userId
                )
            )
        }
        findViewById<TextView>(R.id.previewTitle).setOnClickListener {
            AnalyticsUtils.onEvent(this, "click_courseware_name")
        }
        findViewById<TextView>(R.id.energyBasketDisplay).setOnClickListener {
            AnalyticsUtils.onEvent(this, "click_button_EnergyFruit")
        }
    }

    private fun isFromAi(): Boolean {
        return previewBean?.from == "ai"
    }

    /**
     * Marks the download as running, clears the top-bar background while the loading view covers
     * the screen, and feeds download progress and button state into the transition animation.
     */
    private fun initLocalGame() {
        inCWDownload = true
        findViewById<ConstraintLayout>(R.id.topLayout).setBackgroundColor(Color.TRANSPARENT)
        LocalDialogManager.getInstance().initCoursewareLoading(ClassRoomLocalDownloadUiHelper.PREVIEW)
            .setLocalManagerType(1)
            .setParentView(findViewById<View>(R.id.loadingLayout) as FrameLayout)
            .setRetryCallBack(object : LocalDialogManager.RetryCallBack {
                override fun retry() {
                }

                // Runs when the download ends. It clears the flag, restores the title, basket and
                // gradient, and loads at once, because the fragments already exist by this point.
                override fun downloadEnd(b: Boolean) {
                    LogUtils.d("回调 downloadEnd: 加载课件")
                    inCWDownload = false
                    findViewById<TextView>(R.id.previewTitle).text = "$title"
                    if (isNormalPreview()) {
                        findViewById<TextView>(R.id.energyBasketDisplay).visibility = View.VISIBLE
                    }
                    findViewById<ConstraintLayout>(R.id.topLayout).setBackgroundResource(R.drawable.bg_gradient_top)
                    showCourseware(false)
                }

                override fun onCancelButtonShow(i: Int) {
                    mAiTransitionLoading?.onCancelButtonVisible(i)
                }

                override fun onProgress(i: Int) {
                    mAiTransitionLoading?.setProgress(i)
                    // A reported 100 is held at 99, so the bar only completes when
                    // gameLoadComplete calls finishTransitionLoading.
                    if (i == 100) {
                        mAiTransitionLoading?.setProgress(99)
                    }
                }

                override fun onRetryButtonShow(i: Int) {
                    mAiTransitionLoading?.onRetryUIShow(i)
                }

                override fun courseLoadingBegin() {
                }
            })
            .showCourseWareLoading()
    }

    /**
     * isRun true posts the load 1000 ms later on the UI thread, which runs after initData has
     * finished and initFragments has set courseWareFragment. An immediate call from initData would
     * find it null and load nothing.
     */
    private fun showCourseware(isRun: Boolean) {
        if (isRun) {
            findViewById<ImageView>(R.id.exitBtn).postDelayed({ loadCoursewareData() }, 1000)
        } else {
            loadCoursewareData()
        }
    }

    private fun loadCoursewareData() {
        // The fragment starts at the saved page, or page 0 when there is no bean.
        courseWareFragment?.currentPage = previewBean?.activePage ?: 0
        courseWareFragment?.handleZmlData(zmlBean, gameBean)
    }

    private fun initFragments() {
        val info = UserInfoHelper.getCurrentUser()
        // Lesson types 2 and 3 map to "regular-lesson"; every other value, including unknown ones,
        // maps to "test-lesson".
        val lessonType = when (previewBean!!.lessonType) {
            2, 3 -> "regular-lesson"
            else -> "test-lesson"
        }
        val coursewareBean = CoursewareBean(
            info.userId.toString(), info.name, info.avatar, info.stuGrade,
            "student", info.account, "", "", previewBean!!.lessonId.toString(),
            previewBean!!.lessonUid, previewBean!!.courseType, false, lessonType, 5
        )
        courseWareFragment = PreviewCwFragment.newInstance(coursewareBean).apply {
            resetCoursewareType(previewBean!!.coursewareType, isZmg)

            // Called by the fragment with the page count it finds. The bean and the bottom bar are
            // updated only when the count differs, so repeated reports of the same count do
            // nothing.
            resetTotalPage = {
                if (previewBean?.totalPage != it) {
                    previewBean?.totalPage = it
                    bottomFragment?.setTotalPage(it)
                }
            }

            // After the game loads, the transition is closed. An unfinished (state not 2),
            // unmodified game preview that already has a saved page above 0 then asks whether to
            // continue or restart.
            gameLoadComplete = gameLoadComplete@{
                finishTransitionLoading()
                if (!isZmgNew || previewBean == null) return@gameLoadComplete
                if (previewBean?.state != 2 && !previewBean!!.isModified()) {
                    if (previewBean!!.activePage > 0) {
                        showExitDialog(1)
                    }
                }
            }

            gameRewardCall = gameRewardCall@{
                // No reward is saved once the preview is complete (state 2) or when it came from
                // the AI flow. A missing editor uid is sent as an empty string.
                if (previewBean?.state == 2 || isFromAi()) return@gameRewardCall
                presenter?.saveCourseWareReward(
                    SaveCourseWareRewardRequest(
                        previewBean!!.coursewareId,
                        previewBean?.zmgDetail?.zmgEditorUid ?: "",
                        previewBean!!.lessonId,
                        previewBean!!.lessonUid,
                        it.level,
                        it.pageIndex
                    )
                )
            }
        }

        val bottomBean = PreviewBottomBean(
            isZmgNew, isZmg, previewBean!!.activePage, previewBean!!.maxPage, previewBean!!.totalPage
        )
        bottomFragment = PreviewBottomFragment.newInstance(bottomBean)

        // commitNowAllowingStateLoss attaches both fragments at once, before initData returns, and
        // still works if the state has already been saved.
        supportFragmentManager.beginTransaction().apply {
            replace(com.airclass.children.parents.am.R.id.coursewareLayout, courseWareFragment!!, PreviewCwFragment.TAG)
            replace(com.airclass.children.parents.am.R.id.bottomLayout, bottomFragment!!, PreviewBottomFragment.TAG)
        }.commitNowAllowingStateLoss()
    }

    var zmlBean: ZmlBean? = null

    /**
     * Stores the page on the bean. For the isZmg style or non-game courseware, the bottom bar
     * moves to it; for other games, the courseware fragment switches page itself.
     */
    private fun setActivePage(activePage: Int) {
        previewBean?.activePage = activePage
        if (isZmg || !isZmgNew) {
            bottomFragment?.setCurrentPage(activePage)
        } else {
            courseWareFragment?.switchPageOldZmg(activePage)
        }
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.exitBtn).setOnClickListener {
            if (isZmg) AnalyticsUtils.onEvent(this, "click_return_button")
            finishPage()
        }
    }

    /**
     * With a bean, no voice preview and no running download: an unfinished game before its last
     * page shows the exit dialog. An isZmg preview saves progress and stays open if on the last
     * page, otherwise it closes. Non-isZmg shows the energy-fruit result. In every other case the
     * screen closes. Example: totalPage 5, activePage 2, state 1 shows the dialog.
     */
    private fun finishPage() {
        previewBean?.run {
            if (!isVoicePreview() && !inCWDownload) {
                if (isZmgNew && state != 2 && activePage < totalPage - 1) {
                    showExitDialog(0)
                    return
                }
                // updateProgress runs before the comparison, so an isZmg preview always saves
                // progress here. On the last page (for example activePage 4 of 5) it is marked
                // complete and the screen stays open.
                if (isZmg && (previewBean?.run { updateProgress(activePage); activePage == totalPage - 1 } == true)) {
                    return
                }
                if (!isZmg) {
                    showEnergyFruitDialog(presenter.obtainedValue, presenter.aiBean)
                } else {
                    finishPageForce()
                }
                return
            }
        }
        finishPageForce()
    }

    override fun finishPageForce() {
        back2Pre()
    }

    /**
     * AutoSize adapts this screen using a 375 dp design size measured on height, because
     * isBaseOnWidth returns false.
     */
    override fun getSizeInDp(): Float {
        return 375f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    /**
     * A bean with totalPage 0 saves nothing. When the bean's own activePage is the last page, it
     * is marked complete (state 2) locally before sending. For example, totalPage 5 and activePage
     * 4 set state 2. AI previews send the AI body; others send the regular one.
     */
    private fun updateProgress(activePage: Int) {
        if (previewBean == null) finishPageForce()
        if (previewBean!!.totalPage == 0) return
        if (previewBean!!.activePage == previewBean!!.totalPage - 1) {
            previewBean!!.state = 2
        }
        if (isFromAi()) {
            presenter.updateProgressAi(
                PreviewProgressBodyAi(
                    previewBean!!.contentId, previewBean!!.planId, previewBean!!.productId,
                    previewBean!!.lessonId, previewBean!!.lessonType, activePage, previewBean!!.totalPage
                ),
                isZmg
            )
        } else {
            presenter.updateProgress(
                PreviewProgressBody(
                    previewBean!!.lessonId, previewBean!!.courseType,
                    previewBean!!.lessonType, activePage, previewBean!!.totalPage
                ),
                isZmg
            )
        }
    }

    // exitType: 0 退出提示, 1 继续或重新开始提示
    private fun showExitDialog(exitType: Int) {
        // No dialog is built or shown once the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) return

        if (commonDialog == null) {
            commonDialog = CustomDialog(this)
            commonDialog!!.setCancelable(false)
            commonDialog!!.setHideCancelButton(false)
        }

        when (exitType) {
            0 -> {
                // Progress is saved before the leave prompt appears, so it is kept even if the
                // learner then leaves.
                updateProgress(previewBean?.activePage ?: 0)
                commonDialog!!.setTitle(resources.getString(R.string.preview_exit_tip))
                commonDialog!!.setPositiveBtnText(resources.getString(R.string.preview_keep_learning))
                commonDialog!!.setCancelBtnText(resources.getString(R.string.preview_exit_confirm))
                commonDialog!!.setBtnPositiveListener {
                    AnalyticsUtils.onEvent(this, "click_continueStudy_button")
                    commonDialog!!.dismiss()
                }
                commonDialog!!.setBtnCancelListener {
                    AnalyticsUtils.onEvent(this, "click_leave_button")
                    commonDialog!!.dismiss()
                    finishPageForce()
                }
            }
            1 -> {
                // The game is paused while the continue-or-restart prompt is up, and either button
                // resumes it; continue jumps to the saved page, restart to page 0.
                courseWareFragment?.zmgCoursewareResumeOrStop(true)
                commonDialog!!.setTitle(resources.getString(R.string.preview_has_progress_tip))
                commonDialog!!.setPositiveBtnText(resources.getString(R.string.preview_keep_learning))
                commonDialog!!.setCancelBtnText(resources.getString(R.string.preview_restart))

                commonDialog!!.setBtnPositiveListener {
                    AnalyticsUtils.onEvent(this, "click_continuePreview_button")
                    courseWareFragment?.zmgCoursewareResumeOrStop(false)
                    setActivePage(previewBean?.activePage ?: 0)
                    commonDialog!!.dismiss()
                }
                commonDialog!!.setBtnCancelListener {
                    AnalyticsUtils.onEvent(this, "click_restart_button")
                    courseWareFragment?.zmgCoursewareResumeOrStop(false)
                    setActivePage(0)
                    commonDialog!!.dismiss()
                }
            }
        }

        // Reusing the instance means a second call only updates the text and listeners; show is
        // skipped while the dialog is already visible.
        if (commonDialog?.isShowing() == false) {
            commonDialog?.show()
        }
    }

    override fun getPreviewCwBean(): PreviewCwBean? {
        return previewBean
    }

    override fun showEnergyFruitDialog(value: Int, aiBean: AiClassRoomBean?) {
        commonDialog?.dismiss()
        // The presenter's value is cleared once passed in, so a later call does not show the same
        // value again.
        presenter.obtainedValue = 0
        this.aiBean = aiBean
        val isHasAi = aiBean != null
        // With an AI bean, the result gets a second "next" button and an extra argument of 3;
        // without one, only the "again" button is set.
        val ai = if (isHasAi) {
            EnergyFruitAi(
                1,
                value,
                getString(R.string.preview_ai_again),
                getString(R.string.preview_ai_next),
                3
            )
        } else {
            EnergyFruitAi(
                1,
                value,
                getString(R.string.preview_ai_again)
            )
        }

        energyFruitAiFragment = EnergyFruitAiFragment.addEnergyFruitFragment(
            this,
            com.airclass.children.parents.am.R.id.contentLayoutX,
            ai
        )
        // When the result fragment can't be added, the screen closes instead.
        if (energyFruitAiFragment == null) {
            finishPageForce()
            return
        }
        // "Again" clears the fragment reference and restarts from page 0.
        energyFruitAiFragment?.leftBtnListener = {
            energyFruitAiFragment = null
            setActivePage(0)
        }
        if (isHasAi) {
            energyFruitAiFragment?.rightBtnListener = {
                energyFruitAiFragment = null
                if (aiBean != null) {
                    // The bean is marked to go straight to the AI step and returned as the result
                    // before closing.
                    aiBean.routingAiDirect = true
                }
                setResult(Activity.RESULT_OK, Intent().putExtra("aiClassRoomBean", aiBean))
                finishPageForce()
            }
        }
        energyFruitAiFragment?.exitBtnListener = {
            energyFruitAiFragment = null
            if (isHasAi) {
                // On exit, the bean is returned (marked not to go straight on) only when its next
                // step is unfinished; otherwise the screen closes with no result set.
                if (aiBean != null && aiBean.nextStepFinish == false) {
                    aiBean.routingAiDirect = false
                    setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra("aiClassRoomBean", aiBean)
                    )
                }
            }
            finishPageForce()
        }
    }

    override fun showEnergyFruitBasket(value: Int) {
        findViewById<TextView>(R.id.energyBasketDisplay).text = "$value"
    }

    override fun showEnergyFruitBasketAnimator() {
        findViewById<SVGAImageView>(R.id.energyBasketSvga).visibility = View.VISIBLE
        SvgImageLoader.loadSvgFromAssets(
            this,
            findViewById<SVGAImageView>(R.id.energyBasketSvga),
            "energyfruit/energy_basket.svga"
        )
        // The basket animation is hidden 1600 ms after it starts.
        findViewById<SVGAImageView>(R.id.energyBasketSvga).postDelayed(
            { hideEnergyBasket() }, 1600
        )
    }

    private fun hideEnergyBasket() {
        findViewById<SVGAImageView>(R.id.energyBasketSvga).stopAnimation()
        findViewById<SVGAImageView>(R.id.energyBasketSvga).visibility = View.GONE
    }

    /**
     * Runs on a background thread. It passes the change to the web service helper and closes the
     * screen when the current user no longer has a token.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun loginStatusChangeEvent(event: LoginStatusChangeEvent?) {
        if (event == null) return
        mWebMainServiceHelper?.loginStatusChange()
        val currentUser = UserInfoHelper.getCurrentUser()
        if (currentUser.accessToken.isNullOrBlank()) {
            finishPageForce()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchPage(bean: PreviewSwitchPage) {
        if (previewBean == null) return
        previewBean?.activePage = bean.currentPage
        // Non-isZmg previews save progress on every page switch; isZmg ones only record the page
        // and save at the last page or on exit.
        if (!isZmg) updateProgress(previewBean!!.activePage)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCwPageItemCompleteReceive(complete: CoursewarePageListItem) {
        val pre = previewBean ?: return
        // For isZmg previews, a page-completion event saves progress only on the last page, which
        // marks the preview complete.
        if (isZmg && pre.activePage == pre.totalPage - 1) {
            updateProgress(previewBean!!.activePage)
        }
    }

    /**
     * Loading, the service binding, the dialog, the download manager and server selection are
     * released before the base class is destroyed.
     */
    override fun onDestroy() {
        mAiTransitionLoading?.dismiss()
        mWebMainServiceHelper?.unBindService()
        commonDialog?.dismiss()
        LocalDialogManager.getInstance().onDestroy()
        ServerChoose.release()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // While the energy-fruit result is open, back stops its timer, returns the AI bean
                // if its next step is unfinished, and closes. Otherwise back goes through
                // finishPage's exit rules.
                energyFruitAiFragment?.let {
                    it.endTimer()
                    if (aiBean != null && aiBean?.nextStepFinish == false) {
                        setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra("aiClassRoomBean", aiBean)
                        )
                    }
                    finishPageForce()
                } ?: finishPage()
                // Back is always consumed here; other keys return false without reaching super.
                return true
            }
        }
        return false
    }

    private fun showTransitionLoading() {
        mAiTransitionLoading = getAiTransitionLoading()
        mAiTransitionLoading?.show()
    }

    private fun finishTransitionLoading() {
        // The bar is set to 100 (held at 99 during download) and then closes after its countdown.
        mAiTransitionLoading?.setProgress(100)
        mAiTransitionLoading?.dismissWaitCountDown()
    }

    override fun showActionLoading() {
        // The generic loading indicator is suppressed while the transition animation is on screen.
        if (mAiTransitionLoading != null && mAiTransitionLoading!!.isShow()) return
        super.showActionLoading()
    }

    /**
     * Builds the preview-styled transition in the classroom container; its enter action just
     * dismisses it.
     */
    override fun getAiTransitionLoading(): IAiTransitionLoading? {
        return AiTransitionLoading.Builder(this)
            .bgDrawable(R.drawable.bg_ai_preview)
            .containerView(R.id.classRoomLayout)
            .svgaAnim1("aiclassroom/transition_preview_ren.svga")
            .svgaRatio("671:236")
            .svgaWidth(DensityUtils.dpToPx(572f))
            .enterAction { it.dismiss() }
            .build()
    }

    /**
     * Retry and cancel on the transition go to the download manager; back closes the screen.
     */
    override fun onTransitionClickRetry(v: View) {
        LocalDialogManager.getInstance().clickRetry(v)
    }

    override fun onTransitionClickBack(v: View) {
        finishPageForce()
    }

    override fun onTransitionClickCancel(v: View) {
        LocalDialogManager.getInstance().clickCancelDownload()
    }
}
