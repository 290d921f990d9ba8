/*
 * Loads shot preview data for the view by asking ShotPreviewInteractor with a caller-built request
 * map and turning the result into view calls for loading, error and data. The view is only touched
 * inside ifViewAttached blocks, and the subscription is passed to addDisposable once it is
 * created.
 */
package com.cyvozo.children.parents.am.modules.videosquare.list

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.VideoSquareShotPreviewBean
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

@AppScope
class ShotPreviewPresenter @Inject constructor(mInteractor: ShotPreviewInteractor)
    : BasePresenter<ShotPreviewContract.IView, ShotPreviewInteractor>(mInteractor), ShotPreviewContract.IPresenter {


    override fun getPreviewData(map: Map<String, Any>, pullRefresh: Boolean) {
        // The loading state is shown in doOnSubscribe, so it appears when the request is
        // subscribed, before any response, and the same pullRefresh flag is later reused on
        // failure.
        mInteractor.getPreviewData(map)
                .doOnSubscribe { ifViewAttached { view -> view.showLoading(pullRefresh) } }
                .subscribeWith(object : ResponseObserver<VideoSquareShotPreviewBean>() {

                    override fun onFailure(error: Throwable?, isRefresh: Boolean) {
                        // The error is reported with the request's own pullRefresh flag
                        ifViewAttached { view ->
                            view.showError(error, pullRefresh)
                            // error?.message yields null when either the error or its message is
                            // null, and that null is what reaches toast.
                            view.toast(error?.message)
                        }
                    }

                    // On success, loading is hidden before the data is shown; on failure, only
                    // showError and toast are called.
                    override fun onSuccess(t: VideoSquareShotPreviewBean) {
                        ifViewAttached { view ->
                            view.hideLoading()
                            view.showPreviewData(t)
                        }
                    }
                }).also { addDisposable(it) }
    }
}
