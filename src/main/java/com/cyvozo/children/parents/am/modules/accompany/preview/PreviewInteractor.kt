package com.cyvozo.children.parents.am.modules.accompany.preview

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseAiStepBean
import com.cyvozo.children.parents.aidl.api.bean.FindPreviewRewardsRequest
import com.cyvozo.children.parents.aidl.api.bean.FindPreviewRewardsResponse
import com.cyvozo.children.parents.aidl.api.bean.PreviewProgressBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewProgressBody
import com.cyvozo.children.parents.aidl.api.bean.PreviewProgressBodyAi
import com.cyvozo.children.parents.aidl.api.bean.SaveCourseWareRewardRequest
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The preview's calls: rewards already earned, saving a page's reward, the reward strategy and
 * the progress of a courseware or AI preview.
 */
class PreviewInteractor @Inject constructor(private val apiService: KidsApiService) : PreviewContract.Interactor {

    override fun findPreviewRewards(body: FindPreviewRewardsRequest): Observable<BaseResponseBean<FindPreviewRewardsResponse>> =
            apiService.findPreviewRewards(body).compose(SchedulersHelper.io_main())

    override fun saveCourseWareReward(body: SaveCourseWareRewardRequest): Observable<BaseResponseBean<Boolean>> =
            apiService.saveCourseWareReward(body).compose(SchedulersHelper.io_main())

    override fun updateProgress(body: PreviewProgressBody): Observable<BaseResponseBean<PreviewProgressBean>> =
            apiService.updatePreviewProgress(body).compose(SchedulersHelper.io_main())

    override fun updateProgressAi(body: PreviewProgressBodyAi): Observable<BaseResponseBean<CourseAiStepBean>> =
            apiService.updateAiPreviewProgress(body).compose(SchedulersHelper.io_main())

    override fun fetchRewardStrategy(): Observable<BaseResponseBean<Map<String, Int>>> =
            apiService.getRewardStrategy().compose(SchedulersHelper.io_main())
}
