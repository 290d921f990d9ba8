/*
 * Shows the AI "my course" list by replacing fl_content with a new AiMyCourseListFragment, and
 * reports an entry event and a time-on-page event under the same page name.
 */
package com.cyvozo.children.parents.am.modules.ailearning.mycourse

import com.cyvozo.children.parents.aidl.R
import com.cyvozo.lib_common.base.ui.BaseActivity
import com.cyvozo.lib_common.util.AnalyticsUtils

/**
 * AI学习,我的课程列表页
 */
class AiMyCourseListActivity : BaseActivity() {

    override fun attachLayoutRes() = R.layout.activity_ai_my_course_list

    override fun initData() {
        AnalyticsUtils.onEventWithPage(this, "enter_LearningFun_my", "PAGE_AI_MY_COURSE_LIST", null)

        supportFragmentManager.beginTransaction().replace(R.id.fl_content, AiMyCourseListFragment()).commitAllowingStateLoss()
    }

    override fun onDestroy() {
        // hold_time is the milliseconds since pageEnterTime, sent as a string; for example,
        // entering at 10000 and leaving at 25000 sends "15000".
        AnalyticsUtils.onEventWithPage(this, "enter_LearningFun_my_time", "PAGE_AI_MY_COURSE_LIST"
                , hashMapOf("hold_time" to (System.currentTimeMillis() - this.pageEnterTime).toString()))
        super.onDestroy()
    }

}
