/*
 * Shows the list of lessons a child has already taken, lets the parent filter it by subject, and
 * sends each tap on a lesson's actions to a web page, dialog or child fragment. Loading starts in
 * onResume and goes loadData, then fetchData, which records the page in nextPage and asks the
 * presenter. The presenter answers through setData or showError, and setData rebuilds listdata and
 * the footer. The subject filter runs clickSubject, then onGetSubjects when subjects are not yet
 * loaded, then showSubjectSheet, whose choice updates selectedSubjectCode and reloads from the
 * first page. Most taps also send an analytics event through track.
 */
package com.cyvozo.children.parents.am.modules.lesson.coursetaken

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.adapter.CourseTakenAdapter
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenBean
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenItem
import com.cyvozo.children.parents.aidl.api.bean.HomeworkItem
import com.cyvozo.children.parents.aidl.api.bean.PreviewJoinBody
import com.cyvozo.children.parents.aidl.api.bean.Subject
import com.cyvozo.children.parents.am.di.component.CourseTakenComponent as DaggerCourseTakenComponent
import com.cyvozo.children.parents.am.modules.accompany.preview.join.PreviewJoinFragment
import com.cyvozo.children.parents.am.contract2.CourseTakenContract
import com.cyvozo.children.parents.am.lesson.presenter.CourseTakenPresenter
import com.cyvozo.children.parents.am.modules.lesson.ui.ClassAfterConsolidationActivity
import com.cyvozo.children.parents.am.modules.lesson.ui.LessonIntroductionSheet
import com.cyvozo.children.parents.am.modules.lesson.ui.StageEvaluationActivity
import com.cyvozo.children.parents.am.modules.lesson.ui.SubjectBottomSheet
import com.cyvozo.children.parents.am.modules.lesson.view.CourseTakenView
import com.cyvozo.children.parents.am.modules.user.ui.FirstEventHelper
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoValidFragment
import com.cyvozo.children.parents.am.modules.videosquare.shootrouter.ShootRouterFragment
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity
import com.cyvozo.children.parents.am.util.AppConfigStore
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.children.parents.am.util.setVisible
import com.cyvozo.children.parents.am.widget.dialog.LessonPracticeDialog
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.widgt.CommonButton

/**
 * Serves as the presenter's view. The presenter is injected in initInjector and reports back
 * through setData, showError and onGetSubjects.
 */
class CourseTakenFragment : BaseMvpLceFragment<ViewGroup, CourseTakenBean, CourseTakenContract.IView, CourseTakenPresenter>(), CourseTakenContract.IView {
    @BindView(R.id.llStageTest)
    lateinit var llStageTest: LinearLayout

    /**
     * Created in initRecyclerView. Every later use goes through ?., so footer calls made before
     * the views exist do nothing.
     */
    private var adapter: CourseTakenAdapter? = null

    /**
     * Created on the first practice tap and reused after that. Its item listener is replaced on
     * each tap.
     */
    var lessonPracticeDialog: LessonPracticeDialog? = null

    /**
     * nextPage is the page of the request in flight, set by fetchData and read by setData.
     * currentPage is the page after the last one delivered, used by load-more. For example, after
     * page 1 arrives, currentPage is 2.
     */
    var nextPage = DEFAULT_START_PAGE
    var currentPage = DEFAULT_START_PAGE

    /**
     * Handed to the adapter's constructor and only changed in place (clear/addAll), never
     * reassigned.
     */
    private val listdata: MutableList<CourseTakenItem> = mutableListOf()

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.contentView)
    lateinit var refreshView: CommonRefreshLayout

    /**
     * Makes the first onResume load with pullToRefresh false. Every later resume loads with true.
     */
    var firstLoad = true

    /**
     * Empty until onGetSubjects runs. After that, its first entry is always the "全部" item, so a
     * size of one or less means no real subjects have been loaded.
     */
    private var subjectList = ArrayList<SubjectBottomSheet.SubjectItem>()
    /**
     * The empty code matches the "全部" item. It is sent to the presenter as the subject filter on
     * every fetch.
     */
    private var selectedSubjectCode = ""

    private var onChooseListener: ((String?) -> Unit)? = null

    private fun routingWebViewPage(
            lnkUrl: String,
            isFinish: Boolean = false,
            title: String? = null,
            titleChangeDisable: Boolean = false,
    ) {
        // The title and the titleChangeDisable flag are only added when a title is given, so the
        // flag has no effect without a title.
        val bundle = Bundle()
        title?.let {
            bundle.putString("linkTitle", title)
            bundle.putBoolean("linkTitleChangeDisable", titleChangeDisable)
        }
        bundle.putInt("linkTitleGravity", Gravity.CENTER)
        bundle.putString("linkUrl", lnkUrl)
        bundle.putBoolean("is_finish", isFinish)
        go2Next(WebPageActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundle))
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_course_taken
    }

    override fun initInjector() {
        DaggerCourseTakenComponent.newBuilder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this)
    }

    override fun initData() {}

    override fun initListener() {
        llStageTest.setOnClickListener {
            // 阶段测评
            go2Next(StageEvaluationActivity::class.java)
        }
        // Load-more is switched off here, so the list normally holds one page. Further lessons are
        // reached through the "查看全部" footer.
        refreshView.setEnableLoadMore(false)
        refreshView.setOnRefreshListener {
            // 下拉刷新
            loadData(true)
        }
        refreshView.setOnLoadMoreListener {
            // 上拉加载更多
            fetchData(true, currentPage)
        }
    }

    override fun initViews() {
        initStageTestView()
        initRecyclerView()
    }

    private fun showIntroduce(item: CourseTakenItem?) {
        val teachGoal = item?.teachGoal
        val hardPoint = item?.hardPoint
        val keyPoint = item?.keyPoint

        // Opens the sheet only if at least one of the three texts has content.
        if (teachGoal.isNullOrBlank() && hardPoint.isNullOrBlank() && keyPoint.isNullOrBlank()) return

        val list = mutableListOf<LessonIntroductionSheet.IntroductionItem>()
        // Rows are added in a fixed order: goal, then key point, then hard point. A row is skipped
        // only when its field is null.
        teachGoal?.let {
            list.add(LessonIntroductionSheet.IntroductionItem(drawableId = R.drawable.icon_note, title = "教学目标", content = it))
        }
        keyPoint?.let {
            list.add(LessonIntroductionSheet.IntroductionItem(drawableId = R.drawable.icon_star, title = "课程重点", content = it))
        }
        hardPoint?.let {
            list.add(LessonIntroductionSheet.IntroductionItem(drawableId = R.drawable.icon_bulb, title = "课程难点", content = it))
        }
        LessonIntroductionSheet.show(childFragmentManager, list)
    }

    override fun onGetSubjects(subjects: List<Subject>?) {
        subjectList.clear()
        // Putting the empty-code entry first lets the parent clear the filter. A null subjects
        // list leaves only this entry.
        subjectList.add(SubjectBottomSheet.SubjectItem("全部", ""))
        val courseList = subjects?.map { SubjectBottomSheet.SubjectItem(it.subjectLabel, it.subjectCode) }
        courseList?.let { subjectList.addAll(it) }

        // onGetSubjects answers the request made by clickSubject, so the sheet opens as soon as
        // the subjects arrive.
        showSubjectSheet(subjectList)
    }

    private fun showSubjectSheet(list: List<SubjectBottomSheet.SubjectItem>) {
        list.forEach {
            // The selected flags are worked out again from selectedSubjectCode each time the sheet
            // opens.
            it.selected = it.code == selectedSubjectCode
        }

        SubjectBottomSheet.show(childFragmentManager, list) { label, code ->
            onChooseListener?.invoke(label)

            // A null code still passes the label to onChooseListener, but it keeps the current
            // filter and does not reload.
            if (code != null) {
                selectedSubjectCode = code
                loadData(false)
            }
        }
    }

    private fun startCamera(bizId: Long?) {
        // Does nothing when the fragment is detached or the lesson has no bizId.
        if (activity == null || bizId == null) return
        ShootRouterFragment.show(childFragmentManager, bizId)
    }

    private fun initStageTestView() {
        llStageTest.setVisible(!AppConfigStore.loadAppConfig().isStagedEvaluationHidden())
    }

    private fun initRecyclerView() {
        // The inflated empty view is given to the adapter below and shown when listdata has no
        // items.
        val emptyView = View.inflate(context, R.layout.common_empty_layout, null)
        emptyView.findViewById<TextView>(R.id.empty_text).text = "还没有上课记录哦"
        emptyView.findViewById<ImageView>(R.id.empty_img).setImageDrawable(ContextCompat.getDrawable(emptyView.context, R.drawable.pic_accompany_noclass))
        emptyView.findViewById<CommonButton>(R.id.empty_button).makeVisible()
        adapter = CourseTakenAdapter(mContext, listdata, object : CourseTakenView.OnCourseTakenClickListener {
            override fun onItemTitleClick(item: CourseTakenItem?) {
                track("introduce", item?.lessonId)
                showIntroduce(item)
            }

            override fun onVideoClick(item: CourseTakenItem?) {
                gotoVideo(item)
            }

            override fun onPreviewClick(item: CourseTakenItem?) {
                val preview = item?.preview
                // Opens the preview and logs its event only when the lesson has a preview with
                // courseware.
                if (item != null && preview != null && preview.hasCourseWare()) {
                    track("preview2", item.lessonId)
                    gotoPreview(item)
                }
            }

            override fun onPracticeClick(item: CourseTakenItem?) {
                gotoPractice(item)
            }

            override fun onConsolidateClick(item: CourseTakenItem?) {
                gotoConsolidate(item)
            }

            override fun onReviewClick(item: CourseTakenItem?) {
                gotoReview(item)
            }

            override fun onCommentClick(item: CourseTakenItem?) {
                gotoComment(item)
            }

            override fun onReportClick(item: CourseTakenItem?) {
                val report = item?.report
                // The report opens, and its event is logged, only once the report has been
                // produced.
                if (item != null && report != null && report.hasProduced()) {
                    track("course_report", item.lessonId)
                    gotoCheckClassReport(item)
                }
            }

            override fun onGuideMakeUpClick(item: CourseTakenItem?) {
                gotoGuideMakeUp(item)
            }

        })

        adapter?.setEmptyView(emptyView)
        RecyclerViewHelper.setup(mContext, recyclerView, adapter)
    }

    private fun refreshFootView() {
        // Clearing the footers first stops repeated setData calls from stacking several footers.
        adapter?.removeAllFooterView()
        // A full first page (8 or more items) gets the "see all" footer; fewer items get the plain
        // end footer. For example, 8 items show the link and 5 do not.
        if (listdata.size >= DEFAULT_PAGE_SIZE) {
            addMoreFootView()
        } else {
            addLastFootView()
        }
    }

    private fun addLastFootView() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_common_footer, null)
        adapter?.addFooterView(view)
    }

    private fun addMoreFootView() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_course_more, null)
        adapter?.addFooterView(view)
        view.findViewById<TextView>(R.id.tvMore).setOnClickListener {
            go2Next(AllCourseTakenActivity::class.java) //查看全部
        }
    }

    private fun gotoConsolidate(item: CourseTakenItem?) {
        if (item != null) {
            ClassAfterConsolidationActivity.launch(mActivity, item.contentId, item.lessonId, item.lessonType)
        }
        // Runs even for a null item; track then sends an empty lessonId.
        track("study_video", item?.lessonId)
    }

    /**
     * 查看课程报告
     */
    private fun gotoCheckClassReport(item: CourseTakenItem?) {
        // Returns silently when there is no report. A null report URL also does nothing.
        val report = item?.report ?: return
        report.url?.let {
            routingWebViewPage(it, title = "课程报告")
        }
    }

    /**
     * 课评
     */
    private fun gotoComment(item: CourseTakenItem?) {
        val evaluate = item?.evaluate ?: return
        evaluate.url?.let {
            routingWebViewPage(it)
        }
    }

    private fun gotoPractice(item: CourseTakenItem?) {
        val homework = item?.homework
        // Goes on only when the homework has at least one after-class or extension state.
        if (item == null || homework == null || !(homework.hasAfterClassState() || homework.hasExtensionState())) {
            return
        }

        when {
            // The conditions are checked top to bottom and only the first match is logged, so a
            // completed homework always logs work_report. If none match, no event is sent.
            homework.completed -> track("work_report", item.lessonId)
            homework.showAfterClass() -> {
                track("work2_not", item.lessonId)
            }
            homework.showPracticeBookNotCompleted() -> {
                track("work1_not", item.lessonId)
            }
            homework.showNotCompleted() -> {
                track("work_not", item.lessonId)
            }
        }

        if (lessonPracticeDialog == null) {
            lessonPracticeDialog = LessonPracticeDialog()
        }

        lessonPracticeDialog?.let {
            // The listener is set again on each call so that its tracking uses the lessonId of the
            // lesson just tapped.
            it.setOnItemClickListener { adapter, _, position ->
                val homeworkItem: HomeworkItem = adapter.getItem(position) as HomeworkItem
                // type 0 is the after-class exercise, anything else the extension exercise
                if (homeworkItem.type == 0) {
                    homeworkItem.afterClassUrl?.let { url -> routingWebViewPage(url) }
                    // Any state other than 0 is logged as the report variant. A state of 0 is
                    // logged as the not-done variant.
                    track(if (homeworkItem.afterClassState != 0) "p_work2_report" else "p_work2_not", item.lessonId)
                } else {
                    homeworkItem.extensionUrl?.let { url -> routingWebViewPage(url) }
                    track(if (homeworkItem.extensionState != 0) "p_work1_report" else "p_work1_not", item.lessonId)
                }
                // The dialog closes after any choice, even when the matching URL is null and no
                // page opens.
                lessonPracticeDialog?.dismiss()
            }
        }

        lessonPracticeDialog?.show(childFragmentManager, LessonPracticeDialog::class.java.name, homework)
    }

    /**
     * 预习
     */
    private fun gotoPreview(item: CourseTakenItem?) {
        if (item == null) return
        item.preview?.let {
            // The lesson id, uid and type come from the preview object, but the lesson mode comes
            // from the list item.
            PreviewJoinFragment.routingPreviewJoin(childFragmentManager, PreviewJoinBody(it.lessonId, it.lessonUid, it.lessonType, item.lessonMode))
        }
    }

    /**
     * 复习
     */
    private fun gotoReview(item: CourseTakenItem?) {
        val attendClass = item?.attendClass
        // Requires a produced playback. hasPlayBack only picks which of the two review events is
        // logged, and study_kechenghuifang is always logged as well.
        if (item == null || attendClass == null || !attendClass.playBackProduced()) return
        when {
            attendClass.hasPlayBack() -> track("review_done", item.lessonId)
            else -> track("review_not", item.lessonId)
        }
        track("study_kechenghuifang", item.lessonId)
        ReviewJoinFragment.routingReviewJoin(childFragmentManager, attendClass.lessonId, attendClass.lessonUid, attendClass.lessonType, item.lessonMode, item.startTime, item.name)
    }

    /**
     * 视频
     */
    private fun gotoVideo(item: CourseTakenItem?) {
        // The event is sent before any null check, so a missing item or video sends the string
        // "null" as its status and lesson_id.
        AnalyticsUtils.onEventWithParams(
                requireActivity(),
                "after_class_video_take",
                FirstEventHelper.getEventParams().apply {
                    put("status", "${item?.video?.state}")
                    put("lesson_id", "${item?.lessonId}")
                    put("page_id", "page_course_token_list")
                })
        // A video that hasCamera opens the player by topicId. Otherwise the camera flow starts,
        // and it returns early when bizId is null.
        if (item?.video != null && item.video.hasCamera()) {
            gotoViewVideo(item.video.topicId)
        } else {
            startCamera(item?.video?.bizId)
        }
    }

    private fun gotoViewVideo(topicId: Long?) {
        if (topicId == null) return
        ShortVideoValidFragment.routeToPlayer(childFragmentManager, topicId, true, source = 0x33)
    }

    private fun gotoGuideMakeUp(item: CourseTakenItem?) {
        val url = item?.makeUpRemark
        // isNullOrBlank also smart-casts url to non-null for the call below.
        if (url.isNullOrBlank()) return
        routingWebViewPage(url, title = "补课步骤", titleChangeDisable = true)
    }

    fun clickSubject(onChooseListener: ((String?) -> Unit)) {
        this.onChooseListener = onChooseListener
        // Fetches subjects only when no real ones are cached. Otherwise the cached list is shown
        // again with the current selection.
        if (subjectList.size <= 1) {
            presenter.getSubjects()
        } else {
            showSubjectSheet(subjectList)
        }
    }

    private fun track(eventId: String, lessonId: Long?) {
        // The lessonId is sent under two keys, with null turned into an empty string, and type is
        // always "1".
        AnalyticsUtils.onEventWithPage(context, eventId, "page_course_token_list", HashMap(mapOf(
                Pair("lessonId", "${lessonId ?: ""}"),
                Pair("lesson_id", "${lessonId ?: ""}"),
                Pair("type", "1")
        )))
    }


    /* ---------------------------- CourseTakenPresenter callback ----------------------------*/

    override fun setData(data: CourseTakenBean) {
        // Both indicators are stopped whatever started the request, so neither is left spinning.
        refreshView.finishRefresh()
        refreshView.finishLoadMore()
        // A response for the first page replaces the list; any other page is appended to it.
        if (AllCourseTakenActivity.isFirstPage(nextPage)) {
            listdata.clear()
        }

        val list = data.list
        if (list != null && list.size > 0) {
            listdata.addAll(list)
        }

        adapter?.notifyDataSetChanged()
        refreshFootView()

        // Derived from the page that was requested, not from the number of items returned. An
        // empty page still moves currentPage forward.
        currentPage = nextPage + 1
    }

    override fun showError(e: Throwable?, pullToRefresh: Boolean) {
        refreshView.finishRefresh()
        refreshView.finishLoadMore()
        // The indicators are stopped before the base class shows its error state.
        super.showError(e, pullToRefresh)
    }

    private fun fetchData(pullToRefresh: Boolean, page: Int) {
        // Must be set before the request so that setData can tell which page the response belongs
        // to.
        nextPage = page
        presenter.fetchCourseTakenData(pullToRefresh, selectedSubjectCode, page)
    }

    override fun loadData(pullToRefresh: Boolean) {
        fetchData(pullToRefresh, DEFAULT_START_PAGE)
    }

    override fun onResume() {
        super.onResume()
        // firstLoad is cleared only after the first call, so only that call uses pullToRefresh
        // false.
        loadData(!firstLoad)
        firstLoad = false
    }

    companion object {
        const val DEFAULT_START_PAGE = 1

        /**
         * Used here only as the threshold that decides which footer is shown.
         */
        const val DEFAULT_PAGE_SIZE = 8

        /**
         * True only for page 1.
         */
        fun isFirstPage(page: Int): Boolean {
            return page == DEFAULT_START_PAGE
        }
    }

}
