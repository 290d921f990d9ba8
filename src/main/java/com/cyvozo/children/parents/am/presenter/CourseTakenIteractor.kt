/*
 * App-scoped interactor behind the finished-lessons list. It fetches finished courses one page at
 * a time, optionally for a single subject, and loads the subject list.
 */
package com.cyvozo.children.parents.am.presenter

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenBean
import com.cyvozo.children.parents.aidl.api.bean.Subject
import com.cyvozo.children.parents.am.api.body.CourseTakenBody
import com.cyvozo.children.parents.am.contract2.CourseTakenContract
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

@AppScope
class CourseTakenIteractor @Inject constructor(private val mApiService: KidsApiService) :CourseTakenContract.Interactor {
    /**
     * Builds a CourseTakenBody from the page given by position and the subject given by name. Any
     * constructor parameters between them must therefore have defaults, and a null subject is
     * passed on as it is.
     */
    override fun fetchCourseTakenData(subject: String?, page: Int): Observable<BaseResponseBean<CourseTakenBean>>
            = mApiService.getFinishedCourses(CourseTakenBody(page, subjectCode = subject)).compose(SchedulersHelper.io_main())

    /**
     * Reads the same subjects source from KidsApiService as LessonToAttendInteractor and applies
     * the same io_main transformer.
     */
    override fun getSubjects(): Observable<BaseResponseBean<List<Subject>>> {
        return mApiService.subjects.compose(SchedulersHelper.io_main())
    }

    override fun onDestroy() {

    }

}
