/*
 * A named tree of badge flags. A leaf keeps the status it was given. An inner node's status is
 * recomputed from its children by resetNodeStatus. Lookup and removal go by name and search
 * depth-first, and addPoint refuses a second direct child with a name already in use.
 */
package com.cyvozo.children.parents.am.modules.benchmark.redpoint

class RedPoint(
    var name: String = "",
    var pointStatus : Boolean = true,
    var children : MutableList<RedPoint> = mutableListOf()): IRedPoint {

    private val isLeaf: Boolean get() = children.isEmpty()

    override fun isShow(): Boolean {
        return pointStatus
    }

    /**
     * Matches by name only and checks each child's subtree before the child itself, so at most one
     * node is removed per call and the receiver itself is never removed. Returning right after
     * children.remove stops the loop from going on over the changed list.
     */
    override fun removePoint(point: RedPoint): Boolean {
        for (child in children) {
            //优先查询子节点
            if (child.removePoint(point)) return true
            //再查询当前节点
            if (child.name == point.name) return children.remove(child)
        }
        //都没有找到，返回false
        return false
    }

    override fun resetNodeStatus() {
        // A value stored directly on an inner node is discarded here. With children A(false) and
        // B(true), the parent ends up true. With both false, it ends up false.
        var isPointShow = if (isLeaf) pointStatus else false
        for (child in children) {
            child.resetNodeStatus()
            if (child.isShow()) { //子节点全部 `不显示` 才不显示当前节点
                isPointShow = true
            }
        }
        updatePoint(isPointShow)
    }

    override fun updatePoint(show: Boolean) {
        this.pointStatus = show
    }

    override fun findPoint(name: String): RedPoint? {
        //先在当前节点找
        if (this.name == name) return this
        //按树深度优先再找
        for (child in children) {
            // Pre-order search that returns the first node with a matching name.
            child.findPoint(name)?.let{
                return it
            }
        }
        //都没找到返回null
        return null
    }

    override fun addPoint(point: RedPoint) {
        //重复的不放
        for (child in children) {
            // Only direct children are checked. On a clash the existing child stays, and the
            // passed node is dropped along with its status and subtree.
            if (point.name == child.name) return
        }
        children.add(point)
    }

    override fun removeNamedPoint(name: String): Boolean {
        // The temporary node is only used for its name. Its false status plays no part in the
        // search.
        return removePoint(RedPoint(name, false))
    }
}
