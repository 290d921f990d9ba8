package com.cyvozo.children.parents.am.interactor

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ConfirmResult
import com.cyvozo.children.parents.aidl.api.bean.OrderList
import com.cyvozo.children.parents.aidl.api.bean.OrderNo
import com.cyvozo.children.parents.aidl.api.bean.OrderNoAddressInfo
import com.cyvozo.children.parents.aidl.api.bean.OrderQueryBody
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.contract3.ExchangeManagerContract
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The reward-mall orders of the exchange record tabs.
 */
class ExchangeManagerInteractor @Inject constructor(private val mApiService: KidsApiService) :
    ExchangeManagerContract.Interactor {

    /** type is the tab's order status; pageNo counts from 1. */
    override fun fetchOrder(pageNo: Int, pageSize: Int, type: Int): Observable<BaseResponseBean<OrderList>> {
        return mApiService.getMallOrderList(OrderQueryBody(type, pageNo, pageSize))
            .compose(SchedulersHelper.io_main())
    }

    /** Orders confirmed from the list carry no address (virtual goods). */
    override fun confirmOrder(orderNo: String): Observable<BaseResponseBean<ConfirmResult>> {
        return mApiService.getMallConfirmResult(OrderNoAddressInfo(orderNo, null))
            .compose(SchedulersHelper.io_main())
    }

    override fun cancelOrder(orderNo: String): Observable<BaseResponseBean<Boolean>> {
        return mApiService.cancel(OrderNo(orderNo))
            .compose(SchedulersHelper.io_main())
    }

    override fun onDestroy() {
    }
}
