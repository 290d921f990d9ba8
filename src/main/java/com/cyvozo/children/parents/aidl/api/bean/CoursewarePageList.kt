/*
 * Holds courseware page items as a plain ArrayList. Every override here only calls the ArrayList
 * version, so membership, size, lookup and removal behave exactly as in ArrayList.
 */
package com.cyvozo.children.parents.aidl.api.bean

class CoursewarePageList : ArrayList<CoursewarePageListItem>() {

    override fun contains(element: CoursewarePageListItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: CoursewarePageListItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: CoursewarePageListItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): CoursewarePageListItem {
        return super.removeAt(index)
    }

    override fun remove(element: CoursewarePageListItem): Boolean {
        return super.remove(element)
    }

}
