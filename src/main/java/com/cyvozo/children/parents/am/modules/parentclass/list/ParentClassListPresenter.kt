/*
 * Loads the topic list through the interactor and drives the attached view. A loading indicator
 * shows while the request is pending, and then the view gets either the topics or a toast with the
 * error message. The subscription goes to addDisposable so that the base presenter holds it.
 */
package com.cyvozo.children.parents.am.modules.parentclass.list

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.ParentClassTopic
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

/**
 * 描述：课程列表
 */
class ParentClassListPresenter @Inject
constructor(val interactor: ParentClassListInteractor) : BasePresenter<ParentClassListContract.IView, ParentClassListInteractor>(interactor), ParentClassListContract.IPresenter {

    override fun getParentClassTitle() {
        addDisposable(mInteractor.getParentClassTitle()
                .doOnSubscribe {
                    // The loading indicator is shown on subscribe, and only if a view is attached
                    // at that moment.
                    ifViewAttached { view ->
                        view.showActionLoading()
                    }
                }
                .subscribeWith(object : ResponseObserver<List<ParentClassTopic>>() {
                    override fun onFailure(e: Throwable?, errorMessage: Boolean) {
                        ifViewAttached {
                            it.hideActionLoading()
                            it.toast(e?.message)
                        }
                    }

                    override fun onSuccess(t: List<ParentClassTopic>) {
                        ifViewAttached {
                            // The data is set before the loading indicator is hidden, and both
                            // steps are skipped if the view has detached by then.
                            it.setData(t)
                            it.hideActionLoading()
                        }
                    }
                })
        )
    }
}
