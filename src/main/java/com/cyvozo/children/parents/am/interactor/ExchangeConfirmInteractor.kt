/*
 * Serves as the fragment-scoped model behind order submission. It exposes two KidsApiService
 * requests: the address list used to choose a shipping address, and the mall order confirmation,
 * which receives that choice inside OrderNoAddressInfo. Both return Observables composed with
 * SchedulersHelper.io_main(), so the presenter only subscribes.
 */
package com.cyvozo.children.parents.am.interactor

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.AddressItemBean
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ConfirmResult
import com.cyvozo.children.parents.aidl.api.bean.OrderNoAddressInfo
import com.cyvozo.children.parents.am.contract3.ExchangeConfirmContract
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 @Description: 提交订单的Model 注入
 */
@FragmentScope
class ExchangeConfirmInteractor @Inject constructor(private val mApiService: KidsApiService) :
    ExchangeConfirmContract.Interactor {

    /**
     * The list inside the response may be null, so callers must handle a missing address list as
     * well as an empty one.
     */
    override fun getAddressList(): Observable<BaseResponseBean<List<AddressItemBean>?>> {
        return mApiService.addressList
            .compose(SchedulersHelper.io_main())
    }

    /**
     * Passes the OrderNoAddressInfo through unchanged; any validation of the order number or
     * address happens outside this class.
     */
    override fun confirmOrder(orderNo: OrderNoAddressInfo): Observable<BaseResponseBean<ConfirmResult>> {
        return mApiService.getMallConfirmResult(orderNo)
            .compose(SchedulersHelper.io_main())
    }

    override fun onDestroy() {
    }
}
