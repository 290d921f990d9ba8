package com.cyvozo.children.parents.aidl.api.bean

/**
 * One row of the benchmark result: the item, its value as text and pass (1), fail (-1) or not judged (0).
 */
data class BmResultBean(val type: BmResultEnum, val value: String, val pass: Int)
