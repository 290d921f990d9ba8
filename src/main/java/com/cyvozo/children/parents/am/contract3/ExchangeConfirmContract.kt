/*
 * Defines the MVP contract for confirming an exchange order: the presenter loads addresses and
 * confirms the order through the interactor's RxJava Observables. The view's LCE content type is
 * the nullable address list, so a missing list is valid content.
 */
package com.cyvozo.children.parents.am.contract3

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.AddressItemBean
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ConfirmResult
import com.cyvozo.children.parents.aidl.api.bean.OrderNoAddressInfo
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

interface ExchangeConfirmContract {
    interface Interactor : IInteractor {
        fun getAddressList(): Observable<BaseResponseBean<List<AddressItemBean>?>>
        /**
         * The ConfirmResult payload has nowhere to go in the view, because confirmOrderSuccess
         * takes no arguments.
         */
        fun confirmOrder(orderNo: OrderNoAddressInfo): Observable<BaseResponseBean<ConfirmResult>>
    }

    interface IView : IMvpLceView<List<AddressItemBean>?> {
        fun confirmOrderSuccess()
    }

    interface IPresenter : MvpPresenter<IView> {
        fun getAddressList(pullToRefresh: Boolean)
        fun confirmOrder(orderNo: OrderNoAddressInfo)
    }
}
