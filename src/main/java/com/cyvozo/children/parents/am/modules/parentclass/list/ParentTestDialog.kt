/*
 * Shows a dialog with a close button and an image that runs an optional callback supplied by the
 * caller. It logs analytics events when the dialog is shown and when the image is tapped. The
 * static show method is the entry point. It stores the callback on the new instance before showing
 * it. Both events use the parameter set built by eventParams.
 */
package com.cyvozo.children.parents.am.modules.parentclass.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.modules.user.ui.FirstEventHelper
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.lib_common.util.AnalyticsUtils
import java.util.HashMap

class ParentTestDialog : DialogFragment() {

    private var callback: (() -> Unit)? = null

    companion object {
        /**
         * If the manager already holds a fragment under tag, nothing happens: no second dialog and
         * no event.
         */
        fun show(fm: FragmentManager, tag: String, callback: (() -> Unit)? = null) {
            // Fragment避免重复添加自己
            if (fm.findFragmentByTag(tag) == null) {
                val dialog = ParentTestDialog()
                dialog.callback = callback
                dialog.show(fm, tag)

                // 家长对话框事件
                val params = dialog.eventParams
                AnalyticsUtils.onEventWithParams(dialog.context,
                        "qinzi_tanchuang_entrance",
                        params
                )

            }
        }
    }

    /**
     * Built anew on each read from the shared first-event parameters, with if_new removed and the
     * current user id added.
     */
    private val eventParams: HashMap<String, String>
        get() {
            val params = FirstEventHelper.getEventParams()
            params.remove("if_new")
            params["user_id"] = UserInfoHelper.getUid()
            return params
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_parent_test, container, false)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        view.findViewById<ImageView>(R.id.img_parent_test).setOnClickListener {
            // The callback runs before dismissal, and the click event is logged after both.
            callback?.invoke()
            dismiss()

            val params = eventParams
            AnalyticsUtils.onEventWithPage(context,
                    "qinzi_tanchuang_test_click",
                    "page_parent_child_dialog",
                    params
            )
        }
        return view
    }


    override fun onStart() {
        // The transparent window background means only the inflated layout's own drawing shows.
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        super.onStart()
    }


}
