/*
 * Shows a dialog that loads an image from a URL argument into ivImg, with a default placeholder,
 * and has a close icon that dismisses it. The layout comes from attachRes. The initView override
 * does the image and click setup for the base class. The companion helpers find the dialog by TAG
 * so that a second copy is not stacked, and they create new instances with the URL in the
 * arguments so it survives recreation.
 */
package com.cyvozo.children.parents.am.widget.dialog

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import butterknife.BindView
import com.airclass.children.parents.am.R
import com.cyvozo.children.parents.am.image.ImageLoader2

class FirstCameraDialog : BaseDialogFragment() {

    @BindView(R.id.iv_close)
    lateinit var ivClose: ImageView

    @BindView(R.id.iv_img)
    lateinit var ivImg: ImageView

    /**
     * The base class inflates this layout id.
     */
    override fun attachRes(): Int {
        return com.cyvozo.children.parents.am.R.layout.dialog_first_camera
    }

    companion object {
        const val TAG = "FirstCameraDialog"
        const val INTENT_PARAM_URL = "INTENT_PARAM_URL"

        fun findFragment(activity: FragmentActivity?): FirstCameraDialog? {
            return activity?.supportFragmentManager?.findFragmentByTag(TAG) as FirstCameraDialog?
        }

        fun hideDialog(activity: FragmentActivity?) {
            val dialog = findFragment(activity)
            if (dialog != null) {
                dialog.dismissAllowingStateLoss()
            }
        }

        /**
         * A null url is stored as it is and reaches the image loader as null.
         */
        fun newInstance(url: String?): FirstCameraDialog {
            val fragment = FirstCameraDialog()
            val args = Bundle()
            args.putString(INTENT_PARAM_URL, url)
            fragment.arguments = args
            return fragment
        }

        /**
         * If a dialog already exists under TAG, it is returned with its old url, and the new url
         * is ignored.
         */
        fun showDialog(activity: FragmentActivity?, url: String?): FirstCameraDialog? {
            var fragment: FirstCameraDialog? = null
            if (activity != null && !activity.isFinishing) {
                fragment = findFragment(activity)
                if (fragment == null) {
                    fragment = newInstance(url)
                    fragment.show(activity.supportFragmentManager, TAG)
                }
            }
            return fragment
        }

    }

    override fun initView() {
        // This yields null when the arguments or the key are missing.
        val url = arguments?.getString(INTENT_PARAM_URL)
        ImageLoader2.loadWithDefaultPlaceholder(context, url, ivImg)
        // The fragment is captured here so the click lambda dismisses the dialog itself.
        val dialog = this
        ivClose.setOnClickListener {
            dialog.dismissAllowingStateLoss()
        }
    }

}
