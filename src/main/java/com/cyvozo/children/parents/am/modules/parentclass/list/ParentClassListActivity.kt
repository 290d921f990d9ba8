/*
 * Shows parent-class topics as tabs over a ViewPager, and restyles the page and sends analytics
 * events whenever a topic is selected. It also adds a bottom bar that leads to a parent test.
 * initData reads an optional topicId extra, wires the pager, the tab layout and the record button,
 * then asks the presenter for titles. The presenter answers through setData, which refills the
 * same tab and fragment lists the adapter was given and selects the requested topic. In setData
 * the floating-bar listener is rebuilt before any fragment is created, because each new fragment
 * receives that listener.
 */
package com.cyvozo.children.parents.am.modules.parentclass.list

import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.toptechs.libaction.action.ActionDispatcher
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.adapter.CommonFragmentPagerAdapter
import com.cyvozo.children.parents.aidl.api.bean.ParentClassTopic
import com.cyvozo.children.parents.am.di.component.ParentClassListComponentImpl
import com.cyvozo.children.parents.am.login.action.LoginJudgeAction
import com.cyvozo.children.parents.am.modules.parentclass.check.ParentTestCheckFragment
import com.cyvozo.children.parents.am.modules.parentclass.list.fragment.ParentClassFragment
import com.cyvozo.children.parents.am.modules.parentclass.record.ParentClassRecordActivity
import com.cyvozo.children.parents.am.modules.parentclass.test.ParentTestDetailActivity
import com.cyvozo.children.parents.am.modules.user.ui.FirstEventHelper
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper
import com.cyvozo.lib_common.base.ui.BaseMvpActivity
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.DensityUtils
import com.cyvozo.lib_common.util.SpHelper
import com.cyvozo.lib_common.widgt.StatusBarUtils
import kotlinx.android.synthetic.main.activity_parent_class.*

class ParentClassListActivity : BaseMvpActivity<ParentClassListContract.IView, ParentClassListPresenter>(),
        ParentClassListContract.IView {

    // setData clears and refills these exact list objects, then notifies the adapter that received
    // them in initData, so they must not be reassigned.
    var tabTitles = arrayListOf<String>()
    var fragmentList = arrayListOf<Fragment>()
    var mData: List<ParentClassTopic> = listOf()

    var adapter: CommonFragmentPagerAdapter? = null
    // Int.MIN_VALUE means no topic was requested, so an actual id of Int.MIN_VALUE could never be
    // preselected.
    var topicId : Int = Int.MIN_VALUE
    override fun setData(data: List<ParentClassTopic>) {
        mData = data
        tabTitles.clear()
        fragmentList.clear()
        initFloatingBarListener()
        // Stays 0 when nothing matches, so the first tab is chosen; if several topics match, the
        // last one wins.
        var current = 0
        data.forEachIndexed { index, item ->
            tabTitles.add(item.topicName ?: "")
            fragmentList.add(ParentClassFragment.newInstance(item, floatingBarListener))
            // A null topicId never matches. Example: extra 5 with topic ids 3, 5, 7 gives current
            // = 1.
            if (topicId != Int.MIN_VALUE && topicId == item.topicId?.toInt()) {
                current = index
            }
        }
        // The adapter is null only before initData has run; in that case the pager is not
        // notified.
        adapter?.notifyDataSetChanged()

        tabLayout.notifyDataSetChanged()
        tabLayout.currentTab = current
        // 更新选中 tab样式
        updateSelectedStyle(current, true)
        // Runs after mData is replaced, because both this call and the dialog check read mData[0].
        showOrHideFloatingBar()
        showTestDialog()
    }

    override fun initData() {
        topicId = intent.getIntExtra("topicId", Int.MIN_VALUE)

        toolbar.setRightClickListener {
            // Opening the record screen requires login, but the analytics event below is logged on
            // every tap, whatever the login outcome.
            checkLogin {
                go2Next(ParentClassRecordActivity::class.java)
            }
            AnalyticsUtils.onEvent(this, "p_course_record")
        }
        adapter = CommonFragmentPagerAdapter(supportFragmentManager, fragmentList, tabTitles)

        viewPager.adapter = adapter
        // Keeps two pages on each side of the current page alive, so nearby topic fragments are
        // not recreated on swipe.
        viewPager.offscreenPageLimit = 2
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Passes false so a swipe reports the list event rather than the entrance event.
                updateSelectedStyle(position, false)
            }
        })
        tabLayout.setViewPager(viewPager)
        presenter.getParentClassTitle()
    }


    override fun initInjector() {
        ParentClassListComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)

    }

    override fun initStatusBar() {
        StatusBarUtils.setTransparent(this)
        StatusBarUtils.setStatusColor(this, 0, null)
    }


    override fun attachLayoutRes(): Int {
        return R.layout.activity_parent_class
    }





    var floatingBarListener: FloatingBarListener? = null
    private fun initFloatingBarListener() {
        // A new listener is built on every setData call, and only the fragments created in that
        // same call hold this instance.
        floatingBarListener = object : FloatingBarListener {


            // Playing forward moves the bar from 0 down to 80dp; reverse plays it back toward 0,
            // starting from wherever the animation currently is.
            val animator =
                    ObjectAnimator.ofFloat(iv_bottom_bar, "translationY", 0f, DensityUtils.dpToPx(80f).toFloat())
                            .apply {
                                duration = 500
                                interpolator = AccelerateDecelerateInterpolator()
                            }

            override fun animateOut() {
                animator.reverse()
            }

            override fun animateIn() {
                animator.start()
            }
        }

        // Setting the listener again on each setData replaces the previous one, so a tap triggers
        // a single routing.
        iv_bottom_bar.setOnClickListener {
            var map = FirstEventHelper.getEventParams()
            map["user_id"] = UserInfoHelper.getUserKey()
            AnalyticsUtils.onEventWithPage(this, "topic_qinzi_test_click", "page_parent_class_list", map)
            routingToParentTestDetail("fuceng")
        }
    }

    // A logged-in user runs the action at once. Otherwise the action is handed to the dispatcher chain
    // together with LoginJudgeAction.
    private fun checkLogin(action: () -> Unit) {
        if (!UserInfoHelper.isLoggedIn()) {
            ActionDispatcher.getInstance()
                    .addAction { action() }
                    .addValid(LoginJudgeAction(this))
                    .doCall()
        } else {
            action()
        }
    }

    private fun routingToParentTestDetail(comingPage: String) {
        checkLogin {
            // If the test is already done, a toast is shown and the titles are reloaded, which
            // leads back into setData. Otherwise the test detail screen opens, tagged with the
            // entrance ("fuceng" from the bar, "tanchuang" from the dialog).
            ParentTestCheckFragment.checkTestStatus(supportFragmentManager) {
                    isTested ->
                if (isTested) {
                    toast("已经测评过了")
                    presenter.getParentClassTitle()
                } else {
                    go2Next(ParentTestDetailActivity::class.java,
                        NavigationMode.CAN_BACK.setBundle(bundleOf("INTENT_PARAM_ENTRANCE" to comingPage)))

                }
            }
        }
    }


    interface FloatingBarListener {
        fun animateIn()
        fun animateOut()
    }

    private fun showOrHideFloatingBar() {
        // The bar is shown when there are no topics or when the first topic has no parentType; in
        // every other case it is hidden.
        if (mData.isEmpty() || mData[0].parentType.isNullOrEmpty()) {
            iv_bottom_bar.makeVisible()
        } else {
            iv_bottom_bar.makeGone()
        }
    }

    private fun showTestDialog() {
        // The flag defaults to true and is cleared only once the dialog has actually been shown.
        // Loads with empty data, or with a first topic that has a parentType, keep it pending.
        if (SpHelper.getInstance().getBoolean("sp_first_in_parent_class_list", true)) {
            if (!mData.isEmpty() && (mData[0].parentType.isNullOrEmpty())) {
                ParentTestDialog.show(supportFragmentManager, "parentTest") {
                    routingToParentTestDetail("tanchuang")
                }
                SpHelper.getInstance().putBoolean("sp_first_in_parent_class_list", false)
            }
        }

    }


    /**
     * @param firstEnter 为 true 时上报入口事件，否则上报列表事件
     * */
    private fun updateSelectedStyle(selectedPos: Int, firstEnter: Boolean) {
        // A position outside the list yields an empty URL, so no load happens and the old
        // background stays. Example: empty mData with position 0.
        val bgUrl = if (selectedPos >= 0 && selectedPos < mData.size) {
            mData[selectedPos].backgroundImg
        } else {
            ""
        }
        if (!TextUtils.isEmpty(bgUrl)) {
            Glide.with(this)
                    .load(bgUrl ?: "")
                    .into(topicBg)
        }

        // The selected tab title gets size 22 and every other tab gets size 15.
        for (pos in 0 until tabLayout.tabCount) {
            if (pos == selectedPos) {
                tabLayout.getTitleView(pos).setTextSize(22f)
            } else {
                tabLayout.getTitleView(pos).setTextSize(15f)
            }
        }

        // With empty mData, mData[selectedPos] throws here; the exception is swallowed, so no
        // event is sent and the method simply ends.
        try {
            val map = HashMap<String, String>()
            map["topic_name"] = mData[selectedPos].topicName
            map.putAll(FirstEventHelper.getEventParams())
            if (firstEnter) {
                FullLinkHelper.onEventImmeWithMap("p_topic_entrance", map)
            } else {
                FullLinkHelper.onEventImmeWithMap("p_topic_list", map)
            }
        } catch (e: Exception) {

        }
    }

}
