/*
 * Shows one purchased AI course package: a header with cover, title and progress, two tabs of
 * lesson lists, and a bottom button that either unlocks the package or books lessons. initData
 * reads the plan, product and grade from the intent. Every onResume, pull-to-refresh or
 * reserve-dialog dismissal calls loadData, the presenter answers through setData or showError, and
 * setData caches the bean in mData before it redraws the header, the fragments, the bottom bar and
 * the reserve popup. Click handlers and fragment callbacks read mData, so they do nothing until
 * the first load succeeds. Classroom entry arrives either as an activity result or as an EventBus
 * event, and both lead to routingAiClassRoom or the energy fruit dialog.
 */
package com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import com.flyco.tablayout.SlidingTabLayout
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.adapter.CommonFragmentPagerAdapter
import com.cyvozo.children.parents.aidl.api.bean.AiClassRoomBean
import com.cyvozo.children.parents.aidl.api.bean.AiCourseDetailBean
import com.cyvozo.children.parents.aidl.api.bean.AiCourseType
import com.cyvozo.children.parents.aidl.api.bean.AppointLessonFloat
import com.cyvozo.children.parents.aidl.api.bean.EnergyFruitAi
import com.cyvozo.children.parents.aidl.api.bean.LessonBean
import com.cyvozo.children.parents.am.di.component.AiMyCourseDetailComponent
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.event.AiClassRoomEvent
import com.cyvozo.children.parents.am.modules.accompany.preview.ai.PREVIEW_AI_RESULT
import com.cyvozo.children.parents.am.modules.aiclass.ui.BaseJoinFragment
import com.cyvozo.children.parents.am.modules.ailearning.appointment.AppointCheckFragment
import com.cyvozo.children.parents.am.modules.ailearning.appointment.AppointType
import com.cyvozo.children.parents.am.modules.ailearning.appointment.ui.PurchaseCodeDialog
import com.cyvozo.children.parents.am.modules.ailearning.introduce.AiCourseIntroduceActivity
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.item.AiCourseDetailListFragment
import com.cyvozo.children.parents.am.modules.ailearning.videolesson.VideoLessonEnterFragment
import com.cyvozo.children.parents.am.modules.main.ui.FreeCourseActivity
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.EnergyFruitAiFragment
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity
import com.cyvozo.children.parents.am.util.CoroutineLauncher
import com.cyvozo.children.parents.am.util.DeepLinkRouter
import com.cyvozo.children.parents.am.image.ImageLoader2 as ImageLoader
import com.cyvozo.children.parents.am.util.setVisible
import com.cyvozo.children.parents.am.widget.HackyViewPager
import com.cyvozo.children.parents.am.widget.dialog.DialogWithPic
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout
import com.cyvozo.children.parents.am.widget.view.MultiStyleText
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.DateUtils
import com.cyvozo.lib_common.util.DensityUtils
import com.cyvozo.lib_common.widgt.CustomDialog
import com.cyvozo.lib_common.widgt.DialogType

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的课包详情
 */
@FragmentScope
class AiMyCourseDetailActivity : BaseMvpLceActivity<ConstraintLayout, AiCourseDetailBean, AiMyCourseDetailContract.IView, AiMyCourseDetailPresenter>(), AiMyCourseDetailContract.IView {

    /**
     * Intent extra keys read in initData; callers must put the plan and product ids as longs,
     * because getLongExtra is used to read them.
     */
    companion object {
        const val INTENT_PARAM_PLAN_ID = "INTENT_PARAM_PLAN_ID"
        const val INTENT_PARAM_SUIT_GRADE = "INTENT_PARAM_SUIT_GRADE"
        const val INTENT_PARAM_PRODUCT_ID = "INTENT_PARAM_PRODUCT_ID"
    }

    /**
     * Latest bean from setData, shared by every click handler; it stays null until the first
     * successful load.
     */
    private var mData: AiCourseDetailBean? = null
    private var waitStudyFragment: AiCourseDetailListFragment? = null
    private var hadStudyFragment: AiCourseDetailListFragment? = null
    /**
     * Bound by ButterKnife; it is lateinit, so any access before binding throws
     * UninitializedPropertyAccessException.
     */
    @BindView(org.cocos2d.demo.R.id.contentView)
    lateinit var refreshView: CommonRefreshLayout
    /**
     * Set from getLongExtra with a default of 0, so after initData it is 0 rather than null when
     * the extra is missing.
     */
    var planId: Long? = null
    private var mAdapter: CommonFragmentPagerAdapter? = null
    var productId: Long? = null
    /**
     * Copied onto each loaded bean as suitableGrade in setData, which is what appointCourse later
     * passes on.
     */
    var suitGrade: String? = null
    /**
     * Both dialogs are kept so that a second tap does not stack a duplicate and so that onDestroy
     * can dismiss them.
     */
    private var mDialog: DialogWithPic? = null
    private var mNotOnSaleDialog: CustomDialog? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_ai_my_course_detail
    }

    override fun initData() {
        // initData must run before loadData, since loadData sends these ids to the presenter.
        planId = intent.getLongExtra(INTENT_PARAM_PLAN_ID, 0)
        suitGrade = intent.getStringExtra(INTENT_PARAM_SUIT_GRADE)
        productId = intent.getLongExtra(INTENT_PARAM_PRODUCT_ID, 0)
    }

    /**
     * Builds the component on top of the application-wide app component and injects this activity.
     */
    override fun initInjector() {
        //这里全局Component默认使用Application的
        AiMyCourseDetailComponent
                .newBuilder()
                .setAppComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    override fun initListener() {
        // Only pull-to-refresh is used; a pull reloads with pullToRefresh true, so the bottom bar
        // stays visible during the reload.
        refreshView.setEnableLoadMore(false)
        refreshView.setOnRefreshListener {
            loadData(true)
        }

        // The button unlocks an unbought package; for a bought one it books paid lessons only when
        // lessonArranged is false.
        findViewById<Button>(R.id.btn_next).setOnClickListener {
            mData?.let {
                if (!it.ownership.bought) {
                    goUnlockCourse()
                } else {
                    if (it.lessonArranged!!.not()) {
                        appointCourse(false)
                    }
                }
            }
        }

        findViewById<ImageView>(R.id.iv_floating_reserve).setOnClickListener {
            showReserveDialog()
        }

        // The info card opens the introduction page only when productIntroUrl is non-empty;
        // setData shows the arrow icon under the same condition.
        findViewById<ConstraintLayout>(R.id.cl_course_info).setOnClickListener {
            if (mData?.productIntroUrl.isNullOrEmpty()) {
                return@setOnClickListener
            }
            go2Next(AiCourseIntroduceActivity::class.java, NavigationMode.CAN_BACK.setBundle(Bundle().apply {
                putString("INTENT_PARAMS_URL", mData!!.productIntroUrl)
            }))
        }
    }

    /**
     * 预约
     */
    private fun appointCourse(needFree: Boolean) {
        // The booking type and lesson count follow needFree: a free booking always asks for 1
        // lesson, and a paid booking asks for totalNum, or 1 when totalNum is null, so a totalNum
        // of 12 gives lessonNum 12.
        mData?.apply {
            val isMiniProgram = !followMiniProgramId.isNullOrEmpty()
            val type = if (needFree) {
                AppointType.TYPE_FREE
            } else {
                AppointType.TYPE_PAYED
            }
            val lessonNum = if (needFree) {
                1
            } else {
                totalNum ?: 1
            }
            // When the student grade is known, available times are fetched directly; otherwise
            // AppointCheckFragment first asks for a grade. In both cases the callback opens the
            // mini program when followMiniProgramId is set, and otherwise reloads without
            // pull-to-refresh.
            if (!stuGradeCode.isNullOrEmpty()) {
                AppointCheckFragment.get(supportFragmentManager).fetchAppointTime(isMiniProgram, openType, type, planId
                        ?: 0, productId, suitableGrade, lessonNum) {
                    if (isMiniProgram) {
                        goMiniProgram(followMiniProgramId, followMiniProgram)
                    } else {
                        loadData(false)
                    }
                }
            } else {
                //年级为空要选一下
                AppointCheckFragment.get(supportFragmentManager).chooseGrade(isMiniProgram, openType, type, planId
                        ?: 0, productId, suitableGrade, lessonNum) {
                    if (isMiniProgram) {
                        goMiniProgram(followMiniProgramId, followMiniProgram)
                    } else {
                        loadData(false)
                    }
                }
            }
        }
    }

    /**
     * 跳转小程序
     */
    private fun goMiniProgram(miniId: String?, url: String?) {
        // The mini program id goes into the bundle under "mini_program_id" even when it is null,
        // and the route is given an empty title.
        val nameToUrlMap = mutableMapOf<String, String?>()
        nameToUrlMap["mini_program_id"] = miniId
        DeepLinkRouter.route(this, url, "", bundleOf(*nameToUrlMap.toList().toTypedArray()))
    }

    /**
     * 去解锁课程
     */
    private fun goUnlockCourse() {
        // The unlock tap is logged before any branch, so it is recorded even when the package is
        // off sale.
        AnalyticsUtils.onEventWithPage(this, "LearningFun_course_unlocked", "PAGE_AI_MY_COURSE_DETAIL", null)
        mData?.apply {
            //课包下架
            val close = onSale == "0"
            if (close) {
                // Returns when the off-sale dialog is already showing, so repeated taps do not
                // open more than one.
                if (mNotOnSaleDialog?.isShowing == true) {
                    return
                }
                val bean = DialogType.OneButton(getString(R.string.ai_course_not_on_sale), getString(R.string.ai_course_select_other), getString(R.string.i_know))
                mNotOnSaleDialog = CustomDialog(this@AiMyCourseDetailActivity, bean)
                mNotOnSaleDialog?.show()
            } else {
                // With no buyLessonMiniProgram or an empty link, a purchase code dialog with
                // buyLessonText and the QR image is shown; otherwise the link is routed like a
                // banner.
                if (buyLessonMiniProgram?.link.isNullOrEmpty()) {
                    PurchaseCodeDialog.show(supportFragmentManager, buyLessonText, buyLessonQRCodeImageUrl)
                }
                else {
                    routingBanner(buyLessonMiniProgram)
                }
            }
        }
    }

    override fun initViews() {
        AnalyticsUtils.onEventWithPage(this, "enter_LearningFun_course", "PAGE_AI_MY_COURSE_DETAIL", null)
        initViewPager()
    }

    private fun initViewPager() {
        // Title order must match fragment order: index 0 is the lessons still to attend
        // ("WAIT_CLASS") and index 1 the finished ones ("FINISHED").
        val titles = arrayListOf("待上课", "已上课")
        waitStudyFragment = AiCourseDetailListFragment.newInstance("WAIT_CLASS")
        // Both lists send their booking requests back to appointCourse, so they use the current
        // mData for the booking.
        waitStudyFragment?.appointCourseAction = {
            appointCourse(it)
        }
        hadStudyFragment = AiCourseDetailListFragment.newInstance("FINISHED")
        hadStudyFragment?.appointCourseAction = {
            appointCourse(it)
        }
        val fragments = arrayListOf<Fragment>(waitStudyFragment!!, hadStudyFragment!!)

        mAdapter = CommonFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        findViewById<HackyViewPager>(R.id.view_pager).adapter = mAdapter
        findViewById<SlidingTabLayout>(R.id.tab_layout).setViewPager(findViewById(R.id.view_pager))
        findViewById<HackyViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Each page change enlarges the selected tab title and shrinks the others.
            override fun onPageSelected(position: Int) {
                setTabLayoutTextSize(position)
            }
        })
        // Selecting item 0 on a new pager does not fire onPageSelected, so the tab sizes are set
        // directly once here.
        findViewById<HackyViewPager>(R.id.view_pager).currentItem = 0
        setTabLayoutTextSize(0)
    }

    /**
     * 设置tablayout 字体大小
     */
    private fun setTabLayoutTextSize(selected: Int) {
        // Runs over the adapter count and does nothing while mAdapter is null; the selected title
        // gets 20 and the others get 16 in setTextSize's default sp unit.
        for (i in 0 until (mAdapter?.count ?: 0)) {
            findViewById<SlidingTabLayout>(R.id.tab_layout).getTitleView(i).apply {
                val size: Float = if (i == selected) { 20f } else { 16f }
                setTextSize(size)
            }
        }
    }

    override fun showLoading(pullToRefresh: Boolean) {
        super.showLoading(pullToRefresh)
        // A first or resumed load hides the bottom bar until setData decides again; a
        // pull-to-refresh leaves it as it was.
        if (!pullToRefresh) {
            findViewById<ConstraintLayout>(R.id.layout_bottom).setVisible(false)
        }
    }

    /**
     * 获取AI课包详情
     */
    override fun loadData(pullToRefresh: Boolean) {
        // Results come back through setData or showError; pullToRefresh tells the base class and
        // the overrides here which loading style applies.
        presenter.getAiMyCourseDetailData(planId, productId, pullToRefresh)
    }

    override fun setData(data: AiCourseDetailBean) {
        // parse() runs before any field is read. suitableGrade is then replaced by the intent
        // value, and mData is assigned before the fragments update so that their booking callbacks
        // see the new bean.
        refreshView.finishRefresh()
        data.parse()
        data.suitableGrade = suitGrade
        mData = data
        updateCourseInfo(data)
        updateFragment(data)

        //预约弹窗
        if (data.showAppointLessonPopup == true) {
            // showReserveDialog skips a dialog that is already open, so repeated loads with the
            // popup flag set do not stack dialogs.
            showReserveDialog()
        }
        // 悬浮按钮
        findViewById<ImageView>(R.id.iv_floating_reserve).setVisible(data.showAppointLessonFloat ?: false)
        // When the float flag is true, appointLessonFloat must be non-null, because its image is
        // loaded with !!.
        if (data.showAppointLessonFloat ?: false) {
            ImageLoader.loadWithDefaultPlaceholder(this, data.appointLessonFloat!!.image,
                    findViewById<ImageView>(R.id.iv_floating_reserve))
        }
        // The bottom bar shows for an unbought expired package, or when lessons are not arranged.
        // Because of ||, lessonArranged is only read when the first part is false, and a null
        // there counts as arranged.
        findViewById<ConstraintLayout>(R.id.layout_bottom).setVisible((!data.ownership.bought && data.ownership.expired) || data.lessonArranged == false)
        findViewById<TextView>(R.id.tv_bottom_expired_desc).setVisible(data.ownership.expired)

        // The button text changes only in the two bottom-bar cases; otherwise it keeps its layout
        // text or the text from the last load.
        if (!data.ownership.bought && data.ownership.expired) {
            findViewById<Button>(R.id.btn_next).text = resources.getString(R.string.txt_ai_detail_get_again)
        } else {
            if (data.lessonArranged == false) {
                findViewById<Button>(R.id.btn_next).text = resources.getString(R.string.txt_ai_detail_order)
            }
        }
    }

    /**
     * 展示弹窗
     */
    private fun showReserveDialog() {
        // The appoint code falls back to "" when nothing has loaded yet.
        if (mDialog?.isShowing == true) {
            return
        }
        val appointCode = mData?.appointCode ?: ""
        mDialog = DialogWithPic(this@AiMyCourseDetailActivity)
                .setDialogImg(R.drawable.icon_dialog_reserve_free, 230, 155)
                .setDialogTitleWithMargin(R.string.dialog_complete_title, 107)
                .setDialogContent(R.string.dialog_complete_content)
                .setDialogConfirmText(R.string.reserve_free)
                .setOutSideCancelable(false)
                .setDialogListener(object : DialogWithPic.DialogListener {
                    // The confirm button launches the free course page; the dismiss button does
                    // nothing.
                    override fun onConfirmClicked() {
                        FreeCourseActivity.routingToActivity(this@AiMyCourseDetailActivity, appointCode)
                    }

                    override fun onDismissClicked() {

                    }
                })
        // Dismissing the dialog reloads as a pull-to-refresh, and every display is reported to the
        // presenter through saveFreeLessonShowRecord.
        mDialog?.setOnDismissListener {
            loadData(true)
        }
        mDialog?.show()
        presenter.saveFreeLessonShowRecord(planId, productId)
    }

    /**
     * 更新课程数据
     */
    private fun updateCourseInfo(bean: AiCourseDetailBean) {
        // The cover has rounded corners of 16 and a default picture. When an intro URL exists, the
        // title's right margin grows from 16dp to 32dp to leave room for the right arrow icon.
        ImageLoader.loadRoundedWithPlaceholder(this, bean.productImageUrl, findViewById<ImageView>(R.id.iv_cover), 16, R.drawable.pic_default_home_ai)
        findViewById<ImageView>(R.id.iv_title_right).setVisible(!bean.productIntroUrl.isNullOrEmpty())
        findViewById<MultiStyleText>(R.id.tv_title).apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.rightMargin = if (!bean.productIntroUrl.isNullOrEmpty()) {
                DensityUtils.dpToPx(32f)
            } else {
                DensityUtils.dpToPx(16f)
            }
            layoutParams = params
        }
        val titleText = findViewById<MultiStyleText>(R.id.tv_title)
        buildTitle(titleText, bean)
        // Studied and total counts are formatted into string resources; the expiry line is hidden
        // when expiryDate is null and otherwise formatted in GMT+8 as a dashed date.
        findViewById<TextView>(R.id.tv_has_study).text = resources.getString(R.string.txt_ai_detail_has_study, bean.studyNum)
        findViewById<TextView>(R.id.tv_total_num).text = resources.getString(R.string.txt_ai_detail_total_num, bean.totalNum)
        if (bean.expiryDate == null) {
            findViewById<TextView>(R.id.tv_expired_time).setVisible(false)
        } else {
            findViewById<TextView>(R.id.tv_expired_time).setVisible(true)
            findViewById<TextView>(R.id.tv_expired_time).text = resources.getString(R.string.txt_ai_detail_expired_time,
                    DateUtils.formatWithGmt8(bean.expiryDate!!, DateUtils.dashDateFormat))
        }
    }

    private fun buildTitle(title: MultiStyleText, bean: AiCourseDetailBean) {
        // Clears the text first so that repeated loads do not append the title again. Then a
        // styled tag with the course type's text and background is added, followed by the product
        // name ("" when null), and notifyChanged renders the result.
        title.clear()
        val courseType = AiCourseType.getCourseTypeByType(bean.type)
        title.append(MultiStyleText.Style.Builder(courseType.desc)
                .textColor(ContextCompat.getColor(this, R.color.white))
                .drawable(this.resources?.getDrawable(courseType.bg))
                .textSize(12)
                .drawablePadding(4)
                .drawableGravity(1)
                .drawableAlignment(1)
                .marginStart(4)
                .marginEnd(4)
                .marginBottom(4)
                .underline()
                .build())
        title.append(MultiStyleText.Style.Builder(bean.productName ?: "")
                .textColor(ContextCompat.getColor(this, R.color.common_text_color)).build())
        title.notifyChanged()
    }

    /**
     * 更新课表数据
     */
    private fun updateFragment(bean: AiCourseDetailBean) {
        // Skips fragment updates once the activity is finishing, because a late presenter response
        // can still arrive then.
        if (isFinishing) {
            return
        }
        // Each list receives the whole bean plus its own lesson list: unfinished lessons for the
        // first tab and finished ones for the second.
        waitStudyFragment?.updateData(bean, bean.unfinishedLessons)
        hadStudyFragment?.updateData(bean, bean.finishedLessons)
    }

    override fun showError(e: Throwable?, pullToRefresh: Boolean) {
        super.showError(e, pullToRefresh)
        // The refresh animation is stopped on errors too; only a non-pull failure hides the bottom
        // bar.
        refreshView.finishRefresh()
        if (!pullToRefresh) {
            findViewById<ConstraintLayout>(R.id.layout_bottom).setVisible(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code PREVIEW_AI_RESULT with RESULT_OK is handled. routingAiDirect decides between entering
        // the class and showing the energy fruit dialog.
        if (resultCode == Activity.RESULT_OK && requestCode == PREVIEW_AI_RESULT) {
            data?.let { it ->
                //通过 routingAiDirect 区分直接进课程和进能量果ai
                val parcelableExtra = it.getParcelableExtra<AiClassRoomBean>("aiClassRoomBean")
                parcelableExtra?.also { bean ->
                    if (bean.routingAiDirect) {
                        routingAiClassRoom(bean)
                    } else {
                        showEnergyFruitDialog(bean,false)
                    }
                }
            }
        }
    }

    /**
     * The first handler to receive the event sets hasReceive, and any later delivery of the same
     * event object returns at the check. Handling waits 2000 ms, checks isFinishing, and then
     * enters the class or shows the homework energy fruit dialog.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    fun onAiClassRoomEvent(event: AiClassRoomEvent) {
        if (event.hasReceive) {
            return
        }
        event.hasReceive = true
        val bean = AiClassRoomBean(event)
        CoroutineLauncher.launch {
            CoroutineLauncher.launchDelayed(2000) {
                if (isFinishing) {
                    return@launchDelayed
                }
                if (event.routingAiDirect) {
                    routingAiClassRoom(bean)
                } else {
                    showEnergyFruitDialog(bean,true);
                }
            }
        }
    }

    /**
     * 能量果Ai dialog
     */
    private fun showEnergyFruitDialog(bean: AiClassRoomBean, isHomeWork: Boolean) {
        // Homework passes 4 and the homework button text, a class passes 3 and the class text; a
        // null energy value becomes 0.
        val energyFruitAi = EnergyFruitAi(if (isHomeWork) {
            4
        } else {
            3
        }, bean.nextStepEnergyValue ?: 0, getString(R.string.attend_course_ai_deny), getString(if (isHomeWork) R.string.attend_homework_ai else R.string.attend_course_ai))
        val addEnergyFruitFragment = EnergyFruitAiFragment.addEnergyFruitFragment(this, com.airclass.children.parents.am.R.id.contentLayoutX, energyFruitAi)
        // When the fragment cannot be added, the activity goes back instead.
        if (addEnergyFruitFragment == null) {
            back2Pre()
        } else {
            // The right button opens homeworkUrl in a web page for homework, and does nothing if
            // that URL is null; for a class it enters the classroom.
            addEnergyFruitFragment.rightBtnListener = {
                if (isHomeWork) {
                    bean.homeworkUrl?.let { homeWorkUrl ->
                        routingWebActivity(homeWorkUrl)
                    }
                } else {
                    routingAiClassRoom(bean)
                }
            }
        }
    }

    private fun routingWebActivity(url: String) {
        // WebPageActivity receives the address under the "linkUrl" key.
        val bundle = Bundle()
        bundle.putString("linkUrl", url)
        go2Next(WebPageActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundle))
    }

    private fun routingAiClassRoom(bean: AiClassRoomBean) {
        AnalyticsUtils.onEvent(this, "LearningFun_classcard_attend")
        // Video lessons are resolved by VideoLessonEnterFragment and return early; other lessons
        // are copied into a LessonBean, with a null start time becoming 0, and handed to
        // BaseJoinFragment.
        if (bean.isVideoLesson) {
            VideoLessonEnterFragment.get(this.supportFragmentManager).getVideoUrl(bean.lessonId, bean.aiLessonType, bean.contentId, bean.planId, bean.productId, "")
            return
        }
        val lessonBean = LessonBean()
        lessonBean.classType = bean.lessonMode
        lessonBean.lessonStartTime = bean.startTime ?: 0
        lessonBean.aiLessonType = bean.aiLessonType
        lessonBean.lessonId = bean.lessonId
        lessonBean.contentId = bean.contentId
        lessonBean.productId = bean.productId
        lessonBean.planId = bean.planId
        BaseJoinFragment.showJoinFragment(this.supportFragmentManager, lessonBean)
    }

    private fun routingBanner(alf: AppointLessonFloat?) {
        // A null banner shows an error toast and stops before the analytics event is sent.
        if (alf == null) {
            toast("发生未知错误，请稍后重试")
            return;
        }
        AnalyticsUtils.onEvent(this, alf.eventId)
        val nameToUrlMap = mutableMapOf<String, String?>()
        // The mini program id is added only when it is non-empty, and an empty map sends a null
        // bundle instead of an empty one.
        if (!TextUtils.isEmpty(alf.miniProgramId)) {
            nameToUrlMap["mini_program_id"] = alf.miniProgramId
        }
        DeepLinkRouter.route(this, alf.link, alf.title, if (nameToUrlMap.isEmpty()) null else Bundle().apply {
            nameToUrlMap.forEach {
                putString(it.key, it.value)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the activity comes to the foreground, including the first time, as a
        // non-pull load, so the bottom bar hides while the load runs.
        loadData(false)
    }

    override fun onDestroy() {
        // The dwell time is the gap between createTimeMillis and now, sent in milliseconds as a
        // string.
        AnalyticsUtils.onEventWithPage(this, "enter_LearningFun_course_time", "PAGE_AI_MY_COURSE_DETAIL",
                hashMapOf("hold_time" to (System.currentTimeMillis() - createTimeMillis).toString()))
        super.onDestroy()
        // Dialogs that are still showing are dismissed so their windows do not stay attached to
        // the destroyed activity.
        if (mDialog?.isShowing == true) {
            mDialog?.dismiss()
        }
        if (mNotOnSaleDialog?.isShowing == true) {
            mNotOnSaleDialog?.dismiss()
        }
    }

    override fun showContent() {
        // Only calls the base implementation.
        super.showContent()
    }
}
