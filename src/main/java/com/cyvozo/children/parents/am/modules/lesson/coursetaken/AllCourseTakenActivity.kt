/*
 * Shows a paged list of courses already taken and lets the user open a course's detail, its
 * introduction sheet or its make-up steps. The base LCE activity calls loadData, the presenter
 * fetches a page, and results come back through setData (or showError on failure). fetchData
 * records the requested page in nextPage, and setData reads it to choose between replacing and
 * appending rows. setData also sets currentPage to the page after it, which is the page load-more
 * asks for next. It then turns load-more on or off by comparing the rows held with the server's
 * total.
 */
package com.cyvozo.children.parents.am.modules.lesson.coursetaken

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.adapter.AllCourseTakenAdapter
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenBean
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenItem
import com.cyvozo.children.parents.am.contract2.AllCourseTakenContract
import com.cyvozo.children.parents.am.coursetaken.presenter.AllCourseTakenPresenter
import com.cyvozo.children.parents.am.di.component.AllCourseTakenComponent
import com.cyvozo.children.parents.am.modules.lesson.ui.LessonIntroductionSheet
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity
import com.cyvozo.lib_common.base.ui.NavigationMode

/**
 * 学生课程—已上课程查看更多
 * **/
class AllCourseTakenActivity : BaseMvpLceActivity<ViewGroup, CourseTakenBean, AllCourseTakenContract.IView,
        AllCourseTakenPresenter>(), AllCourseTakenContract.IView {


    @BindView(org.cocos2d.demo.R.id.contentView)
   lateinit var refreshView: CommonRefreshLayout
    @BindView(com.airclass.children.parents.am.R.id.recyclerView)
   lateinit var recyclerView: RecyclerView

    /**
     * Created in initRecyclerView; while it is null, footer changes and listener registration are
     * silently skipped.
     */
    private var adapter: AllCourseTakenAdapter? = null
    /**
     * Page that the next load-more requests; setData sets it only after a successful response.
     */
    var currentPage = DEFAULT_START_PAGE
    /**
     * Page of the most recent request. For example, a refresh sets it to 1, so setData clears the
     * list; a load-more with currentPage 2 sets it to 2, so rows are appended.
     */
    var nextPage = 1

    /**
     * The adapter is given this same list, so changing it and then notifying the adapter updates
     * the rows.
     */
    private var listdata: MutableList<CourseTakenItem> = mutableListOf()

    private fun addFootView() {
        val footView = LayoutInflater.from(this).inflate(R.layout.layout_common_footer, null)
        adapter?.run {
            removeAllFooterView()
            addFooterView(footView)
        }
    }

    /**
     * The page must be recorded before the request so that setData can interpret the response.
     */
    private fun fetchData(pullToRefresh: Boolean, page: Int) {
        nextPage = page
        presenter.fetchCourseTakenData(pullToRefresh, page)
    }

    /**
     * A null item or a blank remark does nothing; otherwise the remark text itself is opened as
     * the page URL.
     */
    private fun gotoGuideMakeUp(item: CourseTakenItem?) {
        if (!item?.makeUpRemark.isNullOrBlank()) {
            routingWebViewPage(item?.makeUpRemark!!, false, "补课步骤", true)
        }
    }

    /**
     * The title and its lock flag go into the bundle only when a title is given; gravity, URL and
     * finish flag are always set.
     */
    private fun routingWebViewPage(lnkUrl: String, isFinish: Boolean = false, title: String? = null,
                                   titleChangeDisable: Boolean = false) {
        val bundle = Bundle()
        if (title != null) {
            bundle.putString("linkTitle", title)
            bundle.putBoolean("linkTitleChangeDisable", titleChangeDisable)
        }
        bundle.putInt("linkTitleGravity", Gravity.CENTER)
        bundle.putString("linkUrl", lnkUrl)
        bundle.putBoolean("is_finish", isFinish)
        go2Next(WebPageActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundle))
    }

    /**
     *弹出课程介绍的半屏dialog
     */
    private fun showIntroduce(item: CourseTakenItem?) {
        if (item != null) {
            // No event is logged and no sheet is shown when all three texts are blank.
            if (item.teachGoal.isNullOrBlank() && item.hardPoint.isNullOrBlank() && item.keyPoint.isNullOrBlank())
            {
                return
            }

            // A missing lessonId is sent as an empty string.
            FullLinkHelper.onEventImmeWithMap("introduce", hashMapOf(
                    "lessonId" to (if (item.lessonId == null) "" else item.lessonId.toString()),
                    "type" to "3"
            ))

            // Sections are added in the order goal, key point, hard point. Only null fields are
            // skipped, so a blank but non-null field still gets a section.
            val list = mutableListOf<LessonIntroductionSheet.IntroductionItem>().apply {
                item.teachGoal?.let {
                    add(LessonIntroductionSheet.IntroductionItem(R.drawable.icon_note, "教学目标", it))
                }
                item.keyPoint?.let {
                    add(LessonIntroductionSheet.IntroductionItem(R.drawable.icon_star, "课程重点", it))
                }
                item.hardPoint?.let {
                    add(LessonIntroductionSheet.IntroductionItem(R.drawable.icon_bulb, "课程难点", it))
                }
            }
            LessonIntroductionSheet.show(supportFragmentManager, list)
        }
    }

    private fun initRecyclerView() {
        adapter = AllCourseTakenAdapter(this, listdata)
        RecyclerViewHelper.setup(this, recyclerView, adapter)
    }

    /**
     * More pages: enable load-more and drop the footer. No more pages: disable it and show the
     * footer.
     */
    private fun refreshFootView(canLoadMore: Boolean) {
        if (canLoadMore) {
            refreshView.setEnableLoadMore(true)
            adapter?.run {
                removeAllFooterView()
            }
        }else {
            refreshView.setEnableLoadMore(false)
            addFootView()
        }
    }

    override fun loadData(pullToRefresh: Boolean) {
        fetchData(pullToRefresh, DEFAULT_START_PAGE)
    }

    override fun setData(data: CourseTakenBean) {
        // Both indicators are stopped because either a refresh or a load-more may have produced
        // this response.
        refreshView.finishRefresh()
        refreshView.finishLoadMore()
        if (isFirstPage(nextPage)) {
            listdata.clear()
        }

        data.list?.run {
            if (size > 0) {
                listdata.addAll(this)
            }
        }
        adapter?.notifyDataSetChanged()

        // For example, with total 20 and 16 rows, load-more stays on; after a page of 4 rows, 20
        // >= 20 turns it off. A null or empty list adds nothing, so the count is unchanged.
        if (listdata.size >= data.total) {
            refreshFootView(false)
        }else {
            refreshFootView(true)
        }
        // For example, after page 1 is loaded, load-more asks for page 2.
        currentPage = nextPage + 1
    }

    override fun initData() {
        loadData(false)
    }

    override fun initInjector() {
        AllCourseTakenComponent.newBuilder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this)
    }

    override fun initListener() {
        // A refresh always restarts at the first page, and setData then replaces the list.
        refreshView.setOnRefreshListener { loadData(true) }
        // Load-more also passes true as pullToRefresh.
        refreshView.setOnLoadMoreListener { fetchData(true, currentPage) }
        // Relies on initViews having created the adapter first; an item without a lessonId opens
        // nothing.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val lessonId = listdata[position].lessonId ?: return@setOnItemClickListener
            go2Next(CourseTakenDetailActivity::class.java, NavigationMode.CAN_BACK.setBundle(Bundle().apply {
                putLong("INTENT_PARAM_LESSON_ID", lessonId)
            }))
        }
        // Child clicks are dispatched by view id; any other id is ignored.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            when(view.id) {
                R.id.tvIntroduce -> {
                    showIntroduce(listdata[position])
                }
                R.id.clException -> {
                    gotoGuideMakeUp(listdata[position])
                }
            }
        }
    }

    override fun initViews() {
        initRecyclerView()
    }

    /**
     * currentPage is left unchanged here, so the next load-more asks for the same page again.
     */
    override fun showError(e: Throwable?, pullToRefresh: Boolean) {
        refreshView.finishRefresh()
        refreshView.finishLoadMore()
        super.showError(e, pullToRefresh)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_all_course_taken
    }

    companion object {
        const val DEFAULT_PAGE_SIZE = 8
        const val DEFAULT_START_PAGE = 1

        /**
         * True only for page 1, the start page.
         */
        fun isFirstPage(page: Int): Boolean {
            return page == DEFAULT_START_PAGE
        }
    }
}
