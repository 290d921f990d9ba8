package com.cyvozo.children.parents.am.modules.ailearning.appointment

import com.cyvozo.children.parents.aidl.api.bean.AppointTimeResp
import com.cyvozo.children.parents.aidl.api.bean.GradeSubjectDict
import com.cyvozo.lib_common.base.interfacce.IMvpView

/**
 * The steps of booking an AI lesson slot: grade check, slot choice, booking result.
 */
interface AppointCheckView : IMvpView {
    fun onGetGradeDict(gradeList: List<GradeSubjectDict>)
    fun onCourseNotMatch()
    fun onConfirmGradeSuccess(gradeCode: String?, gradLabel: String?)
    fun onGetAppointTime(appointTimeResp: AppointTimeResp)
    fun onAppointSuccess(lessonTime: String?)
    fun onCourseConflict()
}
