package com.cyvozo.children.parents.am.coursetaken.presenter

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenBean
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.api.body.CourseTakenBody
import com.cyvozo.children.parents.am.contract2.AllCourseTakenContract
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * 全部已上课程: one page of the finished lessons of every subject.
 */
class AllCourseTakenIteractor @Inject constructor(private val mApiService: KidsApiService) : AllCourseTakenContract.Interactor {

    override fun fetchCourseTakenData(currentPage: Int): Observable<BaseResponseBean<CourseTakenBean>> =
        mApiService.getFinishedCourses(CourseTakenBody(currentPage)).compose(SchedulersHelper.io_main())
}
