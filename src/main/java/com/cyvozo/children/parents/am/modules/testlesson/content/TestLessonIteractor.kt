/*
 * Packs the four lesson fields into a parameter map and passes it to the API service's
 * findRecordUrl. The returned observable is composed with SchedulersHelper.io_main() before it is
 * handed to the presenter.
 */
package com.cyvozo.children.parents.am.modules.testlesson.content

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseBackPlayBean
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

@AppScope
class TestLessonIteractor @Inject constructor(private val mApiService: KidsApiService) : TestLessonContract.Interactor {

    override fun courseBackPlay(lessonId: Long, lessonMode: Int, lessonType: Int, lessonUid: String?): Observable<BaseResponseBean<CourseBackPlayBean>> {
        val params = hashMapOf<String, Any>()
        params["lessonId"] = lessonId
        params["lessonMode"] = lessonMode
        params["lessonType"] = lessonType
        // lessonUid is nullable in the signature but forced here. A null uid throws
        // NullPointerException while the map is being built, before any request is made.
        params["lessonUid"] = lessonUid!!
        return mApiService.findRecordUrl(params).compose(SchedulersHelper.io_main())
    }

    /**
     * This interactor keeps no state of its own, so there is nothing to release here.
     */
    override fun onDestroy() {
    }

}
