/*
 * Shows a bottom-sheet dialog that lists preset danmaku strings in a flow layout, lets the user
 * pick one and send it, and switches danmaku on or off. Picking an item stores both its text and
 * its TextView. The send button hands the stored text to the OnChildClickListener. When
 * doSendAnimation is called, it flies a bitmap copy of the picked item to the top and then
 * dismisses the dialog. Toggle, send, pick and quit events are logged with the topic id, and
 * dismissal cancels any running send animation before the listener is told.
 */
package com.cyvozo.children.parents.am.modules.videosquare.danmaku

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils
import com.cyvozo.children.parents.am.widget.dialog.CommonBottomDialog
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.DensityUtils
import com.cyvozo.lib_common.widgt.CommonButton
import com.cyvozo.lib_common.widgt.StatusBarUtils

class DanmakuDialog() : CommonBottomDialog() {

    /**
     * Reused buffer for getLocationOnScreen in calculateTranslation, so its contents only hold the
     * latest measured view's position.
     */
    private val startLocation = IntArray(2)

    private var mDanmakuOn = false
    private var list: List<String>? = null
    /**
     * Set together with mCurrentDanmakuView when an item is picked; the send animation clears the
     * view but leaves this text in place.
     */
    private var mCurrentDanmaku: String? = null
    private var mCurrentDanmakuView: TextView? = null
    private var mSendDanmakuAnim: AnimatorSet? = null
    private lateinit var mAdapter: Adapter
    private var mChildClickListener: OnChildClickListener? = null
    private var topicId:Long = 0L


    /**
     * Values passed here are stored in plain fields; the no-argument primary constructor leaves
     * the defaults of off, 0 and null.
     */
    constructor(danmakuOn: Boolean, topicId: Long,list: List<String>?) : this() {
        this.mDanmakuOn = danmakuOn
        this.list = list
        this.topicId = topicId
    }

    /**
     * Gives the offset from the view to a point near the top. For a 1080px screen and a view at
     * x=200 with width 300, x is 540-200+150=490, and y is the negative of the view's top plus
     * 40dp.
     */
    private fun calculateTranslation(view: View): FloatArray {
        view.getLocationOnScreen(startLocation)
        // x direction
        val left = (ScreenUtils.getScreenWidth(context!!) / 2 - startLocation[0]
                + view.measuredWidth / 2f)
        // y direction
        val top = (-startLocation[1] + DensityUtils.dpToPx(40f)).toFloat()
        return floatArrayOf(left, top)
    }

    /**
     * Does nothing for a null view; a selected item gets white text and any other item the light
     * black color.
     */
    private fun changeItemAppearance(view: TextView?, selected: Boolean) {
        view?.isSelected = selected
        view?.setTextColor(
                ContextCompat.getColor(context!!, if (selected) R.color.white else R.color.common_light_black_color)
        )
    }

    // Places a bitmap snapshot of the view inside the group at the view's current screen position
    private fun copyViewImage(view: View, group: ViewGroup): View {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val image = ImageView(view.getContext())
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        // The bitmap matches the view's current size, and Bitmap.createBitmap throws if either the
        // width or the height is zero.
        val bitmap =
                Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        image.setImageBitmap(bitmap)
        val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.leftMargin = location[0]
        // Screen coordinates include the status bar, so its height is subtracted to place the copy
        // inside the group at the same visible spot.
        lp.topMargin = location[1] - StatusBarUtils.getStatusBarHeight(context)
        group.addView(image, lp)
        // Measuring with the exact size makes measuredWidth usable at once, before any layout
        // pass, which doSendAnimation needs to center the copy.
        val w = View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
        val h = View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY)
        image!!.measure(w, h)
        return image
    }

    // Moves a copy of the selected danmaku to the top center, fades it out and then closes the dialog
    fun doSendAnimation() {
        // With nothing picked there is nothing to animate and the dialog stays open.
        if (mCurrentDanmakuView == null) {
            return
        }
        val container = dialog!!.findViewById<CoordinatorLayout>(R.id.coordinator) ?: return
        val tempView = copyViewImage(mCurrentDanmakuView!!, container)
        // The target x centers the copy horizontally. With a 1080px screen and a 300px copy, x is
        // 390, and the target y is 60dp from the top.
        val posStart = intArrayOf(
            (ScreenUtils.getScreenWidth(context) - tempView!!.measuredWidth) / 2,
            DensityUtils.dpToPx(60f)
        )

        val startMarginLeft =
            if (tempView.layoutParams is ViewGroup.MarginLayoutParams) (tempView.layoutParams as ViewGroup.MarginLayoutParams).leftMargin else 0
        val startMarginTop =
            if (tempView.layoutParams is ViewGroup.MarginLayoutParams) (tempView.layoutParams as ViewGroup.MarginLayoutParams).topMargin else 0

        // The update listener moves the margins from the start by value times these distances.
        // Starting at left 100 toward 390, a value of 0.5 gives 100+145=245.
        val dx = posStart[0] - startMarginLeft
        val dy = posStart[1] - startMarginTop
        mSendDanmakuAnim = AnimatorSet()
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator!!.duration = 300.toLong()
        animator!!.interpolator = AccelerateDecelerateInterpolator()
        animator!!.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            val value = animation.animatedValue as Float
            val lp = tempView.layoutParams as ViewGroup.MarginLayoutParams
            lp.leftMargin = startMarginLeft + (dx * value).toInt()
            lp.topMargin = startMarginTop + (dy * value).toInt()
            tempView.layoutParams = lp
        })
        val fadeOut = ObjectAnimator.ofFloat(tempView, "alpha", 1f, 0f)
        fadeOut.duration = 200.toLong()
        // The move runs for 300ms, then the fade runs for 200ms, about 500ms in total.
        mSendDanmakuAnim?.playSequentially(animator, fadeOut)
        mSendDanmakuAnim?.addListener(object : AnimatorListenerAdapter() {
            // Clearing the selection and disabling send at the start stops a second tap from
            // sending again during the animation.
            override fun onAnimationStart(animation: Animator?) {
                changeItemAppearance(mCurrentDanmakuView, false)
                mCurrentDanmakuView = null
                contentView.findViewById<CommonButton>(R.id.danmaku_send).isEnabled =
                    false
            }

            // Removes the copy, re-enables send for the next time, and closes the sheet.
            override fun onAnimationEnd(animation: Animator?) {
                container!!.removeView(tempView)
                mSendDanmakuAnim = null
                contentView.findViewById<CommonButton>(R.id.danmaku_send).isEnabled = true
                dismiss()
            }
        })
        mSendDanmakuAnim?.start()
    }

    /**
     * Syncs the switch icon's selected state with mDanmakuOn; initData calls it so the icon
     * matches the value given at construction.
     */
    fun setDanamkuSwitch() {
        contentView.findViewById<ImageView>(R.id.toggle_danmaku).isSelected = mDanmakuOn
    }

    fun setOnChildClickListener(childClickListener: OnChildClickListener) {
        mChildClickListener = childClickListener
    }

    override fun initData() {
        setDanamkuSwitch()
    }

    override fun initListener() {
        contentView.findViewById<TextView>(R.id.cancel).setOnClickListener(View.OnClickListener { dismiss() })
        // Flips the stored state, logs it as on or off, then passes the new state and this dialog
        // to the listener.
        contentView.findViewById<ImageView>(R.id.toggle_danmaku).setOnClickListener(View.OnClickListener { view ->
            mDanmakuOn = !mDanmakuOn
            view.isSelected = mDanmakuOn
            if (mDanmakuOn) {
                AnalyticsUtils.onEventWithPage(context, "video_detail_comment_switch", "page_danmu_dialog", hashMapOf("topic_id" to topicId.toString(),"type" to "on"))
            }else {
                AnalyticsUtils.onEventWithPage(context, "video_detail_comment_switch", "page_danmu_dialog", hashMapOf("topic_id" to topicId.toString(),"type" to "off"))
            }
            if (mChildClickListener != null) {
                mChildClickListener!!.onClickDanmakuToggle(mDanmakuOn, this@DanmakuDialog)
            }
        })
        // Sends whatever text was last picked, which is null if no item has been chosen yet.
        contentView.findViewById<CommonButton>(R.id.danmaku_send).setOnClickListener(View.OnClickListener {
            AnalyticsUtils.onEventWithPage(context, "video_detail_comment_sent", "page_danmu_dialog",hashMapOf("topic_id" to topicId.toString()) )
            if (mChildClickListener != null) {
                mChildClickListener!!.onClickSendDanmaku(mCurrentDanmaku)
            }
        })
    }

    override fun initView() {
        mAdapter = Adapter(list)
        // Only clicks on item_danmaku are handled, and those are delivered because convert
        // registers that id as a child click.
        mAdapter!!.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.item_danmaku) {
                AnalyticsUtils.onEventWithPage(context, "video_detail_comment_click", "page_danmu_dialog",hashMapOf("topicId" to topicId.toString()))
                contentView.findViewById<CommonButton>(R.id.danmaku_send).alpha = 1.0f
                // The previous item is cleared before the new one is marked, so tapping the same
                // item again leaves it selected.
                changeItemAppearance(mCurrentDanmakuView, false)
                changeItemAppearance(view as TextView, true)
                mCurrentDanmakuView = view
                // The position indexes the same list the adapter was built from.
                mCurrentDanmaku = list?.get(position)
            }
        })
        val recycler = contentView.findViewById<RecyclerView>(R.id.recycler_danmaku)
        recycler.layoutManager = FlowLayoutManager()
        recycler.adapter = mAdapter
    }

    /**
     * Logs the quit, stops any send animation, notifies the listener, then lets the base class
     * finish dismissing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        AnalyticsUtils.onEventWithPage(context, "video_detail_comment_quit", "page_danmu_dialog",hashMapOf("topic_id" to topicId.toString()) )
        mSendDanmakuAnim?.cancel()
        mSendDanmakuAnim = null
        if (mChildClickListener != null) {
            mChildClickListener!!.onDismiss()
        }
        super.onDismiss(dialog)
    }

    public override fun getHeightRatio(): Float {
        return 0.46f
    }

    override fun getLayoutRes(): Int {
        return R.layout.sheet_danmaku
    }

    /**
     * Receives the toggle with the new state, the send with the picked text, and the dismissal.
     */
    interface OnChildClickListener {
        fun onClickDanmakuToggle(toggleOn: Boolean, dialog: DanmakuDialog)
        fun onClickSendDanmaku(danmaku: String?)
        fun onDismiss()
    }

    class Adapter(list: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.recycler_item_danmaku, list) {
        override fun convert(helper: BaseViewHolder, item: String) {
            // Registers the child view so the dialog's OnItemChildClickListener receives taps on
            // it.
            helper.addOnClickListener(R.id.item_danmaku)
            helper.setText(R.id.item_danmaku, item)
        }
    }

    companion object {
        private const val SHEET = "DanmakuDialog"
        fun show(
                fm: FragmentManager, danmakuOn: Boolean = false, topicId: Long, list: List<String>?
        ): DanmakuDialog {
            // If a dialog with this tag is already attached, it is returned unchanged and the new
            // arguments are ignored.
            var dialog = fm.findFragmentByTag("DanmakuDialog") as DanmakuDialog?
            if (dialog != null) {
                return dialog
            }
            dialog = DanmakuDialog(danmakuOn,topicId, list)
            dialog.show(fm, "DanmakuDialog")
            return dialog
        }
    }
}
