/*
 * Shows one accompany topic: the topic id, subject code and title arrive as intent extras, the
 * title and a header image for the subject go onto the toolbar views, and an AccompanyFragment for
 * that topic is hosted in the fragment container.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui

import com.cyvozo.children.parents.aidl.R
import com.cyvozo.lib_common.base.ui.BaseActivity
import com.cyvozo.lib_common.widgt.StatusBarUtils

import kotlinx.android.synthetic.main.activity_topic.*

class AccompanySubjectActivity : BaseActivity() {

    var mTopicId: Long = 0
    var mSubjectCode: String = ""
    var mTitle: String = ""

    override fun attachLayoutRes(): Int = R.layout.activity_topic

    override fun initViews() {
        // Missing extras fall back to 0 and empty strings, so none of the three fields is ever
        // null.
        mTopicId = intent.getLongExtra(KEY_INTENT_TOPIC_ID, 0)
        mSubjectCode = intent.getStringExtra(KEY_INTENT_SUBJECT_CODE) ?: ""
        mTitle = intent.getStringExtra(KEY_INTENT_TITLE) ?: ""

        toolbar_title.text = mTitle
        // Any subject code other than the three mapped keys, including an empty one, gets the blue
        // default header.
        iv_head.setImageResource(headImageMap[mSubjectCode] ?: DEFAULT_HEAD_IMAGE)
    }

    override fun initListener() {
        toolbar.setNavigationOnClickListener { finish() }
    }

    override fun initData() {
        // The tag check stops a second AccompanyFragment from being added when the activity is
        // recreated and the fragment manager has already restored the first one. It reads mTopicId
        // and mTitle, so initViews must have run first.
        if (supportFragmentManager.findFragmentByTag(TAG) == null) {
            supportFragmentManager.beginTransaction()
                    .add(com.airclass.children.parents.am.R.id.fragment_container, AccompanyFragment.newInstance(mTopicId, mTitle), TAG)
                    .commit()
        }
    }

    companion object {
        // Header image per subject code
        val headImageMap = mapOf(
                "MATH_LOGIC" to R.drawable.bg_accompany_head_blue,
                "LEARNING_ABILITY_TRAINING" to R.drawable.bg_accompany_head_yellow,
                "CHINESE_LOGIC" to R.drawable.bg_accompany_head_red
        )
        const val DEFAULT_HEAD_IMAGE = R.drawable.bg_accompany_head_blue

        const val KEY_INTENT_TOPIC_ID = "key_intent_topic_id"
        const val KEY_INTENT_SUBJECT_CODE = "key_intent_subject_code"
        const val KEY_INTENT_TITLE = "key_intent_title"
        const val TAG = "accompanySubject"
    }

    override fun initStatusBar() {
        StatusBarUtils.setTranslucentStatus(this)
        StatusBarUtils.setStatusBarColor(this, 0x0, null)
    }
}
