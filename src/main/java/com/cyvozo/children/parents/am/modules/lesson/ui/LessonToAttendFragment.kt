/*
 * Shows a parent their upcoming lessons in a pull-to-refresh list that can be filtered by subject
 * code. Each load goes through the presenter's getLessonList with the current subject code.
 * Results come back through setData, showContent or showError, and the last two also stop the
 * refresh animation. Choosing a subject is a round trip: getSubjectList asks the presenter for
 * subjects when none are cached, onGetSubjects fills the cache and opens the sheet, and a pick
 * stores the code and reloads. Row buttons open lesson details, preview or supervision screens,
 * finding the lesson in lessonList by its position.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.adapter.LessonToAttendAdapter
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenItem
import com.cyvozo.children.parents.aidl.api.bean.PreviewJoinBody
import com.cyvozo.children.parents.aidl.api.bean.Subject
import com.cyvozo.children.parents.am.di.component.DaggerLessonToAttendComponent
import com.cyvozo.children.parents.am.lesson.presenter.LessonToAttendPresenter
import com.cyvozo.children.parents.am.contract2.LessonToAttendContract
import com.cyvozo.children.parents.am.modules.accompany.preview.join.PreviewJoinFragment
import com.cyvozo.children.parents.am.modules.coursetable.ui.CourseTableListActivity
import com.cyvozo.children.parents.am.modules.lesson.coursetaken.CourseDataParser
import com.cyvozo.children.parents.am.modules.testlesson.monitor.MonitorFragment
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment
import com.cyvozo.lib_common.widgt.CommonButton

class LessonToAttendFragment : BaseMvpLceFragment<RecyclerView, List<CourseTakenItem>, LessonToAttendContract.IView, LessonToAttendPresenter>(),
    LessonToAttendContract.IView {

    /**
     * Created in initViews; if initListener runs while this is still null, its ?. call registers
     * no click handler.
     */
    private var mAdapter: LessonToAttendAdapter? = null
    /**
     * Last data passed to setData, kept so row clicks can map an adapter position back to its
     * lesson.
     */
    private var lessonList: List<CourseTakenItem>? = null

    /**
     * Cached subject choices. After onGetSubjects the first entry is always the all-subjects item,
     * so a size of one or less means no real subjects are cached.
     */
    private val subjectList = ArrayList<SubjectBottomSheet.SubjectItem>()
    /**
     * Subject filter sent with every lesson request. It starts at ALL_CODE and changes only when
     * the sheet returns a non-null code.
     */
    private var selectedSubjectCode = ALL_CODE

    /**
     * Adds a footer whose text has the word 课程表 turned into a link that opens the course table
     * list. The refresh layout is passed only as the parent for layout params, since attach is
     * false.
     */
    private fun addFootView() {
        val footView = LayoutInflater.from(mContext).inflate(
            R.layout.recycler_foot_lesson_to_attend,
            view?.findViewById<CommonRefreshLayout>(R.id.refreshLayout_pager),
            false
        )
        mAdapter?.setFooterView(footView)
        val awardText = SpannableString(footView.findViewById<TextView>(R.id.lesson_foot).text)
        val start = awardText.indexOf("课程表")
        val end = start + "课程表".length

        awardText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                go2Next(CourseTableListActivity::class.java)
            }

            // Only sets the link color; because super is not called, the underline that
            // ClickableSpan draws by default is also dropped.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(mContext, R.color.common_color_link)
            }

        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        footView.findViewById<TextView>(R.id.lesson_foot).text = awardText
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        footView.findViewById<TextView>(R.id.lesson_foot).movementMethod = LinkMovementMethod.getInstance()

    }

    private var emptyView: View? = null

    /**
     * The empty view is inflated once and reused. Each call rewrites its text, image and button
     * visibility for the current login state, and shows the button only when the user is logged
     * out.
     */
    private fun inflateEmptyView(): View {
        val rootView = emptyView ?: View.inflate(context, R.layout.common_empty_layout, null).also { emptyView = it }
        if (UserInfoHelper.isLoggedIn()) {
            rootView.findViewById<TextView>(R.id.empty_text).text = "还没有待上课程哦"
            rootView.findViewById<ImageView>(R.id.empty_img).setImageDrawable(ContextCompat.getDrawable(rootView.context, R.drawable.pic_accompany_noclass))
            rootView.findViewById<CommonButton>(R.id.empty_button).makeGone()
        } else {
            rootView.findViewById<TextView>(R.id.empty_text).text = "登录后才能查看最近课程哦"
            rootView.findViewById<ImageView>(R.id.empty_img).setImageDrawable(ContextCompat.getDrawable(rootView.context, R.drawable.pic_commodity_nothing))
            rootView.findViewById<CommonButton>(R.id.empty_button).makeVisible()
        }
        return rootView
    }

    /**
     * Stops the pull-to-refresh animation when loading fails; showContent does the same when it
     * succeeds.
     */
    override fun showError(e: Throwable?, pullToRefresh: Boolean) {
        super.showError(e, pullToRefresh)
        rootView.findViewById<CommonRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    override fun showContent() {
        super.showContent()
        rootView.findViewById<CommonRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_lesson_to_attend
    }

    private var onChooseListener: ((String?) -> Unit)? = null

    // 外部调用显示
    fun getSubjectList(onChooseListener: ((String?) -> Unit)) {
        // The callback is kept in a field because the sheet may open only later, from
        // onGetSubjects. A size of one or less (just the all-subjects item, or nothing) triggers a
        // fetch, so if the server returns no subjects, every call fetches again.
        this.onChooseListener = onChooseListener
        //科目为空弹网络请求/不为空直接弹dialog
        if (subjectList.size <= 1) {
            presenter.getSubjects()
        } else {
            showSubjectSheet(subjectList)
        }
    }

    /**
     * Marks the item whose code equals selectedSubjectCode as selected before showing the sheet,
     * so reopening it highlights the current filter.
     */
    private fun showSubjectSheet(subjects: MutableList<SubjectBottomSheet.SubjectItem>) {
        subjects.forEach {
            it.selected = it.code == selectedSubjectCode
        }
        // The name callback fires even when the code is null. Only a non-null code changes the
        // filter and reloads the list with pullToRefresh false.
        SubjectBottomSheet.show(childFragmentManager, subjects) { targetSubjectName, targetSubjectCode ->
            onChooseListener?.invoke(targetSubjectName)
            targetSubjectCode ?: return@show
            // 存储 subject
            selectedSubjectCode = targetSubjectCode
            presenter.getLessonList(subjectCode = selectedSubjectCode, pullToRefresh = false)
        }
    }

    /**
     * Every load, including pull-to-refresh and the supervision refreshAction, reuses the stored
     * subject code, so the filter survives reloads.
     */
    override fun loadData(pullToRefresh: Boolean) {
        presenter.getLessonList(subjectCode = selectedSubjectCode, pullToRefresh = pullToRefresh)
    }

    /**
     * Keeps lessonList in step with the adapter, so click positions index the same items.
     */
    override fun setData(data: List<CourseTakenItem>?) {
        mAdapter?.setNewData(data)
        lessonList = data
    }

    override fun initData() {
        loadData(pullToRefresh = false)
    }

    override fun initInjector() {
        DaggerLessonToAttendComponent.builder()
            .setAppComponent(ZmChildParentsApplication.getAppComponent())
            .build()
            .inject(this)
    }

    override fun initListener() {
        // Positions come from the adapter and are used to index lessonList; a null lessonList ends
        // the handler without action.
        mAdapter?.setOnItemChildClickListener { _, view, position ->
            val lessonInfo = lessonList?.get(position) ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.lesson_detail -> {
                    // 课程介绍
                    track(eventId = "introduce", lessonId = lessonInfo.lessonId)
                    // Only the non-null teaching goal, key point and difficulty fields become
                    // items, in that order. If all three are null, the sheet gets an empty list.
                    val list = arrayListOf<LessonIntroductionSheet.IntroductionItem>()
                    lessonInfo.teachGoal?.let { list.add(LessonIntroductionSheet.IntroductionItem(drawableId = R.drawable.icon_note, title = "教学目标", content = it)) }
                    lessonInfo.keyPoint?.let { list.add(LessonIntroductionSheet.IntroductionItem(drawableId = R.drawable.icon_star, title = "课程重点", content = it)) }
                    lessonInfo.hardPoint?.let { list.add(LessonIntroductionSheet.IntroductionItem(drawableId = R.drawable.icon_bulb, title = "课程难点", content = it)) }
                    LessonIntroductionSheet.show(childFragmentManager, list)
                }
                R.id.lesson_preStudy_status -> {
                    // 预习用例
                    val preview = lessonInfo.preview
                    // The preview opens only if preview data exists and has courseware; otherwise
                    // a toast tells the parent it is not ready yet.
                    if (preview != null && preview.hasCourseWare()) {
                        track(eventId = "preview1", lessonId = lessonInfo.lessonId)
                        PreviewJoinFragment.routingPreviewJoin(
                            fragmentManager = childFragmentManager,
                            bean = PreviewJoinBody(
                                lessonId = preview.lessonId,
                                lessonUid = preview.lessonUid,
                                lessonType = preview.lessonType,
                                lessonMode = preview.lessonMode
                            )
                        )
                    } else {
                        toast("宝贝，预习课件正在快马加鞭赶来哦！")
                    }
                }
                // Opens the supervision screen, using 0 when lessonType is null. Its refreshAction
                // reloads with pullToRefresh true, so the list reflects changes made there.
                R.id.tv_supervise_status -> {
                    // 跳转督课表
                    MonitorFragment.routingSuperviseActivity(
                        fm = childFragmentManager,
                        lessonId = lessonInfo.lessonId.toString(),
                        lessonType = lessonInfo.lessonType ?: 0,
                        svRoomBean = CourseDataParser.parseSuperviseBean(lessonInfo),
                        refreshAction = {
                            loadData(true)
                        }
                    )
                }

            }
        }
        // Pull-to-refresh reloads with the current subject; showContent or showError then ends the
        // animation.
        rootView.findViewById<CommonRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            loadData(pullToRefresh = true)
        }
    }

    /**
     * Sends a tracking event carrying the lesson id as a string, or an empty string when the id is
     * null, plus a fixed type value.
     */
    private fun track(eventId: String, lessonId: Long?) {
        val map = hashMapOf(
            "lessonId" to (lessonId?.toString() ?: ""),
            "type" to "4"
        )
        FullLinkHelper.onEventImmeWithMap(eventId, map)
    }


    /**
     * Builds the adapter with its empty view first, then adds the footer, which needs mAdapter to
     * be set. Load-more is turned off, so only pull-to-refresh starts a reload from the list
     * itself.
     */
    override fun initViews() {
        mAdapter = LessonToAttendAdapter().apply {
            setEmptyView(inflateEmptyView())
        }
        addFootView()
        RecyclerViewHelper.setup(context, contentView, mAdapter)
        rootView.findViewById<CommonRefreshLayout>(R.id.refresh_layout).apply {
            setEnableOverScrollBounce(true)
            setEnableOverScrollDrag(true)
            setEnableLoadMore(false)
        }
    }

    /**
     * Rebuilds the cache from scratch with the all-subjects item first, then maps each subject's
     * label and code. A null list leaves only that item, and the sheet opens either way.
     */
    override fun onGetSubjects(subjects: List<Subject>?) {
        subjectList.clear()

        subjectList.add(SubjectBottomSheet.SubjectItem("全部", ALL_CODE))
        subjectList.addAll(subjects?.map {
            SubjectBottomSheet.SubjectItem(it.subjectLabel, it.subjectCode)
        } ?: listOf())

        showSubjectSheet(subjectList)
    }
}
