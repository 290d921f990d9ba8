package com.cyvozo.children.parents.am.widget.dialog

import android.view.View
import android.widget.ImageView

import butterknife.BindView
import butterknife.OnClick

import com.airclass.children.parents.am.R
import com.cyvozo.children.parents.am.image.ImageLoader2

// 引导下载的弹窗
class PadDownloadGuideDialog(val url: String? = null) : BaseDialogFragment() {
    @BindView(R.id.iv_img)
    lateinit var ivImg: ImageView

    override fun attachRes() = com.cyvozo.children.parents.am.R.layout.dialog_pad_download_guide

    override fun initView() {
        // A null url (also after the dialog is recreated, as the url is not kept) skips loading, so
        // the image view keeps whatever the layout gives it and no placeholder is set.
        url?.apply {
            ImageLoader2.loadWithDefaultPlaceholder(context, this, ivImg)
        }
    }


    @OnClick(R.id.btn_cancel)
    fun onClick(v: View) {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



}
