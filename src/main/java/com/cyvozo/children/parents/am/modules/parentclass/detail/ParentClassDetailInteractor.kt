package com.cyvozo.children.parents.am.modules.parentclass.detail

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.VideoRequestBody
import com.cyvozo.children.parents.aidl.api.bean.VideoShareBody
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The parent-class detail page's calls: the share address of a class and the report that a
 * class video was closed.
 */
class ParentClassDetailInteractor @Inject constructor(private val apiService: KidsApiService) : ParentClassDetailContract.Interactor {

    override fun fetchShareUrl(productId: Long): Observable<BaseResponseBean<String>> {
        return apiService.shareWeb(VideoShareBody(productId, 0L, null)).compose(SchedulersHelper.io_main())
    }

    /** contentId is the video (course) of the class, planId the class (product). */
    override fun closeVideo(contentId: Long, planId: Long): Observable<BaseResponseBean<Any>> {
        return apiService.closeParentLessonVideo(VideoRequestBody(planId, contentId, 0)).compose(SchedulersHelper.io_main())
    }

    override fun onDestroy() {
    }
}
