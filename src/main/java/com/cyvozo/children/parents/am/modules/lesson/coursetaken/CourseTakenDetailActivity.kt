/*
 * Shows the detail card of one taken lesson and turns each tap on that card into a web page,
 * dialog, bottom sheet, fragment or activity, logging an analytics event for most taps. initData
 * reads the lesson id from the launching intent. loadData, the pull-to-refresh gesture and every
 * onResume then ask the presenter to fetch that lesson. The presenter answers through setData or
 * showError, and both stop the refresh spinner. One click listener, set in initListener, passes
 * each CourseTakenView tap to a private goto or show helper.
 */
package com.cyvozo.children.parents.am.modules.lesson.coursetaken

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenItem
import com.cyvozo.children.parents.aidl.api.bean.HomeworkItem
import com.cyvozo.children.parents.aidl.api.bean.PreviewJoinBody
import com.cyvozo.children.parents.am.contract2.CourseTakenDetailContract
import com.cyvozo.children.parents.am.di.component.CourseTakenDetailComponent
import com.cyvozo.children.parents.am.lesson.presenter.CourseTakenDetailPresenter
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoValidFragment
import com.cyvozo.children.parents.am.modules.videosquare.utils.VideoUploadHelper
import com.cyvozo.children.parents.am.modules.videosquare.preview.PreviewVideoActivity
import com.cyvozo.children.parents.am.modules.videosquare.shootrouter.ShootRouterFragment
import com.cyvozo.children.parents.am.modules.accompany.preview.join.PreviewJoinFragment
import com.cyvozo.children.parents.am.modules.lesson.ui.ClassAfterConsolidationActivity
import com.cyvozo.children.parents.am.modules.lesson.ui.LessonIntroductionSheet
import com.cyvozo.children.parents.am.modules.lesson.view.CourseTakenView
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity
import com.cyvozo.children.parents.am.widget.dialog.LessonPracticeDialog
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.AnalyticsUtils

/**
 * Serves as both the LCE host and the contract's view, so the presenter hands the fetched
 * CourseTakenItem back through setData.
 */
class CourseTakenDetailActivity : BaseMvpLceActivity<ViewGroup, CourseTakenItem,
        CourseTakenDetailContract.IView, CourseTakenDetailPresenter>(),
        CourseTakenDetailContract.IView {

    /**
     * ButterKnife fills this from the layout, and as a lateinit it throws
     * UninitializedPropertyAccessException if read before binding.
     */
    @BindView(R.id.courseTakenView)
    lateinit var courseTakenView: CourseTakenView
    /**
     * Every load outcome has to call finishRefresh on this layout, in setData and in showError, or
     * the spinner keeps turning.
     */
    @BindView(R.id.contentView)
    lateinit var refreshView: CommonRefreshLayout

    private var mVideoUploadHelper: VideoUploadHelper? = null
    /**
     * Stays 0 until initData runs, and also when the intent carries no extra, in which case the
     * fetch asks for lesson 0.
     */
    private var lessonId: Long = 0L

    /**
     * Created on the first practice tap and reused after that, so later taps show the same dialog
     * instance.
     */
    var lessonPracticeDialog: LessonPracticeDialog? = null

    /**
     * A null item, report or url does nothing; otherwise the report opens under a fixed title.
     */
    private fun gotoCheckClassReport(item: CourseTakenItem?) {
        item?.report?.url?.apply {
            routingWebViewPage(this, false, "课程报告")
        }
    }

    /**
     * No title is passed, so the web page's title is not locked.
     */
    private fun gotoComment(item: CourseTakenItem?) {
        item?.evaluate?.url?.apply {
            routingWebViewPage(this, false)
        }
    }

    private fun gotoConsolidate(item: CourseTakenItem?) {
        //行为反馈
        track("study_video", item?.lessonId)
        item?.apply {
            ClassAfterConsolidationActivity.launch(this@CourseTakenDetailActivity, contentId, lessonId, lessonType)
        }
    }

    /**
     * makeUpRemark is used directly as the URL; a null or blank value opens nothing.
     */
    private fun gotoGuideMakeUp(item: CourseTakenItem?) {
        val url = item?.makeUpRemark
        if (url.isNullOrBlank().not()) {
            // The title is locked because titleChangeDisable is true.
            routingWebViewPage(url!!, false, "补课步骤", true)
        }
    }

    private fun gotoPractice(item: CourseTakenItem?) {
        val homeworkItem = item?.homework
        // Returns unless there is homework in the after-class state or the extension state.
        if (item == null || homeworkItem == null || !homeworkItem.hasAfterClassState() && !homeworkItem.hasExtensionState()) return
        //行为反馈-start
        when {
            homeworkItem.completed -> {
                track("work_report", item.lessonId)
            }
            homeworkItem.showAfterClass() -> {
                track("work2_not", item.lessonId)
            }
            homeworkItem.showPracticeBookNotCompleted() -> {
                track("work1_not", item.lessonId)
            }
            homeworkItem.showNotCompleted() -> {
                track("work_not", item.lessonId)
            }
        }
        //行为反馈-end
        if (lessonPracticeDialog == null) {
            lessonPracticeDialog = LessonPracticeDialog()
        }
        // The listener is set again on every tap so the callback captures the current item and not
        // the one from an earlier tap.
        lessonPracticeDialog?.setOnItemClickListener { adapter, view, position ->
            onPracticeItemClick(item, adapter, view, position)
        }

        lessonPracticeDialog?.show(supportFragmentManager, LessonPracticeDialog::class.java.name, item.homework)
    }

    private fun gotoPreview(item: CourseTakenItem?) {
        item?.preview?.apply {
            // Inside apply, lessonId, lessonUid and lessonType resolve against the preview object
            // first, while lessonMode comes from item.
            PreviewJoinFragment.routingPreviewJoin(supportFragmentManager, PreviewJoinBody(lessonId, lessonUid, lessonType, item.lessonMode))
        }
    }

    private fun gotoReview(item: CourseTakenItem?) {
        val attendClass = item?.attendClass
        // Returns unless a playback has been produced for this lesson.
        if (item == null || attendClass == null || !attendClass.playBackProduced()) return
        // Sends two events per tap: first review_done or review_not, chosen by hasPlayBack, then
        // the fixed study event.
        track(if (attendClass.hasPlayBack()) "review_done" else "review_not", item?.lessonId)
        track("study_kechenghuifang", item?.lessonId)
        //routing
        val courseTakenItem = item
        // Names in this run block resolve against attendClass first; lessonMode, startTime and
        // name are read from item.
        courseTakenItem?.attendClass?.run {
            ReviewJoinFragment.routingReviewJoin(supportFragmentManager, lessonId, lessonUid, lessonType,
                    item.lessonMode, item.startTime, item.name)
        }
    }

    private fun gotoVideo(item: CourseTakenItem?) {
        val video = item?.video
        // When video is null, toString gives the text "null", and that text is sent as the status.
        val videoState = video?.state.toString()
        AnalyticsUtils.onEventWithPage(this, "after_class_video_take", "page_course_token_list", hashMapOf(
                "status" to videoState,
                "lesson_id" to item?.lessonId.toString()))
        // With a camera result the player opens by topicId; otherwise the shoot router opens with
        // bizId. A null id makes either path do nothing.
        if (video != null && video.hasCamera()) {
            gotoViewVideo(video.topicId)
        } else {
            startCamera(video?.bizId)
        }
    }

    private fun gotoViewVideo(topicId: Long?) {
        if (topicId == null) return
        ShortVideoValidFragment.routeToPlayer(supportFragmentManager, topicId, true, source = 51)
    }

    /**
     * Builds the extras for WebPageActivity and opens it with back navigation.
     */
    private fun routingWebViewPage(lnkUrl: String, isFinish: Boolean, title: String? = null,
                                   titleChangeDisable: Boolean = false) {
        val bundle = Bundle()
        // The title and its lock flag are sent only when a title is given, so titleChangeDisable
        // has no effect without a title.
        if (title != null) {
            bundle.putString("linkTitle", title)
            bundle.putBoolean("linkTitleChangeDisable", titleChangeDisable)
        }
        bundle.putInt("linkTitleGravity", Gravity.CENTER)
        bundle.putString("linkUrl", lnkUrl)
        bundle.putBoolean("is_finish", isFinish)
        go2Next(WebPageActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundle))
    }

    private fun showIntroduce(item: CourseTakenItem?) {
        item ?: return
        // Shows nothing when all three texts are null or blank.
        if (item.teachGoal.isNullOrBlank() && item.hardPoint.isNullOrBlank() && item.keyPoint.isNullOrBlank()) return
        // Rows are added in a fixed order, goal then key point then hard point, for each field
        // that is non-null.
        val items = mutableListOf<LessonIntroductionSheet.IntroductionItem>()
        item.teachGoal?.let { items.add(LessonIntroductionSheet.IntroductionItem(R.drawable.icon_note, "教学目标", it)) }
        item.keyPoint?.let { items.add(LessonIntroductionSheet.IntroductionItem(R.drawable.icon_star, "课程重点", it)) }
        item.hardPoint?.let { items.add(LessonIntroductionSheet.IntroductionItem(R.drawable.icon_bulb, "课程难点", it)) }

        LessonIntroductionSheet.show(supportFragmentManager, items)
    }

    private fun onPracticeItemClick(item: CourseTakenItem, adapter: BaseQuickAdapter<*, *>,
                                    view: View, position: Int) {
        // The cast assumes the dialog's adapter holds HomeworkItem entries.
        val clickItem = adapter.getItem(position) as HomeworkItem
        // type 0课后练习 1练习册
        if (clickItem.type == 0) {
            //课后练习
            clickItem.afterClassUrl?.apply {
                routingWebViewPage(this, false, null)
            }
            // A state of 0 logs the "not done" event, and any other state logs the "report" event.
            track(if (clickItem.afterClassState == 0) "p_work2_not" else "p_work2_report", item.lessonId)
        } else {
            clickItem.extensionUrl?.apply {
                routingWebViewPage(this, false, null)
            }
            track(if (clickItem.extensionState == 0) "p_work1_not" else "p_work1_report", item.lessonId)
        }
        // The dialog is closed after every item tap, whether or not a URL was opened.
        lessonPracticeDialog?.dismiss()
    }

    private fun startCamera(bizId: Long?) {
        if (bizId == null) return
        ShootRouterFragment.show(supportFragmentManager, bizId)
    }

    private fun track(eventId: String, lessonId: Long?) {
        // A null lesson id is sent as an empty string, under both the lessonId and lesson_id keys.
        val id = lessonId?.toString() ?: ""
        AnalyticsUtils.onEventWithPage(this, eventId, "page_course_token_detail", hashMapOf(
                "lessonId" to id,
                "lesson_id" to id,
                "type" to "2"))
    }

    /**
     * Hands the LCE base's load request to the same fetch that refresh and resume use.
     */
    override fun loadData(pullToRefresh: Boolean) = pullToRefresh(pullToRefresh)

    fun pullToRefresh(pullToRefresh: Boolean) {
        // The presenter replies asynchronously through setData or showError.
        presenter.fetchCourseTakenSingleData(pullToRefresh, lessonId)
    }

    override fun initData() {
        // Falls back to the current value, 0, when the intent has no Long under this key.
        lessonId = intent.getLongExtra(lessonIdExtraKey, lessonId)
    }

    override fun initInjector() {
        // Builds the Dagger component from the application component, and inject supplies the
        // presenter this screen uses.
        CourseTakenDetailComponent.newBuilder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this)
    }

    override fun initListener() {
        refreshView.setOnRefreshListener {
            pullToRefresh(true)
        }
        courseTakenView.setOnCourseTakenClickListener(object : CourseTakenView.OnCourseTakenClickListener {
            override fun onIntroduceClick(item: CourseTakenItem?) {
                //埋点
                track("introduce", item?.lessonId)
                showIntroduce(item)
            }

            override fun onReviewClick(item: CourseTakenItem?) {
                gotoReview(item)
            }

            override fun onPracticeClick(item: CourseTakenItem?) {
                gotoPractice(item)
            }

            override fun onReportClick(item: CourseTakenItem?) {
                // Taps on a report that is not produced yet are ignored and not logged.
                if (item?.report?.hasProduced() == true) {
                    //埋点
                    track("course_report", item.lessonId)
                    gotoCheckClassReport(item)
                }
            }

            override fun onCommentClick(item: CourseTakenItem?) {
                gotoComment(item)
            }

            override fun onPreviewClick(item: CourseTakenItem?) {
                // The preview opens and logs only when courseware exists.
                if (item?.preview?.hasCourseWare() == true) {
                    //埋点
                    track("preview2", item.lessonId)
                    gotoPreview(item)
                }
            }

            override fun onVideoClick(item: CourseTakenItem?) {
                gotoVideo(item)
            }

            override fun onConsolidateClick(item: CourseTakenItem?) {
                gotoConsolidate(item)
            }

            override fun onGuideMakeUpClick(item: CourseTakenItem?) {
                gotoGuideMakeUp(item)
            }
        })
    }

    override fun initViews() {
        // The screen shows a single lesson, so load-more is turned off and only refresh is kept.
        refreshView.setEnableLoadMore(false)
    }

    override fun setData(item: CourseTakenItem?) {
        refreshView.finishRefresh()
        // Each new item is drawn fully expanded, with the card itself disabled.
        courseTakenView.setExpand(true)
        courseTakenView.setCardViewEnable(false)
        courseTakenView.setCourseTakenItem(item)
    }

    override fun showError(e: Throwable?, pullToRefresh: Boolean) {
        // Stops the spinner before the base class shows the error state.
        refreshView.finishRefresh()
        super.showError(e, pullToRefresh)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result to the upload helper; when the helper returns a bundle,
        // PreviewVideoActivity opens with it.
        mVideoUploadHelper?.onActivityResult(this, requestCode,
                resultCode, data) { bundle ->
            go2Next(PreviewVideoActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundle))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mVideoUploadHelper?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // Refetches without the pull flag on every resume, so state changed on screens opened from
        // here shows up on return.
        pullToRefresh(false)
    }

    override fun attachLayoutRes(): Int = R.layout.activity_course_taken_detail

    companion object {
        /**
         * initData reads this key, so launchers must put the lesson id here as a Long.
         */
        const val lessonIdExtraKey = "INTENT_PARAM_LESSON_ID"
    }
}
