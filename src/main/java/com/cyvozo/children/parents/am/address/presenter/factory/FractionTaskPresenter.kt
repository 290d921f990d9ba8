/*
 * Loads the tab list for a topic and type, and switches the view between loading, content and
 * error states. The @FragmentScope annotation lets Dagger reuse one instance within the
 * fragment-scoped component. Unlike the pager presenter, this one takes no refresh flag and passes
 * a literal false to both showLoading and showError.
 */
package com.cyvozo.children.parents.am.address.presenter.factory

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.FractionTaskTab
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.contract.FractionTaskContract
import com.cyvozo.children.parents.am.model.FractionTaskInteractor
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

@FragmentScope
class FractionTaskPresenter @Inject constructor(interactor: FractionTaskInteractor) :
    BasePresenter<FractionTaskContract.IView, FractionTaskInteractor>(interactor), FractionTaskContract.IPresenter {

    override fun topicList(topicId: Long, type: Int) {
        addDisposable(
                mInteractor.topicList(topicId, type)
                        .doOnSubscribe { ifViewAttached { it.showLoading(false) } }
                        .subscribeWith(object : ResponseObserver<MutableList<FractionTaskTab>>() {
                            override fun onSuccess(t: MutableList<FractionTaskTab>) {
                                ifViewAttached {
                                    // On every success, showContent runs before setData, so the
                                    // view leaves its loading state before the tabs are handed
                                    // over.
                                    it.showContent()
                                    it.setData(t)
                                }
                            }

                            override fun onFailure(e: Throwable?, isApiError: Boolean) {
                                ifViewAttached {
                                    // A failure both shows the error state and toasts the message,
                                    // and e may be null here.
                                    it.showError(e, false)
                                    it.toast(e?.message)
                                }
                            }
                        }))
    }

}
