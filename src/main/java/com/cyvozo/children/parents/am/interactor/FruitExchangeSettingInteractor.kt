/*
 * Data source for the fruit exchange limit settings. Each of its three methods forwards to one
 * KidsApiService call and applies the SchedulersHelper.io_main() transformer. It returns the
 * Observable unsubscribed, for FruitExchangeSettingPresenter to subscribe to. The class holds no
 * state apart from the injected service.
 */
package com.cyvozo.children.parents.am.interactor

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ExchangeLimitConfig
import com.cyvozo.children.parents.aidl.api.bean.ExchangeLimitValueEntity
import com.cyvozo.children.parents.am.contract3.FruitExchangeSettingContract
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

class FruitExchangeSettingInteractor @Inject constructor(val apiService: KidsApiService)
    : FruitExchangeSettingContract.Interactor {
    override fun queryExchangeLimitConfig(): Observable<BaseResponseBean<ExchangeLimitConfig>> =
            apiService.queryConfig().compose(SchedulersHelper.io_main())

    override fun queryExchangeLimitValues(): Observable<BaseResponseBean<List<ExchangeLimitValueEntity>>> =
            apiService.confirmLimitInfo().compose(SchedulersHelper.io_main())

    /**
     * Only the type goes to the server, wrapped in a new ExchangeLimitConfig built from it.
     */
    override fun saveExchangeLimitConfig(type: Int): Observable<BaseResponseBean<Boolean>> =
            apiService.saveOrUpdate(ExchangeLimitConfig(type)).compose(SchedulersHelper.io_main())

    /**
     * Empty because this class never subscribes to anything itself, so it holds nothing to
     * release.
     */
    override fun onDestroy() {
    }

}
