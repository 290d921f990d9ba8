/*
 * Shows a dialog with a subtitle and a remote code image, both taken from the fragment arguments,
 * plus a confirm button that logs an analytics event and then dismisses. newInstance packs the two
 * strings into the arguments, and show reuses any instance already attached under the fixed tag.
 * initView reads the strings back and binds them to the views.
 */
package com.cyvozo.children.parents.am.modules.ailearning.appointment.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.widget.dialog.BaseDialogFragment
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.widgt.CommonButton

class PurchaseCodeDialog : BaseDialogFragment() {
    private var wxname: String? = null
    private var codeUrl: String? = null

    companion object {
        private const val tag = "PurchaseCodeDialog"
        private const val keyWxName = "key_wxname"
        private const val keyWxCodeUrl = "key_wx_code_url"

        /**
         * Either value may be null, and getString then returns null in initView.
         */
        fun newInstance(wxname: String?, codeUrl: String?): PurchaseCodeDialog {
            return PurchaseCodeDialog().apply {
                arguments = bundleOf(keyWxName to wxname, keyWxCodeUrl to codeUrl)
            }
        }

        fun show(fm: FragmentManager, wxname: String?, codeUrl: String?) {
            var lastDialog = fm.findFragmentByTag(tag)
            if (lastDialog == null) {
                newInstance(wxname, codeUrl).show(fm,tag)
            } else {
                // The reused dialog keeps its original arguments, so the wxname and codeUrl passed
                // here are not applied to it.
                fm.beginTransaction().show(lastDialog!!).commitAllowingStateLoss()
            }

        }
    }

    override fun attachRes(): Int = R.layout.dialog_purchae_code


    override fun initView() {
        wxname = arguments?.getString(keyWxName)
        codeUrl = arguments?.getString(keyWxCodeUrl)
        getContentView().findViewById<TextView>(R.id.tv_subtitle).text = wxname
        // The image is loaded with ImageLoader2's default placeholder, which shows while codeUrl
        // is fetched.
        ImageLoader2.loadWithDefaultPlaceholder(
            context,
            codeUrl,
            getContentView().findViewById<ImageView>(R.id.iv_code)
        )
        getContentView().findViewById<CommonButton>(R.id.confirm)
            .setOnClickListener {
                // The event is logged on every confirm tap, before the dialog closes.
                AnalyticsUtils.onEvent(context,"LearningFun_course_unlock_known")
                dismiss()
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
