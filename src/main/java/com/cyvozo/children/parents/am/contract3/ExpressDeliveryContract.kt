package com.cyvozo.children.parents.am.contract3

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ExpressDeliveryBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

/**
 * The parcels of the parent's reward orders, optionally of one delivery status (-1 for all).
 */
interface ExpressDeliveryContract {
    interface Interactor : IInteractor {
        fun getData(status: Int): Observable<BaseResponseBean<List<ExpressDeliveryBean>>>
    }

    interface IView : IMvpLceView<List<ExpressDeliveryBean>> {
        /** Opens the tracking page of one parcel. */
        fun routingDeliveryDetails(bean: ExpressDeliveryBean)
    }

    interface IPresenter : MvpPresenter<IView> {
        fun setType(type: Int)
        fun loadData(pullToRefresh: Boolean)
        fun onItemChildClick(position: Int)
    }
}
