/*
 * Shows a non-touchable bottom message popup above an anchor view and closes it two seconds later.
 * The builder's show listener stores the content view and text view, which setMsg and
 * showAtLocation then use. Each show replaces the timer Disposable, and dismissing the popup
 * disposes it.
 */
package com.cyvozo.children.parents.am.widget.window

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.lib_common.util.DensityUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 功能：带时间自动消失的信息提示框
 */
class MsgPopupWindow(mContext: Context) {

    private var contentView: View? = null
    private var tvMsg: TextView? = null

    private val _8DP = DensityUtils.dpToPx(8f)
    private var mPopupWindow: CommonPopupWindow? =
        CommonPopupWindow.Builder(mContext).setLayoutResId(R.layout.popup_bottom_msg)
            .setTouchable(false).setShowListener { view, _ ->
                contentView = view
                tvMsg = view.findViewById<View>(com.airclass.children.parents.am.R.id.tv_msg) as TextView
            }.create()

    init {
        mPopupWindow!!.run {
            // A dismiss from anywhere else also stops the pending timer, so it cannot fire on a
            // closed popup.
            setOnDismissListener {
                if (!dispose?.isDisposed!!) {
                    dispose?.dispose()
                }
            }
        }
    }

    fun dismiss() {
        if (mPopupWindow?.isShowing == true) {
            mPopupWindow?.dismiss()
        }
    }

    var dispose: Disposable? = null
    fun setMsg(msg: String) {
        tvMsg?.text = msg
    }

    fun showAtLocation(showTopView: View) {
        val location = IntArray(2)
        showTopView.getLocationOnScreen(location)
        // A measure spec of 0 is UNSPECIFIED, so the measured size is the popup's natural size,
        // needed for the offsets below.
        contentView!!.measure(0, 0)
        // This centres the popup horizontally on the anchor, e.g. anchor x=100 and width 200 with
        // popup width 120 gives 100 - 60 + 100 = 140.
        val offsetX = location[0] - contentView!!.measuredWidth / 2 + showTopView.width / 2
        // The popup's bottom edge ends 8dp above the anchor's top on screen.
        val offsetY = location[1] - contentView!!.measuredHeight - _8DP
        mPopupWindow!!.showAtLocation(showTopView, Gravity.NO_GRAVITY, offsetX, offsetY)

        // Cancelling the previous timer restarts the two-second countdown, so an earlier timer
        // cannot close a newly shown message.
        dispose?.dispose()
        dispose = Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                dismiss()
            }
    }
}
