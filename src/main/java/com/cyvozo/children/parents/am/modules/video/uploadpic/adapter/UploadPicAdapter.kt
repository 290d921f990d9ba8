/*
 * Binds each DownloadPicAddress in the upload list to a row, picking one of three overlays from
 * upload_status and loading a rounded thumbnail. A non-empty remote url wins over the local path
 * for that thumbnail. Every bind re-registers the delete, cancel and retry buttons as child click
 * targets, so the hosting screen handles those taps through the adapter's child-click listener
 * rather than here.
 */
package com.cyvozo.children.parents.am.modules.video.uploadpic.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.db.entity.DownloadPicAddress
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.lib_common.config.UrlConfig
import javax.inject.Inject

class UploadPicAdapter @Inject constructor() : BaseQuickAdapter<DownloadPicAddress, BaseViewHolder>(R.layout.layout_item_upload_pic) {
    override fun convert(helper: BaseViewHolder, data: DownloadPicAddress) {
        val progressBar = helper.getView<ProgressBar>(com.airclass.children.parents.am.R.id.progressBar)
        // Exactly one overlay stays visible: status 1 shows only the delete button, -2 only the
        // retry layout, and any other value, such as 0, the uploading layout with its progress.
        when (data.upload_status) {
            1 -> {
                helper.setVisible(R.id.picDeleteBtn, true)
                helper.setVisible(R.id.retryLayout, false)
                helper.setVisible(R.id.uploadingRelativeLayout, false)
            }
            -2 -> {
                helper.setVisible(R.id.picDeleteBtn, false)
                helper.setVisible(R.id.retryLayout, true)
                helper.setVisible(R.id.uploadingRelativeLayout, false)
            }
            else -> {
                helper.setVisible(R.id.picDeleteBtn, false)
                helper.setVisible(R.id.retryLayout, false)
                helper.setVisible(R.id.uploadingRelativeLayout, true)
                // upload_progress feeds both the label and the bar, e.g. 40 gives a label ending
                // in （40%） and a bar progress of 40.
                helper.setText(R.id.upload_progress, "上传图片中（" + data.upload_progress + "%）")
                progressBar.progress = data.upload_progress
            }
        }
        val localPicUrl = data.local_path
        // A non-empty url gives image base + url + "/slide-0.png", e.g. url "a/b" yields base +
        // "a/b/slide-0.png"; a null or empty url falls back to local_path.
        val showPicUrl = if (!TextUtils.isEmpty(data.url)) {
            UrlConfig.getImageUrl() + data.url + "/slide-0.png"
        } else {
            localPicUrl
        }
        // 加载图片（远程地址或本地路径）
        val imageView = helper.getView<ImageView>(R.id.upload_img)
        ImageLoader2.loadRoundedWithPlaceholder(
            mContext,
            showPicUrl,
            imageView,
            5,
            R.drawable.bg_pic_default
        )
        helper.addOnClickListener(R.id.picDeleteBtn)
        helper.addOnClickListener(R.id.cancelUploadByUploadingButton)
        helper.addOnClickListener(R.id.cancelUploadByFailButton)
        helper.addOnClickListener(R.id.reUploadButotn)
    }

}
