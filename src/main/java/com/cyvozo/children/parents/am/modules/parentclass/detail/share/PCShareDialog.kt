/*
 * Shows a bottom-sheet share panel that sends one web link with a title, description and the app's
 * round launcher icon as thumbnail to WeChat friends or WeChat Moments. The companion's showDialog
 * builds the link into web, then shows the fragment under TAG, or returns the one already there.
 * The panel's buttons call shareToThird, which hands web and shareListener to the share SDK and
 * then dismisses the panel. A successful share runs shareSuccessAction, and errors or cancels show
 * a toast.
 */
package com.cyvozo.children.parents.am.modules.parentclass.detail.share

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.util.BitmapHelper

class PCShareDialog : BottomSheetDialogFragment(), View.OnClickListener {

    fun toast(msg: String?) {
        ToastUtils.showShort(msg)
    }

    /**
     * The link sent by every share; the companion's showDialog fills it before showing, so the
     * panel must not be used for sharing before it is set.
     */
    var web: UMWeb? = null
    /**
     * Optional callback set by the caller; it runs only from onResult, not on error or cancel.
     */
    var shareSuccessAction: (() -> Unit)? = null

    /**
     * Forwards SDK results: onResult runs shareSuccessAction, while onError and onCancel only show
     * a short toast saying the share failed or was cancelled.
     */
    private var shareListener = object : UMShareListener {

        override fun onStart(shareMedia: SHARE_MEDIA) {
        }

        override fun onResult(shareMedia: SHARE_MEDIA) {
            shareSuccessAction?.invoke()
        }

        override fun onError(shareMedia: SHARE_MEDIA, throwable: Throwable) {
            toast("分享出错啦")
        }

        override fun onCancel(shareMedia: SHARE_MEDIA) {
            toast("分享取消了")
        }
    }

    // Builds the web share media with the app icon as thumbnail
    private fun createMedia(context: Context, url: String?, title: String?, description: String?): UMWeb {
        // The round launcher drawable is turned into a bitmap because the thumbnail is built from
        // a bitmap here.
        val drawable = context.resources.getDrawable(R.mipmap.ic_launcher_round)
        val bitmap = BitmapHelper.drawableToBitmap(drawable)
        val image = UMImage(context, bitmap)
        val web = UMWeb(url)
        web.setTitle(title)
        web.setThumb(image)
        web.setDescription(description)
        return web
    }

    private fun shareToThird(media: SHARE_MEDIA) {
        // Uses the host activity, so this must run while the fragment is attached, before the
        // dismiss that follows it.
        ShareAction(activity).setPlatform(media).withMedia(web).setCallback(shareListener).share()
    }

    fun showDialog(fm: FragmentManager) {
        // Shows only when nothing is registered under this tag, which is not TAG, so it does not
        // see panels shown by the companion.
        if (fm.findFragmentByTag("videoShareDialog") == null) {
            show(fm, "videoShareDialog")
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.airclass.children.parents.am.R.id.share_close -> {
                dismiss()
            }

            com.airclass.children.parents.am.R.id.share_wechat -> {
                // 微信好友
                shareToThird(SHARE_MEDIA.WEIXIN)
                // Dismissing right after starting the share is fine because the share runs from
                // the activity, not from this fragment.
                dismiss()
            }

            com.airclass.children.parents.am.R.id.share_wechat_moment -> {
                shareToThird(SHARE_MEDIA.WEIXIN_CIRCLE)
                // 微信朋友圈
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val dialogView = View.inflate(context, R.layout.dialog_parent_class_share, null)
        dialog.setContentView(dialogView)
        (dialogView.parent as View).setBackgroundColor(resources.getColor(android.R.color.transparent))
        dialogView.findViewById<ImageView>(R.id.share_close).setOnClickListener(this)
        dialogView.findViewById<ImageView>(R.id.share_wechat).setOnClickListener(this)
        dialogView.findViewById<ImageView>(R.id.share_wechat_moment).setOnClickListener(this)

        return dialog
    }


    companion object {


        fun showDialog(activity: FragmentActivity?, url: String?, title: String?, description: String?): PCShareDialog? {
            // A null or finishing activity gets no panel, and callers receive null.
            if (activity == null || activity.isFinishing)  {
                return null
            }

            // Reusing a panel already under TAG keeps repeated calls from stacking panels; in that
            // case the new url, title and description are ignored.
            var fragment = findFragment(activity)

            if (fragment == null) {
                val dialog = newInstance()
                // web is built before show so it is ready by the time a share button can be
                // pressed.
                dialog.web = dialog.createMedia(activity, url, title, description)
                fragment = dialog
                dialog.show(activity.supportFragmentManager, TAG)
            }

            return fragment
        }

        fun hideDialog(activity: FragmentActivity?) {
            val fragment = findFragment(activity)
            // Allowing state loss lets this run even after the activity has saved its state; it
            // does nothing when no panel is found.
            fragment?.dismissAllowingStateLoss()
        }

        fun newInstance(): PCShareDialog {
            return PCShareDialog()
        }

        fun findFragment(activity: FragmentActivity?): PCShareDialog? =
            activity?.supportFragmentManager?.findFragmentByTag(TAG) as PCShareDialog?

        const val TAG = "PCShareDialog"
    }

}
