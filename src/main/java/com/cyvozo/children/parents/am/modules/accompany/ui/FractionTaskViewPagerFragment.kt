/*
 * Shows one task list for a topic and task type inside a tabbed FractionTaskActivity. Clicking a
 * child view of an item opens a web page, logs an analytics event or starts the recorder.
 * initViews reads topic_id, type and page_index from the arguments and builds the adapter,
 * initData asks the presenter for the list, and setData fills the adapter. The
 * isLoadingFinishRecord flag marks that a first result has arrived. After that, each onResume
 * reloads the list and each result updates this fragment's tab dot.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.flyco.tablayout.SlidingTabLayout
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.adapter.FractionTaskAdapter
import com.cyvozo.children.parents.aidl.api.bean.FractionTaskItem
import com.cyvozo.children.parents.aidl.api.bean.FractionTaskItemCurrent
import com.cyvozo.children.parents.am.di.component.FractionTaskViewPagerComponent
import com.cyvozo.children.parents.am.contract.FractionTaskViewPagerContract
import com.cyvozo.children.parents.am.address.presenter.factory.FractionTaskViewPagerPresenter
import com.cyvozo.children.parents.am.modules.videosquare.preview.PreviewVideoActivity
import com.cyvozo.children.parents.am.modules.videosquare.shootrouter.ShootRouterFragment
import com.cyvozo.children.parents.am.modules.videosquare.utils.VideoUploadHelper
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.AnalyticsUtils
import kotlinx.android.synthetic.main.fragment_fraction_task.*

class FractionTaskViewPagerFragment : BaseMvpLceFragment<ViewGroup, FractionTaskItem, FractionTaskViewPagerContract.IView, FractionTaskViewPagerPresenter>(), FractionTaskViewPagerContract.IView {

    // Sent to the presenter together with type on every load, and reported as the pid analytics
    // parameter.
    var topicId: Long = 0
    // Position of this fragment's tab in the host activity's tab layout. When arguments exist but
    // lack page_index, it defaults to 1.
    var pageIndex: Int = 0
    // False until the first setData call ends. It gates both the tab-dot update and the reload in
    // onResume, so the initial load neither touches the tab nor repeats on the first resume.
    var isLoadingFinishRecord: Boolean = false

    //1待补课，2巩固拓展，3掌心宝典，4阶段测评，5小老师视频
    var type: Int = 1

    // Shared analytics parameters. pid is filled in initViews, and the stage-test branches add a
    // state entry that then remains in the map for later events.
    private val eventMap = hashMapOf("pid" to "")

    var adapter: FractionTaskAdapter? = null

    var mVideoUploadHelper: VideoUploadHelper? = null

    var mRecyclerFooterNoMoreView: View? = null

    override fun initInjector() {
        // Injects this fragment's dependencies through a component built on the application-wide
        // app component.
        FractionTaskViewPagerComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this)
    }

    override fun initListener() {
        super.initListener()

        // Refresh and load-more start disabled, and refresh is enabled only once setData or
        // showError runs.
        initRefresh()

        /**
         * 任务item点击的跳转
         */
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val current = adapter.getItem(position) as FractionTaskItemCurrent? ?: return@setOnItemChildClickListener
            when (current.type) {
                1 -> {
                    AnalyticsUtils.onEventWithParams(mActivity, "tifenrenwu_remedy", eventMap)
                    goWebPage(current.todoUrl)
                }
                2 -> {
                    AnalyticsUtils.onEventWithParams(mActivity, "tifenrenwu_work1", eventMap)
                    goWebPage(current.todoUrl)
                }
                3 -> {
                    AnalyticsUtils.onEventWithParams(mActivity, "tifenrenwu_work2", eventMap)
                    goWebPage(current.todoUrl)
                }
                4 -> {
                    when (view.id) {
                        R.id.btn_help_course -> {
                            when {
                                current.unitTestTask != null && current.unitTestTask.status == 1 -> {
                                    eventMap["state"] = "1"
                                    goWebPage(current.todoUrl)
                                }
                                current.unitTestTask != null && current.unitTestTask.status == 3 -> {
                                    eventMap["state"] = "3"
                                    //查看报告
                                    goWebPage(current.unitTestTask.reportLink)
                                }
                            }
                            AnalyticsUtils.onEventWithParams(mActivity, "tifenrenwu_stage_test", eventMap)
                        }
                        // Opens reLink only when unitTestTask exists, yet always records state 2
                        // and logs the event.
                        R.id.btn_repeat_test -> {
                            if (current.unitTestTask != null) {
                                goWebPage(current.unitTestTask.reLink)
                            }
                            eventMap["state"] = "2"
                            AnalyticsUtils.onEventWithParams(mActivity, "tifenrenwu_stage_test", eventMap)
                        }
                    }
                }
                5 -> {
                    //小老师录视频
                    AnalyticsUtils.onEventWithParams(mActivity, "tifenrenwu_video", eventMap)
                    // A null lessonId makes startCamera do nothing.
                    startCamera(current.lessonId)
                }
            }
        }

    }

    override fun initViews() {
        super.initViews()

        // Without arguments, topicId stays 0, type 1 and pageIndex 0, and pid stays empty.
        if (arguments != null) {
            topicId = arguments!!.getLong("topic_id", 0)
            type = arguments!!.getInt("type", 1)
            pageIndex = arguments!!.getInt("page_index", 1)
            eventMap["pid"] = topicId.toString()
        }

        // initListener attaches the click listener through adapter?, so the listener takes effect
        // only if this line has already run.
        adapter = FractionTaskAdapter(type)
        recyclerView.adapter = adapter

        mRecyclerFooterNoMoreView = LayoutInflater.from(mContext).inflate(R.layout.layout_common_footer, recyclerView, false)

        val emptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_fraction_task_empty2, recyclerView, false)
        // The same message goes to both the adapter's empty view and tv_all_finish. Any type
        // outside 1 to 4 gets the else text.
        val emptyTip = when (type) {
            1 -> {
                "真棒！待补课课程全部完成啦"
            }
            2 -> {
                "真棒！巩固拓展全部完成啦"
            }
            3 -> {
                "真棒！掌心宝典全部完成啦"
            }
            4 -> {
                "真棒！阶段测评全部完成啦"
            }
            else -> {
                "真棒！小老师视频全部完成啦"
            }
        }
        emptyView.findViewById<TextView>(com.airclass.children.parents.am.R.id.tv_msg).text = emptyTip
        tv_all_finish.text = emptyTip

        adapter?.emptyView = emptyView

        val tvOtherCourse = tv_other_course
        // Label for the recommended section that setData shows. Again, any type beyond 4 falls to
        // the else text.
        tvOtherCourse.text = when (type) {
            1 -> {
                "其它专题补课"
            }
            2 -> {
                "其它巩固拓展"
            }
            3 -> {
                "其它掌心宝典"
            }
            4 -> {
                "其它阶段测评"
            }
            else -> {
                "其它自我表达拓展"
            }
        }
    }

    // Locks the refresh layout against pull-to-refresh, load-more, auto load-more and overscroll.
    // The refresh listener is still registered, so once setData or showError enables refresh,
    // pulling calls pullRefresh.
    fun initRefresh() {

        refresh_layout.setEnableRefresh(false)

        refresh_layout.setEnableLoadMore(false)

        refresh_layout.setEnableAutoLoadMore(false)

        refresh_layout.setEnableOverScrollDrag(false)

        adapter?.setEnableLoadMore(false)

        refresh_layout.setOnRefreshListener {
            pullRefresh()
        }
    }

    // Opens WebPageActivity with url under the linkUrl key, with back navigation allowed.
    private fun goWebPage(url: String) {
        val bundle = Bundle()
        bundle.putString("linkUrl", url)
        go2Next(WebPageActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundle))
    }

    // Reloads with pullToRefresh true, both for the refresh gesture and from onResume after the
    // first load.
    fun pullRefresh() {
        loadData(true)
    }

    override fun initData() {
        // The first load, with pullToRefresh false.
        loadData(false)
    }

    override fun setData(data: FractionTaskItem?) {

        val commonRefreshLayout = refresh_layout
        // Ends any running refresh and enables refresh, so pull-to-refresh becomes available from
        // the first result on.
        commonRefreshLayout?.finishRefresh()
        commonRefreshLayout?.setEnableRefresh(true)

        // Recommended tasks take priority: when non-empty, they replace the list and the
        // all-finished and other-course labels appear. Otherwise the list gets the current tasks,
        // or null when there are none, and both labels hide.
        if (data?.recommendTask != null && data.recommendTask!!.isNotEmpty()) {
            adapter?.setNewData(data.recommendTask)
            //显示推荐课程
            tv_all_finish.visibility = View.VISIBLE
            tv_other_course.visibility = View.VISIBLE
        } else {
            if (data?.currentTask != null && data.currentTask!!.isNotEmpty()) {
                adapter?.setNewData(data.currentTask)
            } else {
                adapter?.setNewData(null)
            }
            tv_all_finish.visibility = View.GONE
            tv_other_course.visibility = View.GONE
        }

        // On later loads the tab at pageIndex gets a dot while current tasks remain, otherwise hideMsg
        // is called for that tab.
        if (isLoadingFinishRecord) {
            if (data?.currentTask != null && data.currentTask!!.isNotEmpty()) {
                (mActivity as FractionTaskActivity).showTabItemDot(pageIndex)
            } else {
                (mActivity as FractionTaskActivity).findViewById<SlidingTabLayout>(R.id.tabLayout).hideMsg(pageIndex)
            }
        }

        // Set after the tab step, so the first result never updates the tab.
        if (!isLoadingFinishRecord) {
            isLoadingFinishRecord = true
        }
    }

    override fun loadData(pullToRefresh: Boolean) {
        // Fetches the list for the current topic and type through the presenter.
        presenter.getList(topicId, type, pullToRefresh)
    }

    override fun attachLayoutRes() = R.layout.fragment_fraction_task

    /**
     * 调录制页面
     */
    private fun startCamera(bizId: Long?) {
        // Does nothing when the fragment has no activity or there is no lesson id. Otherwise it
        // starts ShootRouterFragment in the child fragment manager with bizId.
        if (activity == null) {
            return
        }
        if (bizId != null) {
            ShootRouterFragment.start(childFragmentManager, bizId)
        }
    }

    override fun showError(e: Throwable, pullToRefresh: Boolean) {
        // Re-enables refresh and ends any running refresh animation, so after a failed load the
        // user can pull to retry.
        refresh_layout.setEnableRefresh(true)
        refresh_layout.finishRefresh()
        super.showError(e, pullToRefresh)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the upload helper when one is set. The helper's callback receives a
        // Bundle, which is used to open PreviewVideoActivity.
        mVideoUploadHelper?.onActivityResult(mActivity, requestCode, resultCode, data) {
            go2Next(PreviewVideoActivity::class.java, NavigationMode.CAN_BACK.setBundle(it))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the upload helper, if any, after the base teardown.
        mVideoUploadHelper?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // Every resume after the first result reloads with pullToRefresh true, which also runs the
        // tab-dot update in setData.
        if (isLoadingFinishRecord) {
            pullRefresh()
        }
    }

}
