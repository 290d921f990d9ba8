package com.cyvozo.children.parents.am.modules.ailearning.recommend

import com.cyvozo.children.parents.aidl.api.bean.AiRecommendList
import com.cyvozo.children.parents.aidl.api.bean.AiRecommendListBody
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable

/**
 * One page of recommended AI courses.
 */
class AiRecommendListInteractor(private val apiService: KidsApiService) : AiRecommendListContract.Interactor {

    override fun fetchAiRecommendListData(currentPage: Int): Observable<BaseResponseBean<AiRecommendList>> =
            apiService.getAiRecommendCourses(AiRecommendListBody(currentPage)).compose(SchedulersHelper.io_main())
}
