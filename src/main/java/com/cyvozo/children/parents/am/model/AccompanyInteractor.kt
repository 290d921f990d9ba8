/*
 * Requests the studying index for one topic for the homework accompany page. It delegates to the
 * injected KidsApiService and composes the result with SchedulersHelper.io_main().
 */
package com.cyvozo.children.parents.am.model

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.AccompanyData
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.contract.AccompanyContract
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * 作业陪伴页面Model
 */
class AccompanyInteractor @Inject constructor(val apiService: KidsApiService) : AccompanyContract.Interactor {
    override fun requestIndex(topicId: Long): Observable<BaseResponseBean<AccompanyData>> {
        // Sends topicId as the only map entry; for example, topicId 42 gives mapOf("topicId" to
        // 42L).
        return apiService.getStudyingIndex(mapOf("topicId" to topicId)).compose(SchedulersHelper.io_main())
    }
}
