package com.cyvozo.children.parents.am.api.body

/**
 * Batch gray decisions.
 */
data class FindBatchGrayBean(val resultMap: ResultMap? = null)
