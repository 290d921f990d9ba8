package com.cyvozo.children.parents.am.modules.benchmark.redpoint

/**
 * A node of the red-dot tree: whether its dot shows, and the children below it.
 */
interface IRedPoint {
    fun isShow(): Boolean
    fun removePoint(point: RedPoint): Boolean
    fun resetNodeStatus()
    fun updatePoint(show: Boolean)
    fun findPoint(name: String): RedPoint?
    fun addPoint(point: RedPoint)
    fun removeNamedPoint(name: String): Boolean
}
