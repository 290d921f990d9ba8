/*
 * Fetches the video lesson URL by passing the request body straight to
 * KidsApiService.getAiVideoLessonUrl and applying the SchedulersHelper.io_main transformer;
 * nothing is cached, retried or mapped, so callers see the raw BaseResponseBean.
 */
package com.cyvozo.children.parents.am.modules.ailearning.videolesson

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.VideoLessonUrlBody
import com.cyvozo.children.parents.aidl.api.bean.VideoUrl
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

class VideoLessonEnterInteractor @Inject constructor(val apiService: KidsApiService) :
    VideoLessonEnterContract.Interactor {

    override fun getVideoUrl(videoLessonBody: VideoLessonUrlBody): Observable<BaseResponseBean<VideoUrl>> {
        return apiService.getAiVideoLessonUrl(videoLessonBody).compose(SchedulersHelper.io_main())
    }
}
