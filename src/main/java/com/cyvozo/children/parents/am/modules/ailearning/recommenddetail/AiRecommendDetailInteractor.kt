package com.cyvozo.children.parents.am.modules.ailearning.recommenddetail

import com.cyvozo.children.parents.aidl.api.bean.AiCourseDetailBean
import com.cyvozo.children.parents.aidl.api.bean.AiRecommendDetailBody
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable

/**
 * A recommended course's detail for the child's grade.
 */
class AiRecommendDetailInteractor(private val apiService: KidsApiService) : AiRecommendDetailContract.Interactor {

    override fun getAiRecommendDetailData(suitGrade: String?, planId: Long?, productId: Long?): Observable<BaseResponseBean<AiCourseDetailBean>> =
            apiService.getAiRecommendCourseDetail(AiRecommendDetailBody(suitGrade, planId, productId)).compose(SchedulersHelper.io_main())
}
