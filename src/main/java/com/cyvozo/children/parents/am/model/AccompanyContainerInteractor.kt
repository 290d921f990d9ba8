/*
 * Fetches accompany info for the accompany container page by calling
 * KidsApiService.getAccompanyInfo and composing the stream with SchedulersHelper.io_main(). The
 * service comes in through constructor injection.
 */
package com.cyvozo.children.parents.am.model

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.AccompanyInfo
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.contract.AccompanyContainerContract
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * @des 陪伴容器页面Model
 */
class AccompanyContainerInteractor @Inject constructor(val apiService: KidsApiService) : AccompanyContainerContract.Interactor {
    override fun fetchAccompanyInfo(): Observable<BaseResponseBean<AccompanyInfo>> = apiService.getAccompanyInfo().compose(SchedulersHelper.io_main())

    /**
     * Holds no resources, so there is nothing to release here.
     */
    override fun onDestroy() {
    }
}
