/*
 * Loads the task tabs for one topic and shows each tab as a FractionTaskViewPagerFragment in a
 * pager tied to a SlidingTabLayout. initData reads the topic id and the wanted tab type from the
 * intent, then calls loadData, which asks the presenter for the topic list, and the presenter
 * hands the result to setData. The adapter built in initViews keeps references to mFragmentList
 * and mTabTitle, so setData refills those lists in place and then notifies the tab layout and the
 * adapter. After that it sets each tab's dot from its status and switches to the tab whose type
 * equals mType.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.flyco.tablayout.SlidingTabLayout
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.adapter.LessonPagerAdapter
import com.cyvozo.children.parents.aidl.api.bean.FractionTaskTab
import com.cyvozo.children.parents.am.di.component.DaggerFractionTaskActivityComponent
import com.cyvozo.children.parents.am.di.module.ActivityContractModule
import com.cyvozo.children.parents.am.contract.FractionTaskContract
import com.cyvozo.children.parents.am.address.presenter.factory.FractionTaskPresenter
import com.cyvozo.children.parents.am.widget.HackyViewPager
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity

class FractionTaskActivity : BaseMvpLceActivity<CoordinatorLayout,
        List<FractionTaskTab>, FractionTaskContract.IView, FractionTaskPresenter>(), FractionTaskContract.IView {

    /**
     * Taken from the intent in initData, with a fixed default when the extra is missing, and
     * passed to every page fragment.
     */
    var mTopicId: Long = 0

    /**
     * The tab type to open first. setData compares it with each tab's type field.
     */
    var mType: Int = 0
    var mAdapter: LessonPagerAdapter? = null

    /**
     * 参数
     */
    private val queryParams = hashMapOf("pid" to "")

    /**
     * These lists are shared with mAdapter, so clearing or refilling them changes what the pager
     * shows once it is notified.
     */
    val mFragmentList = ArrayList<Fragment>()
    val mTabTitle = ArrayList<String>()

    companion object {
        const val TOPIC_ID = "topic_id"
        const val TYPE = "type"
        const val PAGE_INDEX = "page_index"
    }

    /**
     * These codes are plain Int values in the same form as the type ints that setData compares
     * with mType.
     */
    enum class TaskType(val type: Int) {
        ABSENT(1),//缺勤作业
        CHAPEL_PRACTICE(2),//随堂作业
        PRACTICE_BOOK(3),//练习册
        STAGE_EVALUATION(4),
        VIDEO(5)//查看视频以及讲义
    }

    override fun loadData(pullToRefresh: Boolean) {
        // pullToRefresh is not used, and the request is always made with 0 as its second argument.
        presenter.topicList(mTopicId, 0)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_fraction_task
    }

    override fun initData() {
        mTopicId = intent.getLongExtra(FractionTaskActivity.TOPIC_ID, 91712L)
        // queryParams keeps the topic id as a string under "pid".
        queryParams["pid"] = mTopicId.toString()
        // Defaults to 1 when the intent carries no TYPE extra.
        mType = intent.getIntExtra(FractionTaskActivity.TYPE, 1)
        loadData(false)
    }

    override fun initViews() {
        super.initViews()
        val viewPager = findViewById<HackyViewPager>(R.id.viewPager)
        // The adapter must exist before setData runs, because setData dereferences mAdapter with
        // !!.
        mAdapter = LessonPagerAdapter(supportFragmentManager, mFragmentList, mTabTitle)
        viewPager.adapter = mAdapter
        val tabLayout = findViewById<SlidingTabLayout>(R.id.tabLayout)
        tabLayout.setViewPager(viewPager)
    }

    override fun initListener() {

    }

    override fun initInjector() {
        DaggerFractionTaskActivityComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .activityContractModule(ActivityContractModule(this))
                .build()
                .injectFractionTaskActivity(this)
    }

    override fun showError(e: Throwable, pullToRefresh: Boolean) {
        super.showError(e, pullToRefresh)
    }

    override fun setData(data: List<FractionTaskTab>?) {
        // Both lists are cleared even when data is null, but in that case neither the tab layout
        // nor the adapter is notified.
        mTabTitle.clear()
        mFragmentList.clear()
        if (data != null) {
            for (i in 0 until data.size) {
                val fractionTaskTab = data[i]
                mTabTitle.add(fractionTaskTab.taskName)
                val fragment = FractionTaskViewPagerFragment()
                val bundle = Bundle()
                bundle.putLong(TOPIC_ID, mTopicId)
                bundle.putInt(TYPE, fractionTaskTab.type)
                // Each page gets the topic id, its own tab type and its position in the list.
                bundle.putInt(PAGE_INDEX, i)
                fragment.arguments = bundle
                mFragmentList.add(fragment)
            }
            findViewById<SlidingTabLayout>(R.id.tabLayout).notifyDataSetChanged()
            mAdapter!!.notifyDataSetChanged()
            // mapIndexed is used only for its side effects, and the list it builds is thrown away.
            data.mapIndexed { index, fractionTaskTab ->
                if (fractionTaskTab.status) {
                    showTabItemDot(index)
                } else {
                    findViewById<SlidingTabLayout>(R.id.tabLayout).hideMsg(index)
                }

                // If several tabs match mType, each one posts a switch, and the posts run in
                // order, so the last matching tab ends up selected.
                if (fractionTaskTab.type == mType) {
                    // The switch runs 200 ms later, and scrollToTab drops it if the activity is
                    // finishing by then.
                    findViewById<SlidingTabLayout>(R.id.tabLayout).postDelayed({
                        scrollToTab(this@FractionTaskActivity, index)
                    }, 200L)
                }
            }
        }
    }


    /**
     * 设置角标
     */
    override fun showTabItemDot(position: Int) {
        val tabLayout = findViewById<SlidingTabLayout>(R.id.tabLayout)
        val msgTip = tabLayout.getMsgView(position)
        // Styling is applied only when the message view is hidden, so calling this again for a tab
        // that already shows its dot changes nothing.
        if (msgTip.visibility != View.VISIBLE) {
            val density = msgTip.resources.displayMetrics.density
            tabLayout.showDot((position))
            msgTip.setBackgroundColor(resources.getColor(R.color.common_red_color))
            val lp = msgTip.layoutParams as RelativeLayout.LayoutParams
            // The dot is a square one app_dp_8 wide and high, with twice that width as its right
            // margin, for example an 8 px dot with a 16 px margin.
            lp.rightMargin = resources.getDimensionPixelOffset(R.dimen.app_dp_8) * 2
            lp.width = resources.getDimensionPixelOffset(R.dimen.app_dp_8)
            lp.height = resources.getDimensionPixelOffset(R.dimen.app_dp_8)
            msgTip.layoutParams = lp
        }
    }

    /**
     * 跳转到对应的Tab
     */
    private fun scrollToTab(activity: FractionTaskActivity, position: Int) {
        if (activity.isFinishing) {
            return
        }
        findViewById<SlidingTabLayout>(R.id.tabLayout).setCurrentTab(position, false)
    }
}
