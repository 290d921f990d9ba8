/*
 * Shows the detail page of a recommended course. The plan id, grade and product id come from the
 * launching intent, and the presenter loads AiCourseDetailBean on every resume and
 * pull-to-refresh. setData stores the bean in mData and fills the header, the two pager fragments
 * and the bottom unlock bar. Unlock taps pass a login check before goUnlockCourse, and booking
 * requests from the catalog fragment run through appointCourse and AppointCheckFragment. Classroom
 * entry comes from a preview activity result or from an EventBus AiClassRoomEvent. Entry is either
 * direct or follows an energy fruit dialog.
 */
package com.cyvozo.children.parents.am.modules.ailearning.recommenddetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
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
import com.flyco.tablayout.listener.OnTabSelectListener
import com.toptechs.libaction.action.Action
import com.toptechs.libaction.action.ActionDispatcher
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.adapter.CommonFragmentPagerAdapter
import com.cyvozo.children.parents.aidl.api.bean.AiClassRoomBean
import com.cyvozo.children.parents.aidl.api.bean.AiCourseDetailBean
import com.cyvozo.children.parents.aidl.api.bean.AiCourseType
import com.cyvozo.children.parents.aidl.api.bean.AppointLessonFloat
import com.cyvozo.children.parents.aidl.api.bean.EnergyFruitAi
import com.cyvozo.children.parents.aidl.api.bean.LessonBean
import com.cyvozo.children.parents.am.di.component.AiRecommendDetailActivityComponentImpl
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.event.AiClassRoomEvent
import com.cyvozo.children.parents.am.modules.accompany.preview.ai.PREVIEW_AI_RESULT
import com.cyvozo.children.parents.am.modules.aiclass.ui.BaseJoinFragment
import com.cyvozo.children.parents.am.modules.ailearning.appointment.AppointCheckFragment
import com.cyvozo.children.parents.am.modules.ailearning.appointment.AppointType
import com.cyvozo.children.parents.am.modules.ailearning.appointment.ui.PurchaseCodeDialog
import com.cyvozo.children.parents.am.modules.ailearning.introduce.InterestingCourseInfoFragment
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.item.AiCourseDetailListFragment
import com.cyvozo.children.parents.am.modules.ailearning.videolesson.VideoLessonEnterFragment
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.EnergyFruitAiFragment
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity
import com.cyvozo.children.parents.am.login.action.LoginJudgeAction
import com.cyvozo.children.parents.am.util.DeepLinkRouter
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.children.parents.am.util.delayThen
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.util.launch
import com.cyvozo.children.parents.am.util.visible
import com.cyvozo.children.parents.am.widget.HackyViewPager
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout
import com.cyvozo.children.parents.am.widget.view.MultiStyleText
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.DateUtils
import com.cyvozo.lib_common.widgt.CustomDialog
import com.cyvozo.lib_common.widgt.DialogType
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 推荐课程详情页
 */
@FragmentScope
class AiRecommendDetailActivity :
        BaseMvpLceActivity<ConstraintLayout, AiCourseDetailBean, AiRecommendDetailContract.IView, AiRecommendDetailPresenter>(),
        AiRecommendDetailContract.IView {


    /**
     * Pull-to-refresh container. setData and showError both call finishRefresh, so the refresh
     * indicator stops whether loading succeeds or fails.
     */
    @BindView(org.cocos2d.demo.R.id.contentView)
    lateinit var refreshView: CommonRefreshLayout
    /**
     * 单次登陆处理
     */
    private var actionCallback: LoginJudgeAction? = null

    /**
     * 课程介绍fragment
     */
    private var introduceFragment: InterestingCourseInfoFragment? = null

    /**
     * 课程目录fragment
     */
    private var catalogFragment: AiCourseDetailListFragment? = null
    /**
     * Kept so setTabLayoutTextSize can read the tab count. While it is null the count is 0 and no
     * tab is resized.
     */
    private var pagerAdapter: CommonFragmentPagerAdapter? = null

    /**
     * Held so goUnlockCourse does not stack a second copy while one is showing, and so onDestroy
     * can dismiss it.
     */
    private var notOnSaleDialog: CustomDialog? = null

    /**
     * 方案ID
     */
    var planId: Long? = null


    /**
     * 适用年级
     */
    var suitGrade: String? = null

    /**
     * initData fills this with getLongExtra defaulting to 0, as it does planId, so both hold 0
     * rather than null when the extra is missing.
     */
    var productId: Long? = null

    /**
     * Called by the catalog fragment's appointCourseAction with free set for a free booking. It
     * does nothing until mData is loaded, then hands the booking to AppointCheckFragment with the
     * same arguments and completion callback on either path.
     */
    private fun appointCourse(free: Boolean) {
        AnalyticsUtils.onEventWithPage(this, "LearningFun_course_order", "PAGE_AI_RECOMMEND_COURSE_DETAIL", null)
        mData?.let { data ->
            val appointUrl = data.followMiniProgramId
            // Whether the course has a follow-up mini program id. It is passed to
            // AppointCheckFragment and picks the callback branch below.
            val hasMiniProgram = !appointUrl.isNullOrEmpty()
            //如果没有拿到年级信息，则用户在选择界面选择年级，或者拿到了则直接请求预约时间找
            val appointType = if (free) AppointType.TYPE_FREE else AppointType.TYPE_PAYED
            // The elvis applies only to the paid branch. A free booking books 1, and a paid
            // booking with totalNum 12 books 12 (or 1 if totalNum is null).
            val buyNum = if (free) 1 else data.totalNum ?: 1
            // The grade chooser is shown only when neither the course data nor the logged-in user
            // has a grade code. Otherwise it goes straight to fetching appointment times.
            if (data.stuGradeCode.isNullOrEmpty() && UserInfoHelper.getCurrentUser()?.gradeCode.isNullOrEmpty()) {
                AppointCheckFragment.get(supportFragmentManager).chooseGrade(hasMiniProgram, data.openType, appointType,
                        data.planId ?: 0, data.productId, data.suitableGrade, buyNum) {
                    // After a booking, a course with a mini program opens it. Without one, the
                    // detail is reloaded so ownership and the bottom bar reflect the booking.
                    if (hasMiniProgram) {
                        goMiniProgram(data.followMiniProgramId, data.followMiniProgram)
                    } else {
                        loadData(false)
                    }
                }
            } else {
                AppointCheckFragment.get(supportFragmentManager).fetchAppointTime(hasMiniProgram, data.openType,
                        appointType, data.planId ?: 0, data.productId, data.suitableGrade, buyNum) {
                    if (hasMiniProgram) {
                        goMiniProgram(data.followMiniProgramId, data.followMiniProgram)
                    } else {
                        loadData(false)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the title from scratch: a rounded course-type tag coloured by AiCourseType, then
     * the product name (empty when null). render must run after the appends for them to appear.
     */
    private fun buildTitle(text: MultiStyleText, bean: AiCourseDetailBean) {
        with(text) {
            clear()
            val courseType = AiCourseType.getCourseTypeByType(bean.type)
            append(
                    MultiStyleText.Style.Builder(courseType.desc).textColor(ContextCompat.getColor(this@AiRecommendDetailActivity, R.color.white)).background(resources?.getDrawable(courseType.bg)).textSize(12).cornerRadius(4).paddingTop(1).paddingBottom(1).paddingLeft(4).paddingRight(4).marginRight(4).centerVertical().build()
            )
            append(MultiStyleText.Style.Builder(bean.productName ?: "").textColor(ContextCompat.getColor(this@AiRecommendDetailActivity, R.color.common_text_color)).build())
            render()
        }
    }

    /**
     * Opens the deep link with an empty title and passes the mini program id in the bundle under
     * mini_program_id.
     */
    private fun goMiniProgram(miniId: String?, url: String?) {
        DeepLinkRouter.route(
                this,
                url,
                "",
                bundleOf("mini_program_id" to miniId)
        )
    }

    /**
     * Reached only through singleCallCheck from btn_next, and only for courses not yet bought.
     */
    private fun goUnlockCourse() {
        AnalyticsUtils.onEventWithPage(this, "LearningFun_course_unlocked", "PAGE_AI_RECOMMEND_COURSE_DETAIL", null)
        mData?.let { data ->

            if (data.onSale == "0") {
                // Repeated taps while the not-on-sale dialog is up return here instead of opening
                // another one.
                if (notOnSaleDialog?.isShowing == true) {
                    return
                }
                val d =
                        CustomDialog(
                                this, DialogType.OneButton(
                                getString(R.string.ai_course_not_on_sale),
                                getString(R.string.ai_course_select_other),
                                getString(R.string.i_know)
                        )
                        )
                d.show()
                notOnSaleDialog = d
                return
            }

            // With no mini program link, the purchase code dialog shows the buy text and QR image.
            // Otherwise the link is routed like a banner.
            if (data.buyLessonMiniProgram?.link.isNullOrEmpty()) {
                PurchaseCodeDialog.show(supportFragmentManager, data.buyLessonText, data.buyLessonQRCodeImageUrl)
            } else {
                routingBanner(data.buyLessonMiniProgram)
            }
        }
    }

    /**
     * 初始化 viewPager
     */
    private fun initViewPager() {
        // Titles match fragmentList by index: 0 is the introduction and 1 the catalog. The tab
        // analytics below rely on that order.
        val titleArray = arrayListOf(
                "课程介绍", "课程目录"
        )

        // Created with no URL. updateFragment supplies the intro URL once the detail arrives.
        introduceFragment = InterestingCourseInfoFragment.newInstance(null, true)

        catalogFragment =
                AiCourseDetailListFragment.newInstance("RECOMMEND").apply {
                    // Booking requests raised inside the catalog list come back to appointCourse.
                    appointCourseAction = {
                        appointCourse(it)
                    }
                }

        val fragmentList = arrayListOf<Fragment>(
                introduceFragment!!,
                catalogFragment!!
        )
        pagerAdapter = CommonFragmentPagerAdapter(supportFragmentManager, fragmentList, titleArray)

        val viewPager: HackyViewPager = findViewById(R.id.view_pager)
        val tabLayout: SlidingTabLayout = findViewById(R.id.tab_layout)

        viewPager.adapter = pagerAdapter
        tabLayout.setViewPager(viewPager)
        // Only logs analytics: position 0 reports the introduction event, and any other position
        // reports the content event.
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                AnalyticsUtils.onEventWithPage(
                        this@AiRecommendDetailActivity,
                        if (position == 0) "LearningFun_course_introduce" else "LearningFun_course_content",
                        "PAGE_AI_RECOMMEND_COURSE_DETAIL",
                        null
                )
            }

            override fun onTabReselect(position: Int) {
            }
        })

        // Keeps the selected title larger each time the page changes.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                setTabLayoutTextSize(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        // The page opens on the catalog. The explicit size call sets the title sizes for page 1
        // without relying on a listener callback.
        viewPager.setCurrentItem(1)
        setTabLayoutTextSize(1)
    }

    private fun dismissDialog() {
        if (notOnSaleDialog?.isShowing == true) {
            notOnSaleDialog?.dismiss()
        }
    }

    /**
     * Video lessons ask VideoLessonEnterFragment for the video URL. Other lessons copy the bean
     * into a LessonBean (null startTime becomes 0) and open the join fragment.
     */
    private fun routingAiClassRoom(bean: AiClassRoomBean) {
        AnalyticsUtils.onEvent(this, "LearningFun_classcard_attend")

        if (bean.isVideoLesson) {
            VideoLessonEnterFragment.get(supportFragmentManager)
                    .getVideoUrl(bean.lessonId, bean.aiLessonType, bean.contentId, bean.planId, bean.productId, "")
        } else {
            val lessonBean = LessonBean().apply {
                classType = bean.lessonMode
                lessonStartTime = bean.startTime ?: 0
                aiLessonType = bean.aiLessonType
                lessonId = bean.lessonId
                contentId = bean.contentId
                productId = bean.productId
                planId = bean.planId
            }

            BaseJoinFragment.showJoinFragment(supportFragmentManager, lessonBean)
        }
    }

    /**
     * 按链接跳转，有小程序id时一并传入
     */
    private fun routingBanner(alf: AppointLessonFloat?) {
        // A missing banner shows a generic error toast and logs no analytics event.
        if (alf == null) {
            toast("发生未知错误，请稍后重试")
            return
        }
        AnalyticsUtils.onEvent(this, alf.eventId)
        // The bundle is built only when a mini program id exists; otherwise null is passed to the
        // router.
        val bundle = if (!alf.miniProgramId.isNullOrEmpty()) {
            Bundle().apply {
                putString("mini_program_id", alf.miniProgramId)
            }
        } else {
            null
        }
        DeepLinkRouter.route(this, alf.link, alf.title, bundle)
    }


    /**
     * 跳转到应用内H5界面
     */
    private fun routingWebActivity(url: String) {
        // Opens WebPageActivity with the URL under linkUrl and back navigation allowed.
        val bundle = Bundle()
        bundle.putString("linkUrl", url)
        go2Next(WebPageActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundle))
    }

    /**
     * The selected title gets 20 and the others 16, in TextView's default sp unit. With two tabs
     * and selectedIndex 1, tab 0 becomes 16 and tab 1 becomes 20.
     */
    private fun setTabLayoutTextSize(selectedIndex: Int) {
        val totalCount = pagerAdapter?.count ?: 0
        for (index in 0 until totalCount) {
            val tabTextView =
                    findViewById<SlidingTabLayout>(R.id.tab_layout).getTitleView(index)
            if (index == selectedIndex) {
                tabTextView.textSize = 20f
            } else {
                tabTextView.textSize = 16f
            }
        }
    }

    /**
     * Adds EnergyFruitAiFragment into the content layout, with the energy id from
     * nextStepEnergyValue defaulting to 0. If no fragment is returned, the page goes back.
     */
    private fun showEnergyFruitDialog(bean: AiClassRoomBean, isHomeWork: Boolean) {
        val energyFruitId = bean.nextStepEnergyValue ?: 0
        val num = if (isHomeWork) 4 else 3
        val cancelStr = this.getString(R.string.attend_course_ai_deny)
        val confirmStr =
                if (isHomeWork) this.getString(R.string.attend_homework_ai) else this.getString(R.string.attend_course_ai)
        val data = EnergyFruitAi(num, energyFruitId, cancelStr, confirmStr)
        val fragment = EnergyFruitAiFragment.addEnergyFruitFragment(this, com.airclass.children.parents.am.R.id.contentLayoutX, data)
        if (fragment == null) {
            back2Pre()
        } else {
            // The confirm button opens the homework URL in the web page (nothing happens if it is
            // null) or enters the classroom.
            fragment.rightBtnListener = {
                if (isHomeWork) {
                    bean.homeworkUrl?.let { routingWebActivity(it) }
                } else {
                    routingAiClassRoom(bean)
                }
            }
        }
    }

    /**
     * 单次登陆处理
     */
    private fun singleCallCheck(action: Action) {
        // The LoginJudgeAction is created once and reused for later taps. Each call queues the
        // action with it as the validity check and runs the dispatcher.
        if (null == actionCallback) {
            val bundle = Bundle()
            actionCallback = LoginJudgeAction(this, bundle)
        }
        ActionDispatcher.getInstance().addAction(action).addValid(actionCallback).doCall()
    }

    /**
     * Fills the header. The cover is rounded with radius 16 and a placeholder. The expiry line is
     * shown only for a positive expiryDate, formatted in GMT+8, so null or 0 hides it.
     */
    private fun updateCourseInfo(bean: AiCourseDetailBean) {
        ImageLoader2.loadRoundedWithPlaceholder(
                this,
                bean.productImageUrl, findViewById<ImageView>(R.id.iv_cover), 16, R.drawable.pic_default_home_ai
        )
        //课程标题
        val tvTitle = findViewById<MultiStyleText>(R.id.tv_title)
        buildTitle(tvTitle, bean)

        findViewById<TextView>(R.id.tv_has_study).text = resources
                .getString(R.string.txt_ai_detail_has_study, bean.studyNum)

        findViewById<TextView>(R.id.tv_total_num).text = resources
                .getString(R.string.txt_ai_detail_total_num, bean.totalNum)

        val expiryDate = bean.expiryDate
        if (expiryDate != null && expiryDate > 0) {
            val tvExpiredTime = findViewById<TextView>(R.id.tv_expired_time)
            with(tvExpiredTime) {
                visible = true
                text = resources.getString(
                        R.string.txt_ai_detail_expired_time,
                        DateUtils.formatWithGmt8(expiryDate, DateUtils.dashDateFormat)
                )
            }

        } else {
            findViewById<TextView>(R.id.tv_expired_time).visible = false
        }
    }

    private fun updateFragment(bean: AiCourseDetailBean) {
        // Skips pushing data into the fragments when a load finishes while the activity is
        // closing.
        if (isFinishing) {
            return
        }
        introduceFragment?.loadIntroUrl(bean.productIntroUrl)
        catalogFragment?.updateData(bean, bean.lessonCatalog)
    }

    /**
     * Sends the intent's grade, plan and product ids plus the caller's flag to the presenter. It
     * is called from onResume, pull-to-refresh (true) and booking completion (false).
     */
    override fun loadData(p: Boolean) {
        presenter.getAiRecommendDetailData(suitGrade, planId, productId, p)
    }

    /**
     * Stays null until the first successful load. The unlock button and appointCourse do nothing
     * while it is null, and showContent hides the bottom bar.
     */
    var mData: AiCourseDetailBean? = null

    override fun setData(data: AiCourseDetailBean) {
        // The intent's grade overwrites the bean's suitableGrade before it is stored, so
        // appointCourse later passes the grade the page was opened with.
        data.suitableGrade=suitGrade
        refreshView.finishRefresh()
        // parse runs before the bean is stored and shown, so every reader of mData sees parsed
        // data.
        data.parse()
        mData = data
        updateCourseInfo(data)
        updateFragment(data)
        //根据是否已经购买课程 来显示底部按钮信息
        findViewById<ConstraintLayout>(R.id.layout_bottom).visible =
                !data.ownership.bought

        // The unlock label is set only for unbought courses, the same condition that shows the
        // bottom bar.
        if (!data.ownership.bought) {
            findViewById<Button>(R.id.btn_next).text =
                    resources.getString(R.string.txt_ai_detail_unlock_all)
        }

    }

    /**
     * If content is shown before any data has loaded, the bottom bar stays hidden because it would
     * have no course to act on.
     */
    override fun showContent() {
        super.showContent()
        if (mData == null) {
            findViewById<ConstraintLayout>(R.id.layout_bottom)
                    .visible = false
        }
    }

    /**
     * Runs before loadData can use these fields. planId and productId must be put as Long extras
     * and the grade as a String.
     */
    override fun initData() {
        planId = intent.getLongExtra(PARAM_PLAN_ID, 0)
        suitGrade = intent.getStringExtra(PARAM_SUIT_GRADE)
        productId = intent.getLongExtra(PARAM_PRODUCT_ID, 0)
    }

    override fun initInjector() {
        AiRecommendDetailActivityComponentImpl
                .builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    /**
     * Load-more is disabled, so the refresh layout only reloads the detail. The button ignores
     * taps before data arrives or once the course is bought.
     */
    override fun initListener() {
        refreshView.setEnableLoadMore(false)
        refreshView.setOnRefreshListener {
            loadData(true)
        }
        findViewById<Button>(R.id.btn_next)
                .setOnClickListener {
                    mData?.let { data ->
                        if (!data.ownership.bought) {
                            singleCallCheck(Action {
                                goUnlockCourse()
                            })
                        }
                    }
                }
    }


    override fun initViews() {
        AnalyticsUtils.onEventWithPage(this, "enter_LearningFun_course", "PAGE_AI_RECOMMEND_COURSE_DETAIL", null)
        initViewPager()
    }

    /**
     * Only a RESULT_OK reply to request code PREVIEW_AI_RESULT is handled. A bean with routingAiDirect enters the
     * classroom at once, and any other bean gets the class (not homework) energy fruit dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        } else if (requestCode == PREVIEW_AI_RESULT) {
            data?.getParcelableExtra<AiClassRoomBean>("aiClassRoomBean")?.let {
                if (it.routingAiDirect) {
                    routingAiClassRoom(it)
                } else {
                    showEnergyFruitDialog(it, false)
                }
            }
        }
    }

    /**
     * Priority 1 on the main thread. Setting hasReceive makes any later delivery of the same event
     * object return early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    fun onAiClassRoomEvent(event: AiClassRoomEvent) {
        if (event.hasReceive) {
            return
        }
        event.hasReceive = true
        val bean =
                AiClassRoomBean(event)
        launch {
            // Waits one second, then gives up if the activity is finishing. Unlike the preview
            // result path, a non-direct event shows the homework version of the energy fruit
            // dialog.
            delayThen(1000) {
                if (isFinishing) return@delayThen
                if (event.routingAiDirect) {
                    routingAiClassRoom(bean)
                } else {
                    showEnergyFruitDialog(
                            bean,
                            true
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        // The hold time is the page lifetime in milliseconds: created at 10000 and destroyed at
        // 70000 reports "60000".
        AnalyticsUtils.onEventWithPage(this, "enter_LearningFun_course_time", "PAGE_AI_RECOMMEND_COURSE_DETAIL",
                hashMapOf("hold_time" to (System.currentTimeMillis() - createTimeMillis).toString()))
        super.onDestroy()
        // Closes a still-open not-on-sale dialog after the base teardown.
        dismissDialog()
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the page returns to the foreground, such as after a purchase, booking
        // or classroom visit.
        loadData(false)
    }

    override fun showLoading(pullToRefresh: Boolean) {
        super.showLoading(pullToRefresh)
    }

    override fun attachLayoutRes() = R.layout.activity_ai_recommend_detail

    /**
     * Stops the refresh indicator on failure. When isContent is false the bottom bar is also
     * hidden.
     */
    override fun showError(e: Throwable?, isContent: Boolean) {
        super.showError(e, isContent)
        refreshView.finishRefresh()
        if (!isContent) {
            findViewById<ConstraintLayout>(R.id.layout_bottom)
                    .visible = false
        }
    }

    /**
     * Intent keys read in initData: plan and product as Long extras, suitable grade as a String
     * extra.
     */
    companion object {
        /**
         * 推荐课程(方案id)
         */
        const val PARAM_PLAN_ID = "INTENT_PARAM_PLAN_ID"

        /**
         * 推荐课程(适应年级)
         */
        const val PARAM_SUIT_GRADE = "INTENT_PARAM_SUIT_GRADE"

        /**
         * 推荐课程(产品ID)
         */
        const val PARAM_PRODUCT_ID = "INTENT_PARAM_PRODUCT_ID"
    }
}
