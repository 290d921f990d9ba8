/*
 * Shows a retention dialog whose image comes from the cached banner, and logs analytics events
 * when it opens, on confirm and on give-up. Tapping the image dismisses the dialog, logs a click
 * and runs positiveAction. The close button cancels the dialog, which goes through the cancel
 * listener to run cancelAction and log the pass event.
 */
package com.cyvozo.children.parents.am.modules.user.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.user.helper.BannerCache
import com.cyvozo.children.parents.am.widget.dialog.BaseDialog
import com.cyvozo.lib_common.util.AnalyticsUtils

class KeepUserDialog constructor(
    context: Context,
    private val type: Int = 0,
    private val positiveAction: (() -> Unit)? = null,
    private val cancelAction: (() -> Unit)? = null
) : BaseDialog(context) {


    init {
        // Clears the window background so only the layout's own drawing shows.
        window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        // dismiss() does not fire this listener, so the confirm path never runs cancelAction.
        setOnCancelListener {
            cancelAction?.invoke()
            AnalyticsUtils.onEvent(context, "giveup_free_lesson_pass")
        }
    }

    private fun onConfirmClick(view: View?) {
        dismiss()
        AnalyticsUtils.onEvent(context, "giveup_free_lesson_click")
        positiveAction?.invoke()
    }

    private fun onCloseClick(view: View?) {
        // Uses cancel() rather than dismiss() so that the listener set in init runs.
        cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsUtils.onEvent(context, "giveup_free_lesson_entrance")
        // If no banner is cached, Glide is given a null image source.
        Glide.with(context).load(BannerCache.getBannerInfo()?.image)
            .into(findViewById<ImageView>(R.id.config_img))
        findViewById<ImageView>(R.id.config_img).setOnClickListener { v -> onConfirmClick(v) }
        findViewById<ImageView>(R.id.dialog_close).setOnClickListener { v -> onCloseClick(v) }
    }

    /**
     * onCreate looks up config_img and dialog_close in this layout, so both ids must exist in it.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.dialog_login_retain_user
    }
}
