/*
 * User-triggered refresh contract; callers can query canRefresh alongside invoking manualRefresh.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.manualrefresh

/**
 * 手动刷新
 */
interface IManualRefresh {

    fun manualRefresh()

    fun canRefresh(): Boolean
}
