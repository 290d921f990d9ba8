/*
 * Supplies the lessons-to-attend screen with its lesson list and its subject list. Each comes from
 * KidsApiService and goes through SchedulersHelper.io_main() before the presenter subscribes.
 */
package com.cyvozo.children.parents.am.presenter

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenItem
import com.cyvozo.children.parents.aidl.api.bean.LessonRequestBody
import com.cyvozo.children.parents.aidl.api.bean.Subject
import com.cyvozo.children.parents.am.contract2.LessonToAttendContract
import com.cyvozo.lib_common.base.mvp.DestroyHelper
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Has no scope annotation, so Dagger builds a new instance for each injection instead of sharing
 * one.
 */
class LessonToAttendInteractor @Inject constructor(
        private val apiService: KidsApiService
) : LessonToAttendContract.Interactor {

    override fun getLessonList(subjectCode: String?): Observable<BaseResponseBean<List<CourseTakenItem>>> {
        // The nullable subject code goes into a LessonRequestBody; unlike the finished-lessons
        // call, no page number is sent.
        return apiService.getWaitingCourses(LessonRequestBody(subjectCode))
                .compose(SchedulersHelper.io_main())
    }

    override fun getSubjects(): Observable<BaseResponseBean<List<Subject>>> {
        return apiService.subjects.compose(SchedulersHelper.io_main())
    }

    override fun onDestroy() {
        // Unlike the other interactors here, destroy hands this instance to DestroyHelper.attach.
        DestroyHelper.attach(this)
    }

}
