/*
 * Supplies one finished lesson to the detail screen by lesson id. It is built once per
 * FragmentScope, not app-wide like the finished-list interactor.
 */
package com.cyvozo.children.parents.am.presenter

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenItem
import com.cyvozo.children.parents.am.contract2.CourseTakenDetailContract
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

@FragmentScope
class CourseTakenDetailIteractor @Inject constructor(private val mApiService: KidsApiService) : CourseTakenDetailContract.Interactor{
    /**
     * Passes the id unchanged to getFinishedCourse and applies SchedulersHelper.io_main(), so
     * every caller gets the same scheduler setup.
     */
    override fun fetchCourseTakenSingleData(lessonId: Long): Observable<BaseResponseBean<CourseTakenItem>>
            = mApiService.getFinishedCourse(lessonId).compose(SchedulersHelper.io_main())

    override fun onDestroy() {
    }

}
