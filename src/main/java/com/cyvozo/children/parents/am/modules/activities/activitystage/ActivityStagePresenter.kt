/*
 * Loads the detail list of a video activity through the interactor and relays loading, failure and
 * success to the view. The subscription is handed to addDisposable, and each step reaches the view
 * only through ifViewAttached, so nothing runs against a detached view.
 */
package com.cyvozo.children.parents.am.modules.activities.activitystage

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class ActivityStagePresenter @Inject constructor(val interactor: ActivityStageInteractor) : BasePresenter<ActivityStageContract.IView, ActivityStageContract.Interactor>(interactor),
    ActivityStageContract.IPresenter {
    override fun getVideoActivityDetailList(activityId: Long) {
        addDisposable(interactor.getVideoActivitiyDetailList(activityId)
            .doOnSubscribe {
                // The loader is shown as soon as the request is subscribed, so both the failure
                // and success paths must hide it again.
                ifViewAttached { view -> showLoading(view) }
            }
            .subscribeWith(object :
                ResponseObserver<List<com.cyvozo.children.parents.aidl.api.bean.ActivityBean>>() {
                override fun onFailure(e: Throwable?, isBizError: Boolean) {
                    ifViewAttached { showFailure(e, it) }
                }

                override fun onSuccess(t: List<com.cyvozo.children.parents.aidl.api.bean.ActivityBean>?) {
                    ifViewAttached { showSuccess(t, it) }
                }

            }))
    }

    private fun showFailure(e: Throwable?, view: ActivityStageContract.IView) {
        view.hideActionLoading()
        // The error is shown only after the action loader is hidden, whichever kind of failure was
        // reported.
        view.showError(e, false)
    }

    private fun showSuccess(
        t: List<com.cyvozo.children.parents.aidl.api.bean.ActivityBean>?,
        view: ActivityStageContract.IView
    ) {
        view.hideActionLoading()
        // A null list from onSuccess goes to setData unchanged, and showContent is called after
        // it.
        view.setData(t)
        view.showContent()
    }

    private fun showLoading(view: ActivityStageContract.IView) {
        view.showActionLoading()
    }

}
