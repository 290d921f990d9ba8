/*
 * Fetches a product's course detail from KidsApiService, sending the id in a single-entry
 * parameter map, and returns the Observable to the presenter; it keeps no state, so onDestroy has
 * nothing to release.
 */
package com.cyvozo.children.parents.am.modules.parentclass.detail.request

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseDetailResponse
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

class ParentClassDetailRequestInteractor @Inject constructor(
    val apiService: KidsApiService
) : ParentClassDetailRequestContract.Interactor {

    override fun fetchParentClassCourseList(productId: Long): Observable<BaseResponseBean<CourseDetailResponse>> {
        val params = mapOf("productId" to productId)
        return apiService.getProductDetail(params).compose(SchedulersHelper.io_main())
    }

    override fun onDestroy() {

    }

}
