/*
 * Fetches refund data through the base presenter's load and result helpers. It forwards the bean
 * or the error message to the view and shows or hides the action loading indicator.
 */
package com.cyvozo.children.parents.am.presenter2

import com.cyvozo.children.parents.aidl.api.bean.RefundBean
import com.cyvozo.children.parents.am.contract3.RefundManagerContract
import com.cyvozo.children.parents.am.interactor.RefundManagerInteractor
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class RefundManagerPresenter @Inject constructor(val interactor: RefundManagerInteractor) :
        BasePresenter<RefundManagerContract.IView, RefundManagerContract.Interactor>(interactor),
        RefundManagerContract.IPresenter {

    override fun getRefundUrl() {
        // The bean is nullable, so onGetSuccess may get null. onGetFailed gets t?.message, which
        // is null when either the throwable or its message is null. A loading value of true shows
        // the indicator and false hides it.
        load { interactor.getRefundUrl() }.result(
            onSuccess = { bean: RefundBean? -> ifViewAttached { it.onGetSuccess(bean) } },
            onFailed = { t, _ -> ifViewAttached{it.onGetFailed(t?.message)} },
            onLoadingChanged = {  if (it){
                ifViewAttached { it1: RefundManagerContract.IView -> it1.showActionLoading() }
            }else if (!it){
                ifViewAttached { it1: RefundManagerContract.IView -> it1.hideActionLoading() }
            }}
        )
    }

}
