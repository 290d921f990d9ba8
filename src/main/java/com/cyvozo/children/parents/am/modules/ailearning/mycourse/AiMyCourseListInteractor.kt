package com.cyvozo.children.parents.am.modules.ailearning.mycourse

import com.cyvozo.children.parents.aidl.api.bean.AiMyCourseItem
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable

/**
 * The bought AI courses of the signed-in child, fetched as one list.
 */
class AiMyCourseListInteractor(private val apiService: KidsApiService) : AiMyCourseListContract.Interactor {

    override fun fetchAiRecommendListData(): Observable<BaseResponseBean<List<AiMyCourseItem>>> =
            apiService.getBoughtAiCourses().compose(SchedulersHelper.io_main())
}
