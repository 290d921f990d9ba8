package com.cyvozo.children.parents.am.modules.lesson.model

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseBackPlayBean
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.contract2.ReviewJoinContract
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Asks the gateway for a finished lesson's playback (findRecordUrl); a null field is left out of the
 * request.
 */
class ReviewJoinInteractor @Inject constructor(private val apiService: KidsApiService) : ReviewJoinContract.Interactor {

    override fun requestCourseBackPlay(lessonId: Long?, lessonMode: Int?, lessonType: Int?, lessonUid: String?):
            Observable<BaseResponseBean<CourseBackPlayBean>> {
        val body = HashMap<String, Any>()
        lessonId?.let { body["lessonId"] = it }
        lessonMode?.let { body["lessonMode"] = it }
        lessonType?.let { body["lessonType"] = it }
        lessonUid?.let { body["lessonUid"] = it }
        return apiService.findRecordUrl(body).compose(SchedulersHelper.io_main())
    }
}
