/*
 * Defines the MVP contract for fetching refund data through a suspend interactor call returning a
 * RefundBean. The view has separate success and failure callbacks rather than an LCE state.
 */
package com.cyvozo.children.parents.am.contract3

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.RefundBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView

interface RefundManagerContract {
    interface Interactor : IInteractor {
        suspend fun getRefundUrl(): RefundBean
    }

    interface IView : IMvpView {
        fun onGetSuccess(refundBean: RefundBean?)
        fun onGetFailed(msg: String?)

    }

    interface IPresenter : MvpPresenter<IView> {
        fun getRefundUrl()
    }
}
