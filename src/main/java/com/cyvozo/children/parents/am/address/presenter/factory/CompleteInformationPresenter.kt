/*
 * Fetches the grade and subject dictionary list and passes it to the view. The presenter keeps no
 * state of its own. Each call builds a new subscription whose observer goes to addDisposable. The
 * view then gets either the list through onGetGradeSubjectDict or a toast.
 */
package com.cyvozo.children.parents.am.address.presenter.factory

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.GradeSubjectDict
import com.cyvozo.children.parents.am.contract.CompleteInformationContract
import com.cyvozo.children.parents.am.model.CompleteInformationInteractor
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class CompleteInformationPresenter @Inject constructor(val interactor: CompleteInformationInteractor) :
    BasePresenter<CompleteInformationContract.IView, CompleteInformationInteractor>(interactor), CompleteInformationContract.IPresenter {

    /**
     * Loading is shown on subscribe and hidden in onSuccess or onFailure.
     */
    override fun getGradeSubjectDict() {
        addDisposable(
            interactor.getGradeSubjectDict()
                .doOnSubscribe { ifViewAttached { it.showActionLoading() } }
                .subscribeWith(object : ResponseObserver<List<GradeSubjectDict>>() {
                    override fun onSuccess(t: List<GradeSubjectDict>) {
                        ifViewAttached {
                            it.hideActionLoading()
                            // The list is forwarded unchanged, with no filtering here, so an empty
                            // response reaches the view as an empty list.
                            it.onGetGradeSubjectDict(t)
                        }
                    }

                    override fun onFailure(e: Throwable?, isApiError: Boolean) {
                        ifViewAttached {
                            it.hideActionLoading()
                            // The throwable is declared nullable here, so a null error passes a
                            // null message to toast.
                            it.toast(e?.message)
                        }
                    }
                })
        )
    }
}
