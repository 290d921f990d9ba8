/*
 * Builds a gray-check request for the current user and version, then subscribes through the
 * interactor. The subscription is registered via addDisposable, and the result goes to the view
 * only if one is attached.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.manualrefresh

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.am.api.body.FindGrayBody
import com.cyvozo.children.parents.am.api.body.FindGraymap
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class ManualRefreshGrayPresenter @Inject constructor(val interactor: ManualRefreshGrayInteractor)
    : BasePresenter<ManualRefreshGrayContract.IView, ManualRefreshGrayInteractor>(interactor), ManualRefreshGrayContract.IPresenter {


    override fun fetchManualRefreshGrayInfo(onlyFetch: Boolean, versionName: String) {

        // The user id is read when this method is called, and it is sent as a string together with
        // the platform and the version.
        val requestBody = FindGrayBody("GRAY_MANUAL_REFRESH", FindGraymap("Android", UserInfoHelper.getCurrentUser().userId.toString(), versionName))

        addDisposable(interactor.fetchManualRefreshGrayInfo(requestBody)
                .subscribeWith(object : ResponseObserver<Boolean>() {
                    override fun onSuccess(data: Boolean) {
                        // Mosby's ifViewAttached drops the result if the view detached before the
                        // response arrived.
                        ifViewAttached { view -> view.refreshData(onlyFetch, data) }
                    }

                    // Any error is reported as false, so the view cannot tell a failure from a
                    // negative answer.
                    override fun onFailure(e: Throwable?, flag: Boolean) {
                        ifViewAttached { view -> view.refreshData(onlyFetch, false) }
                    }
                }))

    }

}
