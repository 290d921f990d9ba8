/*
 * Fetches the video square list screen's data (banner, grade and subject dictionary, my-video
 * button flag and the paged topic list) from KidsApiService. Each call returns a fresh Observable
 * composed with SchedulersHelper.io_main(), and nothing is cached between calls.
 */
package com.cyvozo.children.parents.am.modules.videosquare.list

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BannerBean
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean
import com.cyvozo.children.parents.aidl.api.bean.VideoSquareGradeSubjectDict
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

@FragmentScope
class VideoSquareListInteractor @Inject constructor(apiService: KidsApiService)
    : VideoSquareListContract.Interactor {
    /**
     * Declared var but never reassigned in this class, so it keeps the injected service.
     */
    private var apiService: KidsApiService = apiService


    override fun getTopBanner(): Observable<BaseResponseBean<BannerBean>> {
        return apiService.getBanner().compose(SchedulersHelper.io_main())
    }

    override fun getGradeSubjectDict(): Observable<BaseResponseBean<List<VideoSquareGradeSubjectDict>>> {
        // videoSquareGradeSubjectDict and showMyVideoBtn are property reads on the service, so
        // each access produces a new request.
        return apiService.videoSquareGradeSubjectDict.compose(SchedulersHelper.io_main())
    }

    override fun getMyVideoBtnStatus(): Observable<BaseResponseBean<Boolean>> {
        return apiService.showMyVideoBtn.compose(SchedulersHelper.io_main())
    }

    /**
     * The map passes through unchanged as the list query parameters, so any paging or filter keys
     * must be set by the caller.
     */
    override fun getVideoSquareDataList(map: Map<String, Any>): Observable<BaseResponseBean<List<HomeDetailBean.VideoSquareTopics>>> {
        return apiService.getVideoSquare(map).compose(SchedulersHelper.io_main())
    }


    /**
     * Empty because this interactor keeps no disposables or other resources.
     */
    override fun onDestroy() {

    }
}
