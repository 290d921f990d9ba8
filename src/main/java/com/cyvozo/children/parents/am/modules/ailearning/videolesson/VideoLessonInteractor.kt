/*
 * Supplies the video lesson screen's two network calls, one asking for the next AI step and one
 * reporting that the video was closed. Each returns an Observable passed through
 * SchedulersHelper.io_main.
 */
package com.cyvozo.children.parents.am.modules.ailearning.videolesson

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseAiStepBean
import com.cyvozo.children.parents.aidl.api.bean.CourseAiStepBody
import com.cyvozo.children.parents.aidl.api.bean.VideoLessonCloseBody
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

class VideoLessonInteractor @Inject constructor(val apiService: KidsApiService) :
    VideoLessonContract.Interactor {

    override fun findNext(
        lessonId: Long?,
        aiLessonType: Int,
        contentId: Long?,
        planId: Long?,
        productId: Long?
    ): Observable<BaseResponseBean<CourseAiStepBean?>> {
        // The arguments go in a different order from the parameter list, and the trailing 2 is the
        // same fixed value on every request. Unlike the entry presenter, a null lessonId is passed
        // through as null.
        val body = CourseAiStepBody(contentId, planId, productId, lessonId, aiLessonType, 2)
        return apiService.getNextAiStep(body).compose(SchedulersHelper.io_main())
    }

    override fun closeVideo(videoLessonBody: VideoLessonCloseBody): Observable<BaseResponseBean<Boolean>> {
        return apiService.closeAiVideoLesson(videoLessonBody).compose(SchedulersHelper.io_main())
    }
}
