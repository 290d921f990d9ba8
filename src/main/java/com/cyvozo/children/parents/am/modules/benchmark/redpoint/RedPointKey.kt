package com.cyvozo.children.parents.am.modules.benchmark.redpoint

/**
 * These names are the match keys for find, add and remove.
 */
object RedPointKey {

    const val pageRootName = "PAGE_ROOT_NAME"

    //[我的] -> [设置] 位置的小红点
    const val pageMySettingName = "PAGE_MY_SETTING_NAME"

    //[我的] -> [设置] 列表中的 [我的基准区域] 小红点
    const val pageSettingBenchmarkName = "PAGE_SETTING_BENCHMARK_NAME"
}
