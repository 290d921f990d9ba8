/*
 * Shows one trial lesson as a refreshable list of lesson items, with a header card and an optional
 * footer, and routes each item's button taps to the matching screen or dialog. A TestLessonBean
 * comes from the arguments or from saved state, and initData hands it to updateData. updateData
 * rebuilds the shared listdata through TestLessonParser.buildItems, then refreshes the top card,
 * the finish-state header, the "more lessons" entry and the footer. Button taps go first through
 * parseTrack for analytics and then through parseClickStatus, which dispatches on the item's
 * clickStatus. The fragment never reloads data itself: pull-to-refresh, the adapter callback and
 * the monitor and join-class flows only invoke refreshAction.
 */
package com.cyvozo.children.parents.am.modules.testlesson.content

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.adapter.TestLessonDetailAdapter
import com.cyvozo.children.parents.aidl.api.bean.CourseBackInfo
import com.cyvozo.children.parents.aidl.api.bean.CourseBackPlayBean
import com.cyvozo.children.parents.aidl.api.bean.PreViewInfo
import com.cyvozo.children.parents.aidl.api.bean.RightButtonClickStatus
import com.cyvozo.children.parents.aidl.api.bean.TestLessonBean
import com.cyvozo.children.parents.aidl.api.bean.TestLessonItem
import com.cyvozo.children.parents.am.di.component.DaggerTestLessonComponent
import com.cyvozo.children.parents.am.testlesson.TestLessonParser
import com.cyvozo.children.parents.am.modules.main.ui.FreeCourseActivity
import com.cyvozo.children.parents.am.modules.testlesson.joinclass.JoinClassFragment
import com.cyvozo.children.parents.am.modules.testlesson.monitor.MonitorFragment
import com.cyvozo.children.parents.am.modules.testlesson.morelesson.MoreTestLessonActivity
import com.cyvozo.children.parents.am.modules.testlesson.prestudy.PreStudyPromptDialogFragment
import com.cyvozo.children.parents.am.modules.user.ui.FirstEventHelper
import com.cyvozo.children.parents.am.modules.video.playback.ReviewLessonActivity
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoValidFragment
import com.cyvozo.children.parents.am.modules.videosquare.shootrouter.ShootRouterFragment
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity
import com.cyvozo.children.parents.am.util.AppConfigStore
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.children.parents.am.util.setVisible
import com.cyvozo.children.parents.am.constants.AppEventUtils
import com.cyvozo.children.parents.am.widget.dialog.PadDownloadGuideDialog
import com.cyvozo.children.parents.am.widget.view.MTextView
import com.cyvozo.lib_common.base.ui.BaseMvpFragment
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.DateUtils
import com.cyvozo.lib_common.widgt.StatusBarUtils
import kotlinx.android.synthetic.main.fragment_test_lesson.*

/**
 *
 * 体验课内容页
 *
 */
class TestLessonFragment : BaseMvpFragment<TestLessonContract.IView, TestLessonPresenter>(),TestLessonContract.IView {
    // Keys for the fragment arguments and the saved-instance bundle; the bean is stored as a
    // Serializable under both.
    companion object {
        const val INTENT_PARAM_TEST_LESSON_BEAN = "INTENT_PARAM_TEST_LESSON_BEAN"
        const val INTENT_PARAM_HOME = "INTENT_PARAM_HOME"
        const val SAVE_INSTANCE_TEST_LESSON_BEAN = "SAVE_INSTANCE_TEST_LESSON_BEAN"
        /**
         * fromHome defaults to false, and false hides the course-system footer and skips the
         * status-bar padding in updateFinishStatus.
         */
        fun newInstance(bean: TestLessonBean, fromHome: Boolean = false): TestLessonFragment {
            val fragment = TestLessonFragment()
            val bundle = Bundle()
            bundle.putSerializable(INTENT_PARAM_TEST_LESSON_BEAN, bean)
            bundle.putBoolean(INTENT_PARAM_HOME, fromHome)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Views of the header that sits inside the list. It is replaced each time initHeader runs, and
    // stays null until then, so header updates before initViews are skipped.
    private var headerViewHolder: HeaderViewHolder? = null

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_test_lesson
    }

    // Set by the host. When it is null, pull-to-refresh, the adapter callback and the join and
    // monitor completions do nothing.
    var refreshAction: (() -> Unit)? = null

    // The adapter holds this same list, so it is changed in place with clear and addAll rather
    // than reassigned, and the adapter is notified after each change.
    private val listdata = arrayListOf<TestLessonItem>()
    private var adapter: TestLessonDetailAdapter? = null
    private var testLessonBean: TestLessonBean? = null
    private var fromHome: Boolean = false                       //标志从首页进来

    override fun initInjector() {
        DaggerTestLessonComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .injectLessonFragment(this)
    }

    override fun initListener() {
        refreshLayout.setOnRefreshListener { refreshAction?.invoke() }
    }

    // A bean restored in onCreateView wins over the argument bean. The `!!` throws if the fragment
    // was built without arguments, and fromHome is read again on every call.
    override fun initData() {
        if (null == testLessonBean) {
            testLessonBean = arguments!!.getSerializable(INTENT_PARAM_TEST_LESSON_BEAN) as TestLessonBean
        }
        fromHome = arguments?.getBoolean(INTENT_PARAM_HOME) ?: false
        testLessonBean?.let {
            updateData(it)
        }
    }

    // Restores the last bean that was shown, which can be newer than the argument bean because
    // updateData replaces it.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        savedInstanceState?.run {
            testLessonBean = getSerializable(SAVE_INSTANCE_TEST_LESSON_BEAN) as TestLessonBean
        }
        return view
    }

    // Saves the current bean rather than the argument bean, so a recreated fragment shows the
    // latest data that was passed to updateData.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(SAVE_INSTANCE_TEST_LESSON_BEAN, testLessonBean)
    }

    override fun initViews() {
        initRecyclerView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The header is attached before the adapter is bound to the RecyclerView. The click handler
    // indexes listdata directly by the reported position.
    private fun initRecyclerView() {
        adapter = TestLessonDetailAdapter(activity, listdata) {
            refreshAction?.invoke()
        }
        initHeader()
        recyclerView.setItemViewCacheSize(4)
        RecyclerViewHelper.setUpAdapter(activity, recyclerView, adapter)
        adapter?.run {
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.btnRed -> clickItemRedButton(listdata[position])
                    R.id.tvSubBtn -> clickItemSubButton(listdata[position])
                    R.id.txt_monitor -> clickMonitor(listdata[position])
                    R.id.clClassReport -> clickReport(listdata[position])
                    R.id.recycler_view -> clickHRecyclerView(listdata[position])
                }
            }
        }
    }

    // Taps on the nested list and on the report card dispatch without an analytics event, unlike
    // the two item buttons.
    private fun clickHRecyclerView(testLessonItem: TestLessonItem) {
        parseClickStatus(testLessonItem)
    }

    private fun clickReport(testLessonItem: TestLessonItem) {
        parseClickStatus(testLessonItem)
    }

    // Ignores the tapped item and uses the bean's lessonId and lessonType; refreshAction is handed
    // on so the monitor flow can trigger a reload.
    private fun clickMonitor(testLessonItem: TestLessonItem) {
        testLessonBean?.run {
            MonitorFragment.routingSuperviseActivity(childFragmentManager, lessonId.toString(), lessonType, TestLessonParser.toSvRoomBean(testLessonBean), refreshAction)
        }
    }

    // Tracking runs before dispatch; the boolean picks the event name for the PRE, PRACTICE and
    // COURSE_REPORT statuses.
    private fun clickItemRedButton(item: TestLessonItem) {
        parseTrack(item, true)
        parseClickStatus(item)
    }

    private fun clickItemSubButton(item: TestLessonItem) {
        parseTrack(item, false)
        parseClickStatus(item)
    }

    // Removes any existing header first, so repeated calls leave exactly one header in the
    // adapter.
    private fun initHeader() {
        val headerCount = adapter?.headerLayoutCount ?: 0
        if (headerCount > 0) {
            adapter?.removeAllHeaderView()
        }
        val headView = LayoutInflater.from(activity).inflate(R.layout.include_test_lesson_header, null)
        headerViewHolder = HeaderViewHolder(headView)
        adapter?.addHeaderView(headView)
    }


    // finishRefresh comes first so the pull spinner stops even though the rest only redraws. Every
    // view update below is null-safe, so a call made before initViews only fills listdata.
    fun updateData(testLessonBean: TestLessonBean) {
        refreshLayout?.finishRefresh()
        this.testLessonBean = testLessonBean
        listdata.clear()
        listdata.addAll(TestLessonParser.buildItems(testLessonBean))
        adapter?.notifyDataSetChanged()
        updateTop(testLessonBean)
        updateFinishStatus(testLessonBean.isFinishAll)
        updateMoreLesson(testLessonBean.hasMore ?: false)
        updateMoreSeries(testLessonBean)
    }

    // The footer is removed on every call, so repeated updates never stack footers. One is added
    // only when fromHome is true and courseSystemUrl is non-empty; for example, fromHome false
    // gives no footer even when a URL is present.
    private fun updateMoreSeries(testLessonBean: TestLessonBean) {
        adapter?.removeAllFooterView()
        if (!fromHome) {
            return
        }
        context?.run {
            if (testLessonBean.courseSystemUrl?.isNotEmpty() == true) {
                val footerView = LayoutInflater.from(this).inflate(R.layout.layout_testlesson_footer, null, false)
                ((footerView.findViewById<TextView>(R.id.tvMore))).setOnClickListener {
                    routingWebViewPage(testLessonBean.courseSystemUrl, false)
                }
                adapter?.addFooterView(footerView)
            }
        }
    }

    /**
     * 路由到Webview
     */
    private fun routingWebViewPage(lnkUrl: String?, finish: Boolean = false, title: String? = null) {
        // These keys are read by WebPageActivity. The title key is left out when title is null,
        // and the title is always centred.
        val nextBundle = Bundle()
        title?.apply {
            nextBundle.putString("linkTitle", this)
        }
        nextBundle.putInt("linkTitleGravity", Gravity.CENTER)
        nextBundle.putString("linkUrl", lnkUrl)
        nextBundle.putBoolean("is_finish", finish)


        go2Next(WebPageActivity::class.java, NavigationMode.CAN_BACK.setBundle(nextBundle))
    }

    // Shows the entry and binds its click only when the bean reports more lessons; a null hasMore
    // arrives here as false.
    private fun updateMoreLesson(moreLesson: Boolean = false) {
        if (moreLesson) {
            makeVisible(lesson_more)
            lesson_more.setOnClickListener {
                go2Next(MoreTestLessonActivity::class.java)
            }
        } else {
            makeGone(lesson_more)
        }
    }


    /**
     * 更新状态
     */
    private fun updateFinishStatus(isFinish: Boolean) {
        // There are two headers: the in-list header for finished lessons and the fixed clHeader
        // otherwise, and exactly one is visible. Pull-to-refresh is disabled once everything is
        // finished. Only the visible one gets status-bar padding when fromHome is true.
        if (isFinish) {
            headerViewHolder?.view.setVisible(true)
            clHeader?.setVisible(false)
            refreshLayout?.setEnableRefresh(false)

            if (fromHome) {
                headerViewHolder?.view?.setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0)
            }
        } else {
            headerViewHolder?.view.setVisible(false)
            clHeader?.setVisible(true)
            refreshLayout?.setEnableRefresh(true)

            if (fromHome) {
                clHeader?.setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0)
            }
        }
    }

    /**
     * 更新顶部卡片
     */
    private fun updateTop(testLessonBean: TestLessonBean?) {
        // Both cards load the same image with radius 6 and a placeholder. When the image is null
        // nothing is loaded, so the views keep whatever they showed before.
        testLessonBean?.image?.apply {
            ivImg?.let { ImageLoader2.loadRoundedWithPlaceholder(context, this, it, 6, R.drawable.pic_default_small) }
            headerViewHolder?.ivImg?.let { ImageLoader2.loadRoundedWithPlaceholder(context, this, it, 6, R.drawable.pic_default_small) }
        }
        tvTitle?.setCustomText(testLessonBean?.name, testLessonBean?.subjectWord, "#ffffff", testLessonBean?.subjectColor)
        // A null startTime is passed to the formatter as 0.
        tvTime?.text = DateUtils.formatMonthDayWeekdayTimeSeconds(testLessonBean?.startTime ?: 0).toString()

        // The top card's no-support label follows the app config flag directly; the header label
        // and the guide icon follow the same flag just below.
        tvNoSupport?.setVisible(AppConfigStore.loadAppConfig().isHomeLessonEntranceHidden())
        headerViewHolder?.tvTitle?.setCustomText(testLessonBean?.name, testLessonBean?.subjectWord, "#ffffff", testLessonBean?.subjectColor)
        headerViewHolder?.tvTime?.text = DateUtils.formatMonthDayWeekdayTimeSeconds(testLessonBean?.startTime
                ?: 0).toString()

        // Hiding the lesson entrance also hides the tablet download guide icon. Otherwise the icon
        // shows only when the bean has a guideDownloadImage.
        if (AppConfigStore.loadAppConfig().isHomeLessonEntranceHidden()) {
            headerViewHolder?.tvNoSupport?.setVisible(true)
            iv_show_pad_des?.setVisible(false)
        } else {
            headerViewHolder?.tvNoSupport?.setVisible(false)
            if (testLessonBean != null && testLessonBean.guideDownloadImage != null) {
                iv_show_pad_des.setVisible(true)
                // A dialog built for an earlier bean would keep that bean's guide image.
                padDialog = null
                iv_show_pad_des.setOnClickListener {
                    // The dialog is built on the first click and then reused for this bean.
                    if (padDialog == null) {
                        padDialog = PadDownloadGuideDialog(testLessonBean.guideDownloadImage)
                    }
                    AppEventUtils.onEvent("page_free_lesson_sucess", "keqian_yindao")
                    padDialog?.show(childFragmentManager)
                }
            } else {
                iv_show_pad_des?.setVisible(false)
                padDialog = null
            }
        }


    }

    // Cached guide dialog, built on first click. updateTop resets it in both branches where the
    // entrance is not hidden.
    var padDialog: PadDownloadGuideDialog? = null

    /***********************按钮跳转****************************************************************/
    /**
     * 解析按钮
     */
    private fun parseClickStatus(testLessonItem: TestLessonItem) {
        // A null rightButton, or a status not listed here, leaves the tap with no effect.
        // VIDEO_TAKEN and VIDEO_REVIEWED both open the player for the item's topicId.
        when (testLessonItem.rightButton?.clickStatus) {
            RightButtonClickStatus.REVIEW -> {
                gotoReview(testLessonItem)
            }
            RightButtonClickStatus.SHOOT -> {
                AnalyticsUtils.onEventWithParams(requireContext(), "test_course_video_take", FirstEventHelper.getEventParams())
                startCamera(testLessonItem.bizId)
            }
            RightButtonClickStatus.VIDEO_TAKEN -> {
                gotoViewVideo(testLessonItem.topicId)
            }
            RightButtonClickStatus.VIDEO_REVIEWED -> {
                gotoViewVideo(testLessonItem.topicId)
            }
            RightButtonClickStatus.CLASS -> {
                joinToClass(testLessonItem)
            }
            RightButtonClickStatus.PRE -> {
                showPreviewDialog()
            }
            RightButtonClickStatus.PRACTICE -> {
                gotoPractice(testLessonItem)
            }
            RightButtonClickStatus.REORDER -> {
                gotoBookCourse(testLessonItem)
            }
            RightButtonClickStatus.COURSE_REPORT -> {
                gotoCheckClassReport(testLessonItem)
            }
            else -> {
            }
        }
    }

    /**
     * 解析埋点
     */
    private fun parseTrack(testLessonItem: TestLessonItem, isRedBt: Boolean) {
        // REVIEW, CLASS and REORDER log the same name from either button. SHOOT and the video
        // statuses log nothing here.
        when (testLessonItem.rightButton?.clickStatus) {
            RightButtonClickStatus.REVIEW -> {
                FullLinkHelper.onEventImmeWithMap("playback")
            }
            RightButtonClickStatus.CLASS -> {
                FullLinkHelper.onEventImmeWithMap("enter_classroom")
            }
            RightButtonClickStatus.PRE -> {
                FullLinkHelper.onEventImmeWithMap(if (isRedBt) "preview" else "view_preview")
            }
            RightButtonClickStatus.PRACTICE -> {
                // For the sub button the checks run in order: state 0 gives practice, state 1
                // gives view_practice, then reportViewed true, then state 2. For example, state 2
                // with reportViewed true logs practice_report, and any other case sends an empty
                // name.
                FullLinkHelper.onEventImmeWithMap(if (isRedBt) "practice" else {
                    when {
                        testLessonBean?.homework?.state == 0 -> "practice"
                        testLessonBean?.homework?.state == 1 -> "view_practice"
                        testLessonBean?.homework?.reportViewed == true -> "practice_report"
                        testLessonBean?.homework?.state == 2 -> "practice_comment"
                        else -> ""
                    }
                })
            }
            RightButtonClickStatus.REORDER -> {
                FullLinkHelper.onEventImmeWithMap("rebook")
            }
            RightButtonClickStatus.COURSE_REPORT -> {
                FullLinkHelper.onEventImmeWithMap(if (isRedBt) "view_course_report" else "course_report")
            }
            else -> {
            }
        }
    }


    /**
     * 查看短视频
     */
    private fun gotoViewVideo(topicId: Long?) {
        // Without a topic id there is nothing to play, so the tap is ignored.
        if (topicId == null) {
            return
        }
        /**
         * cl_type 穿透字段
         * */
        ShortVideoValidFragment.routeToPlayer(childFragmentManager, topicId, true, source = 81)
    }

    /**
     * 回放
     */
    private fun gotoReview(testLessonItem: TestLessonItem?) {
        // Uses the bean's review data, not the item. The `!!` throws if lessonId is null, and the
        // result arrives asynchronously through onHttpCourseBackPlayFinish.
        testLessonBean?.review?.apply {
            mPresenter.courseBackPlay(false, lessonId!!, lessonMode, lessonType, lessonUid)
        }
    }


    /**
     * 查看课程报告
     */
    private fun gotoCheckClassReport(testLessonItem: TestLessonItem?) {
        // Opens the report page only when a report URL exists, always with the fixed report title.
        testLessonBean?.attendClass?.reportUrl?.run {
            routingWebViewPage(this, false, "课程报告")
        }
    }

    /**
     * 体验课预约课程
     */
    private fun gotoBookCourse(testLessonItem: TestLessonItem?) {
        // Opens the free-course booking screen; the item is not used.
        FreeCourseActivity.routingToActivity(activity)
    }

    /**
     * 体验课练一练
     */
    private fun gotoPractice(testLessonItem: TestLessonItem?) {
        // Without a homework URL the tap does nothing.
        testLessonBean?.homework?.url?.run {
            routingWebViewPage(this, false)
        }
    }

    /**
     * 体验课自拍
     */
    private fun startCamera(bizId: Long?) {
        // Requires an attached activity and a bizId; otherwise the camera flow is not started.
        if (activity != null && bizId != null) {
            ShootRouterFragment.start(childFragmentManager, bizId)
        }
    }

    /**
     * 加入课堂
     */
    private fun joinToClass(testLessonItem: TestLessonItem?) {
        // Converts the whole bean, not the item, and triggers refreshAction when the join flow
        // calls back.
        JoinClassFragment.routingJoinClass(childFragmentManager, TestLessonParser.toLessonBean(testLessonBean)) {
            refreshAction?.invoke()
        }
    }

    /**
     * 弹出课前预习
     */
    private fun showPreviewDialog() {
        // A preview state of -1 shows a toast and stops. Otherwise null bean fields fall back to
        // the defaults given inline.
        if (testLessonBean?.preview?.state == -1) { //没下发预习
            toast("预习课件暂未下发，请稍后重试")
            return
        }
        val preViewInfo = PreViewInfo(testLessonBean?.lessonId, testLessonBean?.lessonType
                ?: 0, testLessonBean?.lessonMode
                ?: 1, testLessonBean?.lessonMode
                ?: 0, testLessonBean?.name, testLessonBean?.preview?.percentage, testLessonBean?.preview?.teachGoal, testLessonBean?.preview?.courseKeyPoint, testLessonBean?.preview?.courseHardPoint, testLessonBean?.lessonUid)
        // The tag lookup keeps a second preview dialog from stacking on one that is already shown.
        val fragment = childFragmentManager.findFragmentByTag("prestudy_dialog") as? PreStudyPromptDialogFragment
        if (fragment == null) {
            PreStudyPromptDialogFragment.newInstance(preViewInfo).show(childFragmentManager, "prestudy_dialog")
        }
    }


    /**
     * 去往回放课的回放页面
     */
    private fun goCourseBackPage(context: Context?, startTime: Long, courseName: String?, courseTeacher: String, coursePlayBean: CourseBackPlayBean?) {
        // startTime is stored as its decimal string form for the replay screen.
        val backInfo = CourseBackInfo()
        backInfo.apply {
            courseBackPlayBean = coursePlayBean
            this.startTime = startTime.toString()
            subject = courseName
            teacherName = courseTeacher
        }
        ReviewLessonActivity.openReviewLessonActivity(context, backInfo)
    }

    // Presenter callback after gotoReview. Start time and subject come from the current bean, the
    // teacher name is left empty, and a null play bean is passed through unchanged.
    override fun onHttpCourseBackPlayFinish(bean: CourseBackPlayBean?) {
        testLessonBean?.apply {
            goCourseBackPage(activity, startTime, subject ?: "", "", bean)
        }
    }
    /***********************按钮跳转****************************************************************/

    class HeaderViewHolder(header: View) {
        /**
         * The lookups run once at construction. The fields are non-null, so the header layout must
         * contain all four ids.
         */
        var view: View = header
        var ivImg: ImageView = header.findViewById(R.id.ivImg)
        var tvTitle: MTextView = header.findViewById(R.id.tvTitle)
        var tvTime: TextView = header.findViewById(R.id.tvTime)
        var tvNoSupport: TextView = header.findViewById(R.id.tvNoSupport)
    }
}
