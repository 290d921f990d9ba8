/*
 * Shows the outcome of a claim. The title and image resource come from the arguments set by
 * whoever creates the dialog, while the subtitle and button text are fixed strings. The confirm
 * button simply dismisses it.
 */
package com.cyvozo.children.parents.am.modules.ailearning.free

import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.util.DensityUtil
import com.cyvozo.children.parents.am.widget.dialog.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_free_lesson_result.view.*

class FreeLessonResultDialog : BaseDialogFragment() {
    companion object {
        const val KEY_TITLE = "key_title"
        const val KEY_IMG_RES = "key_img_res"
    }

    override fun initListener() {
        rootView.confirm.setOnClickListener {
            dismiss()
        }
    }

    override fun initView() {
        with(rootView) {
            tv_title.text = arguments?.getString(KEY_TITLE)
            tv_subtitle.text = getString(R.string.ai_free_lesson_subtitle)

            // The width is fixed at 260dp, and the height comes from the 260:177 ratio, so 260dp
            // wide gives about 177dp tall; constrainedHeight keeps it inside the layout's
            // constraints.
            iv_img.let {
                val lp = it.layoutParams as ConstraintLayout.LayoutParams
                lp.width = DensityUtil.dp2px(260)
                lp.constrainedHeight = true
                lp.dimensionRatio = "h, 260:177"
                it.layoutParams = lp
            }
            // If the arguments are null or have no image key, the result is 0, which is passed on
            // as the resource id.
            iv_img.setImageResource(arguments?.getInt(KEY_IMG_RES) ?: 0)

            confirm.text = getString(R.string.i_know)
        }
    }

    override fun attachRes() = R.layout.dialog_free_lesson_result
}
