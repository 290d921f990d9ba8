/*
 * Shows a transition screen with a background image, up to two SVGA animations loaded from assets,
 * a progress bar with percent text, and an error area with retry, cancel and back controls.
 * Callers configure it through newInstance, which packs the options into the argument Bundle;
 * initData reads them back, applies the background and animation layout, and resets progress to 0.
 * Retry, cancel and back clicks go to the host activity only when it implements
 * IAiTransitionAction. The host then updates the screen through setProgress and the two visibility
 * setters, which need the fragment's view to exist.
 */
package com.cyvozo.children.parents.am.modules.aiclass.loading

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.opensource.svgaplayer.SVGAImageView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.util.DensityUtil
import com.cyvozo.children.parents.am.util.SvgImageLoader
import com.cyvozo.children.parents.am.util.getVisible
import com.cyvozo.children.parents.am.util.setVisible
import com.cyvozo.lib_common.base.ui.BaseFragment
import com.cyvozo.lib_common.util.DensityUtils
import kotlin.math.abs

class AiTransitionFragment : BaseFragment() {

    @DrawableRes
    private var bgDrawable: Int?  = null
    private var svgaAnim1: String? = null
    /**
     * Pixel width for svga_one, defaulting to 540dp converted to px; the default is kept when the
     * arguments do not contain a width.
     */
    private var svgaWidth = DensityUtils.dpToPx(SVGA_DEFAULT_WIDTH)
    private var svgaRatio: String? = null
    private var svgaMarginBottom: Float? = null
    private var svgaAnim2: String? = null
    /**
     * Defaults to true, so the progress bar and text stay visible unless the arguments turn them
     * off.
     */
    private var showProcess: Boolean = true

    companion object{
        const val TAG = "AiTransitionFragment"
        private const val ARG_BG_DRAWABLE = "INTENT_PARAM_BG_DRAWABLE"
        private const val ARG_SVGA_ANIM1 = "INTENT_PARAM_SVGA_ANIM1"
        private const val ARG_SVGA_WIDTH = "INTENT_PARAM_SVGA_WIDTH"
        private const val ARG_SVGA_RATIO = "INTENT_PARAM_SVGA_RATIO"
        private const val ARG_SVGA_MARGIN_BOTTOM = "INTENT_PARAM_SVGA_MARGIN_BOTTOM"
        private const val ARG_SVGA_ANIM2 = "INTENT_PARAM_SVGA_ANIM2"
        private const val ARG_SHOW_PROCESS = "INTENT_PARAM_SHOW_PROCESS"

        private const val SVGA_DEFAULT_WIDTH = 540f
        /**
         * @param bgDrawable 背景drawable
         * @param svgaAnim1 svga_one 播放的动画，为空时不配置 svga_one
         * @param svgaWidth 宽度，单位px
         * @param svgaRatio animationView 的宽高比， ‘宽/高’
         * @param svgaMarginBottom 大于0时为animationView的bottom margin，否则取绝对值作为space_bottom2的top margin，单位px
         * @param svgaAnim2 svga_two 播放的动画
         * @param showProcess 是否显示进度
         */
        fun newInstance(
            bgDrawable: Int?,
            svgaAnim1: String?,
            svgaWidth: Int?,
            svgaRatio: String?,
            svgaMarginBottom: Float? = 0f,
            svgaAnim2: String?,
            showProcess: Boolean = true
        ): AiTransitionFragment {
            val fragment = AiTransitionFragment()
            val args = Bundle()
            // A Bundle int cannot hold null, so a missing drawable is stored as 0; initData turns
            // 0 back into null.
            args.putInt(ARG_BG_DRAWABLE, bgDrawable ?: 0)
            args.putString(ARG_SVGA_ANIM1, svgaAnim1)
            args.putString(ARG_SVGA_RATIO, svgaRatio)
            // A null margin is stored as 0f, which setupSvga handles in its non-positive branch
            // and turns into a top margin of 0 on space_bottom2.
            args.putFloat(ARG_SVGA_MARGIN_BOTTOM, svgaMarginBottom ?: 0f)
            args.putInt(ARG_SVGA_WIDTH, svgaWidth ?: DensityUtils.dpToPx(SVGA_DEFAULT_WIDTH))
            args.putString(ARG_SVGA_ANIM2, svgaAnim2)
            args.putBoolean(ARG_SHOW_PROCESS, showProcess)
            fragment.arguments = args
            return fragment
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_ai_transition_loading
    }

    override fun initData() {
        arguments?.let {
            // takeIf maps the 0 sentinel to null, so the bg_ai_class fallback applies below.
            bgDrawable = it.getInt(ARG_BG_DRAWABLE,  0).takeIf { res -> res != 0 }
            svgaAnim1 = it.getString(ARG_SVGA_ANIM1)
            svgaWidth = it.getInt(ARG_SVGA_WIDTH, svgaWidth)
            // A stored width of 0 or a negative value, such as -1 from a caller, is replaced with
            // the 540dp default.
            if (svgaWidth <= 0){
                svgaWidth =
                    DensityUtils.dpToPx(SVGA_DEFAULT_WIDTH)
            }
            svgaRatio = it.getString(ARG_SVGA_RATIO)
            // Once arguments exist this is never null; it falls back to 0f when the key is absent.
            svgaMarginBottom = it.getFloat(ARG_SVGA_MARGIN_BOTTOM, 0f)
            svgaAnim2 = it.getString(ARG_SVGA_ANIM2)
            showProcess = it.getBoolean(ARG_SHOW_PROCESS, showProcess)

        }
        // The bg_ai_class fallback applies when the fragment has no arguments or the stored id
        // is 0, which is what newInstance stores when it got null.
        requireView().findViewById<ImageView>(R.id.iv_bg).setImageResource(bgDrawable ?: R.drawable.bg_ai_class)
        // Reads views through requireView, so it relies on initData running after the layout has
        // been inflated.
        setupSvga()
        requireView().findViewById<ProgressBar>(R.id.process_bar).setVisible(showProcess)
        requireView().findViewById<TextView>(R.id.tv_progress).setVisible(showProcess)
        // Writes 0 to the bar and "0%" to the text, but only when the bar is visible, so it has no
        // effect when showProcess is false.
        setProgress(0)
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<ConstraintLayout>(R.id.cl_content).setOnClickListener{
            onContentClick(it)
        }
        requireView().findViewById<Button>(R.id.btn_retry).setOnClickListener{
            handleRetryClick(it)
        }
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener{
            handleCancelClick(it)
        }
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener{
            handleBackClick(it)
        }
    }

    private fun onContentClick(view: View){}

    private fun handleRetryClick(view: View) {
        // Does nothing if the host activity does not implement IAiTransitionAction; the same holds
        // for cancel and back.
        getAiTransitionAction()?.onTransitionClickRetry(view)
    }

    private fun handleCancelClick(view: View) {
        getAiTransitionAction()?.onTransitionClickCancel(view)
    }

    /**
     * 设置取消按钮的可见性
     */
    fun setCancelButtonVisible(visible: Int) {
        view?.findViewById<TextView>(R.id.tv_cancel)?.apply {
            this.visibility = visible
        }
    }

    /**
     * 设置进度
     */
    fun setProgress(progress: Int) {
        // The visibility check keeps a hidden bar and its text unchanged.
        if (view?.findViewById<ProgressBar>(R.id.process_bar).getVisible()){
            requireView().findViewById<ProgressBar>(R.id.process_bar).progress = progress
            // The progress is formatted into the string resource, for example 45 becomes "45%".
            requireView().findViewById<TextView>(R.id.tv_progress).text = this@AiTransitionFragment.resources.getString(
                R.string.ai_transition_loading, "${progress}%")
        }
    }

    private fun getAiTransitionAction(): IAiTransitionAction? {
        return activity as? IAiTransitionAction
    }

    private fun handleBackClick(view: View) {
        getAiTransitionAction()?.onTransitionClickBack(view)

    }

    /**
     * 配置svga参数并加载动画
     */
    private fun setupSvga() {
        // Ratio, margin, width and loading for svga_one are only applied when svgaAnim1 is
        // non-blank; otherwise svga_one keeps its layout defaults.
        if (!svgaAnim1.isNullOrBlank()) {
            if (!svgaRatio.isNullOrBlank()){
                val animData = requireView().findViewById<SVGAImageView>(R.id.svga_one)
                val layoutParams = animData.layoutParams as ConstraintLayout.LayoutParams
                // ConstraintLayout reads this as width over height, so a value of "1.5" makes the
                // view 1.5 times as wide as it is tall.
                layoutParams.dimensionRatio = svgaRatio
                animData.layoutParams = layoutParams
            }
            if (DensityUtil.isNotNull(svgaMarginBottom)){
                // A positive value such as 24.6f becomes a bottom margin of 24 on svga_one,
                // because toInt truncates. A value of -30f instead gives space_bottom2 a top
                // margin of 30.
                if (svgaMarginBottom!! > 0){
                    val animData = requireView().findViewById<SVGAImageView>(R.id.svga_one)
                    val layoutParams = animData.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin = svgaMarginBottom?.toInt() ?: 0
                    animData.layoutParams = layoutParams
                }else{
                    val space0 = requireView().findViewById<Space>(R.id.space_bottom2)
                    val layoutParams = space0.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = abs(svgaMarginBottom!!).toInt()
                    space0.layoutParams = layoutParams
                }
            }
            val animData = requireView().findViewById<SVGAImageView>(R.id.svga_one)
            val layoutParams = animData.layoutParams
            // svgaWidth has already been checked to be positive in initData.
            layoutParams.width = svgaWidth
            animData.layoutParams = layoutParams
            SvgImageLoader.loadSvgFromAssets(this@AiTransitionFragment.activity, requireView().findViewById(R.id.svga_one), svgaAnim1)
        }
        // svga_two is loaded separately from svga_one, so it can run even when svgaAnim1 is blank.
        if (!svgaAnim2.isNullOrBlank()){
            SvgImageLoader.loadSvgFromAssets(this@AiTransitionFragment.activity,
                requireView().findViewById(R.id.svga_two), svgaAnim2)
        }
    }

    /**
     * visible takes a View visibility constant such as View.VISIBLE or View.GONE. Because
     * requireView throws when the view is gone, this must only be called while the view exists.
     */
    fun setRetryButtonVisible(visible: Int) {
        requireView().findViewById<View>(R.id.cl_error)?.apply {
            this.visibility = visible
        }
        requireView().findViewById<ImageView>(R.id.iv_back).apply {
            // Showing the error area switches the back icon to icon_homework_back; any other value
            // switches it to icon_back_wht.
            val bgRes = if(visible == View.VISIBLE) R.drawable.icon_homework_back else R.drawable.icon_back_wht
            this.setImageResource(bgRes)
        }
    }

}
