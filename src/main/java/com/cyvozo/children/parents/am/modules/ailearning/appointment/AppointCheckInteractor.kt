package com.cyvozo.children.parents.am.modules.ailearning.appointment

import com.cyvozo.children.parents.aidl.api.bean.AppointBody
import com.cyvozo.children.parents.aidl.api.bean.AppointResult
import com.cyvozo.children.parents.aidl.api.bean.AppointTimeBody
import com.cyvozo.children.parents.aidl.api.bean.AppointTimeResp
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.GradeConfirmBody
import com.cyvozo.children.parents.aidl.api.bean.GradeSubjectDict
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable

class AppointCheckInteractor(private val apiService: KidsApiService) : IInteractor {

    fun getGradeSubjectDicts(): Observable<BaseResponseBean<List<GradeSubjectDict>>> =
            apiService.getGradeSubjectDicts().compose(SchedulersHelper.io_main())

    fun updateGrade(gradeCode: String?): Observable<BaseResponseBean<Boolean>> =
            apiService.updateGrade(GradeConfirmBody(gradeCode)).compose(SchedulersHelper.io_main())

    fun getAppointTime(body: AppointTimeBody): Observable<BaseResponseBean<AppointTimeResp>> =
            apiService.getAppointTime(body).compose(SchedulersHelper.io_main())

    fun appointAiLesson(body: AppointBody): Observable<BaseResponseBean<AppointResult>> =
            apiService.appointAiLesson(body).compose(SchedulersHelper.io_main())
}
