package com.cyvozo.children.parents.am.api.body

/**
 * Gray decision of a plan: flag 1 = on, with the plan's parameter (a URL).
 */
data class MixGrayBean(val planParam: PlanParam? = null) {
    data class PlanParam(val flag: Int = 0, val url: String? = null)
}
