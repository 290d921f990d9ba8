/*
 * Shows a non-cancelable privacy prompt whose message links one phrase to a web page, with agree
 * and disagree buttons whose listeners callers attach. The init block logs an analytics event,
 * inflates dialog_privacy_first, styles the link through buildPrivacySpan and sets the view with
 * 20dp side margins. Tapping the link goes through routingWeb, which starts WebPageActivity from
 * the host Activity.
 */
package com.cyvozo.children.parents.am.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.DensityUtils
import java.util.regex.Matcher
import java.util.regex.Pattern

class PrivacyPromptDialog(val context: Activity) : Dialog(context) {
    private var positiveBtn: TextView? = null
    private var negativeBtn: TextView? = null
    init {
        // Logged on each construction, whether or not the dialog is later shown.
        AnalyticsUtils.onEvent(context, "rule_entrance")
        val window = window
        // Color 0 is fully transparent, so only the inflated layout's own background shows.
        window?.setBackgroundDrawable(ColorDrawable(0))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_first, null)
        val resources = context.resources
        val content = resources.getString(R.string.privacy_content)
        val link = resources.getString(R.string.privacy_link)
        val message = view.findViewById<TextView>(R.id.content)
        if (message != null) {
            message.text = buildPrivacySpan(content, link)
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            message.movementMethod = LinkMovementMethod.getInstance()
        }
        positiveBtn = view.findViewById(R.id.confirmBtn)
        negativeBtn = view.findViewById(R.id.disagree)
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        lp.marginStart = DensityUtils.dpToPx(20f)
        lp.marginEnd = DensityUtils.dpToPx(20f)
        setContentView(view, lp)
    }

    private fun buildPrivacySpan(
        content: String,
        spannerText: String,
        @ColorInt spannerColor: Int = context.resources.getColor(R.color.text_link)
    ): SpannableString {
        val spannableString = SpannableString(content)
        // The link string is compiled as a regex and only its first match is styled; with no match
        // the text comes back unstyled. Example: content "Read the Privacy Policy now" with link
        // "Privacy Policy" gives start 9 and end 23.
        val matcher: Matcher = Pattern.compile(spannerText).matcher(spannableString)
        if (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The timestamp is read at tap time, so each tap opens a different URL path.
                    routingWeb(
                        "https://agreement.example/kids/agreement/user/${System.currentTimeMillis()}",
                        "用户隐私条款"
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Takes the paint's link color and drops the underline.
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                ForegroundColorSpan(spannerColor),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }

    fun routingWeb(url: String?, title: String?) {
        val activity = this.context
        val bundle = Bundle()
        bundle.putString("linkUrl", url)
        bundle.putString("linkTitle", title)
        val intent = Intent(activity, WebPageActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivity(intent)
        // Applies the enter and exit animations to the launch just made, so it must follow
        // startActivity.
        activity.overridePendingTransition(R.anim.next_enter, R.anim.next_exit)
    }

    /**
     * Nothing in this class dismisses the dialog and it cannot be cancelled, so the listeners
     * passed here must close it themselves.
     */
    fun setBtnCancelListener(listener: View.OnClickListener?) {
        negativeBtn?.setOnClickListener(listener)
    }

    fun setBtnPositiveListener(listener: View.OnClickListener?) {
        positiveBtn?.setOnClickListener(listener)
    }
}
