package com.cyvozo.children.parents.am.modules.benchmark

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.modules.benchmark.fragment.BmGpuFragment
import com.cyvozo.children.parents.am.modules.benchmark.fragment.BmProcessingFragment
import com.cyvozo.children.parents.am.modules.benchmark.fragment.BmResultFragment
import com.cyvozo.children.parents.am.modules.benchmark.fragment.BmStartFragment
import com.cyvozo.inf.an.benchmark.ZMBenchmarkAgent
import com.cyvozo.inf.an.benchmark.ZMBenchmarkConfig
import com.cyvozo.inf.an.benchmark.model.BenchmarkInfo
import com.cyvozo.inf.an.benchmark.view.GPUEmulationStressTestView
import com.cyvozo.lib_common.base.ui.BaseActivity
import com.cyvozo.lib_common.util.SpHelper
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Device benchmark: a start page (or the last result, when one is kept), then the measuring page
 * while ZMBenchmarkAgent runs, the GPU scene, and the result page. Started by BenchmarkUtil once
 * the permissions are granted.
 */
class BenchmarkActivity : BaseActivity(), ZMBenchmarkAgent.BenchmarkInterface {

    private val startFragment = BmStartFragment.newInstance()
    private val processingFragment = BmProcessingFragment.newInstance()
    private val gpuFragment = BmGpuFragment.newInstance()
    private val resultFragment = BmResultFragment.newInstance()

    override fun attachLayoutRes(): Int = R.layout.activity_benchmark

    override fun initViews() {
        findViewById<TextView>(R.id.benchmark_back).setOnClickListener { onBackPressed() }
        startFragment.executeAction = { startBenchmark() }
        resultFragment.executeAction = { startBenchmark() }
        val transaction = supportFragmentManager.beginTransaction()
        listOf(startFragment, processingFragment, gpuFragment, resultFragment).forEach {
            transaction.add(R.id.benchmark_container, it).hide(it)
        }
        transaction.commitNow()
    }

    override fun initData() {
        // the agent keeps and reads its results through this context, and asks its config and probes through the
        // app's client (nothing else gives it either)
        ZMBenchmarkConfig.getInstance().init(this).okHttpClient(ZmChildParentsApplication.appComponent.okHttpClient)
        // The last kept result is shown first; without one the start page is.
        val last = ZMBenchmarkAgent.getInstance().loadBenchmarkResult()
        if (last != null) {
            resultFragment.updateResult(last, true)
            show(resultFragment)
        } else {
            show(startFragment)
        }
    }

    private fun show(fragment: Fragment) {
        if (isFinishing || supportFragmentManager.isStateSaved) return
        val transaction = supportFragmentManager.beginTransaction()
        listOf(startFragment, processingFragment, gpuFragment, resultFragment).forEach {
            if (it === fragment) transaction.show(it) else transaction.hide(it)
        }
        transaction.commitAllowingStateLoss()
    }

    private fun startBenchmark() {
        show(processingFragment)
        processingFragment.start()
        ZMBenchmarkAgent.getInstance().executeBenchmarkAsync(this)
    }

    override fun onItemAndDescUpdate(item: String?, desc: String?) {
        processingFragment.updateUIForProcessing(item)
    }

    override fun onProgressUpdate(progress: Int) {
        processingFragment.setProgress(progress)
    }

    override fun onGPUInit() {
        show(gpuFragment)
    }

    override fun onGPUTestViewShow(view: GPUEmulationStressTestView?) {
        gpuFragment.startGpu(view)
    }

    override fun onCancel() {
        processingFragment.updateUIForCancel()
        show(startFragment)
    }

    /**
     * Keeps the pass marks used for this result and the date of the check, which the result
     * page reads.
     */
    override fun onResult(benchmarkInfo: BenchmarkInfo?) {
        ZMBenchmarkAgent.getInstance().apolloConfig?.let {
            SpHelper.getInstance().putString("benchmark_apollo_config", Gson().toJson(it))
        }
        SpHelper.getInstance().putString("benchmark_last_check_date", SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date()))
        resultFragment.updateResult(benchmarkInfo, false)
        show(resultFragment)
    }

    override fun onError(errCode: Int) {
        toast(getString(R.string.benchmark_error))
        show(startFragment)
    }

    override fun onBackPressed() {
        ZMBenchmarkAgent.getInstance().cancel()
        super.onBackPressed()
    }

    override fun onDestroy() {
        ZMBenchmarkAgent.getInstance().cancel()
        super.onDestroy()
    }
}
