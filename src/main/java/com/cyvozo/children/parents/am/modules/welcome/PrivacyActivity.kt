/*
 * Shows a consent page for the user agreement and privacy policy that the user must answer with
 * agree or disagree. Callers go through showPrivacyDialog, which stores two callbacks in companion
 * state and starts the activity; onCreate inflates the layout and initData wires up the links and
 * buttons. Agreeing saves the "agree_privacy" flag, finishes the page and runs the positive
 * callback. Disagreeing logs an event, finishes the page and runs the negative callback. Both
 * paths then drop the stored callbacks, and the back key and outside taps are blocked, so the two
 * buttons are the only way out.
 */
package com.cyvozo.children.parents.am.modules.welcome

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.modules.webpage.ui.PrivacyWebActivity
import com.cyvozo.children.parents.am.util.ClickableTextUtil
import com.cyvozo.children.parents.am.util.ObjectSpan as HighlightItem
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.SpHelper

/**
 * 同意隐私协议的弹页
 */
class PrivacyActivity : Activity() {

    private fun initData() {
        // Together with the empty onBackPressed, this keeps the page from closing until the user
        // makes a choice.
        setFinishOnTouchOutside(false)
        AnalyticsUtils.onEvent(this, "rule_entrance")

        val privacy = getString(R.string.privacy_content)
        val agreement = getString(R.string.user_agreement)
        val policy = getString(R.string.privacy_agreement)
        val ushare = getString(R.string.private_agreement_ushare)

        val content = findViewById<TextView>(R.id.content)
        // The agreement and policy phrases inside the privacy text become colored links to
        // PrivacyWebActivity. The third phrase is colored red, and no click handler is passed for
        // it.
        ClickableTextUtil.setMixedSpans(
            content,
            privacy,
            HighlightItem(agreement, resources.getColor(R.color.text_link)) {
                routingWeb("https://legal.example/terms/user/", "用户协议")
            },
            HighlightItem(policy, resources.getColor(R.color.text_link)) {
                routingWeb("https://legal.example/terms/policy/", "隐私政策")
            },
            HighlightItem(ushare, resources.getColor(R.color.common_red_color))
        )

        val confirmBtn = findViewById<TextView>(R.id.confirmBtn)
        // The safe calls skip wiring a button if the layout has no view with that id.
        confirmBtn?.setOnClickListener {
            SpHelper.getInstance().putBoolean("agree_privacy", true)
            finish()
            // The page finishes before the callback runs. Clearing afterwards means each callback
            // runs at most once and is not held after this page closes.
            positiveListener?.invoke()
            clearListener()
        }

        val disagree = findViewById<TextView>(R.id.disagree)
        disagree?.setOnClickListener {
            AnalyticsUtils.onEvent(this, "n_rule_click")
            finish()
            negativeListener?.invoke()
            clearListener()
        }
    }

    private fun clearListener() {
        negativeListener = null
        positiveListener = null
    }

    /**
     * Passes the url and title as extras under "linkUrl" and "linkTitle". The custom transition is
     * applied right after startActivity so it affects this launch.
     */
    fun routingWeb(url: String?, title: String? = null) {
        val extras = Bundle()
        extras.putString("linkUrl", url)
        extras.putString("linkTitle", title)
        val intent = Intent(this, PrivacyWebActivity::class.java)
        intent.putExtras(extras)
        startActivity(intent)
        overridePendingTransition(R.anim.next_enter, R.anim.next_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_privacy_first)
        initData()
    }

    override fun onBackPressed() {
        // 屏蔽返回键，必须选择同意或不同意
    }

    /**
     * 伴生对象，用于静态变量，方法
     */
    companion object {

        // 监听器
        private var positiveListener: (() -> Unit)? = null
        /**
         * These live in the companion, not on the instance, so they outlive any one activity. Each
         * showPrivacyDialog call replaces the previous pair.
         */
        private var negativeListener: (() -> Unit)? = null

        fun showPrivacyDialog(context: Context,
                              positive: (() -> Unit)? = null,
                              negative: (() -> Unit)? = null) {
            positiveListener = positive
            negativeListener = negative
            val intent = Intent(context, PrivacyActivity::class.java)
            // 非activity使用需要添加 flag
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }

    }

}
