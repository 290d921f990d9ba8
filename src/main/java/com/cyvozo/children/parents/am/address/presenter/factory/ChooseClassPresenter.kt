/*
 * Asks the interactor whether the user's information is complete and routes the view by the
 * answer. Loading shows when the request is subscribed and is hidden first in both callbacks. On
 * success, the Information flag picks the path: complete goes to jump with its selectClassUrl, and
 * incomplete hands the whole object to showCompleteInformationDialog. Failures toast the
 * throwable's message.
 */
package com.cyvozo.children.parents.am.address.presenter.factory

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.Information
import com.cyvozo.children.parents.am.contract.ChooseClassContract
import com.cyvozo.children.parents.am.model.ChooseClassInteractor
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class ChooseClassPresenter @Inject constructor(val interactor: ChooseClassInteractor) :
    BasePresenter<ChooseClassContract.IView, ChooseClassInteractor>(interactor), ChooseClassContract.IPresenter {

    override fun checkInformationComplete() {
        addDisposable(
            interactor.checkInformationComplete()
                .doOnSubscribe { ifViewAttached { it.showActionLoading() } }
                .subscribeWith(object : ResponseObserver<Information>() {
                    override fun onSuccess(t: Information) {
                        ifViewAttached {
                            it.hideActionLoading()
                            // Example: with infoComplete true, selectClassUrl is passed to jump.
                            // With false, the dialog receives the same Information object t, and
                            // no URL is used.
                            if (t.infoComplete) {
                                it.jump(t.selectClassUrl)
                            } else {
                                it.showCompleteInformationDialog(t)
                            }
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
