/*
 * A dialog shown after a video upload fails, with cancel and re-upload buttons. Either button
 * closes it. Re-upload first calls the caller's listener with the clicked button view.
 */
package com.cyvozo.children.parents.am.widget.dialog

import android.view.View
import butterknife.OnClick
import com.cyvozo.children.parents.aidl.R

class SquareVideoUploadErrDialog : BaseDialogFragment() {
    private var mOnReUploadListener : View.OnClickListener? = null

    override fun attachRes(): Int {
        return R.layout.dialog_square_video_upload_err
    }

    override fun initView() { }

    fun setOnReUploadListener(listener: View.OnClickListener){
        mOnReUploadListener = listener
    }

    @OnClick(R.id.btn_cancel, R.id.btn_re_upload)
    fun click(v: View){
        when(v.id){
            // If no listener was set, re-upload only closes the dialog, like cancel.
            R.id.btn_re_upload -> mOnReUploadListener?.run{ onClick(v) }
            R.id.btn_cancel -> {

            }
            else -> {}
        }
        dismiss()
    }
}
