/*
 * Implements the free-course interactor on top of an injected KidsApiService. Three read calls
 * fetch the user's appointment page, a banner used as the keep-user dialog configuration, and the
 * grade/subject dictionary. One write call submits supplementary student details. No state beyond
 * the service is held, so the calls may be made in any order.
 */
package com.cyvozo.children.parents.am.modules.main.model

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BannerInfo
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.GradeSubjectDict
import com.cyvozo.children.parents.aidl.api.bean.ReserveCoursePage
import com.cyvozo.children.parents.am.api.body.CompleteUserInfoBody
import com.cyvozo.children.parents.am.modules.main.contract.FreeCourseContract
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Each method issues one KidsApiService request and composes it with SchedulersHelper.io_main(), so
 * presenters receive streams with that transformer already applied.
 */
class FreeCourseInteractor @Inject constructor(val apiService: KidsApiService) : FreeCourseContract.Interactor {

    override fun reserveCoursePage(): Observable<BaseResponseBean<ReserveCoursePage>> {
        return apiService.getUserAppointmentPage().compose(SchedulersHelper.io_main())
    }

    override fun getKeepUserDialogConfig(): Observable<BaseResponseBean<BannerInfo>> {
        return apiService.appointCloseBanner.compose(SchedulersHelper.io_main())
    }

    override fun completeUserInfo(
        channelCode: String,
        channelName: String,
        name: String,
        grade: String,
        subject: String,
        expectTime: String
    ): Observable<BaseResponseBean<Any>> {
        // All six arguments are Strings passed by position into CompleteUserInfoBody, so changing
        // the order of the parameters here or in that constructor would swap fields without a
        // compile error.
        return apiService.supplyStudent(CompleteUserInfoBody(channelCode,channelName,name,grade,subject,expectTime)).compose(SchedulersHelper.io_main())
    }

    override fun getGradeSubjectDict(): Observable<BaseResponseBean<List<GradeSubjectDict>>> {
        return apiService.gradeSubjectDicts.compose(SchedulersHelper.io_main())
    }


}
