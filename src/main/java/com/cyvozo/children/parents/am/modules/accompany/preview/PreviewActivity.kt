/*
 * Runs a courseware preview screen: it reads a PreviewCwBean from the launching intent, styles the
 * page for game or non-game courseware, downloads a local game package first when one is needed,
 * and then attaches a courseware fragment and a bottom page-bar fragment. Page position arrives
 * through EventBus page events and fragment callbacks, is stored in previewBean, and is reported
 * to the presenter as either an AI or a normal progress body. Courseware is loaded only from
 * showGuideLayoutOrNot, which shows a first-run guide, waits one second, or loads at once. Leaving
 * goes through finishPage, which may show an exit prompt or an energy-fruit reward before
 * back2Pre.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview

import android.graphics.Color
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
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
import com.cyvozo.children.parents.aidl.api.bean.FindPreviewRewardsRequest
import com.cyvozo.children.parents.aidl.api.bean.PreviewBottomBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewProgressBody
import com.cyvozo.children.parents.aidl.api.bean.PreviewProgressBodyAi
import com.cyvozo.children.parents.aidl.api.bean.PreviewSwitchPage
import com.cyvozo.children.parents.aidl.api.bean.SaveCourseWareRewardRequest
import com.cyvozo.children.parents.am.di.component.PreviewActivityComponent
import com.cyvozo.children.parents.am.event.LoginStatusChangeEvent
import com.cyvozo.children.parents.am.modules.accompany.preview.fragment.PreviewBottomFragment
import com.cyvozo.children.parents.am.modules.accompany.preview.fragment.PreviewCwFragment
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.BaseZmlHandler
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomLocalDownloadUiHelper
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareTool
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ExtendInfo
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmgDetail
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.EnergyFruitBean
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.EnergyFruitFragment
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ServerChoose
import com.cyvozo.children.parents.am.webpage.helper.WebMainServiceHelper
import com.cyvozo.children.parents.am.util.LogUtils
import com.cyvozo.children.parents.am.util.LoginHelper
import com.cyvozo.children.parents.am.util.SvgImageLoader
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.children.parents.am.constants.EventReporter
import com.cyvozo.children.parents.am.util.EventTracker
import com.cyvozo.lib_common.base.ui.BaseMvpActivity
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.SpHelper
import com.cyvozo.lib_common.widgt.CustomDialog
import me.jessyan.autosize.internal.CustomAdapt
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also implements CustomAdapt, so AutoSize scales this screen using the two overrides at the
 * bottom of the class.
 */
class PreviewActivity : BaseMvpActivity<IPreviewView, PreviewPresenter>(), IPreviewView, CustomAdapt {
    /**
     * Holds the page state for the whole screen: activePage, totalPage and state are changed in
     * place here. Once state is 2, the exit prompt, the resume prompt and reward saving are all
     * skipped.
     */
    private var previewBean: PreviewCwBean? = null

    /**
     * One dialog is created lazily and reused for both the exit prompt and the resume prompt. Its
     * title, button texts and listeners are overwritten on each use.
     */
    var commonDialog: CustomDialog? = null

    /**
     * Bound in initData after the bean and user checks pass, notified on login changes, and
     * unbound in onDestroy.
     */
    private var webMainServiceHelper: WebMainServiceHelper? = null

    var courseWareFragment: PreviewCwFragment? = null
    var bottomFragment: PreviewBottomFragment? = null

    var zmlBean: ZmlBean? = null
    var gameBean: GameCoursewareBean? = null

    /**
     * True when the zml extend-info ratio equals the same marker that goVoicePreview puts into its
     * ZmgDetail; it switches on rewards, the guide and the energy basket.
     */
    var isZmg = false
    /**
     * The default value is always replaced in initData from CoursewareTool.isZmGame on the
     * courseware type, before any view setup reads it.
     */
    var isZmgNew = true

    /**
     * True only while a local game package is downloading; during that time finishPage exits at
     * once without prompts.
     */
    var inCWDownload = false

    /**
     * The courseware name, shortened for the header in initData and shown again when the download
     * ends.
     */
    var title = ""

    companion object {
        /**
         * Builds a preview bean from the coursewareId and coursewareName query parameters of the
         * url, using empty strings when either is missing. Any exception is only printed, and the
         * screen is not opened.
         */
        fun goVoicePreview(activity: MainActivity, url: String) {
            try {
                val uri = Uri.parse(url)
                val bundle = Bundle()
                val detail = ZmgDetail(null, null, ExtendInfo("ZMKID_YX"), null, null, null, null)
                val bean = PreviewCwBean(
                    0,
                    uri.getQueryParameter("coursewareId") ?: "",
                    uri.getQueryParameter("coursewareName") ?: "",
                    1000503, true, 0, 0, 0, detail, url, 0, 0L, 2, 1, "", true
                )
                // The key must match the one initData reads; otherwise initData gets null and the
                // screen closes immediately.
                bundle.putParcelable("preview_bean", bean)
                activity.go2Next(PreviewActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundle))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /** Opens the preview of a scanned courseware url; the same as goVoicePreview. */
        fun start(activity: MainActivity, url: String) = goVoicePreview(activity, url)
    }

    override fun attachLayoutRes() = R.layout.activity_courseware_preview

    override fun isSetStatusBar() = false

    /**
     * Requires a preview bean and a logged-in user with a token, and closes the screen otherwise.
     * It then sets up tracking and titles, picks the game or plain styling, and attaches the
     * fragments. Loading starts only later through showGuideLayoutOrNot.
     */
    override fun initData() {
        LoginHelper.restoreLoginStateSilently()
        previewBean = intent.getParcelableExtra("preview_bean")
        val user = UserInfoHelper.getCurrentUser()
        LogUtils.logD("previewBean: $previewBean")
        if (previewBean == null || user == null || TextUtils.isEmpty(user.accessToken)) {
            finishPageForce()
            return
        }

        webMainServiceHelper = WebMainServiceHelper(this)
        webMainServiceHelper?.bindService()

        EventTracker.setLessonUid(previewBean!!.lessonUid)
        EventTracker.setScene("5")

        // This query string goes to BaseZmlHandler as its class setting before any courseware is
        // loaded.
        BaseZmlHandler.setZmlClass("?device=APhone&role=student&usage=preview&hidePreviewNav=true&hideSidebar=true")
        EventReporter.resetCoursewareUUId()

        title = previewBean!!.coursewareName
        // Names longer than 10 characters keep the first 7 and the last 3 characters. For example,
        // a 12-character ABCDEFGHIJKL becomes ABCDEFG...JKL.
        if (title.length > 10) {
            title = "${title.substring(0, 7)}...${title.substring(title.length - 3)}"
        }

        zmlBean = previewBean!!.tryGetZmlBean()
        // isZmg must be set before intZmgView runs, because that method uses it to decide whether
        // to fetch rewards.
        isZmg = zmlBean?.zmgDetail?.extendInfo?.ratio == "ZMKID_YX"
        isZmgNew = CoursewareTool.isZmGame(previewBean!!.coursewareType)

        if (isZmgNew) {
            intZmgView()

            ServerChoose.start(this)
            cn.jzvd.JZAppContext.init(application)

            // Assumes that tryGetZmlBean returned a bean for game courseware.
            gameBean = zmlBean!!.toGameBean()
            // When a download is needed, the title and basket stay hidden until downloadEnd.
            // Otherwise they are shown now, and loading waits for the guide or the one-second
            // delay.
            if (gameBean != null && LocalDialogManager.getInstance().needDownload(gameBean)) {
                initLocalGame()
                val gameBeans: ArrayList<GameCoursewareBean?> = ArrayList()
                gameBeans.add(gameBean!!)
                LocalDialogManager.getInstance().startDownLoadInit(gameBeans)
            } else {
                findViewById<TextView>(R.id.previewTitle).text = title
                if (isNormalCourse()) {
                    findViewById<TextView>(R.id.energyBasketDisplay).visibility = View.VISIBLE
                }
                showGuideLayoutOrNot(true)
            }
        } else {
            findViewById<TextView>(R.id.previewTitle).let {
                it.text = title
                it.setTextColor(ContextCompat.getColor(this, R.color.text_title))
            }
            findViewById<ImageView>(R.id.exitBtn).setImageResource(R.drawable.icon_back_grey)
            showGuideLayoutOrNot(true)
        }
        // Runs after both branches. The fragments are committed synchronously, so they already
        // exist when the delayed or guide-triggered loadCourseware runs.
        initFragments()
    }

    /**
     * Reports the given page to the presenter, or 0 when it is null. When totalPage is 0 nothing
     * is sent. Reaching the last index (for example, activePage 4 of totalPage 5) sets state to 2
     * before sending, so the sent bean is already marked finished.
     */
    private fun updateProgress(integer: Int?) {
        if (previewBean == null) {
            finishPageForce()
        }
        if (previewBean!!.totalPage == 0) {
            return
        }
        if (previewBean!!.activePage == previewBean!!.totalPage - 1) {
            previewBean!!.state = 2
        }
        if (isAiPreview()) {
            presenter.updateProgressAi(
                PreviewProgressBodyAi(
                    previewBean!!.contentId,
                    previewBean!!.planId,
                    previewBean!!.productId,
                    previewBean!!.lessonId,
                    previewBean!!.lessonType,
                    integer ?: 0,
                    previewBean!!.totalPage
                ), isZmg
            )
        } else {
            presenter.updateProgress(
                PreviewProgressBody(
                    previewBean!!.lessonId,
                    previewBean!!.courseType,
                    previewBean!!.lessonType,
                    integer ?: 0,
                    previewBean!!.totalPage
                ), isZmg
            )
        }
    }

    /**
     * Tag 0 saves progress and then asks whether to keep learning or exit. Tag 1 pauses the game
     * and offers to continue at the saved page or restart at page 0. Both buttons resume the game.
     * The method does nothing while the activity is finishing or destroyed.
     */
    private fun doWithCommonDialog(tag: Int) {
        if (isFinishing || isDestroyed) {
            return
        }
        if (commonDialog == null) {
            commonDialog = CustomDialog(this)
            commonDialog!!.setCancelable(false)
            commonDialog!!.setHideCancelButton(false)
        }

        when (tag) {
            0 -> {
                // Progress is saved before the prompt appears, so the position is kept even if the
                // user then leaves.
                updateProgress(previewBean?.activePage ?: 0)
                commonDialog!!.let { dialog ->
                    dialog.setTitle(resources.getString(R.string.preview_exit_tip))
                    dialog.setPositiveBtnText(resources.getString(R.string.preview_keep_learning))
                    dialog.setCancelBtnText(resources.getString(R.string.preview_exit_confirm))
                    dialog.setBtnPositiveListener {
                        AnalyticsUtils.onEvent(this, "click_continueStudy_button")
                        dialog.dismiss()
                    }
                    dialog.setBtnCancelListener {
                        AnalyticsUtils.onEvent(this, "click_leave_button")
                        dialog.dismiss()
                        finishPageForce()
                    }
                }
            }
            1 -> {
                commonDialog!!.let { dialog ->
                    courseWareFragment?.zmgCoursewareResumeOrStop(true)
                    dialog.setTitle(resources.getString(R.string.preview_has_progress_tip))
                    dialog.setPositiveBtnText(resources.getString(R.string.preview_keep_learning))
                    dialog.setCancelBtnText(resources.getString(R.string.preview_restart))
                    dialog.setBtnPositiveListener {
                        AnalyticsUtils.onEvent(this, "click_continuePreview_button")
                        courseWareFragment?.zmgCoursewareResumeOrStop(false)
                        resetPageCount(previewBean?.activePage ?: 0)
                        dialog.dismiss()
                    }
                    dialog.setBtnCancelListener {
                        AnalyticsUtils.onEvent(this, "click_restart_button")
                        courseWareFragment?.zmgCoursewareResumeOrStop(false)
                        resetPageCount(0)
                        dialog.dismiss()
                    }
                }
            }
        }
        // Checking isShowing avoids calling show again on a dialog that is already visible.
        commonDialog?.let {
            if (!it.isShowing) {
                commonDialog?.show()
            }
        }
    }

    /**
     * Applies the white-on-gradient header used for game courseware. For isZmg non-AI previews, it
     * resets the presenter's reward state and then requests the rewards already earned for this
     * courseware and lesson.
     */
    private fun intZmgView() {
        findViewById<ConstraintLayout>(R.id.topLayout)
            .setBackgroundResource(R.drawable.bg_gradient_top)

        findViewById<TextView>(R.id.previewTitle).let {
            it.setTextColor(Color.WHITE)
        }
        findViewById<ImageView>(R.id.exitBtn).let {
            it.setImageResource(R.drawable.icon_back_wht)
            it.visibility = View.VISIBLE
        }

        if (isZmg) {
            if (!isAiPreview()) {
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
    }

    /**
     * Uses the bean's from field; a null bean counts as not AI.
     */
    private fun isAiPreview() = previewBean?.from == "ai"

    /**
     * Checks are made in this order: a forced exit (no bean, downloading, or voice preview); the
     * exit prompt for unfinished game courseware before its last page; a progress save for isZmg;
     * a pending energy-fruit reward; and finally the exit itself.
     */
    private fun finishPage() {
        if (previewBean == null || inCWDownload || previewBean!!.isVoicePreview) {
            finishPageForce()
            return
        }
        if (isZmgNew && previewBean?.state != 2 && previewBean!!.activePage < previewBean!!.totalPage - 1) {
            doWithCommonDialog(0)
            return
        }

        // For isZmg, progress is saved here. When the learner is on the last page, the method
        // returns and the screen stays open.
        if (isZmg && previewBean != null) {
            updateProgress(previewBean!!.activePage)
            if (previewBean!!.activePage == previewBean!!.totalPage - 1) {
                return
            }
        }

        //提示获取能量果
        if (!isZmg && presenter.obtainedValue > 0) {
            showEnergyFruitDialog(presenter.obtainedValue)
            return
        }
        finishPageForce()
    }

    /**
     * Builds the learner identity for the courseware fragment from the current user and the bean,
     * and wires the fragment callbacks back into previewBean and the presenter. Lesson types 2 and
     * 3 map to regular-lesson, and every other type maps to test-lesson.
     */
    private fun initFragments() {
        val user = UserInfoHelper.getCurrentUser()
        val lessonType = when (previewBean!!.lessonType) {
            2, 3 -> {
                "regular-lesson"
            }
            else -> {
                "test-lesson"
            }
        }
        val bean = CoursewareBean(
            user.userId.toString(),
            user.name,
            user.avatar,
            user.stuGrade,
            "student",
            user.account,
            "",
            "",
            previewBean!!.lessonId.toString(),
            previewBean!!.lessonUid,
            previewBean!!.courseType,
            false, lessonType, 5
        )

        courseWareFragment = PreviewCwFragment.newInstance(bean)
        courseWareFragment?.resetCoursewareType(previewBean!!.coursewareType, isZmg)
        // The courseware reports its real page count; the bean and the bottom bar are updated only
        // when the count differs. The lambda returns null as its result value.
        courseWareFragment?.resetTotalPage = { totalPage ->
            if (previewBean?.totalPage != totalPage) {
                previewBean?.totalPage = totalPage
                bottomFragment?.run {
                    setTotalPage(totalPage)
                }
            }
            null
        }
        // The resume prompt appears only for unfinished, unmodified game courseware with a saved
        // page above 0.
        courseWareFragment?.gameLoadComplete = {
            if (isZmgNew && previewBean != null && previewBean!!.state != 2 && !previewBean!!.isModified && previewBean!!.activePage > 0) {
                doWithCommonDialog(1)
            }
        }
        // Each reward level reached in the game is saved with its page index, except in AI
        // previews or after the preview is finished.
        courseWareFragment?.gameRewardCall = {
            if (previewBean?.state != 2 && !isAiPreview()) {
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

        // The bottom bar starts from a snapshot of the page counts; later changes to totalPage
        // reach it through setTotalPage.
        bottomFragment = PreviewBottomFragment.newInstance(
            PreviewBottomBean(
                isZmgNew,
                isZmg,
                previewBean!!.activePage,
                previewBean!!.maxPage,
                previewBean!!.totalPage
            )
        )

        // commitNowAllowingStateLoss attaches both fragments before this method returns, even if
        // the state was already saved.
        supportFragmentManager.beginTransaction().run {
            replace(com.airclass.children.parents.am.R.id.coursewareLayout, courseWareFragment!!, PreviewCwFragment.TAG)
            replace(com.airclass.children.parents.am.R.id.bottomLayout, bottomFragment!!, PreviewBottomFragment.TAG)
            commitNowAllowingStateLoss()
        }
    }

    /**
     * Marks the download as in progress, makes the header transparent, and shows the loading UI
     * inside loadingLayout. Only downloadEnd acts: it restores the header and the title and then
     * loads at once, without the one-second delay.
     */
    private fun initLocalGame() {
        inCWDownload = true
        findViewById<ConstraintLayout>(R.id.topLayout).setBackgroundColor(Color.TRANSPARENT)
        //显示加载
        LocalDialogManager.getInstance().initCoursewareLoading(ClassRoomLocalDownloadUiHelper.PREVIEW).setLocalManagerType(1)
            .setParentView(findViewById<FrameLayout>(R.id.loadingLayout))
            .setRetryCallBack(object : LocalDialogManager.RetryCallBack {
                override fun retry() {}

                // The Boolean argument is not read; the same steps run whatever it holds.
                override fun downloadEnd(z: Boolean) {
                    LogUtils.logD("回调 downloadEnd: 加载课件")
                    inCWDownload = false
                    findViewById<TextView>(R.id.previewTitle).text = title
                    if (isNormalCourse()) {
                        findViewById<TextView>(R.id.energyBasketDisplay).visibility = View.VISIBLE
                    }
                    findViewById<ConstraintLayout>(R.id.topLayout)
                        .setBackgroundResource(R.drawable.bg_gradient_top)
                    showGuideLayoutOrNot(false)
                }

                override fun courseLoadingBegin() {
                }
            }).showCourseWareLoading()
    }

    /**
     * The starting page is set before handleZmlData, so the courseware opens at the saved
     * activePage rather than page 0.
     */
    private fun loadCourseware() {
        courseWareFragment?.currentPage = previewBean?.activePage ?: 0
        courseWareFragment?.handleZmlData(zmlBean, gameBean)
    }

    /**
     * Stores the new page. For isZmg or non-game courseware the bottom bar moves to it; for the
     * remaining game type the courseware fragment switches the page itself.
     */
    private fun resetPageCount(count: Int) {
        previewBean?.activePage = count
        when {
            isZmg || !isZmgNew -> {
                bottomFragment?.setCurrentPage(count)
            }
            else -> {
                courseWareFragment?.switchPageOldZmg(count)
            }
        }
    }

    /**
     * True only for isZmg courseware whose bean's from field is normal; it controls whether the
     * energy basket count is shown.
     */
    private fun isNormalCourse() =
        isZmg && previewBean?.from == "normal"

    /**
     * Overlays a two-step guide on the content. The first tap swaps the left hint for the right
     * one. The second tap loads the courseware and removes the overlay, so nothing loads until the
     * user taps twice.
     */
    private fun showGuideLayout() {
        val guideLayoutX = LayoutInflater.from(this)
            .inflate(R.layout.layout_preview_guide, findViewById<FrameLayout>(R.id.contentLayoutX), false)
        findViewById<FrameLayout>(R.id.contentLayoutX)
            .addView(guideLayoutX, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        val leftGuide = guideLayoutX.findViewById<ConstraintLayout>(R.id.leftGuide)
        val leftFinger = guideLayoutX.findViewById<SVGAImageView>(R.id.leftFinger)
        val rightGuide = guideLayoutX.findViewById<ConstraintLayout>(R.id.rightGuide)
        val rightFinger = guideLayoutX.findViewById<SVGAImageView>(R.id.rightFinger)

        // The counter lives in this call only; a new guide starts again at step 1.
        var count = 1
        guideLayoutX.setOnClickListener {
            when (count) {
                1 -> {
                    leftFinger.stopAnimation()
                    leftGuide.visibility = View.GONE
                    rightGuide.visibility = View.VISIBLE
                    count++
                }
                else -> {
                    loadCourseware()
                    rightFinger.stopAnimation()
                    findViewById<FrameLayout>(R.id.contentLayoutX)
                        .removeView(guideLayoutX)
                }
            }
        }
    }

    /**
     * The guide is shown only once per install for isZmg courseware, because the flag is saved
     * before the guide appears. Otherwise, loading runs after 1000 ms when show is true, or
     * immediately (after a download).
     */
    private fun showGuideLayoutOrNot(show: Boolean) {
        if (isZmg && !SpHelper.getInstance().getBoolean("sp_show_preview", false)) {
            SpHelper.getInstance().putBoolean("sp_show_preview", true)
            showGuideLayout()
        } else {
            if (show) {
                findViewById<ImageView>(R.id.exitBtn).postDelayed({ loadCourseware() }, 1000)
            } else {
                loadCourseware()
            }
        }
    }

    /**
     * Injects the presenter through the Dagger component and sets a translucent pixel format on
     * the window.
     */
    override fun initInjector() {
        PreviewActivityComponent.newBuilder()
            .appComponent(ZmChildParentsApplication.getAppComponent())
            .build()
            .inject(this)
        window.setFormat(PixelFormat.TRANSLUCENT)
    }

    override fun getPreviewCwBean(): PreviewCwBean? {
        return previewBean
    }

    /**
     * Every exit path of this screen ends here, which delegates to back2Pre.
     */
    override fun finishPageForce() {
        back2Pre()
    }

    /**
     * Plays the basket animation from assets for 1600 ms, then stops and hides it.
     */
    override fun showEnergyFruitBasketAnimator() {
        findViewById<SVGAImageView>(R.id.energyBasketSvga).run {
            visibility = View.VISIBLE
            SvgImageLoader.loadSvgFromAssets(
                this@PreviewActivity, this, "energyfruit/energy_basket.svga"
            )
            postDelayed({
                stopAnimation()
                visibility = View.GONE
            }, 1600)
        }
    }

    override fun showEnergyFruitBasket(count: Int) {
        findViewById<TextView>(R.id.energyBasketDisplay).text = "$count"
    }

    /**
     * Clears obtainedValue first, so a later finishPage will not offer the same reward again. If
     * the reward fragment cannot be added, the screen exits. Otherwise the fragment can exit, or
     * restart the preview at page 0.
     */
    override fun showEnergyFruitDialog(count: Int, aiClassRoomBean: AiClassRoomBean?) {
        commonDialog?.dismiss()
        presenter.obtainedValue = 0
        val fragment = EnergyFruitFragment.addEnergyFruitFragment(
            this,
            com.airclass.children.parents.am.R.id.contentLayoutX,
            EnergyFruitBean(1, 0, 0, count)
        )
        if (fragment == null) {
            back2Pre()
        } else {
            fragment.exitRoom = { back2Pre() }
            fragment.previewAgain = { resetPageCount(0) }
        }
    }

    /**
     * The on-screen back button follows the same path as the hardware back key; isZmg previews
     * also log the tap.
     */
    override fun initViews() {
        findViewById<ImageView>(R.id.exitBtn).setOnClickListener {
            if (isZmg) {
                AnalyticsUtils.onEvent(this, "click_return_button")
            }
            finishPage()
        }
    }

    /**
     * Delivered on a background thread. It passes the login change to the web service helper and
     * closes the screen when the current token is blank.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun loginStatusChangeEvent(event: LoginStatusChangeEvent?) {
        if (event == null) {
            return
        } else {
            webMainServiceHelper?.loginStatusChange()
            val user = UserInfoHelper.getCurrentUser()
            if (user.accessToken.isNullOrBlank()) {
                finishPageForce()
            }
        }
    }

    /**
     * For isZmg, a page-complete event on the last page saves progress, which also marks the
     * preview finished through state 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCwPageItemCompleteReceive(complete: CoursewarePageListItem) {
        if (previewBean == null) return
        if (isZmg && previewBean!!.activePage == previewBean!!.totalPage - 1) {
            updateProgress(previewBean!!.activePage)
        }
    }

    /**
     * Every page switch updates activePage. Only non-isZmg previews report progress on each
     * switch; isZmg reports on completion or exit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchPage(bean: PreviewSwitchPage) {
        if (previewBean == null) return
        previewBean!!.activePage = bean.currentPage
        if (!isZmg) {
            updateProgress(previewBean!!.activePage)
        }
    }

    /**
     * Unbinds the service, dismisses the dialog, and releases the download manager and server
     * selection before the base class tears down.
     */
    override fun onDestroy() {
        webMainServiceHelper?.unBindService()
        commonDialog?.dismiss()
        LocalDialogManager.getInstance().onDestroy()
        ServerChoose.release()
        super.onDestroy()
    }

    /**
     * Back is consumed and sent to finishPage, so prompts and rewards can stop the exit. Every
     * other key returns false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                finishPage()
                true
            }
            else -> false
        }
    }

    /**
     * With false, AutoSize adapts by height, so 375 dp maps to the screen's height.
     */
    override fun isBaseOnWidth() = false

    override fun getSizeInDp() = 375f
}
