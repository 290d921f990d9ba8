/*
 * Shows a bottom sheet with WeChat, WeChat Moments and cancel buttons, and shares a UMWeb card
 * through UMeng. The caller builds the card with createMedia, stores it in web, optionally sets
 * shareSuccessAction, then calls showDialog. A platform click starts a ShareAction with the
 * current web and closes the sheet. The UMeng callback then reports back through shareListener,
 * which shows a toast on cancel or error and runs shareSuccessAction on a result.
 */
package com.cyvozo.children.parents.am.modules.videosquare.player

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.airclass.children.parents.am.R
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.cyvozo.children.parents.am.util.BitmapHelper

class VideoShareDialog : BottomSheetDialogFragment(), View.OnClickListener {

    var web: UMWeb? = null


    /**
     * Passed to every ShareAction; only onResult reaches the caller, and onStart does nothing.
     */
    private var shareListener = object : UMShareListener {
        override fun onResult(shareMedia: SHARE_MEDIA) {
            shareSuccessAction?.invoke()
        }

        override fun onCancel(shareMedia: SHARE_MEDIA) {
            toast("分享取消了")
        }

        override fun onError(shareMedia: SHARE_MEDIA, throwable: Throwable) {
            toast("分享出错啦")
        }

        override fun onStart(shareMedia: SHARE_MEDIA) {

        }

    }

    /**
     * Only onResult invokes it, so a cancelled or failed share never runs it; if it is null, a
     * result is ignored.
     */
    var shareSuccessAction: (() -> Unit)? = null

    private fun shareToThird(media: SHARE_MEDIA) {
        ShareAction(activity)
            .setPlatform(media)
            .withMedia(web)
            .setCallback(shareListener)
            .share()
    }

    fun showDialog(fm: FragmentManager) {
        // The fixed tag keeps a repeated call from stacking a second sheet: if a fragment under
        // that tag is already in the manager, the call does nothing.
        if (fm.findFragmentByTag("videoShareDialog") == null) {
            this.show(fm, "videoShareDialog")
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.share_cancel -> dismiss()
            // shareToThird reads activity and web at click time, so it runs before dismiss and
            // needs web assigned earlier.
            R.id.share_wechat -> {
                shareToThird(SHARE_MEDIA.WEIXIN)
                dismiss()
            }
            R.id.share_wechat_moment -> {
                shareToThird(SHARE_MEDIA.WEIXIN_CIRCLE)
                dismiss()
            }

        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The layout is inflated with no parent; after setContentView its parent is the sheet
        // container, whose background is then cleared.
        val contentView = View.inflate(context, com.cyvozo.children.parents.am.R.layout.dialog_videosquare_video_share, null)
        dialog.setContentView(contentView)
        //设置背景透明
        (contentView.parent as View).setBackgroundColor(resources.getColor(android.R.color.transparent))
        contentView.findViewById<TextView>(com.cyvozo.children.parents.am.R.id.share_cancel).setOnClickListener(this)
        contentView.findViewById<ImageView>(com.cyvozo.children.parents.am.R.id.share_wechat).setOnClickListener(this)
        contentView.findViewById<ImageView>(com.cyvozo.children.parents.am.R.id.share_wechat_moment).setOnClickListener(this)
        return dialog
    }

    fun toast(msg: String?) {
        ToastUtils.showShort(msg)
    }

    /**
     * Uses the round launcher icon as the thumbnail. It returns a new card without storing it in
     * web, and title, url or description are passed on even when null.
     */
    fun createMedia(context: Context, url: String?, title: String?, description: String?): UMWeb {
        val drawable = context.resources.getDrawable(com.cyvozo.children.parents.am.R.mipmap.ic_launcher_round)
        val bitmap = BitmapHelper.drawableToBitmap(drawable)
        val image = UMImage(context, bitmap)
        val web = UMWeb(url)
        web.title = title//标题
        web.setThumb(image)  //缩略图
        web.setDescription(description)//描述
        return web
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): VideoShareDialog {
            return VideoShareDialog()
        }
    }

}
