/*
 * Transparent, non-cancelable loading dialog that plays an SVGA animation from assets. Its show
 * override uses reflection to reset DialogFragment's private dismissed and shown flags. It then
 * adds itself in a transaction committed allowing state loss, so it can be shown again after a
 * dismissal or after state was saved.
 */
package com.cyvozo.children.parents.am.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.util.SvgImageLoader
import kotlinx.android.synthetic.main.dialog_class_refresh.*

class ClassRefreshDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_class_refresh, null)
        // This depends on the dialog already existing when the view is built. With isCancelable
        // false, back presses and outside taps do not close it, so the caller must dismiss it.
        dialog!!.window!!.setBackgroundDrawableResource(R.color.transparent)
        isCancelable = false
        return view
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SvgImageLoader.loadSvgFromAssets(activity, svgImageLoading, "classroom/loading.svga")
    }
    override fun show(manager: FragmentManager, tag: String?) {
        // Reset DialogFragment's internal flags so the dialog can be added again via a plain transaction
        try {
            // If the private fields are not found, the exception is only logged and the dialog is
            // still added.
            val c = Class.forName("androidx.fragment.app.DialogFragment")
            var mDismissed = c.getDeclaredField("mDismissed")
            mDismissed.isAccessible = true
            mDismissed.set(this, false)
            mDismissed = c.getDeclaredField("mShownByMe")
            mDismissed.isAccessible = true
            mDismissed.set(this, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
