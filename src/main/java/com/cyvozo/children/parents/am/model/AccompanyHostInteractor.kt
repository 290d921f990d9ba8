/*
 * Loads accompany data for the host page through the injected KidsApiService. It returns the
 * service observable after applying the SchedulersHelper.io_main() transformer.
 */
package com.cyvozo.children.parents.am.model

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.AccompanyData
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.contract.AccompanyHostContract
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * 陪伴宿主页面Model
 */
class AccompanyHostInteractor @Inject constructor(val apiService: KidsApiService) : AccompanyHostContract.Interactor {
    override fun fetchAccompanyData(): Observable<BaseResponseBean<AccompanyData>> {
        // Passes an empty parameter map, so getStudyingIndex is called without a topicId, unlike
        // AccompanyInteractor, which sends one.
        return apiService.getStudyingIndex(hashMapOf()).compose(SchedulersHelper.io_main())
    }
}
