/*
 * Loads an activity's summary and a page of its videos through the interactor, then hands each
 * result or error to the view. Each request runs through load { ... }.result with a success
 * callback and an error callback, and every view call is wrapped in ifViewAttached.
 */
package com.cyvozo.children.parents.am.modules.activities.activtyvideo

import com.cyvozo.children.parents.aidl.api.bean.ActivityBean
import com.cyvozo.children.parents.aidl.api.bean.ActivityVideoPage
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class ActivityVideoPresenter @Inject constructor(val interactor: ActivityVideoInteractor) :
    BasePresenter<ActivityVideoContract.IView, ActivityVideoContract.Interactor>(interactor),
    ActivityVideoContract.IPresenter {
    override fun getSummaryByActivityId(activityId: Long, pullRefresh: Boolean) {
        // The third lambda receives a show flag and toggles the action loading indicator, so the
        // indicator is hidden both when loading ends and on any pull-to-refresh.
        load { interactor.getSummaryByActivityId(activityId) }.result(
            { activityBean: ActivityBean? ->
                ifViewAttached {
                    it.setData(activityBean)
                    it.showContent()
                }
            }, { result, _ ->
            ifViewAttached {
                it.showError(result, false)
            }
        }) { show ->
            ifViewAttached {
                // The action loading indicator is not shown during a pull-to-refresh
                if (show && !pullRefresh) it.showActionLoading()
                else it.hideActionLoading()
            }
        }
    }

    override fun getActivityVideoList(id: Long, pageNum: Int, pageSize: Int, sort: Int) {
        // No loading callback is passed here, so fetching the video list never triggers the action
        // loading indicator.
        load { interactor.getActivityVideoList(id, pageNum, pageSize, sort) }.result(
            { activityVideoPage: ActivityVideoPage? ->
                ifViewAttached {
                    // A null page yields a null list for the view, and showContent still runs
                    // afterwards.
                    it.onGetActivityVideoList(activityVideoPage?.list)
                    it.showContent()
                }
            }, { result, _ ->
            ifViewAttached {
                it.showError(result, false)
            }
        })
    }
}
