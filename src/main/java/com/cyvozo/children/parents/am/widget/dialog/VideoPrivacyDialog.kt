/*
 * Bottom-sheet dialog asking whether the user allows video access, storing the answer under the
 * "sp_agree_video_open" preference as 1 for agree or 0 for not agree. The companion reuses an
 * instance already registered under TAG instead of adding another, and lets callers test whether a
 * choice is stored. Each button notifies privacyClickListener and then dismisses the sheet.
 */
package com.cyvozo.children.parents.am.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.lib_common.util.SpHelper

/**
 *@描述: 是否同意视频权限的弹窗
 */


class VideoPrivacyDialog : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "VideoPrivacyDialog"
        const val SP_PERMISSION_NONE = -1
        const val SP_PERMISSION_AGREE = 1//同意获取的sp
        const val SP_PERMISSION_NOT_AGREE = 0//不同意获取的sp

        /**
         * 尚未做过选择时返回 true
         */
        fun isFirstShow(): Boolean {
            val getState = SpHelper.getInstance().getInt("sp_agree_video_open")
            // The close icon writes nothing, so this stays true after a close and the dialog can
            // be shown again.
            return getState == SP_PERMISSION_NONE
        }

        fun findFragment(activity: FragmentActivity?): VideoPrivacyDialog? {
            return activity?.supportFragmentManager?.findFragmentByTag(TAG) as VideoPrivacyDialog?
        }

        fun dismissDialog(activity: FragmentActivity?) {
            val fragment: BottomSheetDialogFragment? = findFragment(activity)
            fragment?.dismissAllowingStateLoss()
        }

        fun newInstance(): VideoPrivacyDialog {
            return VideoPrivacyDialog()
        }

        fun showDialog(activity: FragmentActivity?): VideoPrivacyDialog? {
            // Returns null for a missing or finishing activity; otherwise returns the fragment
            // found under TAG or a newly shown one.
            if (null == activity || activity.isFinishing) return null
            var dialog = findFragment(activity)
            if (null == dialog) {
                dialog = newInstance()
                dialog.show(activity.supportFragmentManager, TAG)
            }
            return dialog
        }
    }

    /**
     * Optional; when null the buttons still save the choice and dismiss.
     */
    var privacyClickListener: OnVideoPrivacyClickListener? = null


    @BindView(R.id.ivClose)
    lateinit var ivClose: ImageView

    @BindView(R.id.btnAgree)
    lateinit var btnAgree: Button

    @BindView(R.id.btnNotAgree)
    lateinit var btnNotAgree: Button

    private var unbinder: Unbinder? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val view = View.inflate(context, R.layout.dialog_video_privacy, null)
        unbinder = ButterKnife.bind(this, view)
        dialog.setContentView(view)
        (view.parent as View).setBackgroundColor(resources.getColor(android.R.color.transparent))
        initView()
        initListener()
        // Back presses and outside taps do not dismiss, so the three buttons are the only way out.
        setCancelable(false)
        return dialog
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }


    fun initView() {

    }

    private fun initListener() {
        btnAgree.setOnClickListener { this.onAgreeClick(it) }
        btnNotAgree.setOnClickListener { this.onNotAgreeClick(it) }
        ivClose.setOnClickListener { this.onCloseClick(it) }
    }

    private fun onCloseClick(view: View?) {
        privacyClickListener?.onClose()
        dismissAllowingStateLoss()
    }

    private fun onAgreeClick(view: View?) {
        // Saved before the callback, so a listener that calls isFirstShow already sees the new
        // value.
        SpHelper.getInstance().putInt("sp_agree_video_open", SP_PERMISSION_AGREE)
        privacyClickListener?.onAgree()
        dismissAllowingStateLoss()
    }

    private fun onNotAgreeClick(view: View?) {
        SpHelper.getInstance().putInt("sp_agree_video_open", SP_PERMISSION_NOT_AGREE)
        privacyClickListener?.onNotAgree()
        dismissAllowingStateLoss()
    }


}
