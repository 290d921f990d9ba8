/*
 * Serves as the model for the express delivery list. It turns a status code into an
 * ExpressDeliveryBody and queries KidsApiService, returning an Observable composed with
 * SchedulersHelper.io_main().
 */
package com.cyvozo.children.parents.am.interactor

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ExpressDeliveryBean
import com.cyvozo.children.parents.aidl.api.bean.ExpressDeliveryBody
import com.cyvozo.children.parents.am.contract3.ExpressDeliveryContract
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Unlike the fragment-scoped interactors, this is AppScope, so one instance is shared across that
 * component.
 */
@AppScope
class ExpressDeliveryInteractor @Inject constructor(val mApiService: KidsApiService) :
    ExpressDeliveryContract.Interactor {
    /**
     * For example, status 2 sends ExpressDeliveryBody(2), while -1 sends
     * ExpressDeliveryBody(null).
     */
    override fun getData(status: Int): Observable<BaseResponseBean<List<ExpressDeliveryBean>>> {
        // -1 sends no status filter
        val constant = if (status == -1) null else status
        return mApiService.queryExpressDelivery(
            ExpressDeliveryBody(constant)
        ).compose(SchedulersHelper.io_main())
    }

    override fun onDestroy() {
    }
}
