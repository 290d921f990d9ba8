/*
 * Shows a device benchmark result: a pass/fail headline and image, plus an expandable list of
 * per-metric scores. `updateResult` reads pass thresholds stored as JSON in shared preferences and
 * compares each score against them. It then rebuilds the shared `results` list that the adapter
 * displays. A result handed in before the view exists is kept and replayed from `initData`. The
 * expand toggle and `onHiddenChanged` switch the list's visibility, the top margins and the button
 * text together.
 */
package com.cyvozo.children.parents.am.modules.benchmark.fragment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.adapter.BmResultAdapter
import com.cyvozo.children.parents.aidl.adapter.item.DifferentDividerItemDecoration
import com.cyvozo.children.parents.aidl.api.bean.BmResultBean
import com.cyvozo.children.parents.aidl.api.bean.BmResultEnum
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.inf.an.benchmark.model.ApolloConfig
import com.cyvozo.inf.an.benchmark.model.BenchmarkInfo
import com.cyvozo.lib_common.base.ui.BaseFragment
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.SpHelper
import kotlinx.android.synthetic.main.fragment_bm_result.*
import java.util.concurrent.TimeUnit

class BmResultFragment : BaseFragment() {
    /**
     * Converted from dp to px lazily on first access, which happens in `reLayoutTopRegion`, so a
     * context must be attached by then.
     */
    private val collapsedGoneTopMargin: Int by lazy {
        ScreenUtils.dp2px(context, 23f)
    }
    private val collapsedTopMargin: Int by lazy {
        ScreenUtils.dp2px(context, 76f)
    }
    private val expandedTopMargin: Int by lazy {
        ScreenUtils.dp2px(context, 29f)
    }
    var adapter: BmResultAdapter? = null
    /**
     * The adapter is built with this same list instance, so `updateResult` refills it in place
     * rather than replacing it.
     */
    var results: MutableList<BmResultBean> = mutableListOf()
    var isLastResult: Boolean = false
    private var isExpand: Boolean = false
    /**
     * Set by `updateResult`, and can be set before the view is created so that `initData` can
     * apply it later.
     */
    var result: BenchmarkInfo? = null
    var executeAction: (() -> Unit)? = null

    companion object {
        fun newInstance() = BmResultFragment()
    }

    override fun attachLayoutRes() = R.layout.fragment_bm_result

    override fun initData() {
        super.initData()

        initRecyclerView()
        // Runs after the adapter exists, so the replayed result reaches the list.
        result?.run { updateResult(this, isLastResult) }
    }

    private fun initRecyclerView() {
        adapter = BmResultAdapter(context, results)
        RecyclerViewHelper.setup(mActivity, recyclerView, adapter)
        recyclerView.addItemDecoration(
            DifferentDividerItemDecoration(
                context, 1,
                resources.getDimension(R.dimen.x11).toInt(),
                mapOf(Pair(3, resources.getDimension(R.dimen.x37).toInt()),
                    Pair(7, resources.getDimension(R.dimen.x37).toInt())))
        )
    }

    /**
     * 展开 二级列表显示更多内容
     */
    private fun expandResultDetails(expand: Boolean) {
        if (expand) {
            recyclerView.visibility = View.VISIBLE
            recyclerView_bottom_shader.visibility = View.VISIBLE
            viewBtnBg.visibility = View.VISIBLE
            // Each expansion shows the list from its first row rather than the last scroll
            // position.
            recyclerView.scrollToPosition(0)
        } else {
            recyclerView.visibility = View.GONE
            recyclerView_bottom_shader.visibility = View.GONE
            viewBtnBg.visibility = View.GONE
        }
        reLayoutTopRegion(expand)
    }

    /**
     * 根据是否展开调整顶部区域的上边距
     */
    private fun reLayoutTopRegion(expand: Boolean) {
        var targetPara = benchmark_layout_top.layoutParams as ConstraintLayout.LayoutParams
        // Collapsed pushes the top block down to 76dp; expanded lifts it to 29dp.
        targetPara.topMargin = if (expand) expandedTopMargin else collapsedTopMargin
        benchmark_layout_top.layoutParams = targetPara

        targetPara = benchmark_result_img.layoutParams as ConstraintLayout.LayoutParams
        // In ConstraintLayout, `goneTopMargin` applies only while the view the image is
        // constrained to is GONE.
        targetPara.goneTopMargin = if (expand) 0 else collapsedGoneTopMargin
        benchmark_result_img.layoutParams = targetPara
    }

    private fun showLastCheckView(show: Boolean) {
        if (show) {
            // If no date was stored, the label's text and visibility are left unchanged.
            val lastCheckDate = SpHelper.getInstance().getString("benchmark_last_check_date", null)

            if (null != lastCheckDate) {
                tvLastResult?.text = String.format(resources.getString(R.string.benchmark_last_result_date), lastCheckDate)
                tvLastResult?.visibility = View.VISIBLE
            }
        } else {
            tvLastResult?.visibility = View.GONE
        }
    }

    private fun changeExpandViewText(expand: Boolean) {
        benchmark_expand.text = if (expand) resources.getString(R.string.benchmark_collapse_details) else resources.getString(R.string.benchmark_expand_details)
    }

    override fun initListener() {
        super.initListener()
        // `throttleFirst` passes only the first click in each 500 ms window, so a quick double tap
        // does not start two runs. With `executeAction` unset, only the analytics event fires.
        RxView.clicks(btnRetry).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            AnalyticsUtils.onEventWithUser(mActivity, "runpoint_result_again", UserInfoHelper.getCurrentUser().userId.toString())
            executeAction?.invoke()
        }

        benchmark_expand?.setOnClickListener {
            isExpand = !isExpand
            changeExpandViewText(isExpand)
            expandResultDetails(isExpand)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each time the fragment is shown again, it returns to the collapsed state.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            isExpand = false
            expandResultDetails(isExpand)
            changeExpandViewText(isExpand)
        }
    }

    fun updateResult(info: BenchmarkInfo?, lastResult: Boolean) {
        info?.let {
            this.result = info
            this.isLastResult = lastResult
            showLastCheckView(lastResult)
            // If parsing yields null, nothing below runs, so the title, image and list keep their
            // previous contents.
            val apolloConfig = Gson().fromJson(SpHelper.getInstance().getString("benchmark_apollo_config", ""), ApolloConfig::class.java)
            apolloConfig?.let {
                // CPU is judged on the sum of two scores; for example, 300 + 500 = 800 against a
                // pass mark of 700 gives 1.
                val isCPUPass = compareTo(info.monoCPUScore + info.dualCPUScore, apolloConfig.cpu.pass)
                val isGPUPass = compareTo(info.gpuScore, apolloConfig.gpu.pass)
                // With no memory threshold configured, the pass mark is 0, so any non-negative
                // score passes.
                val isMemoryPass = compareTo(info.memorySizeScore, apolloConfig.memorySize?.pass ?: 0)
                val isROMPass = compareTo(info.diskPerformanceScore, apolloConfig.disk.pass)

                // A single failing metric turns the whole headline into a failure, and
                // `isSelected` switches the image's state.
                if (isCPUPass < 0 || isGPUPass < 0 || isMemoryPass < 0 || isROMPass < 0) {
                    benchmark_result_desc?.text = resources.getString(R.string.txt_benchmark_result_low)
                    benchmark_result_title?.text = resources.getString(R.string.benchmark_result_fail)
                    benchmark_result_img?.isSelected = false
                } else {
                    benchmark_result_desc?.text = resources.getString(R.string.txt_benchmark_result_great)
                    benchmark_result_title?.text = resources.getString(R.string.benchmark_result_pass)
                    benchmark_result_img?.isSelected = true
                }
                // Always rebuilt as eight rows in a fixed order: CPU, GPU, RAM, ROM, battery,
                // upload, download and latency. The last four carry status 0 because they are
                // shown but never judged.
                results.clear()
                results.add(BmResultBean(BmResultEnum.CPU, "${info.monoCPUScore + info.dualCPUScore}分", isCPUPass))
                results.add(BmResultBean(BmResultEnum.GPU, "${info.gpuScore}分", isGPUPass))

                results.add(BmResultBean(BmResultEnum.RAM, "${info.memorySizeScore + info.memoryPerformanceScore}分", isMemoryPass))
                results.add(BmResultBean(BmResultEnum.ROM, "${info.diskPerformanceScore}分", isROMPass))
                results.add(BmResultBean(BmResultEnum.BATTERY, "${info.batteryPercent}%", 0))
                results.add(BmResultBean(BmResultEnum.UPLOAD_SPEED, "${info.networkUploadSpeed}kb/s", 0))
                results.add(BmResultBean(BmResultEnum.DOWLOAD_SPEED, "${info.networkDownloadSpeed}kb/s", 0))
                results.add(BmResultBean(BmResultEnum.NETWORK_DELAY, "${info.networkLatency}ms", 0))


                // The list passed in is the adapter's own, so the refresh relies on
                // `notifyDataSetChanged`.
                adapter?.setNewData(results)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns only 1 or -1, never 0; a score equal to the pass mark counts as passing, so 700
     * against 700 gives 1.
     */
    private fun compareTo(score: Int, pass: Int): Int {
        return if (score >= pass) 1 else -1
    }
}
