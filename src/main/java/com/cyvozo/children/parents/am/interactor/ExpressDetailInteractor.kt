/*
 * Serves as the fragment-scoped model for express tracking details. It picks one of two
 * KidsApiService endpoints from the caller's from flag and returns an Observable composed with
 * SchedulersHelper.io_main().
 */
package com.cyvozo.children.parents.am.interactor

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ExpressDetailBean
import com.cyvozo.children.parents.aidl.api.bean.ExpressDetailBody
import com.cyvozo.children.parents.aidl.api.bean.ExpressDetailExchangeBody
import com.cyvozo.children.parents.am.contract3.ExpressDetailContract
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

@FragmentScope
class ExpressDetailInteractor @Inject constructor(val apiService: KidsApiService) : ExpressDetailContract.Interactor {
    override fun onDestroy() {
    }

    /**
     * Any from value other than 1 takes the second branch. For example, from = 0 or from = 2 both
     * query with expNum plus orderNo.
     */
    override fun getData(expNum: String, orderNo: String?, from: Int): Observable<BaseResponseBean<ExpressDetailBean>> {
        // from == 1 queries by express number only, otherwise together with the order number
        return if (from == 1) {
            // In this branch orderNo is ignored, even when it is non-null.
            return apiService.getExpressDetail(ExpressDetailBody(expNum)).compose(SchedulersHelper.io_main())
        } else {
            // orderNo is nullable and is placed into ExpressDetailExchangeBody without a check.
            apiService.getExpressDetailByNumber(ExpressDetailExchangeBody(expNum, orderNo)).compose(SchedulersHelper.io_main())
        }
    }
}
