/*
 * Builds a non-cancelable dialog with a title, content, an optional image and confirm and dismiss
 * buttons from dialog_with_pic. The content view is set in init, so each chained setter can look
 * up and change views right after construction, before show. Both buttons notify the listener, if
 * any, and then always dismiss.
 */
package com.cyvozo.children.parents.am.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.util.DensityUtil

class DialogWithPic(context: Context) : Dialog(context, R.style.customDialog) {

    init {
        setContentView(R.layout.dialog_with_pic)
        setCancelable(false)
        findViewById<ImageView>(R.id.dismissBtn).setOnClickListener {
            listener?.onDismissClicked()
            dismiss()
        }
        findViewById<TextView>(R.id.confirmBtn).setOnClickListener {
            listener?.onConfirmClicked()
            dismiss()
        }
    }

    /**
     * Declared below init, but the click lambdas read it only on a tap, after construction has
     * finished, so the value from setDialogListener is what they see.
     */
    var listener: DialogListener? = null

    fun setDialogTitle(resId: Int): DialogWithPic {
        findViewById<TextView>(R.id.title).text = context.getText(resId)
        return this
    }

    fun setDialogTitleWithMargin(resId: Int, marginTopDp: Int): DialogWithPic {
        findViewById<TextView>(R.id.title).text = context.getText(resId)
        findViewById<TextView>(R.id.title).setPadding(0, DensityUtil.dpToPx(marginTopDp), 0, 0)
        return this
    }

    fun setDialogContent(resId: Int): DialogWithPic {
        findViewById<TextView>(R.id.content).text = context.getText(resId)
        return this
    }

    fun setDialogConfirmText(resId: Int): DialogWithPic {
        findViewById<TextView>(R.id.confirmBtn).text = context.getText(resId)
        return this
    }

    /**
     * Sizes are given in dp and converted to pixels by DensityUtil.dpToPx before going into the
     * layout params.
     */
    fun setDialogImg(resId: Int, widthDp: Int, heightDp: Int): DialogWithPic {
        findViewById<ImageView>(R.id.dialogImg).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.dialogImg).setImageResource(resId)
        findViewById<ImageView>(R.id.dialogImg).layoutParams.width = DensityUtil.dpToPx(widthDp)
        findViewById<ImageView>(R.id.dialogImg).layoutParams.height = DensityUtil.dpToPx(heightDp)
        return this
    }

    fun setDialogListener(listener: DialogListener?): DialogWithPic {
        this.listener = listener
        return this@DialogWithPic
    }

    /**
     * 非模态，点击外部关闭窗口
     */
    fun setOutSideCancelable(cancelable: Boolean): DialogWithPic {
        // Flips the same cancelable flag that init sets to false.
        setCancelable(cancelable)
        return this
    }

    interface DialogListener {
        fun onConfirmClicked()
        /**
         * Has an empty default, so implementers need only onConfirmClicked.
         */
        fun onDismissClicked() {}
    }

}
