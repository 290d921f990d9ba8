/*
 * Serves as the fragment-scoped model for ExplicitActivityContract2. It asks KidsApiService for
 * course residuals and gives the presenter an Observable composed with SchedulersHelper.io_main().
 */
package com.cyvozo.children.parents.am.interactor

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseExplicitActivityBean
import com.cyvozo.children.parents.am.contract3.ExplicitActivityContract2
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

@FragmentScope
class CourseExplicitActivityInteractor @Inject constructor(private val mApiService: KidsApiService) :
    ExplicitActivityContract2.Model {
    /**
     * Keeps no cache or state in this class. Each call returns whatever getCourseResiduals()
     * yields, with the shared scheduler transformer applied.
     */
    override fun httpData(): Observable<BaseResponseBean<CourseExplicitActivityBean>> {
        return mApiService.getCourseResiduals().compose(SchedulersHelper.io_main())
    }

    /**
     * Left empty because this class owns no subscriptions or fields beyond the injected service.
     */
    override fun onDestroy() {
    }
}
