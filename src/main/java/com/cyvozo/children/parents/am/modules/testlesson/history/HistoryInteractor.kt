package com.cyvozo.children.parents.am.modules.testlesson.history

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.TestLessonBean
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Loads one past trial lesson by its id.
 */
class HistoryInteractor @Inject constructor(private val mApiService: KidsApiService) : TestLessonDetailContract.Interactor {

    override fun getTestLessonData(lessonId: Long?): Observable<BaseResponseBean<TestLessonBean>> {
        return mApiService.getTestCourseDetail(lessonId).compose(SchedulersHelper.io_main())
    }
}
