/*
 * Fetches course step details by passing the request body to KidsApiService.getCourseStepDetail.
 * It composes the result with SchedulersHelper.io_main() so that callers get an Observable with
 * its schedulers already set.
 */
package com.cyvozo.children.parents.am.modules.ailearning.coursestep

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseStepBean
import com.cyvozo.children.parents.aidl.api.bean.CourseStepBody
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

public class CourseStepInteractor @Inject constructor(val apiService: KidsApiService) : CourseStepContract.Interactor {

    override fun getDetail(body: CourseStepBody): Observable<BaseResponseBean<CourseStepBean>> = apiService.getCourseStepDetail(body).compose(SchedulersHelper.io_main())


    /**
     * Only delegates to the parent and adds no cleanup of its own.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
