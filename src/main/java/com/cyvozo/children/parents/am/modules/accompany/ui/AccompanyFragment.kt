/*
 * Shows the learning-companion screen for one topic. The presenter fetches AccompanyData for the
 * topic, and the result arrives in onGetAccompanyData, which passes it to bind. bind fills the
 * task progress, teacher comment, topic diary pager, knowledge charts and course link sections in
 * turn. initData reads the topic ID and name from the arguments that newInstance sets.
 * initListener only registers its task click handler if initViews has already created taskAdapter.
 * Taps open task lists, web pages, the preview-join sheet, the video player or the camera, and
 * most of them log an analytics event with the shared eventMap. Data is reloaded on each resume
 * unless a parent fragment is hidden.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.AccompanyData
import com.cyvozo.children.parents.aidl.api.bean.MarqueeItem
import com.cyvozo.children.parents.aidl.api.bean.PreviewJoinBody
import com.cyvozo.children.parents.am.di.component.AccompanyAndInterestingComponent
import com.cyvozo.children.parents.am.modules.accompany.achievement.AchievementLogicFragment
import com.cyvozo.children.parents.am.contract.AccompanyContract
import com.cyvozo.children.parents.am.modules.accompany.preview.join.PreviewJoinFragment
import com.cyvozo.children.parents.am.address.presenter.factory.AccompanyPresenter
import com.cyvozo.children.parents.am.modules.accompany.ui.adapter.TaskProgressAdapter
import com.cyvozo.children.parents.am.modules.accompany.ui.adapter.TaskProgressAdapter.TaskProgressItem
import com.cyvozo.children.parents.am.modules.accompany.ui.adapter.TopicDiaryItemAdapter
import com.cyvozo.children.parents.am.modules.accompany.ui.adapter.TopicDiaryItemDecoration
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoValidFragment
import com.cyvozo.children.parents.am.modules.videosquare.shootrouter.ShootRouterFragment
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.DensityUtils
import kotlinx.android.synthetic.main.fragment_accompany_content.*

class AccompanyFragment : BaseMvpLceFragment<ViewGroup, AccompanyData, AccompanyContract.IView, AccompanyPresenter>(),
    AccompanyContract.IView {

    companion object {

        private const val KEY_BUNDLE_ACCOMPANY = "key_bundle_accompany"
        private const val KEY_BUNDLE_TOPIC_ID = "key_bundle_topicId"
        private const val KEY_BUNDLE_TOPIC_NAME = "key_bundle_topicName"

        const val KEY_PID = "pid"
        /**
         * Lives in the companion, so one map is shared by every instance; each newInstance call
         * overwrites pid, and every instance then reports the most recently created topic ID.
         */
        private val eventMap = hashMapOf(KEY_PID to "")

        fun newInstance(topicId: Long, topicName: String, accompanyData: AccompanyData? = null): AccompanyFragment {
            // The topic ID is stored as a string, e.g. topicId 12 sets pid to "12".
            eventMap[KEY_PID] = topicId.toString()
            val bundle = bundleOf(
                KEY_BUNDLE_ACCOMPANY to accompanyData,
                KEY_BUNDLE_TOPIC_ID to topicId,
                KEY_BUNDLE_TOPIC_NAME to topicName
            )
            return AccompanyFragment().apply { arguments = bundle }
        }

    }

    private var taskAdapter: TaskProgressAdapter? = null
    private var diaryItemAdapter: TopicDiaryItemAdapter? = null

    // Stays 0 until initData runs; the presenter request, task list routing and achievement check
    // all use it.
    private var topicId: Long = 0
    private var topicName: String? = null


    override fun setData(data: AccompanyData) {

    }

    // Opens FractionTaskActivity in back-navigable mode with the task type and the current topicId
    // in its bundle.
    private fun routingTaskListActivity(type: Int) {
        go2Next(
            FractionTaskActivity::class.java,
            NavigationMode.CAN_BACK.setBundle(
                bundleOf("type" to type, "topic_id" to topicId)
            )
        )
    }

    // The title and the title-lock flag are only put into the bundle when a title is given; centre
    // gravity, the URL and the finish flag are always set.
    private fun routingWebViewPage(lnkUrl: String, isFinish: Boolean = false, title: String? = null, titleChangeDisable: Boolean = false) {
        val args = Bundle()
        title?.let {
            args.putString("linkTitle", title)
            args.putBoolean("linkTitleChangeDisable", titleChangeDisable)
        }
        args.putInt("linkTitleGravity", Gravity.CENTER)
        args.putString("linkUrl", lnkUrl)
        args.putBoolean("is_finish", isFinish)
        go2Next(
            WebPageActivity::class.java,
            NavigationMode.CAN_BACK.setBundle(args)
        )
    }

    // Hides the course link when the URL is null or empty; otherwise each call replaces the click
    // listener with one for the new URL.
    private fun setupCourseIntroduction(url: String?) {
        if (url.isNullOrEmpty()) {
            bottom_more.makeGone()
        } else {
            bottom_more.makeVisible()
            bottom_more.setOnClickListener {
                routingWebViewPage(url)
            }
        }
    }

    // Each of the practice chart and unit-test rate groups is shown only when its data is present,
    // so a reload without that data hides it again.
    private fun setupKnowledge(data: AccompanyData) {
        if (data.classExercise.isNullOrEmpty()) {
            groupPractice.makeGone()
        } else {
            groupPractice.makeVisible()
            barGraphView.setData(data.classExercise)
        }
        if (data.unitTestRightRate == null) {
            groupStep.makeGone()
        } else {
            groupStep.makeVisible()
            // The second argument depends on the child's rate: 75 passes 2, 59 passes 1; the
            // average rate always passes 3.
            childRate.setFraction(data.unitTestRightRate.userRate, if (data.unitTestRightRate.userRate >= 60) 2 else 1)
            averageRate.setFraction(data.unitTestRightRate.averageRate, 3)
        }
        // Every tip is followed by a newline, e.g. ["a", "b"] gives "a\nb\n"; null tips leave the
        // text empty.
        var tips = ""
        data.tips?.forEach { tip ->
            tips = "$tips$tip\n"
        }
        tipContent.text = tips
    }

    private fun onTaskItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.item_task_button) {
            val item = adapter.getItem(position) as TaskProgressItem
            // Dispatch goes by the row's title, since rows with a zero total are left out and
            // shift positions; the cast assumes every row is a TaskProgressItem.
            when (item.title) {
                "巩固任务" -> {
                    routingTaskListActivity(FractionTaskActivity.TaskType.PRACTICE_BOOK.type)
                    AnalyticsUtils.onEventWithParams(context, "xuexipeiban_practice_task", eventMap)
                }
                "小老师视频" -> {
                    routingTaskListActivity(FractionTaskActivity.TaskType.VIDEO.type)
                    AnalyticsUtils.onEventWithParams(context, "xuexipeiban_video_task", eventMap)
                }
                "单元测评" -> {
                    if (item.url.isNullOrEmpty()) {
                        toast("暂无单元测评")
                    } else {
                        routingWebViewPage(item.url)
                    }
                    // State is "1" when the row has no rate (-1) and "2" otherwise; it is removed
                    // right after logging so later events sharing the map do not carry it.
                    eventMap["state"] = if (item.rate == -1) "1" else "2"
                    AnalyticsUtils.onEventWithParams(context, "xuexipeiban_stage_test", eventMap)
                    eventMap.remove("state")
                }
            }
        }
    }

    // taskProgress is non-null whenever studyTaskProgress exists, because run returns Unit then.
    // So the section is hidden only when progress is absent, and nothing here shows it again.
    private fun setupTaskProgress(data: AccompanyData) {
        val taskProgress = data.studyTaskProgress?.run {
            val list = mutableListOf<TaskProgressItem>()
            // Practice and video rows are added only when their total is above zero. The button
            // label switches once done equals total, e.g. 3 of 3 practice tasks gives the first
            // label.
            if (practiceTotal > 0) list.add(
                TaskProgressItem(
                    "巩固任务", "养成学习好习惯",
                    practiceDone, practiceTotal,
                    if (practiceDone == practiceTotal) "查看" else "去完成"
                )
            )
            if (videoTotal > 0) list.add(
                TaskProgressItem(
                    "小老师视频", "提高表达力",
                    videoDone, videoTotal,
                    if (videoDone != videoTotal) "去拍摄" else "查看"
                )
            )
            // The unit-test row has no counts, so it passes -1 for both. Its rate is rightRate
            // only when the test is complete, otherwise -1, which the click handler reads as "not
            // taken".
            unitTestVO?.let {
                list.add(
                    TaskProgressItem(
                        "单元测评", "阶段能力测评",
                        -1, -1, if (it.complete()) "查看报告" else "去测评",
                        it.url(), if (it.complete()) it.rightRate else -1
                    )
                )
            }
            // Runs only when progress exists; with no progress the adapter keeps its previous
            // rows.
            taskAdapter?.setNewData(list)
        }
        if (taskProgress == null) {
            layout_task_progress.makeGone()
        }
    }

    private fun setupTeacherComment(s: String?) {
        if (s.isNullOrEmpty()) {
            layout_teacher_comment.makeGone()
        } else {
            layout_teacher_comment.makeVisible()

            // The listener is added before the text is set, so it runs on the next draw, after the
            // new text has been laid out. It checks the last visible line for ellipsis, acts once
            // and then removes itself.
            tv_teacher_comment.viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {

                    override fun onPreDraw(): Boolean {
                        val ellipsisCount = tv_teacher_comment.layout
                            ?.getEllipsisCount(tv_teacher_comment.lineCount - 1) ?: 0
                        // A truncated comment gets the expand toggle and click handlers. If the
                        // text fits and the toggle still shows the collapsed label, the toggle is
                        // hidden. An expanded comment keeps its toggle so it can still be
                        // collapsed.
                        if (ellipsisCount > 0) {
                            // Toggles the comment between collapsed and expanded
                            val action = { it: View ->
                                with(it as TextView) {
                                    // The toggle's own text holds the state. Expanding lifts the
                                    // line limit and anchors the toggle's left edge to the
                                    // comment. Collapsing restores two lines and clears that
                                    // constraint with -1.
                                    if (text.toString() == "展开") {
                                        AnalyticsUtils.onEventWithParams(this@AccompanyFragment.context, "xuexipeiban_comment_open", eventMap)
                                        tv_teacher_comment.setMaxLines(Integer.MAX_VALUE)
                                        val params = it.layoutParams as ConstraintLayout.LayoutParams
                                        params.leftToLeft = com.airclass.children.parents.am.R.id.tv_teacher_comment
                                        it.layoutParams = params
                                        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_up_dark, 0)
                                        setText("收起")
                                    } else {
                                        tv_teacher_comment.setMaxLines(2)
                                        val params = it.layoutParams as ConstraintLayout.LayoutParams
                                        params.leftToLeft = -1
                                        it.layoutParams = params
                                        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down_dark, 0)
                                        setText("展开")
                                    }
                                }
                            }
                            tv_expand.makeVisible()
                            tv_expand.setOnClickListener { action(it) }
                            // Tapping the comment text acts exactly like tapping the toggle.
                            tv_teacher_comment.setOnClickListener {
                                action(tv_expand)
                            }
                        } else if (tv_expand.text == "展开") {
                            tv_expand.makeGone()
                        }
                        tv_teacher_comment.viewTreeObserver.removeOnPreDrawListener(this)
                        return true
                    }
                }
            )
            tv_teacher_comment.text = s
        }
    }

    // The attendance line and behaviour marquee appear only when summaryDiary exists and its show
    // flag is set. A missing diary and a false flag both hide the two views.
    private fun setupTopicDiary(data: AccompanyData) {
        data.summaryDiary?.let {
            if (it.show) {
                attend_class_count.text = mContext
                    .resources
                    .getString(R.string.accompany_attend_class_count,
                        data.summaryDiary.attendClassCount?.classAttendCount,
                        "${data.summaryDiary.attendClassCount?.attendRate}%")
                data.summaryDiary.inClassBehave?.let { behaves ->
                    val dataSet = mutableListOf<MarqueeItem>()
                    behaves.forEach {
                        // A row without an image falls back to imge(). The title is built from the
                        // achievement string resource with the type, times and rank.
                        val iconPic = it.image ?: it.imge()
                        val referenceString = mContext.resources.getString(R.string.accompany_achievement_title)
                        val title = String.format(referenceString, it.type(), it.times, it.rank)
                        dataSet.add(MarqueeItem(iconPic, title))
                    }
                    vertical_flipper.setData(dataSet)
                }
                vertical_flipper.makeVisible()
                attend_class_count.makeVisible()
            } else {
                attend_class_count.makeGone()
                vertical_flipper.makeGone()
            }
        } ?: kotlin.run {
            attend_class_count.makeGone()
            vertical_flipper.makeGone()
        }
        if (data.lessonDiary == null) {
            layout_topic_diary.makeGone()
        } else {
            // The diary list is submitted first, so the pager can jump to defaultLesson, the
            // initial page index, within the new items.
            diaryItemAdapter?.submitList(data.lessonDiary.diaryList)
            viewpager2.setCurrentItem(data.lessonDiary.defaultLesson)
        }
    }

    // Opens the shooting sheet only while the fragment is attached to an activity and the lesson
    // has an ID; otherwise the tap does nothing.
    private fun startCamera(lessonId: Long?) {
        if (activity != null && lessonId != null) {
            ShootRouterFragment.show(childFragmentManager, lessonId)
        }
    }

    // Called on each successful load. The achievement dialog check therefore runs after every
    // refresh, using the current topicId.
    fun bind(accompanyData: AccompanyData) {
        setupTaskProgress(accompanyData)
        setupTeacherComment(accompanyData.studyTaskProgress?.teacherComments)
        setupTopicDiary(accompanyData)
        setupKnowledge(accompanyData)
        setupCourseIntroduction(accompanyData.courseSystemUrl)
        AchievementLogicFragment.Launcher.checkAchievementDialog(childFragmentManager, topicId)
    }

    override fun onGetAccompanyData(data: AccompanyData, pull: Boolean) {
        bind(data)
    }

    override fun loadData(pull: Boolean) {
        presenter.requestIndex(topicId, pull)
    }

    override fun initData() {
        // Missing arguments leave topicId at 0 and the name empty.
        topicId = arguments?.getLong(KEY_BUNDLE_TOPIC_ID) ?: 0
        topicName = arguments?.getString(KEY_BUNDLE_TOPIC_NAME) ?: ""
    }

    // Builds the DI component on the app component and injects this fragment, which supplies the
    // presenter.
    override fun initInjector() {
        AccompanyAndInterestingComponent.newBuilder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this)
    }

    override fun initListener() {
        // Does nothing if initViews has not yet created taskAdapter.
        taskAdapter?.run {
            setOnItemChildClickListener { adapter, view, position ->
                onTaskItemChildClick(adapter, view, position)
            }
        }
    }

    override fun initViews() {
        // The listener's id tells which diary card action was tapped, and item may be null. Every
        // branch does nothing for a null item, and each URL branch also skips empty URLs.
        diaryItemAdapter = TopicDiaryItemAdapter(
            diffCallback = TopicDiaryItemAdapter.TopicDiaryDiffUtil(), listener = { id, item ->
                when (id) {
                    0 -> {
                        // Preview join opens only when the lesson has a preview course; the body
                        // copies the lesson's ID, UID, type and mode.
                        item?.takeIf { !it.noPreviewCourse() }?.let {
                            PreviewJoinFragment.routingPreviewJoin(
                                childFragmentManager, PreviewJoinBody(
                                    lessonId = it.lessonId,
                                    lessonUid = it.lessonUid,
                                    lessonType = it.lessonType,
                                    lessonMode = it.lessonMode
                                )
                            )
                        }
                    }

                    1 -> {
                        // The in-class exercise page opens only when the exercise has been
                        // dispatched.
                        item?.takeIf { !it.classExerciseNotDispatch() }?.classExerciseUrl?.let {
                            if (!TextUtils.isEmpty(it)) {
                                routingWebViewPage(it)
                            }
                        }
                    }
                    3 -> {
                        item?.let {
                            // A finished video opens the player with deletion allowed and source
                            // 61. A video still waiting to be uploaded opens the camera. In any
                            // other state nothing happens.
                            if (it.isVideoDone()) {
                                ShortVideoValidFragment.routeToPlayer(
                                    fm = childFragmentManager,
                                    topicId = it.videoTopicId,
                                    canDelete = true,
                                    source = 61
                                )
                            } else if (it.videoWaitUpload()) {
                                startCamera(it.lessonId)
                            }
                        }
                    }
                    2 -> {
                        item?.let {
                            // An undispatched after-class exercise ends the tap here; otherwise
                            // its URL, when non-empty, opens in the web page.
                            if (it.afterClassExerciseNotDispatch()) {
                                return@let
                            } else {
                                it.afterClassExerciseUrl?.let { row ->
                                    if (!TextUtils.isEmpty(row)) {
                                        routingWebViewPage(row)
                                    }
                                }
                            }
                        }
                    }
                    4 -> {
                        item?.let {
                            if (!it.todoUrl.isNullOrEmpty()) {
                                // The to-do page always gets a fixed title, and the page is told
                                // not to replace it.
                                routingWebViewPage(it.todoUrl, false, "补课步骤", true)
                            }
                        }
                    }
                }
            }
        )
        viewpager2.run {
            adapter = diaryItemAdapter
            // Keeps one page built on each side of the current one, so neighbours are already laid
            // out when they peek into view.
            offscreenPageLimit = 1
            addItemDecoration(TopicDiaryItemDecoration())
            // Shifts each page left by 45dp per unit of position, e.g. the next page (position 1)
            // moves -45dp so its edge shows beside the current card.
            setPageTransformer { page, position -> page.translationX = -DensityUtils.dpToPx(45f) * position }
        }
        taskAdapter = TaskProgressAdapter()
        // The task adapter is created here, after the diary pager, and initListener needs it to
        // exist.
        RecyclerViewHelper.setup(mContext, recycler_task_progress, taskAdapter)
    }

    override fun attachLayoutRes() = R.layout.fragment_accompany_content

    // Each call hides the loading and content views, then sets the empty image, text and a 0.4
    // guideline on the empty view before showing it.
    override fun showEmptyView() {
        loadingView.makeGone()
        contentView.makeGone()
        emptyView.let {
            it.findViewById<ImageView>(R.id.empty_img).setImageResource(R.drawable.pic_class_nothing_x)
            it.findViewById<TextView>(R.id.empty_text).text = mContext.getString(R.string.no_cotent)
            it.findViewById<Guideline>(R.id.guideline).setGuidelinePercent(0.4f)
            it.makeVisible()
        }
    }

    override fun hideEmptyView() {
        emptyView?.makeGone()
    }

    override fun onResume() {
        super.onResume()
        // Reloads without pull-to-refresh when there is no parent fragment or the parent is
        // visible; a hidden parent skips the reload.
        if (parentFragment == null || parentFragment?.isHidden == false) {
            loadData(false)
        }
    }
}
