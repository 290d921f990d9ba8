/*
 * Reads one admission by id through the interactor and drives the view around that request.
 * Loading appears when the request is subscribed, and both outcomes hide it first. After that,
 * success calls readyGo and failure toasts the error message. The observer returned by
 * subscribeWith is handed to addDisposable from BasePresenter.
 */
package com.cyvozo.children.parents.am.address.presenter.factory

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.am.contract.AdmissionContract
import com.cyvozo.children.parents.am.model.AdmissionInteractor
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class AdmissionPresenter @Inject constructor(val interactor: AdmissionInteractor) :
    BasePresenter<AdmissionContract.IView, AdmissionInteractor>(interactor), AdmissionContract.IPresenter {

    override fun readAdmission(id: Long) {
        addDisposable(
            interactor.readAdmission(id)
                .doOnSubscribe { ifViewAttached { it.showActionLoading() } }
                .subscribeWith(object : ResponseObserver<Any>() {
                    // The response body is ignored, so any successful result, whatever its
                    // content, leads straight to readyGo.
                    override fun onSuccess(t: Any?) {
                        ifViewAttached {
                            it.hideActionLoading()
                            it.readyGo()
                        }
                    }

                    override fun onFailure(e: Throwable, isApiError: Boolean) {
                        ifViewAttached {
                            it.hideActionLoading()
                            it.toast(e.message)
                        }
                    }
                })
        )
    }

}
