package com.cyvozo.children.parents.am.modules.testlesson.morelesson

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.TestLessonRecord
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Loads the user's past trial lessons.
 */
class MoreTestLessonInteractor @Inject constructor(private val mApiService: KidsApiService) : MoreTestLessonContract.Interactor {

    override fun fetchMoreTestLesson(): Observable<BaseResponseBean<List<TestLessonRecord>>> {
        return mApiService.getTestCourseRecords().compose(SchedulersHelper.io_main())
    }
}
