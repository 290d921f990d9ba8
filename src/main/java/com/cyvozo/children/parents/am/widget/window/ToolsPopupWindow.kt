/*
 * Shows a narrow column of tool icons, one for each tool in mData that is not currently selected,
 * and moves the selection when an icon is tapped. Call setLocation before the one-argument
 * showAtLocation. Either show path displays the window and then rebuilds its icons, so the list
 * reflects mData at that moment. A tap reports the tool type, closes the window and moves the
 * selected flag, and each dismissal calls dismissMonitor.
 */
package com.cyvozo.children.parents.am.widget.window

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ToolsBean
import com.cyvozo.lib_common.util.DensityUtils

class ToolsPopupWindow(val mContext: Context, val mData: MutableList<ToolsBean>) {

    private var mPopupWindow: CommonPopupWindow? = null
    private var containerLayout: LinearLayout? = null
    private val _60DP = DensityUtils.dpToPx(60f)
    private val _50DP = DensityUtils.dpToPx(50f)

    private val _54DP = DensityUtils.dpToPx(54f)
    private val _5DP = DensityUtils.dpToPx(5f)

    private val _8DP = DensityUtils.dpToPx(8f)

    init {

        mPopupWindow = CommonPopupWindow.Builder(mContext)
                .setLayoutResId(R.layout.popup_tools)
                .setSize(_60DP, WindowManager.LayoutParams.WRAP_CONTENT)
                .setTouchable(true)
                .setShowListener { contentView, _ ->
                    containerLayout = contentView.findViewById<View>(R.id.containerLayout) as LinearLayout
                }.create()
        mPopupWindow!!.setOnDismissListener { onConfirmActionListener?.dismissMonitor() }
    }

    fun dismiss() {
        if (mPopupWindow != null) {
            if (mPopupWindow!!.isShowing) {
                mPopupWindow?.dismiss()
            }
        }
    }


    private var locationX: Int = 0
    private var locationY: Int = 0

    fun setLocation(x: Int, y: Int) {
        // x is shifted 5dp to the left and y is kept; under the BOTTOM or LEFT gravity used below,
        // y counts up from the bottom edge.
        this.locationX = x - _5DP
        this.locationY = y;

    }

    fun showAtLocation(view: View) {
        showAtLocation(view, Gravity.BOTTOM or Gravity.LEFT, locationX, locationY);
    }

    fun showAtLocation(view: View, gravity: Int, x: Int, y: Int) {
        mPopupWindow!!.showAtLocation(view, gravity, x, y)
        // containerLayout is assigned in the show listener, so the icons are added only after
        // showing; a null container at this point makes addView throw.
        showPopupWindow()
    }

    fun showPopupWindow() {
        containerLayout?.removeAllViews()
        val filterList = arrayListOf<ToolsBean>()
        mData.forEach {
            // The selected tool is left out: with types [1, 2, 3] and 1 selected, only the icons
            // for 2 and 3 appear.
            if (!it.isSelected){
                filterList.add(it)
            }
        }
        filterList.forEach { bean ->
            val imageView = ImageView(mContext)
            val layoutParams = LinearLayout.LayoutParams(_50DP, _54DP)
            layoutParams.setMargins(_5DP, _8DP, _5DP, 0)
            imageView.layoutParams = layoutParams
            // 1: 画笔, 2: 橡皮擦, 3: 上传图片
            imageView.setImageResource(
                when (bean.type) {
                    // Any other type gives resource 0, which leaves the image empty.
                    1 -> R.drawable.icon_pencil
                    2 -> R.drawable.icon_rubber
                    3 -> R.drawable.icon_upload_pictures
                    else -> 0
                }
            )
            containerLayout!!.addView(imageView)
            imageView.setOnClickListener {
                onConfirmActionListener?.onCheckType(bean.type)
                mPopupWindow!!.dismiss()
                // Clearing every flag before setting this one keeps at most one tool selected, so
                // the tapped tool is hidden the next time the window shows.
                mData.forEach {
                    it.isSelected = false
                }
                bean.isSelected = true
            }
        }
    }

    var onConfirmActionListener: OnConfirmActionListener? = null

    interface OnConfirmActionListener {

        /**
         * 当pop窗口消失时回调
         */
        fun dismissMonitor()

        fun onCheckType(type: Int)
    }
}
