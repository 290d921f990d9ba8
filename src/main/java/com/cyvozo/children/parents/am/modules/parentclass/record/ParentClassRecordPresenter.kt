/*
 * Loads one page of parent class records through the interactor and drives the attached view
 * through its loading, content and error states. Subscribing calls showLoading with the
 * pull-to-refresh flag. Success calls showContent and then hands the bean to setData. Failure
 * passes the error and the same flag to showError. The subscription is registered with
 * addDisposable, and each view call is skipped when no view is attached.
 */
package com.cyvozo.children.parents.am.modules.parentclass.record

import com.cyvozo.children.parents.aidl.api.bean.ParentClassBean
import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class ParentClassRecordPresenter @Inject constructor(val interactor: ParentClassRecordInteractor):
    BasePresenter<ParentClassRecordContract.IView,ParentClassRecordInteractor>(interactor),
    ParentClassRecordContract.IPresenter {

    override fun getParentClassRecordData(pullToRefresh: Boolean, page: Int) {
        mInteractor.getParentClassRecordData(page)
            .doOnSubscribe {
                ifViewAttached { view ->
                    view.showLoading(pullToRefresh)
                }
            }
            .subscribeWith(object :
                ResponseObserver<ParentClassBean>() {
                override fun onSuccess(list: ParentClassBean) {
                    ifViewAttached { view ->
                        view.showContent()
                        view.setData(list)
                    }
                }

                // The observer's flag argument is not used here; the pullToRefresh captured from
                // the enclosing call decides how showError presents the failure.
                override fun onFailure(e: Throwable?, flag: Boolean) {
                    ifViewAttached { view ->
                        view.showError(e, pullToRefresh)
                    }
                }

            })
            .run(::addDisposable)
    }


}
