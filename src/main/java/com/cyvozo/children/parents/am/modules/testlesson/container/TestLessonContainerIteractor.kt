package com.cyvozo.children.parents.am.modules.testlesson.container

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.TestLessonBean
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Loads the trial-course tab: the index of the user's trial lesson.
 */
@AppScope
class TestLessonContainerIteractor @Inject constructor(private val mApiService: KidsApiService) : TestLessonContainerContract.Interactor {

    override fun getTestLessonData(): Observable<BaseResponseBean<TestLessonBean>> {
        return mApiService.getTestCourseIndex().compose(SchedulersHelper.io_main())
    }
}
