/*
 * Shows the AI recommended course list by placing AiRecommendListFragment in fl_content, logging a
 * page-entry event on setup and the time spent on destroy.
 */
package com.cyvozo.children.parents.am.modules.ailearning.recommend

import com.cyvozo.children.parents.aidl.R
import com.cyvozo.lib_common.base.ui.BaseActivity
import com.cyvozo.lib_common.util.AnalyticsUtils

/**
 * AI互动推荐课表展示页面
 */
class AiRecommendListActivity : BaseActivity() {

    override fun attachLayoutRes(): Int = R.layout.activity_ai_recommend_list

    override fun initData() {

        AnalyticsUtils.onEventWithPage(this, "enter_LearningFun_recommend", "PAGE_AI_RECOMMEND_COURSE_LIST", null)

        // commitAllowingStateLoss still commits if the activity state was already saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, AiRecommendListFragment())
            .commitAllowingStateLoss()


    }


    override fun onDestroy() {

        // hold_time is the milliseconds since pageEnterTime as text, e.g. entering at 1000 and
        // leaving at 6000 gives "5000".
        AnalyticsUtils.onEventWithPage(this, "enter_LearningFun_recommend_time", "PAGE_AI_RECOMMEND_COURSE_LIST",
            hashMapOf("hold_time" to (System.currentTimeMillis() - pageEnterTime).toString()))

        super.onDestroy()
    }

}
