/*
 * Collects parts that can be refreshed by hand and coordinates a refresh. checkRefresh first looks
 * at a gray switch through ManualRefreshGrayFragment when asked, or when mAllRefresh was cleared,
 * and then hands the result to IMainRefresh. startRefresh then calls manualRefresh on every
 * registered part.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.manualrefresh

import androidx.fragment.app.FragmentManager

/**
 * 手动刷新管理
 */
class ManualRefreshManager {

    private val mRefreshList = ArrayList<IManualRefresh>()

    /**
     * Starts true, so the first checkRefresh without onlyFetch refreshes at once without fetching.
     * A gray result makes later calls fetch again.
     */
    private var mAllRefresh = true

    fun addManualRefresh(iManualRefresh: IManualRefresh) {
        mRefreshList.add(iManualRefresh)
    }

    fun canRefresh(): Boolean {
        var canRefresh = false
        for (i in mRefreshList) {
            if(i.canRefresh()){
                // Once any entry reports true, the result stays true.
                canRefresh = i.canRefresh()
            }
        }
        return mRefreshList.size > 0 && canRefresh
    }

    fun checkRefresh(fragmentManager: FragmentManager, onlyFetch: Boolean, iMainRefresh: IMainRefresh?) {
        if(onlyFetch || !mAllRefresh) {
            ManualRefreshGrayFragment.fetchGraySwitch(fragmentManager, onlyFetch) { gray, fetch ->
                mAllRefresh = !gray
                // When the callback's fetch flag is true, only mAllRefresh is updated.
                if (!fetch) {
                    iMainRefresh?.realRefresh(mAllRefresh)
                }
            }
        } else {
            iMainRefresh?.realRefresh(mAllRefresh)
        }
    }

    fun startRefresh() {
        mRefreshList.forEach {
            it.manualRefresh()
        }
    }

    fun destory() {
        mRefreshList.clear()
    }

    companion object {

        fun create() = ManualRefreshManager()
    }
}
