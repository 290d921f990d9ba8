/*
 * Single-method contract for reloading data; implementers decide what the all flag covers.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.manualrefresh

/**
 * 刷新数据
 */
interface IMainRefresh {

    fun realRefresh(all: Boolean)
}
