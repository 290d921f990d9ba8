/*
 * Supplies InterestingAi data by calling the API service's getAiIndex.
 */
package com.cyvozo.children.parents.am.modules.ailearning.home

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.InterestingAi
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

class InterestingInteractor @Inject constructor(val apiService: KidsApiService) : InterestingContract.Interactor {
    override fun loadData(): Observable<BaseResponseBean<InterestingAi>> {
        // Applies the shared io_main transformer from SchedulersHelper, so callers get an
        // Observable that already has it composed.
        return apiService.getAiIndex()
                .compose(SchedulersHelper.io_main())
    }
}
