/*
 * Shows the interesting-course introduction screen by placing one InterestingCourseInfoFragment,
 * built from the URL in the launching intent, into the cl_content container during view setup.
 */
package com.cyvozo.children.parents.am.modules.ailearning.introduce

import com.cyvozo.children.parents.aidl.R
import com.cyvozo.lib_common.base.ui.BaseActivity
import kotlinx.android.synthetic.main.activity_ai_course_interesting.*

/**
 * AI学习,趣味课介绍详情页
 */
class AiCourseIntroduceActivity : BaseActivity() {

    override fun initViews() {
        // This is null when the intent lacks the extra, and it is passed to newInstance unchanged.
        var url = intent.getStringExtra("INTENT_PARAMS_URL")
        cl_content.removeAllViews()
        supportFragmentManager.run {
            beginTransaction()
                    .add(com.airclass.children.parents.am.R.id.cl_content, InterestingCourseInfoFragment.newInstance(url), InterestingCourseInfoFragment::class.java.simpleName)
                    .commitNowAllowingStateLoss()
        }
    }

    override fun attachLayoutRes() = R.layout.activity_ai_course_interesting

    override fun initData() {

    }


}
